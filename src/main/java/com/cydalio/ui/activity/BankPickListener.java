/*
 * Bank picker for BankModifyActivity that stores the picked bank in matchedBank, replacing
 * whatever was held there before, and shows its name in bankNameText.
 */
package com.cydalio.ui.activity;

import android.content.DialogInterface;

class BankPickListener implements DialogInterface.OnClickListener {
	final BankModifyActivity activity;

	BankPickListener(BankModifyActivity activity) {
		this.activity = activity;
	}

	/**
	 * The index follows bankModel.mBanks, the order the names were listed in.
	 */
	@Override
	public void onClick(DialogInterface dialog, int item) {
		this.activity.matchedBank = this.activity.bankModel.mBanks.get(item);
		this.activity.bankNameText.setText(this.activity.matchedBank.bankName);
	}
}
