/*
 * Receives the bid-count response, logs it, hands it to the model's parseBidNum and then runs the
 * optional callback, so the callback always sees the model after parsing, even when the response
 * is null.
 */
package com.cydalio.base.model;

import com.telmetro.lib.utils.JUtils;
import com.telmetro.lib.utils.http.HttpResponseCallBack;
import com.telmetro.lib.utils.http.HttpResponseListener;

import org.json.JSONObject;

class BidNumListener extends HttpResponseListener {

    final BidNumModel model;
    private final HttpResponseCallBack callback;

    BidNumListener(BidNumModel model, HttpResponseCallBack callback) {
        this.model = model;
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject response) {
        JUtils.log(response);
        model.parseBidNum(response);

        if (callback != null) {
            callback.run();
        }
    }

}
