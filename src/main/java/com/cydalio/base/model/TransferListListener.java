/*
 * Receives a page of the user's transfers for TransferModel: a refresh empties the list through
 * getTransfers, then parseTransfers appends the page and the optional callback runs.
 */
package com.cydalio.base.model;

import com.telmetro.lib.utils.JUtils;
import com.telmetro.lib.utils.http.HttpResponseCallBack;
import com.telmetro.lib.utils.http.HttpResponseListener;

import org.json.JSONObject;

class TransferListListener extends HttpResponseListener {
    final TransferModel model;
    private final boolean refresh;
    private final HttpResponseCallBack callback;

    TransferListListener(TransferModel model, boolean refresh, HttpResponseCallBack callback) {
        this.model = model;
        this.refresh = refresh;
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject json) {
        JUtils.log(json);
        // Because clearing precedes parsing, a refresh whose response carries another msgCode
        // leaves an empty list.
        if (refresh) {
            model.getTransfers().clear();
        }

        model.parseTransfers(json);


        if (callback != null)
            callback.run();
    }
}
