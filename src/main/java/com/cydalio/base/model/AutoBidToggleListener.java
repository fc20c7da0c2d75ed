/*
 * Ends an enable or disable request: it closes the loading dialog, reports the result as a tip,
 * then runs the optional callback in every case.
 */
package com.cydalio.base.model;

import com.telmetro.lib.utils.http.HttpResponseCallBack;
import com.telmetro.lib.utils.http.HttpResponseListener;
import com.cydalio.base.widget.LoadingHelper;
import com.cydalio.util.AppUtils;

import org.json.JSONObject;

class AutoBidToggleListener extends HttpResponseListener {

	final AutoBidModel model;
	private final HttpResponseCallBack callback;
    /**
     * The status sent with the request, kept only to choose the success wording.
     */
    private final String status;
	
	AutoBidToggleListener(AutoBidModel model, String status, HttpResponseCallBack callback) {
		this.model = model;
        this.status = status;
		this.callback = callback;
	}

	@Override
	public void onSuccess(JSONObject json) {
        LoadingHelper.forceDismiss();
        if (json != null) {
            String messageCode = json.optString("msgCode");
            if (messageCode.equals("000000")) {
                // Any status other than "1" reads as closed, so "0" and an unexpected value get
                // the same tip.
                if (status.equals("1")) {
                    AppUtils.showTip(model.mContext, "已启动!");
                } else {
                    AppUtils.showTip(model.mContext, "已关闭");
                }
            } else {
                String message = json.optString("message");
                AppUtils.showTip(model.mContext, message);
            }
        } else {
            // A null reply gets a generic failure tip here, where the save listener uses a toast.
            AppUtils.showTip(model.mContext, "操作失败!");
        }
        if (callback != null) {
			callback.run();
		}
	}

}
