/*
 * Shows the fund records layout under a title bar with a back button, and adds no logic of its
 * own.
 */
package com.cydalio.ui.activity;

import android.os.Bundle;

import com.cydalio.R;

/**
 * 资金记录
 */
public class FundRecordsActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vip_fund_records);
		setupTitleBar();
	}
	
	private void setupTitleBar() {
		titleBar.setTitle("资金记录");
		titleBar.setBackVisible(true);
	}

}
