package example.smscollectionm.Kannadpapa2;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * Creates the tab fragment for each position. The tab count is fixed by the constructor.
 */
public class PagerAdapter extends FragmentStatePagerAdapter {

    int mNumOfTabs;

    public PagerAdapter(FragmentManager fm, int numOfTabs) {
        super(fm);
        this.mNumOfTabs = numOfTabs;
    }

    @Override
    public Fragment getItem(int position) {

        switch (position){
            case 0:
                TabFragment0 tab1 = new TabFragment0();
                return tab1;
            case 1:
                TabFragment1 tab2 = new TabFragment1();
                return tab2;
            case 2:
                TabFragment2 tab3 = new TabFragment2();
                return tab3;
            // Position 3 uses TabFragment4 and position 4 uses TabFragment3, so tab order follows
            // the positions, not the class numbers.
            case 3:
                TabFragment4 tab4 = new TabFragment4();
                return tab4;
            case 4:
                TabFragment3 tab5 = new TabFragment3();
                return tab5;

            // Positions above 4 get null, so numOfTabs must stay at 5 or fewer.
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
