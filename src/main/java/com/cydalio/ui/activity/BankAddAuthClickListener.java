/*
 * Dialog button in BankAddActivity that starts AuthIdentityActivity and finishes the bank-add
 * screen, so pressing Back from authentication does not return to the unfinished form.
 */
package com.cydalio.ui.activity;

import android.content.DialogInterface;

class BankAddAuthClickListener implements DialogInterface.OnClickListener {
	final BankAddActivity activity;

	BankAddAuthClickListener(BankAddActivity activity) {
		this.activity = activity;
	}

	/**
	 * Opens identity authentication, which leads back to binding a card once it succeeds.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.activity.openActivity(AuthIdentityActivity.class);
		this.activity.finish();
	}
}
