/*
 * Narrows the JSON response handler to one callback taking a result code and the body. On success
 * the code is the body's msgCode field; each failure overload logs the details and reports the
 * HTTP status as the code with a null body, e.g. 404 becomes "404".
 */
package com.telmetro.lib.utils.http;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.telmetro.lib.utils.JUtils;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public abstract class OnResponseListener extends JsonHttpResponseHandler {
    /**
     * Appended to status codes to turn them into strings.
     */
    private static String EMPTY = "";

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        JUtils.e("statusCode:" + statusCode + " headers:" + headers + " responseString:" + responseString + " throwable:" + throwable);
        onSuccess(statusCode + EMPTY, null);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
        JUtils.e("statusCode:" + statusCode + " headers:" + headers + " throwable:" + throwable + " errorResponse:" + errorResponse);
        onSuccess(statusCode + EMPTY, null);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        JUtils.e("statusCode:" + statusCode + " headers:" + headers + " throwable:" + throwable + " errorResponse:" + errorResponse);
        onSuccess(statusCode + EMPTY, null);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject obj) {
        JUtils.log(obj);
        String code = EMPTY;
        try {
            // A missing msgCode gives an empty string; a null body throws here, the catch leaves
            // the code empty, and onSuccess still runs with the null object.
            code = obj.optString("msgCode");
        } catch (Exception e) {
            e.printStackTrace();
        }
        onSuccess(code, obj);
    }

    public abstract void onSuccess(String code, JSONObject obj);
}
