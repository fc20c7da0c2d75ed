/*
 * Loads, saves and switches a member's automatic-bid settings through one endpoint, choosing the
 * action with A_TYPE 0, 1 or 2 and always sending the session id from AppSession. Load replies go
 * to AutoBidLoadListener, which clears autoBidItems and then calls parseAutoBid. Save and toggle
 * show a loading dialog that their listeners dismiss before showing a tip. Callers read
 * autoBidConfig and autoBidItems through the getters once the callback has run.
 */
package com.cydalio.base.model;

import android.content.Context;

import com.telmetro.lib.base.BaseModel;
import com.telmetro.lib.utils.JUtils;
import com.telmetro.lib.utils.http.HttpResponseCallBack;
import com.cydalio.base.entity.Lntautbid;
import com.cydalio.base.entity.LntautbidItem;
import com.cydalio.base.widget.LoadingHelper;
import com.cydalio.util.AppSession;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AutoBidModel extends BaseModel
{
	/**
	 * Null until a parse gets past getBody; each successful parse replaces it with a new object.
	 */
	private Lntautbid autoBidConfig;
	/**
	 * Live list shared with callers: the getter returns this same instance, the load listener
	 * clears it and parseAutoBid appends to it.
	 */
	private List<LntautbidItem> autoBidItems;

	public AutoBidModel(Context context) {
		super(context);
		setAutoBidItems(new ArrayList<LntautbidItem>());
	}

    public void loadAutoBid(HttpResponseCallBack callback)
	{
		mHttp.setUrl("https://mobile.lending.example:8087/app/memberCenter/autoManage");
		// Each of the three requests calls setParams(null) before adding its own parameters on the
		// shared mHttp.
		mHttp.setParams(null);
		mHttp
				.addParams("A_TYPE", "0")
				.addParams("SESSION_ID", AppSession.getInstance().getSessionId());
		mHttp.get(new AutoBidLoadListener(this, callback));
	}

    /**
     * All range and type values are sent as the given strings with no check here; note that
     * tagTime goes out as TAGTIME while a load reads it back from TAGTIME_STR.
     */
    public void saveAutoBid(String autoBidType, String bidTypeValue,
                            String minRate, String maxRate, String minDays,
                            String maxDays, String autoLoanType, String tagTime,
							HttpResponseCallBack callback)
	{
		mHttp.setUrl("https://mobile.lending.example:8087/app/memberCenter/autoManage");
		mHttp.setParams(null);
		mHttp.addParams("A_TYPE", "1");
		mHttp.addParams("SESSION_ID", AppSession.getInstance().getSessionId());
		mHttp.addParams("AUT_BD_TYP", autoBidType);
		mHttp.addParams("BD_TYP_VAL", bidTypeValue);
        mHttp.addParams("MIN_RATE", minRate);
        mHttp.addParams("MAX_RATE", maxRate);
        mHttp.addParams("MIN_DAYS", minDays);
        mHttp.addParams("MAX_DAYS", maxDays);
        mHttp.addParams("AUT_LN_TPYE", autoLoanType);
		mHttp.addParams("TAGTIME", tagTime);
        // Shown before the request starts; AutoBidSaveListener closes it with
        // LoadingHelper.forceDismiss.
        LoadingHelper.show(mContext, "保存中...");
		mHttp.get(new AutoBidSaveListener(this, callback));
	}

    public void toggleAutoBid(String status, HttpResponseCallBack callback)
	{
		mHttp.setUrl("https://mobile.lending.example:8087/app/memberCenter/autoManage");
		mHttp.setParams(null);
		mHttp.addParams("A_TYPE", "2");
		mHttp.addParams("SESSION_ID", AppSession.getInstance().getSessionId());
        mHttp.addParams("AUT_BD_STS", status);
        LoadingHelper.show(mContext, "...");
		// status also goes to the listener, which uses it only to choose the wording of the
		// success tip.
		mHttp.get(new AutoBidToggleListener(this, status, callback));
	}

	/**
	 * Only a reply whose msgCode equals "000000" is parsed; a null reply is ignored and any other
	 * code just logs the reply's message. If getBody throws, the old config stays. If getJsonArray
	 * throws, the new config is kept and the list stays as the listener emptied it.
	 */
	protected void parseAutoBid(JSONObject json) {
		if (json != null) {
			String messageCode = json.optString("msgCode");
			if (messageCode.equals("000000")) {
				try {
					JSONObject jo = getBody(json);
					autoBidConfig = new Lntautbid();

					// Every field uses optString, so a key missing from the body is stored as an
					// empty string instead of failing the parse.
					autoBidConfig.setCOL_METH_DESC(jo.optString("COL_METH_DESC"));
					autoBidConfig.setIS_BD_EXC(jo.optString("IS_BD_EXC"));
					// 最低投标金额
					autoBidConfig.setMIN_BID_AMT(jo.optString("MIN_BID_AMT"));
					autoBidConfig.setBD_TYP_VAL(jo.optString("BD_TYP_VAL"));
					autoBidConfig.setAUT_BD_TYP(jo.optString("AUT_BD_TYP"));
					autoBidConfig.setLN_TYP_DETL(jo.optString("LN_TYP_DETL"));
					// 最小日期
					autoBidConfig.setMIN_DAYS(jo.optString("MIN_DAYS"));
					// 是否允许超额度投标
					autoBidConfig.setIS_BD_OVR(jo.optString("IS_BD_OVR"));
					autoBidConfig.setRSK_METH_DESC(jo.optString("RSK_METH_DESC"));
					// 最小利率
					autoBidConfig.setMIN_RATE(jo.optString("MIN_RATE"));
					// 最大利率
					autoBidConfig.setMAX_RATE(jo.optString("MAX_RATE"));
					// 状态
					autoBidConfig.setAUT_BD_STS(jo.optString("AUT_BD_STS"));
					// 最大日期
					autoBidConfig.setMAX_DAYS(jo.optString("MAX_DAYS"));
					// 自动投标号
					autoBidConfig.setAUT_BIDNO(jo.optString("AUT_BIDNO"));
					// 投标数
					autoBidConfig.setMY_BID_COUNT(jo.optString("MY_BID_COUNT"));
					// 支付方式
					autoBidConfig.setPAY_METH_DETL(jo.optString("PAY_METH_DETL"));
					// 最后更新时间
					autoBidConfig.setLST_UPD_TS(jo.optString("LST_UPD_TS"));
					// 自动投标id
					autoBidConfig.setAUT_INDEXNO(jo.optString("AUT_INDEXNO"));
					// 自动投标借款期限类型
					autoBidConfig.setAUT_LN_TPYE(jo.optString("AUT_LNT_PYE_STR"));
					// 自动标记时间
					autoBidConfig.setTAGTIME(jo.optString("TAGTIME_STR"));

					// Items come from the whole reply through getJsonArray, not from the body jo,
					// and each entry contributes only PARA_NM and INDEX_VAL.
					JSONArray arr = getJsonArray(json);
					for (int i = 0; i < arr.length(); i++) {
						JSONObject object = arr.optJSONObject(i);
						LntautbidItem item = new LntautbidItem();
						item.setParaNm(object.optString("PARA_NM"));
						item.setIndexVal(object.optString("INDEX_VAL"));

						getAutoBidItems().add(item);
					}
				} catch (JSONException e) {
					JUtils.e(e.getMessage());
				}
			} else {
				JUtils.e(json.optString("message"));
			}
		}
	}

	public Lntautbid getAutoBidConfig() {
		return autoBidConfig;
	}

	public void setAutoBidConfig(Lntautbid autoBidConfig) {
		this.autoBidConfig = autoBidConfig;
	}

	public List<LntautbidItem> getAutoBidItems() {
		return autoBidItems;
	}

	public void setAutoBidItems(List<LntautbidItem> autoBidItems) {
		this.autoBidItems = autoBidItems;
	}
}
