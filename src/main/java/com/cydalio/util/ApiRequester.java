/*
 * Posts form-encoded requests through the shared JHttp client and routes each JSON reply back to
 * one ApiCallback, identified by the integer tag the caller passed in. Both failure overloads fire
 * the same two callbacks in the same order. onFinish runs after either outcome and closes the
 * loading dialog when asked. The requester holds only the Context and callback given at
 * construction.
 */
package com.cydalio.util;

import android.content.Context;

import com.cydalio.base.widget.LoadingHelper;
import com.cydalio.ui.net.http.ApiCallback;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.telmetro.lib.utils.http.JHttp;

import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Sends ApiClient's requests (POST, form body) and answers the callback with the request's tag.
 * Requests are sent under the Context, so RequestCanceller.cancelRequests(context, ...) cancels them.
 * A failed request answers onRequestFailed (the screens' cache fallback), then onError.
 */
public class ApiRequester {

	private Context context;
	private ApiCallback callback;

	public ApiRequester(Context context, ApiCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	public void showLoading(String message) {
		LoadingHelper.show(context, message);
	}

	/**
	 * useCache is false at every call site and is not used. dismissLoading closes the loading
	 * dialog once the request ends.
	 */
	public boolean request(String url, Map<String, String> params, final int tag,
			boolean useCache, final boolean dismissLoading) {
		// The anonymous handler captures tag and dismissLoading, so each request keeps its own tag
		// even when several share this requester. The method always returns true, whatever the
		// outcome of the request.
		JHttp.getHttpClient().post(context, url, new RequestParams(params),
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
						callback.onResult(tag, response);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, Throwable throwable,
							JSONObject errorResponse) {
						callback.onRequestFailed(tag);
						callback.onError(tag, "网络不给力呀！");
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString,
							Throwable throwable) {
						callback.onRequestFailed(tag);
						callback.onError(tag, "网络不给力呀！");
					}

					@Override
					public void onFinish() {
						// onFinish follows success and failure alike, so the dialog is closed
						// exactly once whichever way the request ends.
						if (dismissLoading) {
							LoadingHelper.forceDismiss();
						}
					}
				});
		return true;
	}
}
