/*
 * Passes the cash-card response to CashCardModel.parseCashCards and then runs the optional
 * callback, so the callback sees the refreshed list; a null response still reaches both.
 */
package com.cydalio.base.model;

import com.telmetro.lib.utils.http.HttpResponseCallBack;
import com.telmetro.lib.utils.http.HttpResponseListener;

import org.json.JSONObject;

class CashCardsListener extends HttpResponseListener {
    final CashCardModel model;
    private final HttpResponseCallBack callback;

    CashCardsListener(CashCardModel model, HttpResponseCallBack callback) {
        this.model = model;
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject response) {
        model.parseCashCards(response);
        if (callback != null) {
            callback.run();
        }
    }

}
