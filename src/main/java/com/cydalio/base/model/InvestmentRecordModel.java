/*
 * Loads investment detail records for one loan number page by page and keeps them in a growing
 * list. loadRecords picks the page, sends the request and hands the response to
 * InvestmentRecordListener, which clears on refresh and calls parseRecords; parseRecords then
 * overwrites the pager fields from the server and appends rows. The records list is shared with
 * the listener and returned by reference from getRecords, so adapters holding it see appended rows
 * directly.
 */
package com.cydalio.base.model;

import android.content.Context;

import com.telmetro.lib.base.BaseModel;
import com.telmetro.lib.utils.http.HttpResponseCallBack;
import com.cydalio.base.entity.ZZRecord;
import com.cydalio.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class InvestmentRecordModel extends BaseModel {
    private int pageSize = 10;
    private int pageNo = 1;
    private int totalCount = 0;

    /**
     * Package-visible so InvestmentRecordListener can clear it; starts as an empty ArrayList set
     * in the constructor.
     */
    List<ZZRecord> records;

    public InvestmentRecordModel(Context context) {
        super(context);
        setRecords(new ArrayList<ZZRecord>());
    }

    /**
     * The page number moves before the request: refresh resets to 1, otherwise it advances, so
     * after pages 1 and 2 a non-refresh call asks for PAGENO 3 with RECNUM 10.
     */
    public void loadRecords(final boolean refresh, final String lnNo, final HttpResponseCallBack callBack) {
        if (refresh) pageNo = 1;
        else pageNo = pageNo + 1;
        mHttp.setUrl("https://mobile.lending.example:8087/app/investmentDetails/detailsInfo");
        // Parameters are reset so nothing left on mHttp by an earlier request is sent with this
        // one.
        mHttp.setParams(null);
        mHttp.addParams("LN_NO", lnNo);
        mHttp.addParams("PAGENO", pageNo + "");
        mHttp.addParams("RECNUM", pageSize + "");
        mHttp.get(new InvestmentRecordListener(this, refresh, callBack));
    }

    void parseRecords(JSONObject jsonObject) {
        if (jsonObject != null) {
            String msgCode = jsonObject.optString("msgCode");
            if (msgCode.equals("000000")) {
                try {
                    JSONObject body = getBody(jsonObject);
                    // set pager info
                    setTotalCount(Integer.parseInt(body
                            .optString("TotalCount", "0")));
                    // PagNo and RecNum have no default, so an absent value gives an empty string,
                    // parseInt throws, and the catch skips every row of this page.
                    setPageNo(Integer.parseInt(body.optString("PagNo")));
                    setPageSize(Integer.parseInt(body.optString("RecNum")));

                    JSONArray list = getJsonArray(jsonObject);

                    for (int i = 0; i < list.length(); i++) {
                        JSONObject item = list.optJSONObject(i);

                        ZZRecord record = new ZZRecord();
                        record.setBidTm(item.optString("BID_TM"));
                        record.setEffBidAmt(item.optString("EFF_BID_AMT"));
                        record.setIvsIntAmt(item.optString("IVS_INT_AMT"));
                        record.setBidTotAmt(item.optString("BID_TOT_AMT"));
                        record.setBuyCiNm(item.optString("BUY_CI_NM"));
                        record.setIvsCopies(item.optString("IVS_COPIES"));
                        records.add(record);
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

    public List<ZZRecord> getRecords() {
        return records;
    }

    public void setRecords(List<ZZRecord> records) {
        this.records = records;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }


}
