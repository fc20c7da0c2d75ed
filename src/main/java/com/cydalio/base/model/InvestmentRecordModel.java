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

    List<ZZRecord> records;

    public InvestmentRecordModel(Context context) {
        super(context);
        setRecords(new ArrayList<ZZRecord>());
    }

    public void loadRecords(final boolean refresh, final String lnNo, final HttpResponseCallBack callBack) {
        if (refresh) pageNo = 1;
        else pageNo = pageNo + 1;
        mHttp.setUrl("https://mobile.lending.example:8087/app/investmentDetails/detailsInfo");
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
                    setPageNo(Integer.parseInt(body.optString("PagNo")));
                    setPageSize(Integer.parseInt(body.optString("RecNum")));

                    JSONArray list = getJsonArray(jsonObject);

                    for (int i = 0; i < list.length(); i++) {
                        JSONObject o_l = list.optJSONObject(i);

                        ZZRecord _item = new ZZRecord();
                        _item.setBidTm(o_l.optString("BID_TM"));
                        _item.setEffBidAmt(o_l.optString("EFF_BID_AMT"));
                        _item.setIvsIntAmt(o_l.optString("IVS_INT_AMT"));
                        _item.setBidTotAmt(o_l.optString("BID_TOT_AMT"));
                        _item.setBuyCiNm(o_l.optString("BUY_CI_NM"));
                        _item.setIvsCopies(o_l.optString("IVS_COPIES"));
                        records.add(_item);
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
