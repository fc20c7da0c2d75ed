/*
 * Click handler for a confirm dialog that closes the dialog and then opens the bank-add screen
 * through the owning fragment.
 */
package com.cydalio.ui.activity;

import android.view.View;

import com.cydalio.ui.control.ConfirmDialog;

class AddBankClickListener implements View.OnClickListener {
	private final ConfirmDialog dialog;
	final MineFragment fragment;

	AddBankClickListener(MineFragment fragment, ConfirmDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The dialog is dismissed before the new screen is opened.
		dialog.dismiss();
		fragment.openActivity(BankAddActivity.class);
	}
}
