/*
 * Opens RechargeActivity from DoZaiZhuanActivity when the view it is set on is tapped.
 */
package com.cydalio.ui.activity;

import android.view.View;

class TopUpClickListener implements View.OnClickListener {
	final DoZaiZhuanActivity activity;

	TopUpClickListener(DoZaiZhuanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openActivity(RechargeActivity.class);
	}
}
