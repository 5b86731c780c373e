/*
 * Tests the video tab and PlayVideo. The tab is opened by moving MainActivity's pager to page 3
 * and waiting for its list; its rows are checked for labels, and a tap is checked to start
 * PlayVideo with the file name and label. PlayVideo is then run on its own to check the stream
 * path, a DownloadManager request into public Downloads, the share sent after the completion
 * broadcast, and that no receiver is left registered once it is destroyed.
 */
package example.smscollectionm.Kannadpapa2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import backend.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.file.Files;

/** Tab 3 (TabFragment4) -> latest_adapter -> PlayVideo. */
@RunWith(RobolectricTestRunner.class)
public class VideosTest {

    /**
     * The stream path and download URI expected below are this prefix plus the file name.
     */
    static final String VIDEOS = "http://mediahost.example/videocollection/videos/";

    @Before
    public void startBackend() throws Exception {
        TestHost.start();
    }

    @Test
    public void videoTabListsTheVideosAndATapOpensPlayVideo() throws Exception {
        ListView videos = openVideoTab();
        // Two rows for the two served videos; the wait covers both the fetch and the layout.
        TestHost.waitUntil(() -> videos.getChildCount() == 2);
        assertEquals("First clip", ((TextView) videos.getChildAt(0).findViewById(R.id.tvlatest)).getText().toString());
        assertEquals("Second clip", ((TextView) videos.getChildAt(1).findViewById(R.id.tvlatest)).getText().toString());

        videos.performItemClick(videos.getChildAt(1), 1, 1);
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PlayVideo.class.getName(), play.getComponent().getClassName());
        // Only the file name and the label travel in the intent.
        assertEquals("clip2.mp4", play.getStringExtra("vdo"));
        assertEquals("Second clip", play.getStringExtra("vdolabel"));
        // By the time of the tap, Globals.gData holds both loaded videos.
        assertEquals(2, Globals.gData.size());
    }

    @Test
    public void videoTabSaysSoWhenTheServerHasNoVideos() throws Exception {
        // A second backend over an empty temporary folder, so the listing comes back empty.
        Backend empty = Backend.start(0, Files.createTempDirectory("empty"));
        String port = System.getProperty("http.proxyPort");
        // Points the app's HTTP proxy at the empty backend; finally restores the port so later
        // tests reach the shared backend again.
        System.setProperty("http.proxyPort", String.valueOf(empty.port()));
        try {
            openVideoTab();
            // An empty answer ends in a toast rather than a list, so the wait is on the toast
            // text.
            TestHost.waitUntil(() -> "No Data Available!".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.setProperty("http.proxyPort", port);
            // Stopped so that this backend doesn't outlive the test.
            empty.stop();
        }
    }

    @Test
    public void playVideoStreamsDownloadsAndSharesTheDownloadedFile() throws Exception {
        Intent intent = new Intent().putExtra("vdo", "clip1.mp4").putExtra("vdolabel", "First clip");
        // The controller is kept so the activity can be destroyed at the end.
        ActivityController<PlayVideo> controller = Robolectric.buildActivity(PlayVideo.class, intent).setup();
        PlayVideo play = controller.get();
        assertEquals("First clip", ((TextView) play.findViewById(R.id.tvpvlabel)).getText().toString());
        ShadowVideoView video = shadowOf((VideoView) play.findViewById(R.id.vvplayvideo));
        assertEquals(VIDEOS + "clip1.mp4", video.getVideoPath());
        // START means playback was started during setup.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        play.findViewById(R.id.download).performClick();
        DownloadManager downloads = (DownloadManager) play.getSystemService(Context.DOWNLOAD_SERVICE);
        // Polled, because the request may be enqueued after the click returns.
        TestHost.waitUntil(() -> shadowOf(downloads).getRequestCount() == 1);
        DownloadManager.Request request = shadowOf(downloads).getRequest(0);
        assertEquals(Uri.parse(VIDEOS + "clip1.mp4"), shadowOf(request).getUri());
        assertEquals("clip1.mp4", shadowOf(request).getTitle().toString());
        File into = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "clip1.mp4");
        // The destination is the public Downloads folder, under the video's file name.
        assertEquals(into.getPath(), shadowOf(request).getDestination().getPath());

        // Sends the broadcast the system would send on completion, carrying this request's id, and
        // that broadcast triggers the share.
        play.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, shadowOf(request).getId()));
        // Broadcast delivery runs on the main looper, so the looper is idled before the share is
        // read.
        shadowOf(play.getMainLooper()).idle();
        Intent send = TestHost.sharedFrom(play);
        assertEquals("video/mp4", send.getType());
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // On a device this is the same folder as the public Downloads one; the test host keeps
        // the two roots apart.
        File downloaded = new File(Environment.getExternalStorageDirectory(), "Download/clip1.mp4");
        // Compared as canonical paths, so two spellings of the same file still match.
        assertEquals(downloaded.getCanonicalPath(), new File(shared.getPath()).getCanonicalPath());

        controller.destroy();
        // Destroying the activity must unregister its download receiver, leaving none registered.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().isEmpty());
    }

    private static ListView openVideoTab() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Page 3 is the video tab, TabFragment4, and its list is lvWall.
        main.<ViewPager>findViewById(R.id.pager).setCurrentItem(3);
        // A page's view exists only after the looper has run, so the list is polled for.
        TestHost.waitUntil(() -> main.findViewById(R.id.lvWall) != null);
        return main.findViewById(R.id.lvWall);
    }
}
