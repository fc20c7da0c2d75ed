/*
 * Supplies a two-tab pager: an InvestFragment at position 0 and a ZaiZhuanFragment at position 1.
 * Both are created once in the constructor and returned by getItem for the adapter's lifetime.
 */
package com.cydalio.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cydalio.ui.activity.InvestFragment;
import com.cydalio.ui.activity.ZaiZhuanFragment;

import java.util.ArrayList;
import java.util.List;

public class PlanTabPagerAdapter extends FragmentPagerAdapter {
	
	private List<Fragment> fragments = new ArrayList<Fragment>();

	public PlanTabPagerAdapter(FragmentManager fm) {
		super(fm);
		fragments.add(new InvestFragment());
		fragments.add(new ZaiZhuanFragment());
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
