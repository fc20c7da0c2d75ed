package com.cydalio.ui.activity;

import android.view.View;

import com.cydalio.ui.control.ConfirmDialog;
import com.cydalio.util.AppSession;

/**
 * Click handler that saves the string "false" under a per-user bank-dialog key and closes the
 * dialog.
 */
class HideBankDialogClickListener implements View.OnClickListener {
	private final ConfirmDialog dialog;
	final MineFragment fragment;

	HideBankDialogClickListener(MineFragment fragment, ConfirmDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The key is the user id followed by a fixed suffix, so each user keeps a separate
		// setting.
		String keyName = AppSession.getInstance().getUserId() + "is_show_bank_dialog";
		AppSession.saveSetting(fragment.getActivity(), keyName, "false");
		dialog.dismiss();
	}

}
