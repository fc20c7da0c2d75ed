/*
 * Shows the recycle list layout under a title bar with its back and right buttons visible, and
 * adds no logic of its own.
 */
package com.cydalio.ui.activity;

import android.os.Bundle;

import com.cydalio.R;

/**
 * 回收列表
 */
public class FinanceRecycleListActivity extends BaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_finance_recycle_list);
		setupTitleBar();
	}
	
	private void setupTitleBar() {
		titleBar.setTitle("回收列表");
		titleBar.setBackVisible(true);
		titleBar.setRightVisible(true);
	}
}
