/*
 * Requests bid counts over the inherited HTTP helper and stores the two returned strings, OLBID
 * and NORBID, for callers to read once the callback fires; BidNumListener links the request to
 * parseBidNum.
 */
package com.cydalio.base.model;

import android.content.Context;

import com.telmetro.lib.base.BaseModel;
import com.telmetro.lib.utils.JUtils;
import com.telmetro.lib.utils.http.HttpResponseCallBack;
import com.cydalio.util.AppUtils;

import org.json.JSONObject;

public class BidNumModel extends BaseModel {

    private String olBid;
    private String norBid;

    public BidNumModel(Context context) {
        super(context);
    }

    /**
     * The callback runs after parseBidNum, so getOlBid and getNorBid are current inside it; before
     * any successful reply both return null.
     */
    public void loadBidNum(HttpResponseCallBack callback) {
        mHttp.setUrl("https://mobile.lender.example:8087/app/investmentDetails/selBidNum");
        mHttp.get(new BidNumListener(this, callback));
    }

    /**
     * 解析标的数目
     */
    void parseBidNum(JSONObject response) {
        if (response == null) {
            return;
        }

        if (response.optString("msgCode").equals("000000")) {
            try {
                JSONObject body = getBody(response);
                setOlBid(body.optString("OLBID"));
                setNorBid(body.optString("NORBID"));
            } catch (Exception e) {
                setOlBid("0");
                setNorBid("0");
                JUtils.e(e.getMessage());
            }

        } else {
            // On a non-success code the counts keep their earlier values and the server message is
            // shown as a toast.
            String msg = response.optString("message");
            AppUtils.showToast(mContext, msg);
        }
    }

    public String getOlBid() {
        return olBid;
    }

    public void setOlBid(String olBid) {
        this.olBid = olBid;
    }

    public String getNorBid() {
        return norBid;
    }

    public void setNorBid(String norBid) {
        this.norBid = norBid;
    }

}
