package com.cydalio.ui.activity;

import android.view.View;

import com.cydalio.ui.control.ConfirmDialog;

/**
 * Click handler that opens the identity-authentication screen through the fragment and then
 * dismisses the confirm dialog.
 */
class IdentityAuthClickListener implements View.OnClickListener {
	private final ConfirmDialog dialog;
	final MineFragment fragment;

	IdentityAuthClickListener(MineFragment fragment, ConfirmDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// This handler opens the screen before it dismisses the dialog.
		fragment.openActivity(AuthIdentityActivity.class);
		dialog.dismiss();
	}
}
