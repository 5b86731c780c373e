#!/usr/bin/env bash
# Run by the build (generate-sources): unzips each AAR that Maven copied into its own folder and
# its classes into target/classes (the test AARs' into target/test-classes), makes R and the
# resource APK with aapt, and tells Robolectric where the app's resources are.
set -e
B=$(cd "$(dirname "$0")" && pwd); T="$B/target"
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
res=(); pkgs=''
for a in "$T"/aar/*.aar; do
  d="${a%.aar}"; rm -rf "$d"; unzip -qo "$a" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -x 'META-INF/*' -d "$T/classes"; fi
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    res+=(-S "$d/res")
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
  fi
done
for a in "$T"/aar/test/*.aar; do unzip -p "$a" classes.jar > "${a%.aar}.jar"; unzip -qo "${a%.aar}.jar" -x 'META-INF/*' -d "$T/test-classes"; done
aapt package -f -m --auto-add-overlay -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" "${res[@]}" \
  --extra-packages "${pkgs#:}" -I /usr/share/android-framework-res/framework-res.apk \
  -A "$B/src/main/assets" -J "$T/generated-sources/r" -F "$T/resources.ap_"
printf '%s\n' "android_resource_apk=$T/resources.ap_" "android_merged_manifest=$B/src/main/AndroidManifest.xml" \
  "android_merged_assets=$B/src/main/assets" "android_custom_package=example.smscollectionm.Kannadpapa2" \
  > "$T/test-classes/com/android/tools/test_config.properties"
