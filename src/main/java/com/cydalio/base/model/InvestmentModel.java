/*
 * Keeps the paging state and filters for loan lists, builds each endpoint's query on the inherited
 * mHttp, and turns the JSON replies into LoanItem rows. Each load method sets the page number,
 * then the URL and parameters, then calls get with a listener from this package. That listener
 * clears loanItems when needed, calls parseResponse and then runs the caller's callback. All list
 * loads share pageNo, pageSize and loanItems, so calls for different lists should not overlap on
 * one instance.
 */
package com.cydalio.base.model;

import android.content.Context;

import com.telmetro.lib.base.BaseModel;
import com.telmetro.lib.utils.http.HttpResponseCallBack;
import com.cydalio.base.widget.LoadingHelper;
import com.cydalio.model.LoanItem;
import com.cydalio.util.AppSession;
import com.cydalio.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InvestmentModel extends BaseModel {
    /**
     * Rows per page, sent as RECNUM; parseResponse replaces it with the server's RecNum.
     */
    private int pageSize = 10;
    /**
     * One-based page number, sent as PAGENO. It is set to 1 on a reload, incremented before a
     * load-more request, and overwritten by the server's PagNo on success.
     */
    private int pageNo = 1;
    private int totalCount = 0;
    private String totalAmount = "";
    /**
     * Filter values sent as LN_STS, LN_TERM and PAY_METH; each starts at "0".
     */
    private String loanStatus = "0";
    private String loanTerm = "0";
    private String payMethod = "0";
    /**
     * Package-private so the listeners can clear it directly; parseResponse appends to it.
     */
    List<LoanItem> loanItems;
    /**
     * Decides only whether the list loads show the loading dialog on a reload; loadMyInvestments
     * shows it regardless.
     */
    private boolean showLoading = true;

    public InvestmentModel(Context context) {
        super(context);
        setLoanItems(new ArrayList<LoanItem>());
    }

    /**
     * Requests the detail endpoint with no parameters; the listener replaces loanItems with
     * whatever rows the reply holds.
     */
    public void loadInvestmentDetail(HttpResponseCallBack responseCallback) {
        mHttp.setUrl("https://api.example:8087/app/Investment/InvestmentDetail");
        mHttp.setParams(null);
        mHttp.get(new InvestmentDetailListener(this, responseCallback));
    }

    /**
     * Fetches one page of PRD_TYP "1" items using the current filters. With reload true the page
     * restarts at 1 and the listener empties loanItems. With reload false the next page is
     * requested (for example, pageNo 2 becomes 3) and its rows are appended.
     */
    public void loadInvestmentList(HttpResponseCallBack responseCallback,
                                   boolean reload) {
        if (reload) {
            pageNo = 1;
            if (showLoading) {
                LoadingHelper.show(mContext, "...");
            }
        } else {
            // Incremented before sending; nothing here undoes it if the request fails.
            pageNo++;
        }

        mHttp.setUrl("https://api.example:8087/app/investmentDetails/ajaxInvmentList");
        mHttp.setParams(null);
        mHttp.addParams("LN_STS", loanStatus);
        mHttp.addParams("LN_TERM", loanTerm);
        mHttp.addParams("PAY_METH", payMethod);
        mHttp.addParams("PAGENO", "" + pageNo);
        mHttp.addParams("RECNUM", "" + pageSize);
        mHttp.addParams("PRD_TYP", "1");

        mHttp.get(new InvestmentListListener(this, reload, responseCallback));
    }

    /**
     * Same paging and filters as loadInvestmentList, but asks for PRD_TYP "3" and uses
     * OtherInvestmentListListener. Both share pageNo and loanItems, so switching between them
     * needs a reload.
     */
    public void loadOtherInvestmentList(HttpResponseCallBack responseCallback,
                                        boolean reload) {
        if (reload) {
            pageNo = 1;
            if (showLoading) {
                LoadingHelper.show(mContext, "...");
            }
        } else {
            pageNo++;
        }

        mHttp.setUrl("https://api.example:8087/app/investmentDetails/ajaxInvmentList");
        mHttp.setParams(null);
        mHttp.addParams("LN_STS", loanStatus);
        mHttp.addParams("LN_TERM", loanTerm);
        mHttp.addParams("PAY_METH", payMethod);
        mHttp.addParams("PAGENO", "" + pageNo);
        mHttp.addParams("RECNUM", "" + pageSize);
        mHttp.addParams("PRD_TYP", "3");

        mHttp.get(new OtherInvestmentListListener(this, reload, responseCallback));
    }

    // Only sets the URL; no request is sent.
    public void prepareDetailUrl() {
        mHttp.setUrl("https://api.example:8087/app/Investment/InvestmentDetail");
    }

    /**
     * Loads the signed-in user's investments between two dates, sending the user number and
     * session ID read from AppSession at call time. Unlike the other list loads, a reload clears
     * loanItems here, before the request, and MyInvestmentListener never clears it.
     */
    public void loadMyInvestments(String beginDate, String endDate, boolean reload,
                                  HttpResponseCallBack responseCallback) {
        mHttp.setUrl("https://api.example:8087/app/MemCent/myInvestment");
        if (reload) {
            pageNo = 1;
            loanItems.clear();
        } else {
            pageNo++;
        }
        mHttp.setParams(null);
        mHttp.addParams("CI_NO", AppSession.getInstance().getUser().userNo);
        mHttp.addParams("beginTime", beginDate);
        mHttp.addParams("getMTime", endDate);
        mHttp.addParams("Q_TYPE", "1");
        mHttp.addParams("PAGENO", "" + pageNo);
        mHttp.addParams("RECNUM", "" + pageSize);
        mHttp.addParams("SESSION_ID", AppSession.getInstance().getSessionId());
        // Shown on every call, including load-more, whatever showLoading says;
        // MyInvestmentListener dismisses it.
        LoadingHelper.show(mContext, "查询中...");
        mHttp.get(new MyInvestmentListener(this, responseCallback));
    }

    /**
     * Does nothing for a null response. With msgCode "000000" it copies the paging totals from the
     * body into this model and appends one LoanItem per array entry; any other code shows the
     * reply's message text to the user. Rows are never removed here, so callers clear loanItems
     * when a page should replace old rows.
     */
    void parseResponse(JSONObject response) {
        if (response != null) {
            String msgCode = response.optString("msgCode");
            if (msgCode.equals("000000")) {
                try {
                    JSONObject head = getBody(response);
                    // Server values win: after a successful page, pageNo and pageSize hold the
                    // PagNo and RecNum the server reports, and the next load-more adds 1 to that
                    // PagNo.
                    setTotalCount(Integer.parseInt(head.optString("TotalCount",
                            "0")));
                    setPageNo(Integer.parseInt(head.optString("PagNo")));
                    setPageSize(Integer.parseInt(head.optString("RecNum")));
                    setTotalAmount(head.optString("TOTAL_AMT"));

                    JSONArray jsonArray = getJsonArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // optString yields "" for any missing key, so absent fields leave empty
                        // strings, not null, in the LoanItem.
                        JSONObject item = jsonArray.optJSONObject(i);
                        LoanItem loanItem = new LoanItem();
                        loanItem.loanNo = item.optString("LN_NO");
                        loanItem.loanName = item.optString("LN_NM");
                        loanItem.loanType = item.optString("PRD_TYP");
                        loanItem.bidNo = item.optString("TX_NO");
                        loanItem.loanAmount = item.optString("LN_AMT");
                        loanItem.loanRate = item.optString("LN_RATE");
                        loanItem.loanTerm = item.optString("LN_TERM");
                        loanItem.loanTermUnitDesc = item
                                .optString("LN_TERM_UNIT_DESC");
                        loanItem.payMethod = item.optString("PAY_METH");
                        loanItem.payMethodDesc = item.optString("PAY_METH_DESC");
                        loanItem.bidProgress = item.optString("BID_SCHD");
                        loanItem.loanStatus = item.optString("LN_STS");
                        loanItem.bidBeginTime = item.optString("BID_DT");
                        loanItem.loanType = item.optString("PRD_TYP");
                        loanItem.lnPssTm = item.optString("LN_PSS_TM");
                        loanItem.lnEndTm = item.optString("LN_END_DT");
                        loanItem.lnTpy = item.optString("LN_TYP");
                        loanItem.memBegTm = item.optString("MEM_BEG_TM");

                        try {
                            loanItem.CN_FL_MD50 = item.optString("CN_FL_MD50");
                            loanItem.CN_FL_MD51 = item.optString("CN_FL_MD51");
                            loanItem.CN_FL_NO0 = item.optString("CN_FL_NO0");
                            loanItem.CN_FL_NO1 = item.optString("CN_FL_NO1");
                            loanItem.CN_FL_PATH0 = item.optString("CN_FL_PATH0");
                            loanItem.CN_FL_PATH1 = item.optString("CN_FL_PATH1");
                            loanItem.CN_STS0 = item.optString("CN_STS0");
                            loanItem.CN_STS1 = item.optString("CN_STS1");
                            loanItem.CN_TPL_NM0 = item.optString("CN_TPL_NM0");
                            loanItem.CN_TPL_NM1 = item.optString("CN_TPL_NM1");
                            loanItem.LN_NO0 = item.optString("LN_NO0");
                            loanItem.LN_NO1 = item.optString("LN_NO1");
                        } catch (Exception e) {
                        }

                        // Appended in server order after any rows already held.
                        loanItems.add(loanItem);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // On failure the message field is read as a text string and shown to the user.
                String msg = response.optString("message");
                AppUtils.showMessage(mContext, msg);
            }
        }
    }

    public List<LoanItem> getLoanItems() {
        return loanItems;
    }

    public void setLoanItems(List<LoanItem> loanItems) {
        this.loanItems = loanItems;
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

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public String getLoanTerm() {
        return loanTerm;
    }

    public void setLoanTerm(String loanTerm) {
        this.loanTerm = loanTerm;
    }

    public String getLoanStatus() {
        return loanStatus;
    }

    public void setLoanStatus(String loanStatus) {
        this.loanStatus = loanStatus;
    }

    public boolean isShowLoading() {
        return showLoading;
    }

    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

}
