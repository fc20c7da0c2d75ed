/*
 * Receives the result of a JavaScript evaluation and sends it as TRS_PWD in a verification
 * request. The request also carries the bid figures captured at construction and the session's
 * user number and session id. TransferVerifyListener handles the reply and then runs the given
 * callback.
 */
package com.cydalio.base.model;

import com.evgenii.jsevaluator.interfaces.JsCallback;
import com.telmetro.lib.utils.http.HttpResponseCallBack;
import com.cydalio.util.AppSession;

class TransferVerifyCallback implements JsCallback {
    final TransferInvestModel model;
    private final String EFF_BID_AMT;
    private final String LN_NO;
    private final String IVS_COPIES;
    private final String CASH_BAL;
    private final String CASH_TX_NO;
    private final HttpResponseCallBack callback;

    TransferVerifyCallback(TransferInvestModel model, String EFF_BID_AMT, String LN_NO, String IVS_COPIES, String CASH_BAL, String CASH_TX_NO, HttpResponseCallBack callback) {
        this.model = model;
        this.EFF_BID_AMT = EFF_BID_AMT;
        this.LN_NO = LN_NO;
        this.IVS_COPIES = IVS_COPIES;
        this.CASH_BAL = CASH_BAL;
        this.CASH_TX_NO = CASH_TX_NO;
        this.callback = callback;
    }

    @Override
    public void onResult(String result) {
        // Every "+" in the evaluated string becomes "-", so "ab+c" is sent as "ab-c".
        String TRS_PWD = result.replace("+", "-");
        model.mHttp.setUrl("https://mobile.lender.example:8087/lender-app/investmentDetails/ajaxVerifyInvest");
        // mHttp belongs to the model, so its parameters are set to null here before this request's
        // values are added.
        model.mHttp.setParams(null);
        model.mHttp.addParams("CI_NO", AppSession.getInstance().getUser().userNo);
        model.mHttp.addParams("EFF_BID_AMT", EFF_BID_AMT);
        model.mHttp.addParams("LN_NO", LN_NO);
        model.mHttp.addParams("IVS_COPIES", IVS_COPIES);
        model.mHttp.addParams("TRS_PWD", TRS_PWD);
        model.mHttp.addParams("CASH_BAL", CASH_BAL);
        model.mHttp.addParams("CASH_TX_NO", CASH_TX_NO);
        model.mHttp.addParams("SESSION_ID", AppSession.getInstance().getSessionId());
        model.mHttp.post(new TransferVerifyListener(this,callback));
    }
}
