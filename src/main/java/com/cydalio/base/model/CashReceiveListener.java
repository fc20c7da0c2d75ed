/*
 * Handles the reply to the plain receive request the same way as the address variant: indicator
 * dismissed, message shown, received flag set from msgCode, callback run.
 */
package com.cydalio.base.model;

import com.telmetro.lib.utils.http.HttpResponseCallBack;
import com.telmetro.lib.utils.http.HttpResponseListener;
import com.cydalio.base.widget.LoadingHelper;
import com.cydalio.util.AppUtils;

import org.json.JSONObject;

class CashReceiveListener extends HttpResponseListener {
    private final HttpResponseCallBack callback;
    final AwardModel model;

    CashReceiveListener(AwardModel model, HttpResponseCallBack callback) {
        this.model = model;
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject json) {
        LoadingHelper.forceDismiss();
        if (json != null) {
            if (json.optString("msgCode").equals("000000")) {
                AppUtils.showMessage(model.mContext, "成功领取，请耐心等待收货");
                // received is package-private in AwardModel; callers read it through isReceived
                // once the callback fires.
                model.received = true;
            } else {
                String msg = json.optString("message");
                AppUtils.showMessage(model.mContext, msg);
                model.received = false;
            }
        }
        // Runs even when json is null, in which case received keeps its earlier value.
        if (callback != null) {
            callback.run();
        }
    }
}
