/*
 * Opens MyBidActivity from the transfer screen, with "position" set to 1 and "showList" set to
 * true as extras.
 */
package com.cydalio.ui.activity;

import android.content.Intent;
import android.view.View;

class TransferBidClickListener implements View.OnClickListener {
	final MyTransferActivity activity;
	TransferBidClickListener(MyTransferActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, MyBidActivity.class);
		intent.putExtra("position", 1);
		intent.putExtra("showList", true);
		activity.startActivity(intent);
	}
}
