/*
 * Builds a three-tab detail screen in which each tab view is a click target and a ViewPager backed
 * by a HomePagerAdapter holds the pages. A tap goes through onClick to selectTab and moves the
 * pager, while a swipe is handled by LoanDetailPageChangeListener.
 */
package com.cydalio.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cydalio.R;
import com.cydalio.ui.adapter.HomePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目详情: 项目信息 / 借款人信息 / 投资记录. The loan number comes through the AppUtils store
 * ("loanNo"), not through the intent.
 */
public class LoanDetailActivity extends BaseFragmentActivity implements View.OnClickListener {

	private ViewPager viewPager;
	private HomePagerAdapter pagerAdapter;

	/** The tab views, in page order. */
	List<Integer> tabIds = new ArrayList<Integer>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loan_detail);

		titleBar.setTitle("项目详情");
		titleBar.setBackVisible(true);

		tabIds.add(R.id.loan_detail_tab_info);
		tabIds.add(R.id.loan_detail_tab_loaner);
		tabIds.add(R.id.loan_detail_tab_records);
		// selectTab uses indexOf to choose the page, so an id added out of order would open the
		// wrong page.
		for (int tabId : tabIds) {
			findViewById(tabId).setOnClickListener(this);
		}

		viewPager = (ViewPager) findViewById(R.id.loan_detail_viewpager);
		pagerAdapter = new HomePagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new LoanDetailPageChangeListener(this));
		// Passing false marks the first tab at start without moving the pager, which already sits
		// on page 0.
		selectTab(tabIds.get(0), false);
	}

	/**
	 * Marks tabId as the selected tab. Only a tap (fromUser) moves the pager; a page change
	 * calls this with false.
	 */
	void selectTab(int tabId, boolean fromUser) {
		for (int id : tabIds) {
			findViewById(id).setSelected(id == tabId);
		}
		if (fromUser) {
			// Only ids in tabIds are given this click listener, so indexOf never returns -1 here.
			viewPager.setCurrentItem(tabIds.indexOf(tabId));
		}
	}

	@Override
	public void onClick(View v) {
		selectTab(v.getId(), true);
	}
}
