/*
 * Handles the totals reply by falling back to the cached JSON when none arrives, then parsing it,
 * rebuilding the rows and running the callback.
 */
package com.cydalio.base.model;

import android.text.TextUtils;

import com.telmetro.lib.utils.http.HttpResponseCallBack;
import com.telmetro.lib.utils.http.HttpResponseListener;
import com.cydalio.util.AppUtils;

import org.json.JSONObject;

class OverallTallyResponseListener extends HttpResponseListener {

	final OverallTallyModel model;
	private final HttpResponseCallBack callback;
	
	OverallTallyResponseListener(OverallTallyModel model, HttpResponseCallBack callback) {
		this.model = model;
		this.callback = callback;
	}

	@Override
	public void onSuccess(JSONObject json) {
		if (json == null) {
			AppUtils.showToast(model.mContext, "网络不给力呀！");
            json = model.readCachedTally();
		}
		
		model.parseOverallTally(json);
		model.buildTallyItems();
		
		if (callback != null) {
			callback.run();
		}
		
		// The JSON is cached only after the callback and only when it yielded a total transaction
		// amount, so a copy read from the cache is written back again.
		if (!TextUtils.isEmpty(model.overallTally.getTotTxnAmt())) {
            model.saveCache(json.toString());
		}
	}
}
