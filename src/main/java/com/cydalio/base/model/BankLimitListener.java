/*
 * Passes the bank limit response to BankLimitModel for parsing, then runs the optional callback,
 * which can read getBankLimit.
 */
package com.cydalio.base.model;

import com.telmetro.lib.utils.http.HttpResponseCallBack;
import com.telmetro.lib.utils.http.HttpResponseListener;

import org.json.JSONObject;

class BankLimitListener extends HttpResponseListener {
    private final HttpResponseCallBack callback;
    final BankLimitModel model;

    BankLimitListener(BankLimitModel model, HttpResponseCallBack callback) {
        this.model = model;
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject json) {
        model.parseBankLimit(json);
        // A null callback is skipped; parse failures never reach here because parseBankLimit
        // catches them.
        if (callback != null) {
            callback.run();
        }
    }
}
