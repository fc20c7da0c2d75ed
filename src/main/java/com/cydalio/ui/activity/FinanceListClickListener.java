/*
 * Click listener that opens FinanceRecycleListActivity through the owning activity's openActivity,
 * whatever view was clicked.
 */
package com.cydalio.ui.activity;

import android.view.View;

class FinanceListClickListener implements View.OnClickListener {
	final BaseActivity owner;

	FinanceListClickListener(BaseActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.openActivity(FinanceRecycleListActivity.class);
	}
}
