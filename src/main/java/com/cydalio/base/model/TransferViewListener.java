/*
 * Hands a transfer view reply to the model, along with the showError flag fixed at construction,
 * then runs the optional callback.
 */
package com.cydalio.base.model;

import com.telmetro.lib.utils.JUtils;
import com.telmetro.lib.utils.http.HttpResponseCallBack;
import com.telmetro.lib.utils.http.HttpResponseListener;

import org.json.JSONObject;

class TransferViewListener extends HttpResponseListener {
    final TransferInvestModel model;
    private final boolean showError;
    private final HttpResponseCallBack callback;

    TransferViewListener(TransferInvestModel model, boolean showError, HttpResponseCallBack callback) {
        this.model = model;
        this.showError = showError;
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject result) {
        JUtils.log(result);
        model.onTransferViewResponse(result, showError);
        // The callback runs only after the model has handled the reply, and it runs for every
        // reply, including a null one.
        if (callback != null) callback.run();
    }
}
