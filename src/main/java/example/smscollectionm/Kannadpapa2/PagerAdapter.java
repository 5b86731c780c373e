/*
 * Supplies a new tab fragment for each pager position from 0 to 4, with positions 3 and 4 giving
 * TabFragment4 and TabFragment3 in that order. getCount returns the tab count passed to the
 * constructor, so a count above five makes getItem return null for positions past 4.
 */
package example.smscollectionm.Kannadpapa2;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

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
                return new TabFragment0();
            case 1:
                return new TabFragment1();
            case 2:
                return new TabFragment2();
            case 3:
                return new TabFragment4();
            case 4:
                return new TabFragment3();

            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
