/*
 * Fetches platform totals, fills a single OverallTally from the reply and turns it into up to two
 * display rows of paired titles and formatted amounts. OverallTallyResponseListener sets the
 * order: parseOverallTally, then buildTallyItems, then the caller's callback. When no reply
 * arrives it falls back to readCachedTally. tallyItems is the same list across calls and is
 * rebuilt in place.
 */
package com.cydalio.base.model;

import android.content.Context;
import android.text.TextUtils;

import com.telmetro.lib.base.BaseModel;
import com.telmetro.lib.utils.JUtils;
import com.telmetro.lib.utils.http.HttpResponseCallBack;
import com.cydalio.base.entity.OverallTally;
import com.cydalio.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OverallTallyModel extends BaseModel {

	/**
	 * Never reset between loads: a parse only overwrites its fields, so a failed reply leaves the
	 * earlier values in place.
	 */
	OverallTally overallTally;
	private List<Map<String, String>> tallyItems;
	
	public OverallTallyModel(Context context) {
		super(context);
		overallTally = new OverallTally();
		tallyItems = new ArrayList<Map<String, String>>();
	}

	public void loadOverallTally(HttpResponseCallBack callback)
	{
		mHttp.setUrl("https://mobile.lending.example:8087/app/home/GetOverallTally");
		mHttp.get(new OverallTallyResponseListener(this, callback));
	}

	/**
	 * 获取缓存。
	 */
	protected JSONObject readCachedTally() {
		// Stays null when the cached text fails to parse; parseOverallTally accepts null and then
		// does nothing.
		JSONObject json = null;
		try {
			json = new JSONObject(getCache());
		} catch (JSONException e) {
			JUtils.e(e.getMessage());
		}
		return json;
	}

	/**
	 * Unlike parseAutoBid, a code other than "000000" shows the server message as a toast instead
	 * of only logging it.
	 */
	void parseOverallTally(JSONObject json) {
		if (json != null) {
			String messageCode = json.optString("msgCode");
			if (messageCode.equals("000000")) {
				try {
					JSONObject jo = getBody(json);
					overallTally.setFxAmt(jo.optString("FX_AMT"));
					overallTally.setIvsIncAmt(jo.optString("IVS_INC_AMT"));
					overallTally.setTotCiNum(jo.optString("TOT_CI_NUM"));
					overallTally.setTotPayAmt(jo.optString("TOT_PAY_AMT"));
					overallTally.setTotTxnAmt(jo.optString("TOT_TXN_AMT"));
					overallTally.setTxnAmt(jo.optString("TXN_AMT"));
				} catch (JSONException e) {
					JUtils.e(e.getMessage());
				}
			} else {
                String message = json.optString("message");
                AppUtils.showToast(mContext, message);
			}
		}
	}

	public void buildTallyItems()
	{
		// Cleared in place, so anyone holding the list from getTallyItems sees the rebuilt rows.
		getTallyItems().clear();
		// A row is added only when both of its amounts are non-empty. For example, if FX_AMT was
		// missing, optString stored "", so only the first row is built and the list has size 1.
		if (!TextUtils.isEmpty(overallTally.getTotTxnAmt())
				&& !TextUtils.isEmpty(overallTally.getIvsIncAmt())) {
			Map<String, String> item1 = new HashMap<String, String>();
			item1.put("title1", "累计交易金额");
			item1.put("content1", JUtils.formatMoneyBig(overallTally.getTotTxnAmt()));
			item1.put("title2", "投资人赚取收益");
			item1.put("content2", JUtils.formatMoneyBig(overallTally.getIvsIncAmt()));
			getTallyItems().add(item1);
		}

		if (!TextUtils.isEmpty(overallTally.getTotPayAmt())
				&& !TextUtils.isEmpty(overallTally.getFxAmt())) {
			Map<String, String> item2 = new HashMap<String, String>();
			item2.put("title1", "累计还款金额");
			item2.put("content1", JUtils.formatMoneyBig(overallTally.getTotPayAmt()));
			item2.put("title2", "风险准备金余额");
			item2.put("content2", JUtils.formatMoneyBig(overallTally.getFxAmt()));
			getTallyItems().add(item2);
		}
	}

	public OverallTally getOverallTally() {
		return overallTally;
	}

	public void setOverallTally(OverallTally overallTally) {
		this.overallTally = overallTally;
	}

	public List<Map<String, String>> getTallyItems() {
		return tallyItems;
	}

	public void setTallyItems(List<Map<String, String>> tallyItems) {
		this.tallyItems = tallyItems;
	}

}
