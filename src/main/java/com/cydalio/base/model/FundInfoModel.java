/*
 * Fetches the user's fund figures and keeps them in one FundInfo created with the model.
 * loadFundInfo sends the request with a FundResponseListener, and parseFundInfo copies a
 * successful reply into that same FundInfo, so a reference taken from getFundInfo sees later
 * updates unless setFundInfo replaced it.
 */
package com.cydalio.base.model;

import android.content.Context;

import com.telmetro.lib.base.BaseModel;
import com.telmetro.lib.utils.JUtils;
import com.telmetro.lib.utils.http.HttpResponseCallBack;
import com.cydalio.base.entity.FundInfo;
import com.cydalio.util.AppSession;
import com.cydalio.util.AppUtils;

import org.json.JSONObject;

public class FundInfoModel extends BaseModel {

	private FundInfo fundInfo;

	public FundInfoModel(Context context) {
		super(context);

		fundInfo = new FundInfo();
	}

	public void loadFundInfo(HttpResponseCallBack callback) {
		mHttp.setUrl("https://mobile.lending.example:8087/app/Account/fundsManage");
		mHttp.setParams(null);
		mHttp.addParams("CI_NO", AppSession.getInstance().getUser().userNo);
		mHttp.addParams("SESSION_ID", AppSession.getInstance().getSessionId());
		mHttp.get(new FundResponseListener(this, callback));
	}

	/**
	 * Only msgCode "000000" is copied; any other code shows the top-level message as a toast, and
	 * a null json does nothing.
	 */
	void parseFundInfo(JSONObject json) {
		if (json != null) {
			String messageCode = json.optString("msgCode");
			if (messageCode.equals("000000")) {
				try {
					// If message is missing or not an object this throws before any setter runs,
					// so the FundInfo keeps its old values and only a log line is written.
					JSONObject jo = json.getJSONObject("message");
					fundInfo.setSumMoney(jo.optString("sumMoney"));
					fundInfo.setBalanace(jo.optString("VAL_BAL"));
					fundInfo.setFreezeAmount(jo.optString("FRZ_AMT"));
					fundInfo.setPayerTotalPayment(jo.optString("payerTotalPayment"));
					fundInfo.setTotalPayment(jo.optString("totalPayment"));
                    fundInfo.setInvestment(jo.optString("AggregateInvestment"));
				} catch (Exception e) {
					JUtils.e(e.getMessage());
				}
			} else {
                String message = json.optString("message");
                AppUtils.showToast(mContext, message);
			}
		}
	}

	public FundInfo getFundInfo() {
		return fundInfo;
	}

	public void setFundInfo(FundInfo fundInfo) {
		this.fundInfo = fundInfo;
	}
}
