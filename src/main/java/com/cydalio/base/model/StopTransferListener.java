/*
 * Handles the reply to TransferModel.stopTransfer, hiding the loading dialog that call opened and
 * either confirming and reloading or showing the server's message.
 */
package com.cydalio.base.model;

import com.telmetro.lib.utils.http.OnResponseListener;
import com.cydalio.base.widget.LoadingHelper;
import com.cydalio.ui.activity.MyTransferActivity;
import com.cydalio.util.AppUtils;

import org.json.JSONObject;

class StopTransferListener extends OnResponseListener {
    final TransferModel model;

    StopTransferListener(TransferModel model) {
        this.model = model;
    }

    @Override
    public void onSuccess(String msgCode, JSONObject jsonObject) {
        LoadingHelper.forceDismiss();
        if (msgCode.equals("000000")) {
            AppUtils.showToast(model.mContext, "成功终止债权转让标!");
            // The list is only reloaded when the model's context is a MyTransferActivity; from any
            // other context the toast is shown and nothing refreshes.
            if (model.mContext instanceof MyTransferActivity)
                ((MyTransferActivity) model.mContext).loadData(true, true);
        } else {
            String message = jsonObject.optString("message");
            AppUtils.showToast(model.mContext, message);
        }
    }
}
