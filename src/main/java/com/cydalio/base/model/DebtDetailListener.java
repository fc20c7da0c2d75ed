/*
 * Handles one page of debt detail: on a fresh load it empties both model lists when the response
 * arrives, then lets parseDebtDetail append the page and runs the callback.
 */
package com.cydalio.base.model;

import com.telmetro.lib.utils.JUtils;
import com.telmetro.lib.utils.http.HttpResponseCallBack;
import com.telmetro.lib.utils.http.HttpResponseListener;

import org.json.JSONObject;

class DebtDetailListener extends HttpResponseListener {

    private final boolean clearBeforeLoad;
    private final HttpResponseCallBack callback;
    final DebtDetailModel model;

    DebtDetailListener(DebtDetailModel model, boolean clearBeforeLoad, HttpResponseCallBack callback) {
        this.model = model;
        this.clearBeforeLoad = clearBeforeLoad;
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject response) {
        JUtils.log(response);
        // Clearing here rather than at request time keeps the old rows until the reply comes, and
        // empties them even when the reply is null.
        if (clearBeforeLoad) {
            model.getBackPlans().clear();
            model.getTransferItems().clear();
        }
        model.parseDebtDetail(response);

        if (callback != null) {
            callback.run();
        }
    }

}
