/*
 * Handles a page of the user's investment list: logs it, empties LoanTransferModel's items when
 * refreshing, then lets parseLoanList append the page and runs the optional callback.
 */
package com.cydalio.base.model;

import com.telmetro.lib.utils.JUtils;
import com.telmetro.lib.utils.http.HttpResponseCallBack;
import com.telmetro.lib.utils.http.HttpResponseListener;

import org.json.JSONObject;

class InvestDetailsListener extends HttpResponseListener {
    private final HttpResponseCallBack callback;
    final LoanTransferModel model;
    private final boolean refresh;

    InvestDetailsListener(LoanTransferModel model, boolean refresh, HttpResponseCallBack callback) {
        this.model = model;
        this.refresh = refresh;
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject json) {
        JUtils.log(json);
        // Without refresh the new page is appended after the items already loaded.
        if (refresh) {
            model.getLoanItems().clear();
        }
        model.parseLoanList(json);
        if(callback != null){
            callback.run();
        }
    }
}
