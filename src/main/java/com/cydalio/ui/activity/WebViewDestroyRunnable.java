/*
 * Runnable that destroys the WebViewActivity's web view each time it is run.
 */
package com.cydalio.ui.activity;

class WebViewDestroyRunnable implements Runnable {
	final WebViewActivity activity;

	WebViewDestroyRunnable(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.webView.destroy();
	}
}
