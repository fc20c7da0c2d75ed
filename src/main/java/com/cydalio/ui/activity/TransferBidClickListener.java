package com.cydalio.ui.activity;

import android.content.Intent;
import android.view.View;

class TransferBidClickListener implements View.OnClickListener {
	final MyTransferActivity x;
	TransferBidClickListener(MyTransferActivity x) {
		this.x = x;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(x, MyBidActivity.class);
		intent.putExtra("position", 1);
		intent.putExtra("showList", true);
		x.startActivity(intent);
	}
}
