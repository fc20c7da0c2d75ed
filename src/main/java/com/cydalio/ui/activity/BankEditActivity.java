/*
 * Shows the bank-card edit screen: it inflates its layout and sets a title bar with a back button,
 * and adds no other behaviour.
 */
package com.cydalio.ui.activity;

import android.os.Bundle;

import com.cydalio.R;

public class BankEditActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vip_bank_edit);
		initTitle();
	}

	private void initTitle() {
		titleBar.setTitle(getString(R.string.bankedit_title));
		titleBar.setBackVisible(true);
	}

}
