/*
 * Loads one page into a WebView with JavaScript on. A progress bar appears when a page starts
 * loading and hides when it finishes. Missing extras fall back to an empty title and about:blank.
 */
package com.cydalio.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.cydalio.R;

/**
 * 网页: shows the String extra "url" under the title bar, titled by the extra "title"
 * (AppUtils.openWebPage).
 */
public class WebViewActivity extends BaseActivity {

	WebView webView = null;
	private ProgressBar progressBar = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);

		String url = getIntent().getStringExtra("url");
		String title = getIntent().getStringExtra("title");
		titleBar.setTitle(title == null ? "" : title);
		titleBar.setBackVisible(true);

		// Shared by both clients below, which change only its progress and its visibility.
		progressBar = (ProgressBar) findViewById(R.id.webview_progress);
		webView = (WebView) findViewById(R.id.webview_main);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// newProgress runs from 0 to 100, which matches a ProgressBar's default maximum.
				progressBar.setProgress(newProgress);
			}
		});
		// Links open inside this screen.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Shown again at each page start, so links followed inside the view also show
				// progress.
				progressBar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				progressBar.setVisibility(View.GONE);
			}
		});
		webView.loadUrl(url == null ? "about:blank" : url);
	}

	@Override
	protected void onDestroy() {
		// The WebView leaves the window first and is destroyed afterwards on the main thread.
		((ViewGroup) webView.getParent()).removeView(webView);
		// WebViewDestroyRunnable receives this activity; posting it to a Handler made on the main
		// thread runs it after onDestroy returns.
		new Handler().post(new WebViewDestroyRunnable(this));
		super.onDestroy();
	}
}
