/*
 * Requests the limits for a bchNo with METHOD 4 and stores TIME_LMT, DAY_LMT and MONTH_LMT in a
 * BankLmt that callers read through getBankLimit after the callback.
 */
package com.cydalio.base.model;

import android.content.Context;

import com.telmetro.lib.base.BaseModel;
import com.telmetro.lib.utils.http.HttpResponseCallBack;
import com.cydalio.base.entity.BankLmt;
import com.cydalio.util.AppSession;

import org.json.JSONObject;

public class BankLimitModel extends BaseModel {
    private BankLmt bankLimit ;

    public BankLimitModel(Context mContext) {
        super(mContext);
        bankLimit = new BankLmt();
    }

    public void loadBankLimit(String bchNo, HttpResponseCallBack callback) {
        mHttp.setUrl("https://mobile.lender.example:8087/lender-app/Bank/bankManage");
        mHttp.addParams("METHOD", "4")
                .addParams("SESSION_ID", AppSession.getInstance().getSessionId())
                .addParams("BCH_NO", bchNo)
        ;
        mHttp.get(new BankLimitListener(this, callback));
    }

    void parseBankLimit(JSONObject json) {
        try {
            if (json != null) {
                // Any other msgCode keeps the previous limit values and shows no message.
                if (json.optString("msgCode").equals("000000")) {
                    // The limits are read straight from the message object, not through getBody;
                    // getString throws on a missing key, which sends control to the catch.
                    JSONObject body = json.getJSONObject("message");
                    bankLimit.setTimeLmt(body.getString("TIME_LMT"));
                    bankLimit.setDayLmt(body.getString("DAY_LMT"));
                    bankLimit.setMonthLmt(body.getString("MONTH_LMT"));
                }
            }
        } catch (Exception e) {
            // a malformed response leaves an empty limit
            bankLimit = new BankLmt();
        }
    }

    /**
     * After a failure this returns a new object, so references taken earlier still hold the old
     * values.
     */
    public BankLmt getBankLimit() {
        return bankLimit;
    }

    public void setBankLimit(BankLmt bankLimit) {
        this.bankLimit = bankLimit;
    }
}
