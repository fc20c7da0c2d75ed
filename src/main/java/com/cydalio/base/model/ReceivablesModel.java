/*
 * Fetches the repayment calendar for the session user between two times and keeps the entries as
 * Receivables; ReceivablesListener calls parseCalendar on the reply and then the caller's
 * callback.
 */
package com.cydalio.base.model;

import android.content.Context;

import com.telmetro.lib.base.BaseModel;
import com.telmetro.lib.utils.http.HttpResponseCallBack;
import com.cydalio.base.entity.Receivables;
import com.cydalio.util.AppSession;
import com.cydalio.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReceivablesModel extends BaseModel {

    private List<Receivables> receivables = new ArrayList<Receivables>();

    public ReceivablesModel(Context context) {
        super(context);
    }

    /**
     * startTime and endTime are sent unchanged as START_TIME and END_TIME; setParams(null) first
     * drops params left by earlier requests on the shared helper.
     */
    public void loadCalendar(String startTime, String endTime, HttpResponseCallBack callback) {
        mHttp.setUrl("https://mobile.lender.example:8087/app/FundsManage/selCalendar");
        mHttp.setParams(null);
        mHttp.addParams("SESSION_ID", AppSession.getInstance().getSessionId()).addParams("CI_NO", AppSession.getInstance().getUser().userNo)
                .addParams("START_TIME", startTime).addParams("END_TIME", endTime);

        mHttp.get(new ReceivablesListener(this, callback));
    }

    final void parseCalendar(JSONObject response) {
        // The list is emptied before anything else, so a null reply or an error code leaves it
        // empty rather than showing older entries.
        getReceivables().clear();
        if (response != null) {
            if (response.optString("msgCode").equals("000000")) {
                try {
                    JSONArray array = getJsonArray(response);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject calendar = array.optJSONObject(i);
                        Receivables r = new Receivables();
                        r.setReceiveDate(calendar.optString("BMST_RTN_DT"));
                        r.setOvdSts(calendar.optString("OVD_STS"));
                        r.setRtnSts(calendar.optString("RTN_STS"));
                        r.setuType(calendar.optString("UTYPE"));
                        getReceivables().add(r);

                    }

                } catch (JSONException e) {
                    // Entries added before a JSONException stay in the list.
                    e.printStackTrace();
                }
            } else {
                String msg = response.optString("message");
                AppUtils.showToast(mContext, msg);
            }
        }
    }

    /**
     * Returns the live list that parseCalendar clears and refills.
     */
    public List<Receivables> getReceivables() {
        return receivables;
    }
}
