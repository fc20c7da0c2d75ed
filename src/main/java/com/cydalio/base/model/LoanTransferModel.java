/*
 * Drives the loan transfer flow on the model's shared HTTP client: a paged list of the user's
 * investments, a lookup of one investment's transfer figures, and submission of a transfer
 * contract. Paging state lives in pageNo and pageSize, advanced by loadInvestDetails and then
 * overwritten with the server's values by parseLoanList. parseApplicant fills the held
 * ApplyTransfer, which a screen can edit and pass to createContract. Listeners in this package
 * call the parse methods and then the caller's callback.
 */
package com.cydalio.base.model;

import android.content.Context;

import com.telmetro.lib.base.BaseModel;
import com.telmetro.lib.utils.http.HttpResponseCallBack;
import com.cydalio.base.entity.ApplyTransfer;
import com.cydalio.base.widget.LoadingHelper;
import com.cydalio.model.LoanItem;
import com.cydalio.util.AppSession;
import com.cydalio.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoanTransferModel extends BaseModel {
    /**
     * pageSize and pageNo start at 10 and 1 but are replaced by RecNum and PagNo from each
     * successful list response.
     */
    private int pageSize = 10;
    private int pageNo = 1;
    private int totalCount = 0;
    private List<LoanItem> loanItems;
    /**
     * Sent as prdType on every list request unless a caller changes it with setPrdType.
     */
    private String prdType = "04";
    /**
     * Created empty in the constructor, so getTransfer never returns null unless setTransfer
     * passes null.
     */
    private ApplyTransfer transfer;

    public LoanTransferModel(Context context) {
        super(context);
        setLoanItems(new ArrayList<LoanItem>());
        transfer = new ApplyTransfer();
    }

    /**
     * Sends the fields of the given transfer, not the held one, unless the caller passes
     * getTransfer(). The request is a POST, and CreateTransferListener closes the screen on
     * success, so this needs an Activity context.
     */
    public void createContract(ApplyTransfer transfer) {
        LoadingHelper.show(mContext, "...");
        mHttp.setUrl("https://mobile.lender.example:8087/lender-app/onLineTransfer/CreateTranContract");
        mHttp.setParams(null);
        // getUser() must return a user here; CI_NO and SESSION_ID identify the caller on the
        // requests of this model.
        mHttp.addParams("CI_NO", AppSession.getInstance().getUser().userNo);
        mHttp.addParams("SESSION_ID", AppSession.getInstance().getSessionId());
        mHttp.addParams("LN_NO", transfer.getLnNo());
        mHttp.addParams("IVS_NO", transfer.getIvsNo());
        mHttp.addParams("PSH_DT", transfer.getPshDt());
        mHttp.addParams("MEM_BEG_TM", transfer.getMemMinAmt());
        mHttp.addParams("LN_AMT", transfer.getLnAmt());
        mHttp.addParams("TRF_AMT", transfer.getTrfAmt());
        mHttp.addParams("TRF_INT_AMT", transfer.getTrfIntAmt());
        mHttp.addParams("TRF_PRC_AMT", transfer.getTrfPrcAmt());
        mHttp.addParams("RATE", transfer.getRate());
        mHttp.addParams("TRF_SRV_AMT", transfer.getTrfSrvAmt());
        mHttp.addParams("IVS_COPIES", transfer.getIvsCopies());
        mHttp.addParams("BUY_LN_RATE", transfer.getBuyLnRate());

        mHttp.post(new CreateTransferListener(this));
    }

    /**
     * Looks up transfer figures for one loan and investment; no loading indicator is shown, and
     * ApplicantListener hands the reply to parseApplicant.
     */
    public void loadApplicant(String loanNo,String ivsNo, HttpResponseCallBack callback) {

        mHttp.setUrl("https://mobile.lender.example:8087/lender-app/onLineTransfer/SelApplicant");
        mHttp.setParams(null);
        mHttp.addParams("CI_NO", AppSession.getInstance().getUser().userNo);
        mHttp.addParams("SESSION_ID", AppSession.getInstance().getSessionId());
        mHttp.addParams("LN_NO", loanNo);
        mHttp.addParams("IVS_NO", ivsNo);
        mHttp.get(new ApplicantListener(this,callback));

    }

    /**
     * Reads message.Body with getJSONObject, which throws if either is missing, so the transfer
     * then keeps its previous values. Fields are copied with optString, so an absent key sets an
     * empty string rather than keeping the old value.
     */
    protected void parseApplicant(JSONObject json) {
        if (json != null) {
            if (json.optString("msgCode").equals("000000")) {
                try {
                    JSONObject msgObj = json.getJSONObject("message");
                    JSONObject body = msgObj.getJSONObject("Body");
                    transfer.setTrfIntAmt2(body.optString("TRF_INT_AMT2"));
                    transfer.setTrfAdRemday(body.optString("TRF_AD_REMDAY"));
                    transfer.setTrfAmtClsDt(body.optString("TRF_AMT_CLS_DT"));
                    transfer.setMinute(body.optString("minute"));
                    transfer.setTrfIntAmtClsDt2(body.optString("TRF_INT_AMT_CLS_DT2"));
                    transfer.setIvsNo(body.optString("IVS_NO"));
                    transfer.setTrfIntAmtClsDt(body.optString("TRF_INT_AMT_CLS_DT"));
                    transfer.setLnNo(body.optString("LN_NO"));
                    transfer.setTrfPrcAmt2(body.optString("TRF_PRC_AMT2"));
                    transfer.setLnNm(body.optString("LN_NM"));
                    transfer.setTrfRemainedAmt2(body.optString("TRF_REMAINED_AMT2"));
                    transfer.setLnSrcRate(body.optString("LN_SRC_RATE"));
                    transfer.setSysDt(body.optString("SYS_DT"));
                    transfer.setTrfSrvAmt2(body.optString("TRF_SRV_AMT2"));
                    transfer.setTrfIntAmt(body.optString("TRF_INT_AMT"));
                    transfer.setHour(body.optString("hour"));
                    transfer.setTrfSrvAmt(body.optString("TRF_SRV_AMT"));
                    transfer.setTrfAmt(body.optString("TRF_AMT"));
                    transfer.setTrfRemainedAmt(body.optString("TRF_REMAINED_AMT"));
                    transfer.setTrfAmt2(body.optString("TRF_AMT2"));
                    transfer.setNextDayCheckSts(body.optString("NEXT_DAY_CHECK_STS"));
                    transfer.setTrfPrcAmt(body.optString("TRF_PRC_AMT"));
                    transfer.setDay(body.optString("day"));
                    transfer.setTrfAdRemday2(body.optString("TRF_AD_REMDAY2"));
                    transfer.setTrfAmtClsDt2(body.optString("TRF_AMT_CLS_DT2"));
                    transfer.setMemMinAmt(body.optString("MEM_MIN_AMT"));
                    transfer.setIvsCopies(body.optString("IVS_COPIES"));
                    transfer.setTrfIntAmt2(body.optString("TRF_INT_AMT2"));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // On a non-success msgCode the server message is shown and the transfer is left
                // unchanged.
                String msg = json.optString("message");
                AppUtils.showMessage(mContext, msg);
            }
        }
    }

    /**
     * Chooses the page: refresh restarts at 1, otherwise the stored pageNo is advanced. For
     * example, after a response with PagNo 2, a further load requests page 3 with recNum equal to
     * the last RecNum.
     */
    public void loadInvestDetails(boolean refresh, HttpResponseCallBack callback) {
        if (refresh) {
            pageNo = 1;
        } else {
            pageNo++;
        }

        mHttp.setUrl("https://mobile.lender.example:8087/lender-app/onLineTransfer/myInvestDetails");
        // Parameters are reset first because mHttp is shared with the other requests of this
        // model.
        mHttp.setParams(null);
        mHttp.addParams("ciNo", AppSession.getInstance().getUser().userNo);
        mHttp.addParams("prdType", getPrdType());
        mHttp.addParams("SESSION_ID", AppSession.getInstance().getSessionId());
        mHttp.addParams("pageNo", pageNo + "");
        mHttp.addParams("recNum", pageSize + "");
        mHttp.get(new InvestDetailsListener(this, refresh, callback));
    }

    /**
     * Appends one LoanItem per entry to loanItems; clearing on refresh is left to
     * InvestDetailsListener.
     */
    void parseLoanList(JSONObject json) {
        if (json != null) {
            if (json.optString("msgCode").equals("000000")) {
                try {
                    JSONObject body = getBody(json);
                    // The default of 0 makes a missing TotalCount count as 0, whereas PagNo and
                    // RecNum have no default: an empty value makes parseInt throw, and the catch
                    // then skips every item of the page.
                    setTotalCount(Integer.parseInt((body.optString("TotalCount", "0"))));
                    setPageNo(Integer.parseInt(body.optString("PagNo")));
                    setPageSize(Integer.parseInt(body.optString("RecNum")));
                    JSONArray loans = getJsonArray(json);
                    // A non-object entry gives a null loanJSON and an exception that ends the
                    // loop, keeping the items added before it.
                    for (int i = 0; i < loans.length(); i++) {
                        JSONObject loanJSON = loans.optJSONObject(i);
                        LoanItem loanItem = new LoanItem();
                        loanItem.loanNo = loanJSON.optString("LN_NO");
                        loanItem.loanName = loanJSON.optString("LN_NM");
                        loanItem.loanType = loanJSON.optString("PRD_TYP");
                        loanItem.bidNo = loanJSON.optString("TX_NO");
                        loanItem.loanAmount = loanJSON.optString("LN_AMT");
                        loanItem.loanRate = loanJSON.optString("LN_RATE");
                        loanItem.loanTerm = loanJSON.optString("LN_TERM");
                        loanItem.loanTermUnitDesc = loanJSON.optString("LN_TERM_UNIT_DESC");
                        loanItem.payMethod = loanJSON.optString("PAY_METH");
                        loanItem.payMethodDesc = loanJSON.optString("PAY_METH_DESC");
                        loanItem.bidProgress = loanJSON.optString("BID_SCHD");
                        loanItem.loanStatus = loanJSON.optString("LN_STS");
                        loanItem.bidBeginTime = loanJSON.optString("BID_DT");
                        loanItem.loanType = loanJSON.optString("PRD_TYP");
                        loanItem.lnPssTm = loanJSON.optString("LN_PSS_TM");
                        loanItem.lnEndTm = loanJSON.optString("LN_END_DT");
                        loanItem.lnTpy = loanJSON.optString("LN_TYP");

                        loanItems.add(loanItem);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // Failure codes show the server message and leave the paging values and the list
                // as they were.
                String msg = json.optString("message");
                AppUtils.showMessage(mContext, msg);
            }
        }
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

    /**
     * Returns the live list, which InvestDetailsListener clears on refresh, so holders of this
     * reference see the clears and appends.
     */
    public List<LoanItem> getLoanItems() {
        return loanItems;
    }

    /**
     * Replacing the list makes later clears and appends go to the new list only.
     */
    public void setLoanItems(List<LoanItem> loanItems) {
        this.loanItems = loanItems;
    }

    public String getPrdType() {
        return prdType;
    }

    public void setPrdType(String prdType) {
        this.prdType = prdType;
    }

    public ApplyTransfer getTransfer() {
        return transfer;
    }

    public void setTransfer(ApplyTransfer transfer) {
        this.transfer = transfer;
    }
}
