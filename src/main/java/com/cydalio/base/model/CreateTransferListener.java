/*
 * Handles the transfer contract reply: dismisses the loading indicator, and on msgCode 000000
 * shows a success notice, saves applyTransfer as true in AppSession and closes the screen;
 * otherwise shows the server message.
 */
package com.cydalio.base.model;

import android.app.Activity;

import com.telmetro.lib.utils.http.HttpResponseListener;
import com.cydalio.base.widget.LoadingHelper;
import com.cydalio.util.AppSession;
import com.cydalio.util.AppUtils;

import org.json.JSONObject;

class CreateTransferListener extends HttpResponseListener {
    final LoanTransferModel model;

    CreateTransferListener(LoanTransferModel model) {
        this.model = model;
    }

    @Override
    public void onSuccess(JSONObject json) {
        LoadingHelper.forceDismiss();
        if (json != null) {
            if (json.optString("msgCode").equals("000000")) {
                AppUtils.showMessage(model.mContext, "转让申请成功!");
                AppSession.saveValue(model.mContext, "applyTransfer", "true");
                ((Activity) model.mContext).finish();
            } else {
                String msg = json.optString("message");
                AppUtils.showMessage(model.mContext, msg);
            }
        }
    }
}
