/*
 * Narrows the JSON response handler to one abstract onSuccess(JSONObject) callback. Successful
 * object responses pass their body straight through; each failure overload logs status, headers
 * and cause via JUtils.e, then hands the error text to onError.
 */
package com.telmetro.lib.utils.http;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.telmetro.lib.utils.JUtils;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public abstract class HttpResponseListener extends JsonHttpResponseHandler {
    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        JUtils.e("statusCode:" + statusCode + " headers:" + headers + " responseString:" + responseString + " throwable:" + throwable);
        onError(responseString);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
        JUtils.e("statusCode:" + statusCode + " headers:" + headers + " throwable:" + throwable + " errorResponse:" + errorResponse);
        // A null error body becomes the text null.
        onError(errorResponse + "");
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        JUtils.e("statusCode:" + statusCode + " headers:" + headers + " throwable:" + throwable + " errorResponse:" + errorResponse);
        onError(errorResponse + "");
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        onSuccess(response);
    }

    /**
     * By default a failure reaches the subclass as onSuccess(null), so implementations must treat
     * a null argument as an error unless they override this.
     */
    public void onError(String data) {
        onSuccess(null);
    }

    public abstract void onSuccess(JSONObject data);
}
