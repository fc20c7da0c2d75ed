/*
 * Ends a my-investments request. It closes the loading dialog opened by loadMyInvestments, appends
 * the parsed rows through parseResponse and runs the callback. It never clears loanItems because
 * the reload path cleared it before sending.
 */
package com.cydalio.base.model;

import com.telmetro.lib.utils.http.HttpResponseCallBack;
import com.telmetro.lib.utils.http.HttpResponseListener;
import com.cydalio.base.widget.LoadingHelper;

import org.json.JSONObject;

class MyInvestmentListener extends HttpResponseListener {
    final InvestmentModel model;
    private final HttpResponseCallBack callback;

    MyInvestmentListener(InvestmentModel model, HttpResponseCallBack callback) {
        this.model = model;

        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject response) {
        LoadingHelper.forceDismiss();

        model.parseResponse(response);

        if (callback != null) {
            callback.run();
        }
    }
}
