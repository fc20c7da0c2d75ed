/*
 * Opens ZaiZhuanRecodesActivity with the host's loanNo as the "lnNo" extra. The field is read at
 * click time, so its current value is sent.
 */
package com.cydalio.ui.activity;

import android.content.Intent;
import android.view.View;

class TransferRecordsClickListener implements View.OnClickListener {
	final MyTransferDetailActivity activity;
	TransferRecordsClickListener(MyTransferDetailActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ZaiZhuanRecodesActivity.class);
		intent.putExtra("lnNo", activity.loanNo);
		activity.startActivity(intent);
	}
}
