/*
 * Handles the reply to an investment verification request. It dismisses the loading indicator
 * first. On code "000000" it stores the returned token on the model's transferVerify and then asks
 * the model to create the contract. Any other code shows the server's "message" text as a toast.
 */
package com.cydalio.base.model;

import com.telmetro.lib.utils.JUtils;
import com.telmetro.lib.utils.http.HttpResponseListener;
import com.cydalio.base.widget.LoadingHelper;
import com.cydalio.util.AppUtils;

import org.json.JSONObject;

class InsVerifyListener extends HttpResponseListener {
    final TransferInvestModel model;

    InsVerifyListener(TransferInvestModel model) {
        this.model = model;
    }

    @Override
    public void onSuccess(JSONObject result) {
        LoadingHelper.forceDismiss();
        JUtils.log(result);
        if (result != null) {
            String resultCode = result.optString("msgCode");
            if (resultCode.equals("000000")) {
                try {
                    // getJSONObject throws if "message" is missing or is not an object; the catch
                    // then skips createContract, so no contract is created without a token being
                    // set first.
                    JSONObject message = result.getJSONObject("message");
                    model.transferVerify.setToken(message.optString("token"));
                    model.createContract();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                String msg = result.optString("message");
                AppUtils.showToast(model.mContext, msg);
            }

        }
    }
}
