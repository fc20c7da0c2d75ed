package com.cydalio.ui.activity;

import android.content.Intent;
import android.view.View;

class TransferRecordsClickListener implements View.OnClickListener {
	final MyTransferDetailActivity x;
	TransferRecordsClickListener(MyTransferDetailActivity x) {
		this.x = x;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(x, ZaiZhuanRecodesActivity.class);
		intent.putExtra("lnNo", x.loanNo);
		x.startActivity(intent);
	}
}
