/*
 * Forwards each page the pager settles on to switchTab, so a swipe updates the underline, titles
 * and icons the same way a tab click does.
 */
package com.cydalio.ui.activity;

import android.support.v4.view.ViewPager;

class PlanPageChangeListener implements ViewPager.OnPageChangeListener {
	final NewPlanFragment fragment;
	PlanPageChangeListener(NewPlanFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onPageSelected(int position) {
		fragment.switchTab(position);
	}
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }
	@Override
	public void onPageScrollStateChanged(int state) { }
}
