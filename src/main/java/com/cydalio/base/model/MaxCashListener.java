/*
 * Handles the max-cash reply for CashCardModel: it closes the loading dialog, stores cashTxNos and
 * cashAmt in canBidInfo, records result or message on the model, and runs the callback.
 */
package com.cydalio.base.model;

import com.telmetro.lib.utils.JUtils;
import com.telmetro.lib.utils.http.HttpResponseCallBack;
import com.telmetro.lib.utils.http.HttpResponseListener;
import com.cydalio.base.widget.LoadingHelper;
import com.cydalio.util.AppUtils;

import org.json.JSONObject;

class MaxCashListener extends HttpResponseListener {
    final CashCardModel model;
    private final HttpResponseCallBack callback;

    MaxCashListener(CashCardModel model, HttpResponseCallBack callback) {
        this.model = model;
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject response) {
        // Dismissing first, before any check, means the dialog opened by loadMaxCash closes even
        // on a null reply.
        LoadingHelper.forceDismiss();
        JUtils.log(response);

        if (response != null) {
            if (response.optString("msgCode").equals("000000")) {
                model.result = 1;
                try {
                    JSONObject message = response.getJSONObject("message");
                    model.canBidInfo.setCashTxNos(message.optString("cashTxNos"));
                    // optInt yields 0 when cashAmt is absent or not a number.
                    model.canBidInfo.setCashAmt(message.optInt("cashAmt"));

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // result keeps the value set before the request, and the server text becomes the
                // reported message.
                String msg = response.optString("message");
                AppUtils.showToast(model.mContext, msg);
                model.message = msg;
            }
        }
        if (callback != null) {
            callback.run();
        }
    }

}
