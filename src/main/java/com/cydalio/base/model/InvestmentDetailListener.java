/*
 * Handles a successful investment-detail response: logs the JSON, empties the model's shared
 * loanItems list, refills it through parseResponse, then runs the optional callback once parsing
 * has finished.
 */
package com.cydalio.base.model;

import com.telmetro.lib.utils.JUtils;
import com.telmetro.lib.utils.http.HttpResponseCallBack;
import com.telmetro.lib.utils.http.HttpResponseListener;

import org.json.JSONObject;

class InvestmentDetailListener extends HttpResponseListener {
    final InvestmentModel model;
    private final HttpResponseCallBack callback;

    InvestmentDetailListener(InvestmentModel model, HttpResponseCallBack callback) {
        this.model = model;

        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject response) {
        JUtils.log(response);
        // Cleared first because parseResponse only ever appends.
        model.loanItems.clear();
        model.parseResponse(response);

        if (callback != null) {
            callback.run();
        }
    }
}
