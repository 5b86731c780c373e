/*
 * Robolectric tests for the greeting and GIF screens. Each test opens a screen, either through a
 * tab's first row or directly by setting the category globals and an img extra. It then runs the
 * main looper while images load from the local backend, taps, and checks the share intent, the
 * toasts and the wallpaper result. Globals.cat and Globals.ParentCat are static and shared between
 * tests, so each test sets them, or lets the tab set them, before its screen starts. The bytes of
 * a shared GIF are compared with the file the backend serves from stubs/server/data.
 */
package example.smscollectionm.Kannadpapa2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.ListView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Tabs 2 and 4 -> GifImageList -> CustomListGif, and FullGif. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    @Before
    public void startBackend() throws Exception {
        // Runs before each test. TestHost.start launches a backend only while http.proxyPort is
        // unset, so later tests reuse the first one.
        TestHost.start();
    }

    @Test
    public void greetingTabListsTheFolderInTwoColumnsAndSharesATappedImage() throws Exception {
        GifImageList list = openFromTab(R.id.lvGreeting);
        // Tapping the greeting tab's first row sets the category global, and that value is checked
        // here.
        assertEquals("grupk", Globals.cat);
        // The four served images split in half between imageId and imageId2, so there are two rows
        // with one image of each array, and openFromTab waits for exactly two rows.
        assertArrayEquals(new String[]{"greeting1.png", "greeting2.png"}, list.imageId);
        assertArrayEquals(new String[]{"greeting3.png", "greeting4.png"}, list.imageId2);
        // Before any image can load, this checks that tapping an empty cell fails with a toast.
        tapUnloadedCell(list);

        ImageView cell = list.lv.getChildAt(0).findViewById(R.id.im2);
        // Glide wraps a square image in a square cell, so share looks at the current drawable.
        TestHost.waitUntil(() -> cell.getDrawable() != null && cell.getDrawable().getCurrent() instanceof GlideBitmapDrawable);
        cell.performClick();
        // sharedFrom checks that the chooser wraps an ACTION_SEND and returns that inner intent.
        Intent send = TestHost.sharedFrom(list);
        // A still image is shared as JPEG, even though the served file is a png.
        assertEquals("image/jpeg", send.getType());
    }

    @Test
    public void gifTabSharesTheBytesOfATappedGif() throws Exception {
        GifImageList list = openFromTab(R.id.lvGif);
        assertEquals("gifs", Globals.ParentCat);
        assertArrayEquals(new String[]{"anim1.gif", "anim2.gif"}, list.imageId);
        assertArrayEquals(new String[]{"anim3.gif", "anim4.gif"}, list.imageId2);
        tapUnloadedCell(list);

        // Row 1's im1 shows imageId[1], which is anim2.gif; that is why anim2.gif's served bytes
        // are compared below.
        ImageView cell = list.lv.getChildAt(1).findViewById(R.id.im1);
        TestHost.waitUntil(() -> cell.getDrawable() instanceof GifDrawable);
        cell.performClick();
        Intent send = TestHost.sharedFrom(list);
        assertEquals("image/gif", send.getType());
        // The shared file must hold exactly the served bytes, so the animation isn't lost to a
        // re-encoded frame.
        assertArrayEquals(served("gifs/anim2.gif"), Files.readAllBytes(sharedFile(send).toPath()));
    }

    @Test
    public void gifImageListShowsNoDataForAnEmptyListing() throws Exception {
        // A category for which the backend serves no files, so the listing comes back empty.
        Globals.cat = "nothing";
        GifImageList list = Robolectric.setupActivity(GifImageList.class);
        // The progress dialog closing marks the end of the request, whatever its result.
        TestHost.waitUntil(() -> !list.pd.isShowing());
        assertEquals("No Data! Plz try later!", ShadowToast.getTextOfLatestToast());
        // With no data the list view is never assigned, so it stays null.
        assertNull(list.lv);
    }

    @Test
    public void fullImageSharesAStillImageAndSetsItAsWallpaper() throws Exception {
        // Granted up front so that sharing and setting the wallpaper go ahead without a permission
        // request; fullGifAsksForStorageBeforeSharing leaves it ungranted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The globals are set before the activity is built, so whatever the activity reads during
        // setup already sees them.
        FullGif full = openFull("greet", "grupk", "greeting3.png");
        // Loaded once the placeholder, a drawable from the resources, is gone.
        TestHost.waitUntil(() -> shadowOf(full.ImShareGif.getDrawable()).getCreatedFromResId() == -1);

        full.findViewById(R.id.shareGif).performClick();
        assertEquals("image/jpeg", TestHost.sharedFrom(full).getType());

        // greeting3.png is a still image, so the wallpaper call succeeds and shows its toast.
        full.findViewById(R.id.setwal).performClick();
        assertEquals("Wallpaper Set Successfully!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fullGifSharesTheGifFileAndRefusesTheWallpaper() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FullGif full = openFull("gifs", "gifs", "anim3.gif");
        // Tapped before the GIF has loaded: nothing is shared, and the user is told.
        assertNull(full.ImShareGif.getDrawable());
        full.findViewById(R.id.shareGif).performClick();
        assertEquals("Sharing Failed!!", ShadowToast.getTextOfLatestToast());
        // The first tap failed, so the real load is awaited before sharing again.
        TestHost.waitUntil(() -> full.ImShareGif.getDrawable() instanceof GifDrawable);

        full.findViewById(R.id.shareGif).performClick();
        Intent send = TestHost.sharedFrom(full);
        assertEquals("image/gif", send.getType());
        assertArrayEquals(served("gifs/anim3.gif"), Files.readAllBytes(sharedFile(send).toPath()));

        full.findViewById(R.id.setwal).performClick();
        // A GIF is refused as wallpaper with its own toast instead of being set.
        assertEquals("Gif image cannot be set as wallpaper!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fullGifAsksForStorageBeforeSharing() throws Exception {
        // No storage permission is granted here, unlike the two tests above.
        FullGif full = openFull("gifs", "gifs", "anim3.gif");
        full.findViewById(R.id.shareGif).performClick();
        // The share tap asks for exactly one permission, WRITE_EXTERNAL_STORAGE.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(full).getLastRequestedPermission().requestedPermissions);
        // Drains every activity start that was recorded; none of them may be a share chooser, so
        // sharing waits for the permission.
        for (Intent started; (started = shadowOf(full).getNextStartedActivity()) != null; ) {
            assertNotEquals(Intent.ACTION_CHOOSER, started.getAction());
        }
    }

    /** Taps the first row of a tab's menu, then starts the screen that the tap asked for. */
    private static GifImageList openFromTab(int menu) throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Page 4 is the GIF tab and page 2 the greetings tab, following the tab order set in
        // MainActivity.
        main.<android.support.v4.view.ViewPager>findViewById(R.id.pager).setCurrentItem(menu == R.id.lvGif ? 4 : 2);
        // A page's view exists only after the looper has run, so the list is polled for.
        TestHost.waitUntil(() -> main.findViewById(menu) != null);
        ListView tab = main.findViewById(menu);
        // Clicks position 0 with id 0, passing the list itself as the clicked view because no row
        // view is needed.
        tab.performItemClick(tab, 0, 0);
        // The start is recorded on the application's shadow, so it is read from there.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GifImageList.class.getName(), open.getComponent().getClassName());
        // Built from the recorded intent, so the screen receives whatever extras the tab put into
        // it.
        GifImageList list = Robolectric.buildActivity(GifImageList.class, open).setup().get();
        // Four served files shown two per row give two rows.
        TestHost.waitUntil(() -> list.lv != null && list.lv.getChildCount() == 2);
        return list;
    }

    /** A freshly bound cell holds no image yet, so a tap shares nothing and says so. */
    private static void tapUnloadedCell(GifImageList list) {
        // Binds a new row outside the list, passing null as the recycled view, so its im1 is
        // clicked before any load can reach it.
        list.lv.getAdapter().getView(0, null, list.lv).findViewById(R.id.im1).performClick();
        assertEquals("Sharing Failed!!", ShadowToast.getTextOfLatestToast());
    }

    private static FullGif openFull(String parentCat, String cat, String img) {
        Globals.ParentCat = parentCat;
        Globals.cat = cat;
        // Only the file name travels in the intent; the two category values reach the screen
        // through the globals set just above.
        return Robolectric.buildActivity(FullGif.class, new Intent().putExtra("img", img)).setup().get();
    }

    private static File sharedFile(Intent send) {
        // EXTRA_STREAM holds a file URI, so its path is read directly from disk.
        return new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
    }

    private static byte[] served(String name) throws Exception {
        // The path is relative to the working directory, which is the same tree TestHost.start
        // hands to the backend.
        return Files.readAllBytes(Paths.get("stubs/server/data/files/smscollection", name));
    }
}
