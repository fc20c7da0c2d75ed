/*
 * Bank choice dialog handler: stores the chosen index in bankIndex before calling
 * submitWithdrawal, so the submission sees the new selection.
 */
package com.cydalio.ui.activity;

import android.content.DialogInterface;

class WithdrawalDialogClickListener implements DialogInterface.OnClickListener {

	final WithdrawalActivity activity;

	WithdrawalDialogClickListener(WithdrawalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.bankIndex=which;
		activity.submitWithdrawal();
	}
}
