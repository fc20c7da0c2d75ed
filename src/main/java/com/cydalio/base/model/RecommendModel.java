/*
 * Loads the users recommended by the logged-in user, filtered by status, in pages of 20 and
 * accumulates them in a list. loadRecommends adjusts the page, shows a loading dialog on refresh
 * and sends the session and filter fields; RecommendListListener clears the list on refresh and
 * calls parseRecommends, which records the total and appends rows. Unlike the other paged models
 * here, the page number and size are kept locally and never taken from the response.
 */
package com.cydalio.base.model;

import android.content.Context;

import com.telmetro.lib.base.BaseModel;
import com.telmetro.lib.utils.http.HttpResponseCallBack;
import com.cydalio.base.entity.Recomment;
import com.cydalio.base.widget.LoadingHelper;
import com.cydalio.util.AppSession;
import com.cydalio.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommendModel extends BaseModel {
    private int pageSize = 20;
    private int pageNo = 1;
    private int totalCount = 0;
    /**
     * Filter values sent as USR_STS and IS_ABLE; both start empty and are changed through their
     * setters before the next load.
     */
    private String userStatus = "";
    private String ableStatus = "";

    /**
     * Package-visible so RecommendListListener can clear it on refresh.
     */
    List<Recomment> recommends = new ArrayList<Recomment>();

    public RecommendModel(Context context) {
        super(context);
    }

    public void loadRecommends(final boolean refresh,
                               final HttpResponseCallBack callBack) {
        mHttp.setUrl("https://mobile.lending.example:8087/app/account/myRecommend");
        mHttp.setParams(null);
        // Example: after pages 1 and 2 are loaded, a non-refresh call requests PAGENO 3 with
        // RECNUM 20; a refresh goes back to 1 and shows the loading dialog that the listener
        // dismisses.
        if (refresh) {
            LoadingHelper.show(mContext, "...");
            pageNo = 1;
        } else {
            pageNo = pageNo + 1;
        }
        mHttp.addParams("SESSION_ID", AppSession.getInstance().getSessionId());
        mHttp.addParams("PAGENO", pageNo + "");
        mHttp.addParams("RECNUM", pageSize + "");
        mHttp.addParams("USR_STS", userStatus);
        mHttp.addParams("IS_ABLE", ableStatus);

        mHttp.get(new RecommendListListener(this, refresh, callBack));
    }

    protected void parseRecommends(JSONObject jsonObject) {
        if (jsonObject != null) {
            String msgCode = jsonObject.optString("msgCode");
            if (msgCode.equals("000000")) {

                try {
                    JSONObject body = getBody(jsonObject);
                    // optInt yields 0 when TotalCount is absent or not numeric, so a missing total
                    // never stops the rows from being read.
                    totalCount = body.optInt("TotalCount");
                    JSONArray list = getJsonArray(jsonObject);
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject item = list.optJSONObject(i);
                        Recomment recommend = new Recomment();
                        recommend.setCiNm(item.optString("CI_NM"));
                        recommend.setRwBal(item.optString("RW_BAL"));
                        recommend.setUsrStsNm(item.optString("USR_STS_NM"));
                        recommend.setRegDt(item.optString("REG_DT"));
                        recommend.setIsAbleNm(item.optString("IS_ABLE_NM"));
                        recommends.add(recommend);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                String msg = jsonObject.optString("message");
                AppUtils.showToast(mContext, msg);
            }
        }
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }

    public String getAbleStatus() {
        return ableStatus;
    }

    public void setAbleStatus(String ableStatus) {
        this.ableStatus = ableStatus;
    }

    public List<Recomment> getRecommends() {
        return recommends;
    }

    public void setRecommends(List<Recomment> recommends) {
        this.recommends = recommends;
    }

}
