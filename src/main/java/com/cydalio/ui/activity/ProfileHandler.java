package com.cydalio.ui.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Handler that shows the activity's date dialog for message code 0. It ignores every other code.
 */
class ProfileHandler extends Handler {
	final ModifyProfileActivity activity;

	ProfileHandler(ModifyProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			this.activity.showDialog(ModifyProfileActivity.dateDialogId);
			break;
		}
	}
}
