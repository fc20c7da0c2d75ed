/*
 * Loads the session's award list and marks an award as received, with or without a delivery
 * address, through three session-tagged requests on the model's shared HTTP client. Each request
 * shows a loading indicator that its listener dismisses. AwardListListener feeds the list reply to
 * parseAwards, which appends Award entries and updates the total, the stored codes and the
 * address; the two receive listeners set the received flag. Callers read results from the getters
 * once their callback runs.
 */
package com.cydalio.base.model;

import android.content.Context;

import com.telmetro.lib.base.BaseModel;
import com.telmetro.lib.utils.http.HttpResponseCallBack;
import com.cydalio.base.entity.Award;
import com.cydalio.base.widget.LoadingHelper;
import com.cydalio.util.AppSession;
import com.cydalio.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AwardModel extends BaseModel {
    /**
     * Total reported by the server; optInt makes it 0 when TotalCount is missing.
     */
    private int totalCount = 0;
    /**
     * Each pair holds the server's C-prefixed code and the plain one, e.g. CPrvCd and PrvCd;
     * parseAwards overwrites all seven fields, with an empty string for any missing key.
     */
    private String confirmedCityCode,cityCode,confirmedProvinceCode,provinceCode;
    private String confirmedZoneCode,zoneCode,address;
    /**
     * Package-private so CashReceiveListener and CashReceiveAddressListener can set it; it keeps
     * its last value when a response is null.
     */
    boolean received = false;

    /**
     * AwardListListener clears it on a refresh; parseAwards only appends.
     */
    List<Award> awards = new ArrayList<Award>();

    public AwardModel(Context mContext) {
        super(mContext);
    }


    public String getConfirmedCityCode() {
        return confirmedCityCode;
    }

    public void setConfirmedCityCode(String confirmedCityCode) {
        this.confirmedCityCode = confirmedCityCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getConfirmedProvinceCode() {
        return confirmedProvinceCode;
    }

    public void setConfirmedProvinceCode(String confirmedProvinceCode) {
        this.confirmedProvinceCode = confirmedProvinceCode;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getConfirmedZoneCode() {
        return confirmedZoneCode;
    }

    public void setConfirmedZoneCode(String confirmedZoneCode) {
        this.confirmedZoneCode = confirmedZoneCode;
    }

    public String getZoneCode() {
        return zoneCode;
    }

    public void setZoneCode(String zoneCode) {
        this.zoneCode = zoneCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * pageNo and recNum are passed through as given, since this model keeps no page counter;
     * refresh tells the listener to clear the list before the result is added.
     */
    public void loadAwardList(String pageNo, String recNum, String cashTyp, String cashSts, boolean refresh, HttpResponseCallBack callback) {
        LoadingHelper.show(mContext, "...");
        mHttp.setUrl("https://mobile.lender.example:8087/lender-app/account/selAwardList");
        // mHttp serves every request of this model, so the parameters are reset before this call's
        // own are added.
        mHttp.setParams(null);
        mHttp.addParams("SESSION_ID", AppSession.getInstance().getSessionId());
        mHttp.addParams("pageNo", pageNo);
        mHttp.addParams("recNum", recNum);
        mHttp.addParams("cashTyp", cashTyp);
        mHttp.addParams("cashSts", cashSts);
        mHttp.get(new AwardListListener(this, refresh, callback));
    }

    /**
     * Marks one award received without an address; CashReceiveListener sets received from the
     * result.
     */
    public void updateCashReceived(String cashNo, HttpResponseCallBack callback) {
        LoadingHelper.show(mContext, "...");
        mHttp.setUrl("https://mobile.lender.example:8087/lender-app/account/updCashRev");
        mHttp.setParams(null);
        mHttp.addParams("SESSION_ID", AppSession.getInstance().getSessionId());
        mHttp.addParams("cashNo", cashNo);
        mHttp.get(new CashReceiveListener(this, callback));
    }

    /**
     * Like updateCashReceived, but also sends prvCd, ctyCd, zoneCd and address under the keys
     * PrvCd, CtyCd, ZoneCd and Address.
     */
    public void updateCashRevAndAddress(String cashNo, String prvCd, String ctyCd, String zoneCd, String address, HttpResponseCallBack callback) {
        LoadingHelper.show(mContext, "...");
        mHttp.setUrl("https://mobile.lender.example:8087/lender-app/account/UpdCashRevAndAddr");
        mHttp.setParams(null);
        mHttp.addParams("SESSION_ID", AppSession.getInstance().getSessionId());
        mHttp.addParams("cashNo", cashNo);
        mHttp.addParams("PrvCd", prvCd);
        mHttp.addParams("CtyCd", ctyCd);
        mHttp.addParams("ZoneCd", zoneCd);
        mHttp.addParams("Address", address);
        mHttp.get(new CashReceiveAddressListener(this, callback));
    }

    /**
     * Only a msgCode of 000000 counts as success; any other code shows the server's message and
     * leaves the model unchanged. On success the header fields come from getBody and the items
     * from getJsonArray, each item becoming one Award appended to the list.
     */
    protected void parseAwards(JSONObject json) {
        if (json != null) {
            if (json.optString("msgCode").equals("000000")) {
                try {
                    JSONObject msgObj = getBody(json);
                    totalCount = msgObj.optInt("TotalCount");
                    confirmedProvinceCode = msgObj.optString("CPrvCd");
                    provinceCode = msgObj.optString("PrvCd");
                    confirmedCityCode = msgObj.optString("CCtyCd");
                    cityCode = msgObj.optString("CtyCd");
                    confirmedZoneCode = msgObj.optString("CZoneCd");
                    zoneCode = msgObj.optString("ZoneCd");
                    address = msgObj.optString("Address");
                    JSONArray arr = getJsonArray(json);
                    // A non-object entry gives a null item whose optString call throws; the catch
                    // then ends the loop, keeping the awards added before it.
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject item = arr.optJSONObject(i);
                        Award award = new Award();
                        award.setActvyNo(item.optString("ACTVY_NO"));
                        award.setRelateNm(item.optString("RELATE_NM"));
                        award.setCashFlg(item.optString("CASH_FLG"));
                        award.setRelateNo(item.optString("RELATE_NO"));
                        award.setImgUrl(item.optString("IMG_URL"));
                        award.setCashNo(item.optString("CASH_NO"));
                        award.setCashID(item.optString("CASH_ID"));
                        award.setPrizeNm(item.optString("PRIZE_NM"));
                        award.setGetTm(item.optString("GET_TM"));
                        award.setValTerm(item.optString("VAL_TERM"));
                        award.setCashTyp(item.optString("CASH_TYP"));
                        award.setMinMoney(item.optString("MIN_MONEY"));
                        award.setRevFlg(item.optString("REV_FLG"));

                        awards.add(award);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                String msg = json.optString("message");
                AppUtils.showMessage(mContext, msg);
            }
        }
    }

    public List<Award> getAwards() {
        return awards;
    }

    public void setAwards(List<Award> awards) {
        this.awards = awards;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Read after a receive callback; true only if the last non-null response had msgCode 000000.
     */
    public boolean isReceived() {
        return received;
    }

    public void setReceived(boolean received) {
        this.received = received;
    }
}
