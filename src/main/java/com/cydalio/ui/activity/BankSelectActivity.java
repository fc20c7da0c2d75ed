/*
 * Shows the bank-select layout with a title and a back button; its onClick is empty, so clicks do
 * nothing.
 */
package com.cydalio.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.cydalio.R;

/**
 * 选择银行卡
 */
public class BankSelectActivity extends BaseActivity implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vip_bank_select);

		initViews();
	}
	
	private void initViews() {
		titleBar.setTitle(getString(R.string.bankselect_title));
		titleBar.showBackButton(true);
	}

	@Override
	public void onClick(View v) {
		
	}

}
