/*
 * Holds the cash-card list and the investable-amount info for one loan and fetches them through
 * three requests on the inherited HTTP helper. Each load clears the helper's params, adds the
 * session and loan keys and passes a listener that writes back into this model: CashCardsListener
 * calls parseCashCards, while CanBidInfoListener and MaxCashListener fill canBidInfo and set
 * result and message directly. The OperationListener overloads wrap a listener into a callback
 * that reports those two fields once the response is handled.
 */
package com.cydalio.base.model;

import android.content.Context;

import com.telmetro.lib.base.BaseModel;
import com.telmetro.lib.utils.http.HttpResponseCallBack;
import com.cydalio.base.entity.CashCard;
import com.cydalio.base.entity.MyCanBidInfo;
import com.cydalio.base.widget.LoadingHelper;
import com.cydalio.util.AppSession;
import com.cydalio.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CashCardModel extends BaseModel {
    private List<CashCard> cashCards = new ArrayList<CashCard>();
    /**
     * Read and written in place by the listeners in this package, so callers of getCanBidInfo see
     * the new values after each callback.
     */
    MyCanBidInfo canBidInfo = new MyCanBidInfo();
    // outcome of the last request, set by its listener: 1 when msgCode is 000000, else the message
    int result;
    String message;

    /**
     * Receives result 1 on a success code, otherwise 0 with either the server message or the
     * default message set by toCallBack.
     */
    public interface OperationListener {
        void onOperationResult(int result, String message);
    }

    public CashCardModel(Context context) {
        super(context);
    }

    public void loadCanBidInfo(String lnNo, HttpResponseCallBack callback) {
        mHttp.setUrl("https://mobile.lender.example:8087/app/loan/GetMyCanBidInfo");
        // setParams(null) drops params left from an earlier request on the same helper before the
        // new keys are added.
        mHttp.setParams(null);
        mHttp.addParams("SESSION_ID", AppSession.getInstance().getSessionId());
        mHttp.addParams("CI_NO", AppSession.getInstance().getUser().userNo);
        mHttp.addParams("LN_NO", lnNo);

        mHttp.get(new CanBidInfoListener(this, callback));
    }

    public void loadCanBidInfo(String lnNo, OperationListener listener) {
        loadCanBidInfo(lnNo, toCallBack(listener));
    }

    public void selectCashCard(String lnNo, String bidAmt, String prdType, String memAmt, OperationListener listener) {
        loadMaxCash(lnNo, bidAmt, prdType, memAmt, toCallBack(listener));
    }

    /**
     * Resets result and message before the request goes out, since the listeners write them only
     * on some paths; the returned callback reads the fields when it runs, not their values at
     * creation.
     */
    private HttpResponseCallBack toCallBack(final OperationListener listener) {
        result = 0;
        message = "网络不给力呀！";
        return new HttpResponseCallBack() {
            @Override
            public void run() {
                listener.onOperationResult(result, message);
            }
        };
    }

    public void loadMaxCash(String lnNo, String bidAmt, String prdType, String memAmt, HttpResponseCallBack callback) {
        // Shows a loading dialog that MaxCashListener dismisses first thing in its response
        // handler.
        LoadingHelper.show(mContext, "...");
        mHttp.setUrl("https://mobile.lender.example:8087/app/investmentDetails/ajaxGetIvsMaxCash");
        mHttp.setParams(null);
        mHttp.addParams("SESSION_ID", AppSession.getInstance().getSessionId());
        mHttp.addParams("LN_NO", lnNo);
        mHttp.addParams("BID_AMT", bidAmt);
        mHttp.addParams("PRD_TYP", prdType);
        mHttp.addParams("MEM_AMT", memAmt);

        mHttp.get(new MaxCashListener(this, callback));
    }

    public void loadCashCards(String lnNo, HttpResponseCallBack callback) {

        mHttp.setUrl("https://mobile.lender.example:8087/app/Investment/findMyCashCardList");
        mHttp.setParams(null);
        mHttp.addParams("SESSION_ID", AppSession.getInstance().getSessionId());
        mHttp.addParams("LN_NO", lnNo);

        mHttp.get(new CashCardsListener(this, callback));

    }

    /**
     * Rebuilds cashCards from the array returned by getJsonArray; the list is cleared only once
     * that array is obtained, so an error code, a null response or a throwing getJsonArray keeps
     * the previous cards.
     */
    protected void parseCashCards(JSONObject response) {

        if (response != null) {
            if (response.optString("msgCode").equals("000000")) {
                try {
                    JSONArray array = getJsonArray(response);
                    cashCards.clear();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject cashCard = array.optJSONObject(i);
                        CashCard card = new CashCard();
                        card.setACTVY_NO(cashCard.optString("ACTVY_NO"));
                        card.setCASH_NO(cashCard.optString("CASH_NO"));
                        card.setCRE_DT(cashCard.optString("CRE_DT"));
                        card.setCRE_TM(cashCard.optString("CRE_TM"));
                        card.setLN_NO(cashCard.optString("LN_NO"));
                        card.setMIN_MONEY(cashCard.optString("MIN_MONEY"));
                        card.setRB_BAL(cashCard.optString("RB_BAL"));
                        card.setRELATE_NO(cashCard.optString("RELATE_NO"));
                        card.setTX_NO(cashCard.optString("TX_NO"));
                        card.setTX_TY(cashCard.optString("TX_TY"));
                        card.setTX_TY_DESC(cashCard.optString("TX_TY_DESC"));
                        card.setVAL_TERM(cashCard.optString("VAL_TERM"));
                        cashCards.add(card);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                String msg = response.optString("message");
                AppUtils.showToast(mContext, msg);
            }
        }
    }

    /**
     * Returns the live list that parseCashCards clears and refills, not a copy.
     */
    public List<CashCard> getCashCards() {
        return cashCards;
    }

    public void setCashCards(List<CashCard> cashCards) {
        this.cashCards = cashCards;
    }

    public MyCanBidInfo getCanBidInfo() {
        return canBidInfo;
    }

    public void setCanBidInfo(MyCanBidInfo canBidInfo) {
        this.canBidInfo = canBidInfo;
    }
}
