package com.cydalio.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.cydalio.util.AppSession;

class QrcodeLinkClickListener implements View.OnClickListener {
	final MyQrcodeActivity x;
	QrcodeLinkClickListener(MyQrcodeActivity x) {
		this.x = x;
	}
	@Override
	public void onClick(View v) {
		String link = ""+AppSession.getInstance().getQrcodeLink();
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
		x.startActivity(i);
	}
}
