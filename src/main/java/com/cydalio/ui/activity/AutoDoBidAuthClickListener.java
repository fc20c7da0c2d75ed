/*
 * Dialog button handler that opens identity authentication from AutoDoBidActivity and then
 * dismisses the ConfirmDialog it was given.
 */
package com.cydalio.ui.activity;

import android.view.View;

import com.cydalio.ui.control.ConfirmDialog;

class AutoDoBidAuthClickListener implements View.OnClickListener {
	private final ConfirmDialog dialog;
	final AutoDoBidActivity activity;

	AutoDoBidAuthClickListener(AutoDoBidActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		activity.openActivity(AuthIdentityActivity.class);
		dialog.dismiss();
	}
}
