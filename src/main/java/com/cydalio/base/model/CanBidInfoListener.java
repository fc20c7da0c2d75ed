/*
 * Fills the CashCardModel's canBidInfo from the bid-info response and records the outcome in the
 * model's result and message fields, which the callback built by toCallBack then reports.
 */
package com.cydalio.base.model;

import com.telmetro.lib.utils.JUtils;
import com.telmetro.lib.utils.http.HttpResponseCallBack;
import com.telmetro.lib.utils.http.HttpResponseListener;
import com.cydalio.util.AppUtils;

import org.json.JSONObject;

class CanBidInfoListener extends HttpResponseListener {
    final CashCardModel model;
    private final HttpResponseCallBack callback;

    CanBidInfoListener(CashCardModel model, HttpResponseCallBack callback) {
        this.model = model;
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject response) {
        JUtils.log(response);
        if (response != null) {
            if (response.optString("msgCode").equals("000000")) {
                // result becomes 1 as soon as the code matches, before the body is read.
                model.result = 1;
                try {

                    JSONObject body = model.getBody(response);
                    model.canBidInfo.setCashMaxBal(body.optString("CASH_MAX_BAL"));
                    model.canBidInfo.setValBal(body.optString("VAL_BAL"));
                    model.canBidInfo.setMemMinAmt(body.optString("MEM_MIN_AMT"));
                    model.canBidInfo.setCashTotBal(body.optString("CASH_TOT_BAL"));
                    model.canBidInfo.setValInvAmt(body.optString("VAL_INV_AMT"));

                } catch (Exception e) {

                    e.printStackTrace();
                }
            } else {
                // The server text replaces the default message, while result keeps whatever
                // toCallBack set, 0 when the request came through an OperationListener.
                String msg = response.optString("message");
                AppUtils.showToast(model.mContext, msg);
                model.message = msg;
            }
        }
        // The callback runs on every path, including a null response, where result and message
        // keep the values set before the request.
        if (callback != null) {
            callback.run();
        }
    }

}
