/*
 * Lists the logged-in user's loan transfers by loan status in pages and can stop a single
 * transfer. loadTransfers and stopTransfer share the one mHttp instance, each resetting its
 * parameters before adding its own; their responses go to TransferListListener and
 * StopTransferListener. Listing flows from loadTransfers to the listener, which clears on refresh
 * and calls parseTransfers to set the pager fields and append rows, while a matching stop reply
 * reloads the list through MyTransferActivity.
 */
package com.cydalio.base.model;

import android.content.Context;

import com.telmetro.lib.base.BaseModel;
import com.telmetro.lib.utils.http.HttpResponseCallBack;
import com.cydalio.base.entity.Transfer;
import com.cydalio.base.widget.LoadingHelper;
import com.cydalio.util.AppSession;
import com.cydalio.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TransferModel extends BaseModel {

    private int pageSize = 10;
    private int pageNo = 1;
    private int totalCount = 0;
    /**
     * Sent as LN_STS with every list request; change it with setLoanStatus and then reload with
     * refresh set to true so rows of the old status are cleared.
     */
    private String loanStatus = "1";

    /**
     * Created empty in the constructor and filled only by parseTransfers; getTransfers returns
     * this same list, which the listener clears on refresh.
     */
    private List<Transfer> transfers;

    public TransferModel(Context context) {
        super(context);
        setTransfers(new ArrayList<Transfer>());
    }

    /**
     * Shows a loading dialog that only StopTransferListener dismisses, and sends the customer
     * number, session id and the transfer's loan number.
     */
    public void stopTransfer(final Transfer transfer) {
        LoadingHelper.show(mContext, "正在终止...");
        mHttp.setUrl("https://mobile.lending.example:8087/app/onLineTransfer/StopTranLoan");
        mHttp.setParams(null);
        mHttp.addParams("CI_NO", AppSession.getInstance().getUser().userNo);
        mHttp.addParams("SESSION_ID", AppSession.getInstance().getSessionId());
        mHttp.addParams("LN_NO", transfer.getLnNo());
        mHttp.get(new StopTransferListener(this));
    }

    public void loadTransfers(final boolean refresh, final HttpResponseCallBack callBack) {
        // Example: with pageNo 2 a non-refresh call sends PAGENO 3 and RECNUM 10, while a refresh
        // sends PAGENO 1; the server's PagNo and RecNum then replace these in parseTransfers.
        if (refresh) pageNo = 1;
        else pageNo = pageNo + 1;
        mHttp.setUrl("https://mobile.lending.example:8087/app/onLineTransfer/myTransfer");
        mHttp.setParams(null);
        mHttp.addParams("CI_NO", AppSession.getInstance().getUser().userNo);
        mHttp.addParams("LN_STS", loanStatus);
        mHttp.addParams("SESSION_ID", AppSession.getInstance().getSessionId());
        mHttp.addParams("PAGENO", pageNo + "");
        mHttp.addParams("RECNUM", pageSize + "");
        mHttp.get(new TransferListListener(this, refresh, callBack));
    }

    void parseTransfers(JSONObject jsonObject) {
        if (jsonObject != null) {
            String msgCode = jsonObject.optString("msgCode");
            if (msgCode.equals("000000")) {
                try {
                    JSONObject body = getBody(jsonObject);
                    // set pager info
                    setTotalCount(Integer.parseInt(body
                            .optString("TotalCount", "0")));
                    // PagNo and RecNum have no default, so if either is absent parseInt throws and
                    // the catch drops the whole page.
                    setPageNo(Integer.parseInt(body.optString("PagNo")));
                    setPageSize(Integer.parseInt(body.optString("RecNum")));

                    // Rows come from the List array inside the body; getJSONArray throws when it
                    // is missing, which the catch also swallows.
                    JSONArray list = body.getJSONArray("List");

                    for (int i = 0; i < list.length(); i++) {
                        JSONObject item = list.optJSONObject(i);

                        Transfer transfer = new Transfer();
                        transfer.setOutTrfAmt(item.optString("OUT_TRF_AMT"));
                        transfer.setCredLnSts(item.optString("CRED_LN_STS"));
                        transfer.setBidSchd(item.optString("BID_SCHD"));
                        transfer.setTrfAmt(item.optString("TRF_AMT"));
                        transfer.setIsStart(item.optString("IS_START"));
                        transfer.setLnParams(item.optString("LN_PARAMS"));
                        transfer.setCredLnStsDesc(item.optString("CRED_LN_STS_DESC"));
                        transfer.setLnRate(item.optString("LN_RATE"));
                        transfer.setLnEndDt(item.optString("LN_END_DT"));
                        transfer.setMemBegTm(item.optString("MEM_BEG_TM"));
                        transfer.setLnNo(item.optString("LN_NO"));
                        transfer.setLmNm(item.optString("LN_NM"));
                        transfer.setLnCopies(item.optString("LN_COPIES"));
                        transfer.setLnBalCopies(item.optString("LN_BAL_COPIES"));
                        transfer.setOutLnCopies(item.optString("OUT_LN_COPIES"));
                        // Only the fields suffixed 0 of CN_FL_PATH, CN_STS and CN_FL_NO are read
                        // onto each Transfer.
                        transfer.setCnFlPath0(item.optString("CN_FL_PATH0"));
                        transfer.setCnSts(item.optString("CN_STS0"));
                        transfer.setCnFlNo(item.optString("CN_FL_NO0"));
                        transfers.add(transfer);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Any other msgCode shows the server's message as a toast and leaves the list as
                // the listener left it.
                String msg = jsonObject.optString("message");
                AppUtils.showToast(mContext, msg);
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

    public List<Transfer> getTransfers() {
        return transfers;
    }

    public void setTransfers(List<Transfer> transfers) {
        this.transfers = transfers;
    }

    public String getLoanStatus() {
        return loanStatus;
    }

    public void setLoanStatus(String loanStatus) {
        this.loanStatus = loanStatus;
    }

}
