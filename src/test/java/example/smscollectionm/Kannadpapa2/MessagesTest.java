/*
 * Robolectric tests for the text-message screens: the latest tab, which stores messages in the
 * MsgDB database; the category tab, which opens SMS for one server category; and ShareInfo. The
 * cache tests seed the mymessages table with Base64 rows of category 66 before the tab starts.
 * They then check that the table ends with all five messages and that the list shows them newest
 * first. Started activities are read from the application's shadow and checked for their extras.
 */
package example.smscollectionm.Kannadpapa2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.util.Base64;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Tab 0 (latest, cached), tab 1 -> SMS (online by category), and ShareInfo. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    // Category 66 of the backend stand-in, oldest (recid 1) first.
    static final String[] LATEST = {
            "ಶುಭೋದಯ! ಇಂದಿನ ದಿನ ನಿಮಗೆ ಸಂತೋಷ ತರಲಿ.",
            "Good morning! Start the day with a smile.",
            "ಸ್ನೇಹವೇ ಜೀವನದ ದೊಡ್ಡ ಸಂಪತ್ತು.",
            "Keep going: every step counts.",
            "ಶುಭ ರಾತ್ರಿ, ಸಿಹಿ ಕನಸುಗಳು!"};

    @Before
    public void startBackend() throws Exception {
        // Uses the shared backend; only the first call starts it.
        TestHost.start();
    }

    @Test
    public void latestTabCachesEveryMessageAndListsThemNewestFirst() throws Exception {
        TabFragment0 tab = startLatestTab();
        // The dialog hides once the fetch has finished, which is the signal to check the table.
        TestHost.waitUntil(() -> !tab.pd.isShowing());
        // Five rows means every served message was stored once and none was stored twice.
        assertEquals(5, cachedRows());
        // The list reverses recid order, so recid 5, LATEST[4], comes first.
        assertListed(tab.lvsmslist, LATEST[4], LATEST[3], LATEST[2], LATEST[1], LATEST[0]);

        // Row 1 of the newest-first list is recid 4, which is LATEST[3].
        tab.lvsmslist.performItemClick(tab.lvsmslist.getChildAt(1), 1, 1);
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShareInfo.class.getName(), share.getComponent().getClassName());
        assertEquals(LATEST[3], share.getStringExtra("msg"));
    }

    @Test
    public void latestTabAsksOnlyForMessagesNewerThanTheCache() throws Exception {
        // Recids 1 to 3 are already cached, so adding only 4 and 5 leaves five rows with no
        // duplicates.
        cache(1, 2, 3);
        TabFragment0 tab = startLatestTab();
        TestHost.waitUntil(() -> !tab.pd.isShowing());
        assertEquals(5, cachedRows());
        assertListed(tab.lvsmslist, LATEST[4], LATEST[3], LATEST[2], LATEST[1], LATEST[0]);
    }

    @Test
    public void latestTabKeepsTheCacheWhenNothingIsNewer() throws Exception {
        // The cache is full, so the table must still hold exactly five rows after the tab has
        // checked for newer messages.
        cache(1, 2, 3, 4, 5);
        TabFragment0 tab = startLatestTab();
        TestHost.waitUntil(() -> !tab.pd.isShowing());
        assertEquals(5, cachedRows());
        assertListed(tab.lvsmslist, LATEST[4], LATEST[3], LATEST[2], LATEST[1], LATEST[0]);
    }

    @Test
    public void latestTabOfflineListsASingleCachedMessageAndSendsNothing() throws Exception {
        cache(2);
        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the tab finds there is no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        TabFragment0 tab = startLatestTab();
        // Offline, the dialog never shows, so no wait is needed.
        assertFalse(tab.pd.isShowing());
        // Only recid 2, LATEST[1], comes from the cache, and the row count below shows nothing new
        // was written.
        assertListed(tab.lvsmslist, LATEST[1]);
        assertEquals(1, cachedRows());
    }

    @Test
    public void categoryTabOpensSmsWhichListsThatCategoryDecoded() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ListView categories = main.findViewById(R.id.lv);
        // Position 1 of the category list maps to server category 40, as the table in the next
        // test shows.
        categories.performItemClick(categories.getChildAt(1), 1, 1);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SMS.class.getName(), open.getComponent().getClassName());
        assertEquals("40", open.getStringExtra("cat"));

        SMS sms = Robolectric.buildActivity(SMS.class, open).setup().get();
        // Rows appear only after the category's messages have been fetched.
        TestHost.waitUntil(() -> sms.lvsmslist.getChildCount() > 0);
        assertListed(sms.lvsmslist, "ನಗು ನಗುತಾ ಬಾಳು.", "Laugh often, love much.");

        sms.lvsmslist.performItemClick(sms.lvsmslist.getChildAt(0), 0, 0);
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShareInfo.class.getName(), share.getComponent().getClassName());
        assertEquals("ನಗು ನಗುತಾ ಬಾಳು.", share.getStringExtra("msg"));
    }

    @Test
    public void categoryTabMapsPositionsToTheServerCategories() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ListView categories = main.findViewById(R.id.lv);
        // Position i maps to cats[i]; because 46 comes before 43, the mapping isn't a plain offset
        // from position.
        String[] cats = {"39", "40", "41", "42", "46", "43", "44"};
        for (int i = 0; i < cats.length; i++) {
            // Each start is taken straight after its own click, so the next assertion reads the
            // start from the next click.
            categories.performItemClick(categories, i, i);
            assertEquals(cats[i], shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("cat"));
        }
    }

    @Test
    public void smsShowsItsToastWhenTheServerCannotBeReached() throws Exception {
        // The backend's port is saved so that finally can restore it for later tests.
        String port = System.getProperty("http.proxyPort");
        // Points the app's HTTP proxy at port 1, where the backend isn't listening, so the request
        // fails.
        System.setProperty("http.proxyPort", "1");
        try {
            SMS sms = Robolectric.buildActivity(SMS.class, new Intent().putExtra("cat", "39")).setup().get();
            TestHost.waitUntil(() -> !sms.pd.isShowing());
        } finally {
            // Restored even if the wait times out, because TestHost.start skips starting a backend
            // once the property is set.
            System.setProperty("http.proxyPort", port);
        }
        assertEquals("Please check your internet connection!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareInfoShowsTheMessageAndSharesItWithTheLink() {
        ShareInfo info = Robolectric.buildActivity(ShareInfo.class, new Intent().putExtra("msg", "Hello")).setup().get();
        assertEquals("Hello", ((TextView) info.findViewById(R.id.tvmsgsharei)).getText().toString());
        info.findViewById(R.id.sharei).performClick();
        Intent send = TestHost.sharedFrom(info);
        assertEquals("text/plain", send.getType());
        // The expected text is the message followed by a newline, a space and the app's share
        // link.
        assertEquals("Hello\n https://share-link.example/app", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    private static TabFragment0 startLatestTab() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The latest tab is found among the fragments the pager has added during setup.
        for (Object fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TabFragment0) {
                return (TabFragment0) fragment;
            }
        }
        // Fails if the pager hasn't added a TabFragment0 by the end of setup.
        throw new AssertionError("no latest tab");
    }

    private static SQLiteDatabase db() {
        // Uses the same database name the tab caches into, so the test and the tab share one
        // table.
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("MsgDB", Context.MODE_PRIVATE, null);
        // IF NOT EXISTS lets seeding work before the tab has run, and leaves a table that already
        // exists as it is.
        db.execSQL("CREATE TABLE IF NOT EXISTS mymessages(msgs VARCHAR,cid INT,recid INT);");
        return db;
    }

    private static void cache(int... recids) throws Exception {
        for (int recid : recids) {
            // Each row holds the Base64 of the UTF-8 text, category 66 and the recid; LATEST[recid
            // - 1] gives recid 1 the first message.
            db().execSQL("INSERT INTO mymessages (msgs,cid,recid) VALUES (?,?,?)", new Object[]{
                    Base64.encodeToString(LATEST[recid - 1].getBytes("UTF-8"), Base64.DEFAULT), 66, recid});
        }
    }

    private static long cachedRows() {
        // Counts the rows directly, independent of what the list shows.
        return DatabaseUtils.queryNumEntries(db(), "mymessages");
    }

    private static void assertListed(ListView list, String... messages) {
        // Compares the adapter's items rather than the drawn rows, so rows off screen count too.
        assertEquals(messages.length, list.getAdapter().getCount());
        for (int i = 0; i < messages.length; i++) {
            assertEquals(messages[i], list.getAdapter().getItem(i));
        }
    }
}
