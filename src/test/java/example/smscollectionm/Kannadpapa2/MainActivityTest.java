/*
 * Checks that the launcher's tabs and pager move together. The test selects each of the five tabs
 * in turn, runs the looper, and then checks the pager's current item and that the page's fragment
 * view holds that tab's list. Finally it moves the pager the other way and checks that the tab
 * selection follows.
 */
package example.smscollectionm.Kannadpapa2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void tabsAndPagerMoveTogetherOverTheFiveTabs() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(5, tabs.getTabCount());
        assertEquals(5, pager.getAdapter().getCount());
        // Each tab's own view, in PagerAdapter's order: videos (TabFragment4) before GIFs.
        int[] views = {R.id.lvupccsms, R.id.lv, R.id.lvGreeting, R.id.lvWall, R.id.lvGif};
        for (int i = 0; i < 5; i++) {
            tabs.getTabAt(i).select();
            // The looper is idled so the tab change, and any page change it triggers, has run
            // before the page is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, pager.getCurrentItem());
            // The cast relies on the adapter handing out fragments, whose views hold each tab's
            // list.
            Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, i);
            assertNotNull(page.getView().findViewById(views[i]));
        }
        // Checks the reverse direction: moving the pager to page 1 must select tab 1.
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, tabs.getSelectedTabPosition());
    }
}
