/*
 * Handles the response of an advert image request for an AdvertModel, storing the returned image
 * URL on the model and then notifying the caller.
 */
package com.cydalio.base.model;

import com.telmetro.lib.utils.http.HttpResponseCallBack;
import com.telmetro.lib.utils.http.OnResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

class ImageUrlListener extends OnResponseListener {
    final AdvertModel model;
    private final HttpResponseCallBack callback;

    ImageUrlListener(AdvertModel model, HttpResponseCallBack callback) {
        this.model = model;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String msgCode, JSONObject jsonObject) {
        if (msgCode.equals("000000")) {
            try {
                JSONObject body = model.getBody(jsonObject);
                model.advertImg = body.optString("IMG_URL");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The callback runs whatever the msgCode, so callers must check advertImg themselves; it
        // keeps its old value when the code differs or parsing fails.
        if (callback != null)
            callback.run();
    }
}
