/*
 * Fills the model's detail with transfer bid figures from a successful reply. It then always runs
 * the optional callback, so callers go on whether or not the data arrived.
 */
package com.cydalio.base.model;

import com.telmetro.lib.utils.http.HttpResponseCallBack;
import com.telmetro.lib.utils.http.OnResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

class TransferBidInfoListener extends OnResponseListener {
    final TransferInvestModel model;
    private final HttpResponseCallBack callback;

    TransferBidInfoListener(TransferInvestModel model, HttpResponseCallBack callback) {
        this.model = model;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String retCode, JSONObject result) {

        // On any other code the detail keeps its earlier values, and the callback below still
        // runs.
        if (retCode.equals("000000")) {
            try {
                // getBody can throw JSONException. Fields set before a throw keep their new values
                // and the rest stay as they were. optString gives an empty string for a missing
                // key.
                JSONObject message = model.getBody(result);
                model.detail.setOutTrfAmt(message.optString("OUT_TRF_AMT"));
                model.detail.setValInCopies(message.optString("VAL_LN_COPIES"));
                model.detail.setValBal(message.optString("VAL_BAL"));
                model.detail.setMemMinAmt(message.optString("TRANSFER_PRICE"));
                model.detail.setLnBalCopies(message.optString("LN_BAL_COPIES"));
                model.detail.setValInvAmt(message.optString("VAL_INV_AMT"));
                model.detail.setCashTotBal(message.optString("CASH_TOT_BAL"));
                model.detail.setTrfPrnAmt(message.optString("TRF_PRN_AMT"));
                model.detail.setLnCopies(message.optString("LN_COPIES"));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (callback!=null){
            callback.run();
        }
    }
}
