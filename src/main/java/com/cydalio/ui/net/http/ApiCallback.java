/*
 * Every method carries the tag, so one implementation can serve several requests and tell their
 * replies apart.
 */
package com.cydalio.ui.net.http;

import android.graphics.drawable.Drawable;

import org.json.JSONObject;

/**
 * Receives the outcome of a request sent through ApiClient/ApiRequester; tag is the request's
 * command ordinal.
 */
public interface ApiCallback {

	void onResult(int tag, JSONObject jsonObject);

	void onImageLoaded(int tag, Drawable obj);

	void onRequestFailed(int tag);

	void onError(int tag, String errorMsg);
}
