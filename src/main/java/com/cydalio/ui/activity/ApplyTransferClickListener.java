/*
 * Click handler that holds its MyTransferActivity and uses that activity's openActivity to start
 * the transfer application list. It keeps no state of its own.
 */
package com.cydalio.ui.activity;

import android.view.View;

class ApplyTransferClickListener implements View.OnClickListener {
	final MyTransferActivity activity;

	ApplyTransferClickListener(MyTransferActivity activity) {
		this.activity = activity;
	}

	/**
	 * Opens the list of holdings that can be offered for transfer.
	 */
	@Override
	public void onClick(View v) {
		activity.openActivity(ApplyTransferListActivity.class);
	}
}
