/*
 * Shows the user's QR code by loading an image from a server URL that carries the current session
 * id, and underlines the registration link beneath it.
 */
package com.cydalio.ui.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmetro.lib.utils.JUtils;
import com.cydalio.R;
import com.cydalio.util.AppSession;
import com.cydalio.util.AppUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MyQrcodeActivity extends BaseActivity {

	private ImageView qrcodeView;
	private TextView registLink;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myqrcode);

		bindViews();
		loadQrcode();
	}

	private void bindViews() {
		qrcodeView = (ImageView) findViewById(R.id.iv_qrcode);
		registLink = (TextView) findViewById(R.id.tv_regist);
	}

	private void loadQrcode() {
		titleBar.setTitle("我的二维码");
		titleBar.setBackVisible(true);

		// setFlags replaces all paint flags with underline alone, so anti-aliasing has to be
		// switched back on afterwards.
		registLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); 
		registLink.getPaint().setAntiAlias(true);

		registLink.setOnClickListener(new QrcodeLinkClickListener(this));

		// Everything after SESSION_ID= is the raw session id; the log call below masks it with a
		// greedy regex, so a URL ending in SESSION_ID=abc is logged ending in SESSION_ID=***.
		String url = "https://mobile.brightfin.example:8087/mobile-app/home/myQrcode?SESSION_ID="
				+ AppSession.getInstance().getSessionId();
		
		// the session id is not written to the log
		JUtils.log(url.replaceAll("SESSION_ID=.*", "SESSION_ID=***"));
		// The loader works asynchronously with the app's shared image options; the code appears in
		// qrcodeView once the download finishes.
		ImageLoader.getInstance().displayImage(url, qrcodeView, AppUtils.getImageOptions());
	}

}
