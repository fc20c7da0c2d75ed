/*
 * Fetches one transfer loan's detail and copies the reply into a single ZaiZhuanDetail held by
 * this model. loadTransferDetail sends the user number, loan number and session ID.
 * TransferDetailListener hands the reply to parseResponse and then runs the callback, after which
 * getDetail returns the filled object.
 */
package com.cydalio.base.model;

import android.content.Context;

import com.telmetro.lib.base.BaseModel;
import com.telmetro.lib.utils.http.HttpResponseCallBack;
import com.cydalio.base.entity.ZaiZhuanDetail;
import com.cydalio.util.AppSession;
import com.cydalio.util.AppUtils;

import org.json.JSONObject;

public class TransferDetailModel extends BaseModel {

    /**
     * Created once and refilled in place by each successful parse. A reference taken from
     * getDetail therefore sees newer values after a later load, unless setDetail swaps in another
     * object.
     */
    private ZaiZhuanDetail detail = new ZaiZhuanDetail();

    public TransferDetailModel(Context context) {
        super(context);
    }

    /**
     * lnNo picks the loan; the user number and session ID are read from AppSession at call time.
     */
    public void loadTransferDetail(String lnNo, HttpResponseCallBack callback) {
        mHttp.setUrl("https://api.example:8087/app/onLineTransfer/transferDetails");
        mHttp.setParams(null);
        mHttp.addParams("CI_NO", AppSession.getInstance().getUser().userNo);
        mHttp.addParams("lnNo", lnNo);
        mHttp.addParams("SESSION_ID", AppSession.getInstance().getSessionId());
        mHttp.get(new TransferDetailListener(this, callback));
    }

    /**
     * Null replies are ignored. With msgCode "000000" the message field is an object of loan
     * fields; with any other code, message is read as text and shown to the user.
     */
    void parseResponse(JSONObject response) {
        if (response != null) {
            String msgCode = response.optString("msgCode");
            if (msgCode.equals("000000")) {
                try {
                    // getJSONObject throws if message is missing or not an object. The catch then
                    // prints the trace, and none of the setters below run.
                    JSONObject item = response.getJSONObject("message");
                    // Each setter receives optString's value, so a key absent from this reply
                    // still passes "" to its setter rather than skipping the call.
                    detail.setLnTerm(item.optString("LN_TERM"));
                    detail.setSrcTrfAmt(item.optString("SRC_TRF_AMT"));
                    detail.setLstLnNo(item.optString("LST_LN_NO"));
                    detail.setLnTermUnitDes(item.optString("LN_TERM_UNIT_DESC"));
                    detail.setExitsDay(item.optString("EXTS_DAY"));
                    detail.setOutTrfAmt(item.optString("OUT_TRF_AMT"));
                    detail.setTrfPrnAmt(item.optString("TRF_PRN_AMT"));
                    detail.setIvsNo(item.optString("IVS_NO"));
                    detail.setLnRate(item.optString("LN_RATE"));
                    detail.setSysTm(item.optString("SYS_TM"));
                    detail.setSrcLnNo(item.optString("SRC_LN_NO"));
                    detail.setSrcLnNM(item.optString("SRC_LN_NM"));
                    detail.setLstUpdTs(item.optString("LST_UPD_TS"));
                    detail.setLnNo(item.optString("LN_NO"));
                    detail.setLnRateUp(item.optString("LN_RATE_UP"));
                    detail.setLnNm(item.optString("LN_NM"));
                    detail.setLnCopies(item.optString("LN_COPIES"));
                    detail.setLstPrdTyp(item.optString("LST_PRD_TYP"));
                    detail.setRemainMi(item.optString("REMAIN_MI"));
                    detail.setPayMeth(item.optString("PAY_METH"));
                    detail.setCredLnSts(item.optString("CRED_LN_STS"));
                    detail.setTrfIntAmt(item.optString("TRF_INT_AMT"));
                    detail.setMemEndTm(item.optString("MEM_END_TM"));
                    // RSK_METH_DESC feeds setRekMethDesc, EXTS_DAY feeds setExitsDay and
                    // VAL_LN_COPIES feeds setValInCopies; the key names and setter names differ.
                    detail.setRekMethDesc(item.optString("RSK_METH_DESC"));
                    detail.setTrfSrvAmt(item.optString("TRF_SRV_AMT"));
                    detail.setTrfAmt(item.optString("TRF_AMT"));
                    detail.setBidSchd(item.optString("BID_SCHD"));
                    detail.setLnSts(item.optString("LN_STS"));
                    detail.setLnParams(item.optString("LN_PARAMS"));
                    detail.setExtsLnRate(item.optString("EXTS_LN_RATE"));
                    detail.setCredLnStsDesc(item.optString("CRED_LN_STS_DESC"));
                    detail.setExtsEndDt(item.optString("EXTS_END_DT"));
                    detail.setLnEndDt(item.optString("LN_END_DT"));
                    detail.setMemBegTm(item.optString("MEM_BEG_TM"));
                    detail.setPayMethDesc(item.optString("PAY_METH_DESC"));
                    detail.setLnTermUnit(item.optString("LN_TERM_UNIT"));
                    detail.setLnBalCopies(item.optString("LN_BAL_COPIES"));
                    detail.setOutTrfAmt2(item.optString("OUT_TRF_AMT2"));
                    detail.setMemMinAmt(item.optString("MEM_MIN_AMT"));
                    detail.setValInvAmt(item.optString("VAL_INV_AMT"));
                    detail.setValInCopies(item.optString("VAL_LN_COPIES"));
                    detail.setValBal(item.optString("VAL_BAL"));
                    detail.setLeftTerm(item.optString("LEFT_TERM"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                String msg = response.optString("message");
                AppUtils.showMessage(mContext, msg);
            }
        }
    }

    public ZaiZhuanDetail getDetail() {
        return detail;
    }

    /**
     * Replaces the object that parseResponse writes into, so later loads fill the new one.
     */
    public void setDetail(ZaiZhuanDetail detail) {
        this.detail = detail;
    }
}
