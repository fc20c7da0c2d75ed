package com.cydalio.ui.activity;

import android.support.v4.view.ViewPager;

class PlanPageChangeListener implements ViewPager.OnPageChangeListener {
	final NewPlanFragment x;
	PlanPageChangeListener(NewPlanFragment x) {
		this.x = x;
	}
	@Override
	public void onPageSelected(int id) {
		x.switchTab(id);
	}
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }
	@Override
	public void onPageScrollStateChanged(int state) { }
}
