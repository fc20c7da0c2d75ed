/*
 * Logs a fund-info reply, passes it unchanged (even when null) to FundInfoModel.parseFundInfo,
 * then runs the optional callback.
 */
package com.cydalio.base.model;

import com.telmetro.lib.utils.JUtils;
import com.telmetro.lib.utils.http.HttpResponseCallBack;
import com.telmetro.lib.utils.http.HttpResponseListener;

import org.json.JSONObject;

class FundResponseListener extends HttpResponseListener {

	final FundInfoModel model;
	private final HttpResponseCallBack callback;
	
	FundResponseListener(FundInfoModel model, HttpResponseCallBack callback) {
		this.model = model;
		this.callback = callback;
	}

	@Override
	public void onSuccess(JSONObject json) {
		JUtils.log(json);
		
		model.parseFundInfo(json);
		
		if (callback != null) {
			callback.run();
		}
	}
}
