/*
 * Opens the session's QR code link with an ACTION_VIEW intent from the host activity. Joining onto
 * an empty string turns a null link into the text "null" before Uri.parse.
 */
package com.cydalio.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.cydalio.util.AppSession;

class QrcodeLinkClickListener implements View.OnClickListener {
	final MyQrcodeActivity activity;
	QrcodeLinkClickListener(MyQrcodeActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		String link = ""+AppSession.getInstance().getQrcodeLink();
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
		activity.startActivity(intent);
	}
}
