/*
 * Supplies a ViewPager with three MyBidListFragment tabs, created up front with statuses "1", "2"
 * and "3", and remembers which one is shown. The pager calls setPrimaryItem whenever the shown
 * page settles, and that fragment is stored so the owner can reach it through getCurrentFragment.
 */
package com.cydalio.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.cydalio.ui.activity.MyBidListFragment;

import java.util.ArrayList;

public class TabPagerAdapter extends FragmentPagerAdapter {

	/**
	 * Null until the pager first calls setPrimaryItem.
	 */
	private MyBidListFragment currentFragment;

	private ArrayList<MyBidListFragment> fragments = new ArrayList<MyBidListFragment>();

	public TabPagerAdapter(FragmentManager fm) {
		super(fm);
		MyBidListFragment posted = new MyBidListFragment();
		posted.setStatus("1");
		fragments.add(posted);
		MyBidListFragment backed = new MyBidListFragment();
		backed.setStatus("2");
		fragments.add(backed);
		MyBidListFragment noBacked = new MyBidListFragment();
		noBacked.setStatus("3");
		fragments.add(noBacked);
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		
		// The cast requires every page object to be a MyBidListFragment, which holds for the
		// entries getItem supplies.
		setCurrentFragment((MyBidListFragment) object); 
		super.setPrimaryItem(container, position, object);
	}
	
	@Override
	public int getCount() {

		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {

		return fragments.get(position);
	}

	public MyBidListFragment getCurrentFragment() {
		return currentFragment;
	}

	public void setCurrentFragment(MyBidListFragment currentFragment) {
		this.currentFragment = currentFragment;
	}

}
