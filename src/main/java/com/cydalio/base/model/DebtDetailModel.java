/*
 * Loads a paged repayment plan and transfer list for one loan and transaction, accumulating pages
 * into two lists. loadDebtDetail picks the page number and sends the request, DebtDetailListener
 * optionally empties the lists when the reply arrives, and parseDebtDetail appends both arrays
 * from the reply's message object.
 */
package com.cydalio.base.model;

import android.content.Context;

import com.telmetro.lib.base.BaseModel;
import com.telmetro.lib.utils.JUtils;
import com.telmetro.lib.utils.http.HttpResponseCallBack;
import com.cydalio.base.entity.TransferItem;
import com.cydalio.model.BackPlanItem;
import com.cydalio.util.AppSession;
import com.cydalio.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DebtDetailModel extends BaseModel {
    /**
     * Sent unchanged as RecNum on every request.
     */
    private String pageSize = "50";
    /**
     * Page last requested; loadDebtDetail sets or advances it before sending.
     */
    private int pageNo = 1;

    private List<BackPlanItem> backPlans;
    private List<TransferItem> transferItems;

    public DebtDetailModel(Context context) {
        super(context);
        // The lists are created here so the getters never return null and the listener can clear
        // them on the first reply.
        setBackPlans(new ArrayList<BackPlanItem>());
        setTransferItems(new ArrayList<TransferItem>());
    }

    public void loadDebtDetail(boolean clearBeforeLoad, String lnNo, String txNo, HttpResponseCallBack callback) {
        // A fresh load restarts at page 1; otherwise the next page is requested, e.g. calls with
        // true, false, false send PagNo 1, 2, 3. The counter advances before the request, so a
        // request whose reply fails still moves it on.
        if (clearBeforeLoad) pageNo = 1;
        else pageNo = pageNo + 1;

        mHttp.setUrl("https://mobile.lender.example:8087/app/DebtAndDetail/debtAndDetail");
        mHttp.setParams(null);
        mHttp.addParams("CI_NO", AppSession.getInstance().getUser().userNo);
        mHttp.addParams("SESSION_ID", AppSession.getInstance().getSessionId());
        mHttp.addParams("LN_NO", lnNo);
        mHttp.addParams("TX_NO", txNo);
        mHttp.addParams("PagNo", pageNo + "");
        mHttp.addParams("RecNum", pageSize);

        mHttp.get(new DebtDetailListener(this, clearBeforeLoad, callback));

    }

    /**
     * 详细列表
     */
    void parseDebtDetail(JSONObject response) {
        // Appends to the lists without clearing them; DebtDetailListener does any clearing before
        // this runs.
        if (response == null) {
            return;
        }
        if (response.optString("msgCode").equals("000000")) {
            JSONArray array = null;
            try {
                // getJSONObject and getJSONArray throw when a key is missing, so a reply without
                // paylist also skips detblist, and a reply without detblist keeps the plan rows
                // already added.
                array = response.getJSONObject("message").getJSONArray("paylist");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject paylistItem = array.optJSONObject(i);
                    BackPlanItem item = new BackPlanItem();
                    item.MST_RTN_DT = paylistItem.optString("MSTRTNDT");
                    item.TRM = paylistItem.optString("TRM");
                    item.MST_PRN_AMT = paylistItem.optString("MSTPRNAMT");
                    item.MST_INT_AMT = paylistItem.optString("MSTINTAMT");
                    item.MST_INTAMT_PAY = paylistItem.optString("MSTINTAMT_PAY");
                    item.RTN_STS = paylistItem.optString("RTNSTS");
                    item.RTN_STS_DESC = paylistItem.optString("RTN_STS_DESC");
                    item.OVD_STS = paylistItem.optString("OVDSTS");
                    item.OVD_STS_DESC = paylistItem.optString("OVD_STS_DESC");
                    item.PL_DT_ID = paylistItem.optString("PLDTID");
                    getBackPlans().add(item);
                }

                JSONArray detblist = response.getJSONObject("message").getJSONArray("detblist");
                for (int i = 0; i < detblist.length(); i++) {
                    JSONObject listItem = detblist.optJSONObject(i);
                    TransferItem titem = new TransferItem();
                    titem.setLnNo(listItem.optString("LN_NO"));
                    titem.setLnNm(listItem.optString("LN_NM"));
                    titem.setLnCopies(listItem.optString("LN_COPIES"));
                    titem.setTrfAmt(listItem.optString("TRF_AMT"));
                    titem.setCredLnStsDesc(listItem.optString("CRED_LN_STS_DESC"));
                    titem.setCredLnSts(listItem.optString("CRED_LN_STS"));
                    titem.setOutTrfAmt(listItem.optString("OUT_TRF_AMT"));
                    titem.setMemBegTm(listItem.optString("MEM_BEG_TM"));
                    getTransferItems().add(titem);
                }
            } catch (Exception e) {
                JUtils.e(e.getMessage());
            }

        } else {
            // An error code adds nothing to the lists and shows the server message as a toast.
            String msg = response.optString("message");
            AppUtils.showToast(mContext, msg);
        }

    }

    /**
     * Returns the live list, which the listener clears in place on a fresh load.
     */
    public List<BackPlanItem> getBackPlans() {
        return backPlans;
    }

    public void setBackPlans(List<BackPlanItem> backPlans) {
        this.backPlans = backPlans;
    }

    public List<TransferItem> getTransferItems() {
        return transferItems;
    }

    public void setTransferItems(List<TransferItem> transferItems) {
        this.transferItems = transferItems;
    }

}
