/*
 * Supplies the app's three main pages to a ViewPager as fragments, all created once in the
 * constructor. Their insertion order fixes the positions: HomeFragment at 0, NewPlanFragment at 1
 * and MineFragment at 2.
 */
package com.cydalio.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.cydalio.ui.activity.HomeFragment;
import com.cydalio.ui.activity.MineFragment;
import com.cydalio.ui.activity.NewPlanFragment;

import java.util.ArrayList;

/**
 * 
 * 主视图适配器
 *
 */
public class MainPagerAdapter extends FragmentStatePagerAdapter {
	
	/**
	 * getItem returns these held instances, so the pager receives the same fragment objects each
	 * time it asks.
	 */
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

	public MainPagerAdapter(FragmentManager fm) {
		super(fm);
		fragments.add(new HomeFragment());
		fragments.add(new NewPlanFragment());
		fragments.add(new MineFragment());
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

}
