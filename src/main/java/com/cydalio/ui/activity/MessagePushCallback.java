/*
 * After push messages load, sets the message icon to message_push when MainActivity reports a
 * badge and to message_push2 otherwise, the same choice made in onResume.
 */
package com.cydalio.ui.activity;

import com.telmetro.lib.utils.http.HttpResponseCallBack;
import com.cydalio.R;

class MessagePushCallback implements HttpResponseCallBack {
	final HomeFragment owner;

	MessagePushCallback(HomeFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (MainActivity.getInstance().isShowBadge())
			owner.messageImage.setImageResource(R.drawable.message_push);
		else
			owner.messageImage.setImageResource(R.drawable.message_push2);
	}
}
