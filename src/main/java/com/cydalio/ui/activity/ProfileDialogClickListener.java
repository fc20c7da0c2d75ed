package com.cydalio.ui.activity;

import android.os.Message;
import android.view.View;

/**
 * Click handler that sends a message with what set to 0 to the activity's handler. ProfileHandler
 * handles that code by showing the date dialog.
 */
class ProfileDialogClickListener implements View.OnClickListener {
	final ModifyProfileActivity activity;

	ProfileDialogClickListener(ModifyProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Message message = new Message();
		message.what = 0;
		this.activity.handler.sendMessage(message);
	}
}
