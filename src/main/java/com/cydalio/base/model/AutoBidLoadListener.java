/*
 * Handles the reply to the auto-bid load request by logging it, refilling the model and then
 * running the optional callback.
 */
package com.cydalio.base.model;

import com.telmetro.lib.utils.JUtils;
import com.telmetro.lib.utils.http.HttpResponseCallBack;
import com.telmetro.lib.utils.http.HttpResponseListener;

import org.json.JSONObject;

class AutoBidLoadListener extends HttpResponseListener {

	final AutoBidModel model;
	private final HttpResponseCallBack callback;
	
	AutoBidLoadListener(AutoBidModel model, HttpResponseCallBack callback) {
		this.model = model;
		this.callback = callback;
	}

	@Override
	public void onSuccess(JSONObject json) {
		JUtils.log(json);

		// parseAutoBid only appends to this list, so without clearing it a reload would repeat
		// every item.
		model.getAutoBidItems().clear();
		model.parseAutoBid(json);
		if (callback != null) {
			callback.run();
		}
	}
}
