/*
 * Handles the reply to the final investment request. On code "000000" it shows a success toast,
 * opens ZaiZhuanRecodesActivity with transferVerify's lnNo as the "lnNo" extra, and finishes the
 * current screen. Otherwise the model shows the error and checks whether to send the user to the
 * login screen.
 */
package com.cydalio.base.model;

import android.app.Activity;
import android.content.Intent;

import com.telmetro.lib.utils.JUtils;
import com.telmetro.lib.utils.http.HttpResponseListener;
import com.cydalio.base.widget.LoadingHelper;
import com.cydalio.ui.activity.ZaiZhuanRecodesActivity;
import com.cydalio.util.AppUtils;

import org.json.JSONObject;

class InvestSuccessListener extends HttpResponseListener {
    final TransferInvestModel model;

    InvestSuccessListener(TransferInvestModel model) {
        this.model = model;
    }

    @Override
    public void onSuccess(JSONObject result) {
        JUtils.log(result);
        LoadingHelper.forceDismiss();
        if (result != null) {
            String resultCode = result.optString("msgCode");
            if (resultCode.equals("000000")) {
                AppUtils.showToast(model.mContext, "投资成功!");
                Intent intent = new Intent(model.mContext, ZaiZhuanRecodesActivity.class);
                intent.putExtra("lnNo", model.transferVerify.getLnNo());
                // mContext must be an Activity, because it is cast and finished right after the
                // new screen is started.
                model.mContext.startActivity(intent);
                ((Activity) model.mContext).finish();
            } else {
                model.showError(result);
                model.checkAndTransferLoginActivity(result);
            }
        }
    }
}
