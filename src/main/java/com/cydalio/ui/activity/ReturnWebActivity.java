/*
 * Shows a payment return page in a WebView, loading the URL stored under "WEBVIEW_URL", or
 * about:blank when that value is empty. JavaScript and plugins are turned on. ReturnWebViewClient
 * shows the progress bar when a page starts, hides it when the page finishes and turns load errors
 * into toasts. ReturnWebChromeClient sends the load percentage to the bar. Back or Escape closes
 * the activity, and onDestroy shuts down the WebView before calling super.
 */
package com.cydalio.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.cydalio.R;
import com.cydalio.util.AppUtils;

/**
 * 网络支付返回页
 *
 */
public class ReturnWebActivity extends BaseActivity {

    private WebView webView = null;
    private ProgressBar progressBar = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_return_web);
        initWebView();
    }

    /**
     * 初始化WebView
     */
    private void initWebView() {
        titleBar.setTitle("支付页面");
        titleBar.setBackVisible(true);
        String url = AppUtils.getValue("WEBVIEW_URL");
        progressBar = (ProgressBar) findViewById(R.id.return_webview_progress);
        webView = (WebView) findViewById(R.id.return_webview_main);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webView.setWebChromeClient(new ReturnWebChromeClient());
        webView.setWebViewClient(new ReturnWebViewClient());
        // An empty value loads about:blank so the WebView still gets a page and its callbacks run.
        if (!url.equals("")) {
            //根据地址加载页面
            webView.loadUrl(url);
        } else {
            //加载空白页面
            webView.loadUrl("about:blank");
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is paused and its loading stopped before destroy() frees it, and only then
        // does the activity's own teardown run; the view must not be used after this.
        webView.onPause();
        webView.stopLoading();
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back or Escape closes the page instead of going back through WebView history. Other keys
        // get the default handling.
        if (keyCode == KeyEvent.KEYCODE_ESCAPE || keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private class ReturnWebViewClient extends WebViewClient {

        @Override
        public void doUpdateVisitedHistory(WebView view, String url,
                                           boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Paired with onPageFinished: the bar shows again on every new page or redirect and
            // hides when that page ends.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // The error text goes straight to a toast; the WebView keeps whatever error page it
            // shows.
            AppUtils.showToast(ReturnWebActivity.this,description);
        }

    }

    private class ReturnWebChromeClient extends WebChromeClient {

        @Override
        public void onCloseWindow(WebView view) {
            super.onCloseWindow(view);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // WebView reports progress from 0 to 100 and the value is passed on unchanged, so the
            // bar fills fully only if its maximum is 100.
            progressBar.setProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
        }


    }
}
