/*
 * City picker for BankModifyActivity that copies the chosen record's PPNAME into cityText and its
 * PPKEY into cityIdText. Unlike the bank-add picker, it leaves every other area field untouched.
 */
package com.cydalio.ui.activity;

import android.content.DialogInterface;

import com.cydalio.model.AreaItem;

class CityPickListener implements DialogInterface.OnClickListener {
	final BankModifyActivity activity;

	CityPickListener(BankModifyActivity activity) {
		this.activity = activity;
	}

	/**
	 * The index follows cityModel.records.
	 */
	@Override
	public void onClick(DialogInterface dialog, int item) {
		AreaItem area = this.activity.cityModel.records.get(item);
		this.activity.cityText.setText(area.PPNAME);
		this.activity.cityIdText.setText(area.PPKEY);
	}
}
