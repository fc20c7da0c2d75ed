/*
 * Single-choice handler for BankAddActivity that stores the picked bank in selectedBank and shows
 * its name. The dialog's items must come from mBanks in the same order, or the index picks the
 * wrong bank.
 */
package com.cydalio.ui.activity;

import android.content.DialogInterface;

class BankAddBankSelectListener implements DialogInterface.OnClickListener {
	final BankAddActivity activity;

	BankAddBankSelectListener(BankAddActivity activity) {
		this.activity = activity;
	}

	/**
	 * The index follows bankModel.mBanks, the order the names were listed in.
	 */
	@Override
	public void onClick(DialogInterface dialog, int item) {
		this.activity.selectedBank = this.activity.bankModel.mBanks.get(item);
		this.activity.bankNameText.setText(this.activity.selectedBank.bankName);
	}
}
