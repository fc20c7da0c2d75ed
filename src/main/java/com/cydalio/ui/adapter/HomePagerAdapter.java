/*
 * Feeds a ViewPager three fixed pages in order: loan info, loaner info and bid records.
 */
package com.cydalio.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cydalio.ui.activity.BidRecordsFragment;
import com.cydalio.ui.activity.LoanInfoFragment;
import com.cydalio.ui.activity.LoanerInfoFragment;

import java.util.ArrayList;

public class HomePagerAdapter extends FragmentPagerAdapter {
    /**
     * The fragments are built once in the constructor and the same instance is returned for its
     * position every time, so valid positions are 0 to 2.
     */
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

    public HomePagerAdapter(FragmentManager fm) {
        super(fm);

        fragments.add(new LoanInfoFragment());
        fragments.add(new LoanerInfoFragment());
        fragments.add(new BidRecordsFragment());
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
