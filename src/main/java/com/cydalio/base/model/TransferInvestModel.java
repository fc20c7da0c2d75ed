/*
 * Drives the debt-transfer investment flow against the lender service and keeps its results in
 * three shared objects: detail, cashCards and transferVerify. loadTransferView fills detail and
 * the voucher list, and verifyTransfer starts the verification whose reply, through
 * onVerifyResponse, stores amounts and a token in transferVerify that createContract then sends.
 * onSignListResponse takes a list of contract entries and, for each one, copies its fields into
 * transferVerify and calls submitInvest. Every request reuses the one mHttp from BaseModel,
 * setting its url and params just before the send.
 */
package com.cydalio.base.model;

import android.content.Context;
import android.text.TextUtils;

import com.telmetro.lib.base.BaseModel;
import com.telmetro.lib.utils.http.HttpResponseCallBack;
import com.cydalio.base.entity.CashCard;
import com.cydalio.base.entity.TransferVerify;
import com.cydalio.base.entity.ZaiZhuanDetail;
import com.cydalio.base.widget.LoadingHelper;
import com.cydalio.util.AppSession;
import com.cydalio.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TransferInvestModel extends BaseModel {

    // contracts still waiting for their sign request to answer
    int pendingSignCount = 0;

    public TransferInvestModel(Context context) {
        super(context);
    }


    /**
     * 债权投资
     **/
    public void loadBidInfo(String LN_NO, HttpResponseCallBack callBack) {
        // Sends the user's CI_NO, the chosen LN_NO and the session id; the reply goes to a
        // TransferBidInfoListener along with callBack.
        mHttp.setUrl("https://mobile.lender.example:8087/lender-app/investment/FindMyCanBidInfo");
        mHttp.setParams(null);
        mHttp.addParams("CI_NO", AppSession.getInstance().getUser().userNo);
        mHttp.addParams("LN_NO", LN_NO);
        mHttp.addParams("SESSION_ID", AppSession.getInstance().getSessionId());
        mHttp.get(new TransferBidInfoListener(this,callBack));
    }

    /**
     * 债权详情
     **/
    public void loadTransferView(String LN_NO, boolean showError, HttpResponseCallBack callBack) {
        // This endpoint takes the loan number under the lower-case key lnNo, where the others use
        // LN_NO; showError travels with the listener to onTransferViewResponse.
        mHttp.setUrl("https://mobile.lender.example:8087/lender-app/investmentDetails/transferView");
        mHttp.setParams(null);
        mHttp.addParams("lnNo", LN_NO);
        mHttp.addParams("SESSION_ID", AppSession.getInstance().getSessionId());
        mHttp.get(new TransferViewListener(this,showError,callBack));
    }

    /**
     * 验证加密
     **/
    public void verifyTransfer(String LN_NO, String EFF_BID_AMT, String IVS_COPIES, String script, String CASH_BAL, String CASH_TX_NO, HttpResponseCallBack callBack) {

        // No request is built here: script goes to AppUtils.encrypt, and the other arguments ride
        // along in a TransferVerifyCallback, which receives EFF_BID_AMT before LN_NO, the reverse
        // of this method's own parameter order.
        AppUtils.encrypt(mContext, script, new TransferVerifyCallback(this,EFF_BID_AMT,LN_NO,IVS_COPIES,CASH_BAL,  CASH_TX_NO, callBack));

    }

    /**
     * 投资确认
     */
    public void requestToken(){
        // Shows the loading dialog first, then sends only CI_NO and the session id; none of the
        // transferVerify values are used by this request.
        LoadingHelper.show(mContext, "...");
        mHttp.setUrl("https://mobile.lender.example:8087/lender-app/investmentDetails/insVerifyInv");
        mHttp.setParams(null);
        mHttp.addParams("CI_NO", AppSession.getInstance().getUser().userNo);
        mHttp.addParams("SESSION_ID", AppSession.getInstance().getSessionId());
        mHttp.get(new InsVerifyListener(this));
    }

    /**
     * 创建合同
     */
    public void createContract() {
        // Reads every value from transferVerify, where EFF_BID_AMT, BID_TOT_AMT and TOKEN were
        // stored by onVerifyResponse; BUY_AMT takes the total from getBidTotAmt and CASH_BAL the
        // value of getCashCard. The bid channel comes from AppSession at call time.
        LoadingHelper.show(mContext, "生成合同...");
        mHttp.setUrl("https://mobile.lender.example:8087/lender-app/investmentDetails/ajaxCreateInvIvs");
        mHttp.setParams(null);
        mHttp.addParams("CI_NO", AppSession.getInstance().getUser().userNo);
        mHttp.addParams("SESSION_ID", AppSession.getInstance().getSessionId());
        mHttp.addParams("EFF_BID_AMT", transferVerify.getEffBidAmt());
        mHttp.addParams("LN_NO", transferVerify.getLnNo());
        mHttp.addParams("IVS_COPIES", transferVerify.getNum());
        mHttp.addParams("BUY_AMT", transferVerify.getBidTotAmt());
        mHttp.addParams("CASH_BAL", transferVerify.getCashCard());
        mHttp.addParams("CASH_TX_NO", transferVerify.getTxNo());
        mHttp.addParams("TOKEN",transferVerify.getToken());
        mHttp.addParams("BID_CHANNEL",AppSession.getInstance().getBidChannel());
        mHttp.get(new InvestSuccessListener(this));
    }

    /**
     * Sends one contract's signing data; the contract fields read here were copied into
     * transferVerify by onSignListResponse just before the call, so a call at any other time sends
     * whatever the last entry left. The token goes under the lower-case key token here, while
     * createContract sends it as TOKEN.
     */
    private void submitInvest() {
        mHttp.setUrl("https://mobile.lender.example:8087/lender-app/investmentDetails/insInvestAjax");
        mHttp.setParams(null);
        mHttp.addParams("CI_NO", AppSession.getInstance().getUser().userNo);
        mHttp.addParams("SESSION_ID", AppSession.getInstance().getSessionId());
        mHttp.addParams("LN_NO", transferVerify.getLnNo());
        mHttp.addParams("EFF_BID_AMT", transferVerify.getEffBidAmt());
        mHttp.addParams("TX_NO", transferVerify.getBdTxNo());
        mHttp.addParams("CN_FL_NO", transferVerify.getCnFlNo());
        mHttp.addParams("CN_SGN_ROLE", transferVerify.getCnSgnRole());
        mHttp.addParams("IVS_COPIES", transferVerify.getNum());
        mHttp.addParams("BUY_AMT", transferVerify.getBidTotAmt());
        mHttp.addParams("CASH_BAL", transferVerify.getCashCard());
        mHttp.addParams("CASH_TX_NO", transferVerify.getTxNo());
        mHttp.addParams("token", transferVerify.getToken());
        mHttp.get(new SignContractListener(this));
    }


    /**
     * Handles a result holding message.List.Item, an array of contract entries, and starts one
     * submitInvest per entry. On any msgCode other than "000000" it clears the verify flag and
     * shows the error toast, without the login check that onVerifyResponse does.
     */
    protected void onSignListResponse(JSONObject result) {
        if (result != null) {
            String resultCode = result.optString("msgCode");
            if (resultCode.equals("000000")) {
                try {
                    // getJSONObject throws if message or List is missing, ending in the outer
                    // catch with nothing sent; a missing Item array gives null and leaves
                    // pendingSignCount as it was.
                    JSONArray list = result.getJSONObject("message").getJSONObject("List").optJSONArray("Item");
                    if (list != null) {
                        // Set to the number of entries before any request goes out; for an empty
                        // array it becomes 0 and no request is made.
                        pendingSignCount = list.length();
                        for (int i = 0; i < list.length(); i++) {
                            try {
                                LoadingHelper.show(mContext, "签署合同...");
                                JSONObject child = list.optJSONObject(i);
                                // Each entry overwrites the same transferVerify, so all six fields
                                // must be set before submitInvest reads them, and after the loop
                                // transferVerify holds the last entry's values.
                                transferVerify.setBdTxNo(child.optString("BD_TX_NO"));
                                transferVerify.setCnFlMd5(child.optString("CN_FL_MD5"));
                                transferVerify.setCnFlNo(child.optString("CN_FL_NO"));
                                transferVerify.setCnSgnRole(child.optString("CN_SGN_ROLE"));
                                transferVerify.setLnNo(child.optString("LN_NO"));
                                transferVerify.setUsrId(child.optString("USR_ID"));
                                // An exception in one entry is caught inside the loop, so the
                                // remaining entries are still sent.
                                submitInvest();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                transferVerify.setVerify(false);
                showError(result);
            }
        }
    }

    /**
     * Stores the verification reply in transferVerify; on failure it shows the error and calls
     * checkAndTransferLoginActivity with the result.
     */
    protected void onVerifyResponse(JSONObject result) {
        if (result != null) {
            String resultCode = result.optString("msgCode");
            if (resultCode.equals("000000")) {
                try {
                    // The flag is set before the body is read, so it stays true even if getBody
                    // throws and the amounts below are left unset.
                    transferVerify.setVerify(true);
                    JSONObject message = getBody(result);
                    transferVerify.setIvsIntAmt(message.optString("IVS_INT_AMT"));
                    transferVerify.setEffBidAmt(message.optString("EFF_BID_AMT"));
                    transferVerify.setBidTotAmt(message.optString("BID_TOT_AMT"));
                    transferVerify.setExpAmt(message.optString("EXP_AMT"));
                    transferVerify.setValBal(message.optString("VAL_BAL"));
                    transferVerify.setValInvAmt(message.optString("VAL_INV_AMT"));
                    // This token is what createContract sends as TOKEN and submitInvest as token.
                    transferVerify.setToken(message.optString("TOKEN"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                transferVerify.setVerify(false);
                showError(result);
                checkAndTransferLoginActivity(result);
            }
        }
    }

    /**
     * Fills detail from message.brrowInfo and rebuilds cashCards from message.cashlist. On failure
     * the error toast is always shown; the showError flag only decides whether
     * checkAndTransferLoginActivity runs.
     */
    protected void onTransferViewResponse(JSONObject result, boolean showError) {
        if (result != null) {
            String resultCode = result.optString("msgCode");
            if (resultCode.equals("000000")) {
                try {
                    JSONObject message = result.getJSONObject("message");
                    // LEFT_TERM_V is the one value read from message itself; all others below come
                    // from brrowInfo.
                    detail.setLeftTerm(message.optString("LEFT_TERM_V"));
                    // If brrowInfo is missing this throws after leftTerm was set, and cashCards is
                    // then neither cleared nor rebuilt, keeping the previous cards.
                    JSONObject brrowInfo = message.getJSONObject("brrowInfo");
                    detail.setLnTerm(brrowInfo.optString("LN_TERM"));
                    detail.setRemainBegSs(brrowInfo.optString("REMAIN_BEG_SS"));
                    detail.setRemainEndSs(brrowInfo.optString("REMAIN_END_SS"));
                    detail.setSrcTrfAmt(brrowInfo.optString("SRC_TRF_AMT"));
                    detail.setLstLnNo(brrowInfo.optString("LST_LN_NO"));
                    detail.setLnTermUnitDes(brrowInfo.optString("LN_TERM_UNIT_DESC"));
                    detail.setExitsDay(brrowInfo.optString("EXTS_DAY"));
                    detail.setOutTrfAmt(brrowInfo.optString("OUT_TRF_AMT"));
                    detail.setTrfPrnAmt(brrowInfo.optString("TRF_PRN_AMT"));
                    detail.setIvsNo(brrowInfo.optString("IVS_NO"));
                    detail.setLnRate(brrowInfo.optString("LN_RATE"));
                    detail.setSysTm(brrowInfo.optString("SYS_TM"));
                    detail.setSrcLnNo(brrowInfo.optString("SRC_LN_NO"));
                    detail.setSrcLnNM(brrowInfo.optString("SRC_LN_NM"));
                    detail.setLstUpdTs(brrowInfo.optString("LST_UPD_TS"));
                    detail.setLnNo(brrowInfo.optString("LN_NO"));
                    detail.setLnRateUp(brrowInfo.optString("LN_RATE_UP"));
                    detail.setLnNm(brrowInfo.optString("LN_NM"));
                    detail.setLnCopies(brrowInfo.optString("LN_COPIES"));
                    detail.setLstPrdTyp(brrowInfo.optString("LST_PRD_TYP"));
                    detail.setRemainMi(brrowInfo.optString("REMAIN_MI"));
                    detail.setPayMeth(brrowInfo.optString("PAY_METH"));
                    detail.setCredLnSts(brrowInfo.optString("CRED_LN_STS"));
                    detail.setTrfIntAmt(brrowInfo.optString("TRF_INT_AMT"));
                    detail.setMemEndTm(brrowInfo.optString("MEM_END_TM"));
                    // A few setter names differ from their keys (RSK_METH_DESC into
                    // setRekMethDesc, EXTS_DAY into setExitsDay, VAL_LN_COPIES into
                    // setValInCopies), so trace a field by its key.
                    detail.setRekMethDesc(brrowInfo.optString("RSK_METH_DESC"));
                    detail.setTrfSrvAmt(brrowInfo.optString("TRF_SRV_AMT"));
                    detail.setTrfAmt(brrowInfo.optString("TRF_AMT"));
                    detail.setBidSchd(brrowInfo.optString("BID_SCHD"));
                    detail.setLnSts(brrowInfo.optString("LN_STS"));
                    detail.setLnParams(brrowInfo.optString("LN_PARAMS"));
                    detail.setExtsLnRate(brrowInfo.optString("EXTS_LN_RATE"));
                    detail.setCredLnStsDesc(brrowInfo.optString("CRED_LN_STS_DESC"));
                    detail.setExtsEndDt(brrowInfo.optString("EXTS_END_DT"));
                    detail.setLnEndDt(brrowInfo.optString("LN_END_DT"));
                    detail.setMemBegTm(brrowInfo.optString("MEM_BEG_TM"));
                    detail.setPayMethDesc(brrowInfo.optString("PAY_METH_DESC"));
                    detail.setLnTermUnit(brrowInfo.optString("LN_TERM_UNIT"));
                    detail.setLnBalCopies(brrowInfo.optString("LN_BAL_COPIES"));
                    detail.setOutTrfAmt2(brrowInfo.optString("OUT_TRF_AMT2"));
                    detail.setMemMinAmt(brrowInfo.optString("MEM_MIN_AMT"));
                    detail.setValInvAmt(brrowInfo.optString("VAL_INV_AMT"));
                    detail.setValInCopies(brrowInfo.optString("VAL_LN_COPIES"));
                    detail.setValBal(brrowInfo.optString("VAL_BAL"));

                    // Clearing first means a reply without cashlist leaves an empty list; cards
                    // built below start with selected false.
                    cashCards.clear();
                    JSONArray cashlist = message.optJSONArray("cashlist");
                    if (cashlist != null) {
                        for (int i = 0; i < cashlist.length(); i++) {
                            // A null entry in cashlist makes the next setter throw, keeping the
                            // cards added so far and skipping the rest.
                            JSONObject cash = cashlist.optJSONObject(i);
                            CashCard cc = new CashCard();
                            cc.setACTVY_NO(cash.optString("ACTVY_NO"));
                            cc.setCASH_NO(cash.optString("CASH_NO"));
                            cc.setCRE_DT(cash.optString("CRE_DT"));
                            cc.setCRE_TM(cash.optString("CRE_TM"));
                            cc.setLN_NO(cash.optString("LN_NO"));
                            cc.setMIN_MONEY(cash.optString("MIN_MONEY"));
                            cc.setRB_BAL(cash.optString("RB_BAL"));
                            cc.setRELATE_NO(cash.optString("RELATE_NO"));
                            cc.setTX_NO(cash.optString("TX_NO"));
                            cc.setTX_TY(cash.optString("TX_TY"));
                            cc.setTX_TY_DESC(cash.optString("TX_TY_DESC"));
                            cc.setVAL_TERM(cash.optString("VAL_TERM"));
                            cashCards.add(cc);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                showError(result);
                if (showError) {
                    checkAndTransferLoginActivity(result);
                }
            }
        }
    }

    /**
     * Prefers message.Header.retMsg; when message is not an object, lacks Header, or retMsg is
     * empty, it falls back to the top-level message as text. For {"msgCode":"1","message":"busy"}
     * the first lookup throws, errorMsg stays empty, and the toast shows busy.
     */
    final void showError(JSONObject jo) {
        String errorMsg = "";
        try {
            errorMsg = jo.getJSONObject("message").getJSONObject("Header").optString("retMsg");
        } catch (final Exception e) {
        }

        if (TextUtils.isEmpty(errorMsg)) {
            errorMsg = jo.optString("message");
        }
        AppUtils.showToast(mContext, errorMsg);
    }


    /**
     * These three objects are created with the model and written in place by the response
     * handlers, so references handed out by the getters see later updates; a setter replaces the
     * object that later responses write into.
     */
    ZaiZhuanDetail detail = new ZaiZhuanDetail();
    private List<CashCard> cashCards = new ArrayList<>();
    TransferVerify transferVerify = new TransferVerify();

    public ZaiZhuanDetail getDetail() {
        return detail;
    }

    public void setDetail(ZaiZhuanDetail detail) {
        this.detail = detail;
    }

    public List<CashCard> getCashCards() {
        return cashCards;
    }

    public void setCashCards(List<CashCard> cashCards) {
        this.cashCards = cashCards;
    }

    public TransferVerify getTransferVerify() {
        return transferVerify;
    }

    public void setTransferVerify(TransferVerify transferVerify) {
        this.transferVerify = transferVerify;
    }
}
