/*
 * Sets up the launcher screen from activity_main. The TabLayout gets five titled tabs, and the
 * ViewPager gets a PagerAdapter built on the support fragment manager with a page count of five.
 * The pager's pages hold their own fragments, so this activity only wires the two views and keeps
 * no state of its own.
 */
package example.smscollectionm.Kannadpapa2;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

/**
 * Launcher screen: five tabs over a ViewPager, titled in PagerAdapter's position order.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        TabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText("Latest"));
        tabLayout.addTab(tabLayout.newTab().setText("Messages"));
        tabLayout.addTab(tabLayout.newTab().setText("Greetings"));
        tabLayout.addTab(tabLayout.newTab().setText("Videos"));
        tabLayout.addTab(tabLayout.newTab().setText("GIFs"));

        final ViewPager viewPager = findViewById(R.id.pager);
        // The count 5 is kept equal to the five addTab calls above, because the listeners below
        // map a tab position straight to a page position.
        viewPager.setAdapter(new PagerAdapter(getSupportFragmentManager(), 5));
        // There is one listener for each direction: swiping the pager selects the tab at the same
        // position, and selecting a tab moves the pager to that page.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }
}
