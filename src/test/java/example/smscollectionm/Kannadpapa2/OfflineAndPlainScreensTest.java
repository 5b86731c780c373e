/*
 * Tests screens that need no network. SMSOffline lists a built-in string array for each category
 * code and opens ShareInfo with the tapped message. The plain sharing screen shares the message
 * text on its own. The Gif and Greetings screens are only checked for having set one content view
 * each.
 */
package example.smscollectionm.Kannadpapa2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** SMSOffline, the plain share screen (sharing), and the Gif and Greetings screens. */
@RunWith(RobolectricTestRunner.class)
public class OfflineAndPlainScreensTest {

    @Test
    public void builtInMessagesListEachCategoryAndATapOpensShareInfo() {
        // cats and arrays pair by index: code 1 shows goodmorningoff, 3 shows Gnight and 4 shows
        // Love.
        String[] cats = {"1", "3", "4", "5", "6", "7", "8", "9"};
        int[] arrays = {R.array.goodmorningoff, R.array.Gnight, R.array.Love, R.array.Friendship,
                R.array.Birthday, R.array.Shayri, R.array.Funny, R.array.Quotes};
        for (int i = 0; i < cats.length; i++) {
            SMSOffline offline = Robolectric.buildActivity(SMSOffline.class, new Intent().putExtra("cat", cats[i])).setup().get();
            ListAdapter listed = offline.listView.getAdapter();
            String[] messages = new String[listed.getCount()];
            for (int j = 0; j < messages.length; j++) {
                // Items are read from the adapter, so every entry is compared whether it is drawn
                // or not.
                messages[j] = (String) listed.getItem(j);
            }
            assertArrayEquals(offline.getResources().getStringArray(arrays[i]), messages);
        }

        SMSOffline offline = Robolectric.buildActivity(SMSOffline.class, new Intent().putExtra("cat", "4")).setup().get();
        ListView list = offline.listView;
        // Code 4 is Love, so tapping row 1 should share Love[1].
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent share = shadowOf(offline).getNextStartedActivity();
        assertEquals(ShareInfo.class.getName(), share.getComponent().getClassName());
        assertEquals(offline.getResources().getStringArray(R.array.Love)[1], share.getStringExtra("msg"));
    }

    @Test
    public void plainShareScreenShowsTheMessageAndSharesItAlone() {
        sharing screen = Robolectric.buildActivity(sharing.class, new Intent().putExtra("msg", "Hello")).setup().get();
        assertEquals("Hello", ((TextView) screen.findViewById(R.id.tvmsgshare)).getText().toString());
        screen.findViewById(R.id.share).performClick();
        Intent send = TestHost.sharedFrom(screen);
        assertEquals("text/plain", send.getType());
        // Unlike ShareInfo, this screen appends no link to the text.
        assertEquals("Hello", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void gifAndGreetingsScreensOpenTheirLayouts() {
        Gif gif = Robolectric.setupActivity(Gif.class);
        Greetings greetings = Robolectric.setupActivity(Greetings.class);
        // Each screen's layout sets exactly one child under the content frame.
        assertEquals(1, ((ViewGroup) gif.findViewById(android.R.id.content)).getChildCount());
        assertEquals(1, ((ViewGroup) greetings.findViewById(android.R.id.content)).getChildCount());
    }
}
