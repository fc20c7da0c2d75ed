/*
 * Ends a save request: it closes the loading dialog, shows a tip built from the reply, then runs
 * the optional callback whatever the outcome.
 */
package com.cydalio.base.model;

import com.telmetro.lib.utils.http.HttpResponseCallBack;
import com.telmetro.lib.utils.http.HttpResponseListener;
import com.cydalio.base.widget.LoadingHelper;
import com.cydalio.util.AppUtils;

import org.json.JSONObject;

class AutoBidSaveListener extends HttpResponseListener {

	final AutoBidModel model;
	private final HttpResponseCallBack callback;
	
	AutoBidSaveListener(AutoBidModel model, HttpResponseCallBack callback) {
		this.model = model;
		this.callback = callback;
	}

	@Override
	public void onSuccess(JSONObject json) {
        LoadingHelper.forceDismiss();
        if (json != null) {
            String messageCode = json.optString("msgCode");
            // A msgCode of "000000" gives the fixed success tip and any other code shows the
            // server's message text; a null reply falls back to a toast instead of a tip.
            if (messageCode.equals("000000")) {
                AppUtils.showTip(model.mContext, "保存成功!");
            } else {
                String message = json.optString("message");
                AppUtils.showTip(model.mContext, message);
            }
        } else {
            AppUtils.showToast(model.mContext, "保存失败!");
        }
		if (callback != null) {
			callback.run();
		}
	}
}
