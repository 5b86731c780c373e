package android.app.wallpaper;

/**
 * Robolectric 4.18.1's wallpaper shadow names this Android 16 class in its method signatures, and
 * android-all 35 lacks it: without it, WallpaperManager can't load under the test host.
 */
public final class WallpaperDescription {
}
