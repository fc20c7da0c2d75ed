/*
 * Fetches withdrawal poundage settings for the logged-in user and copies them into one Poundage
 * object. loadPoundage builds the request from the session's user number and session id and hands
 * the response to PoundageListener, which calls parsePoundage before the callback.
 */
package com.cydalio.base.model;

import android.content.Context;

import com.telmetro.lib.base.BaseModel;
import com.telmetro.lib.utils.JUtils;
import com.telmetro.lib.utils.http.HttpResponseCallBack;
import com.cydalio.base.entity.Poundage;
import com.cydalio.util.AppSession;
import com.cydalio.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PoundageModel extends BaseModel {
    /**
     * Created once and updated in place, so a reference obtained from getPoundage before a load
     * sees the new values; if a response fails, earlier values stay.
     */
    Poundage poundage = new Poundage();

    public PoundageModel(Context context) {
        super(context);
    }

    public void loadPoundage(final HttpResponseCallBack callBack) {
        JUtils.log(AppSession.getInstance().getUser());
        mHttp.setUrl("https://mobile.lending.example:8087/app/withdrawCash/PoundageQuery");
        // Requires AppSession to already hold a user, since userNo is read directly from
        // getUser().
        mHttp.addParams("CI_NO", AppSession.getInstance().getUser().userNo);
        mHttp.addParams("SESSION_ID", AppSession.getInstance().getSessionId());
        mHttp.get(new PoundageListener(this, callBack));
    }

    void parsePoundage(JSONObject jsonObject) {
        if (jsonObject != null) {
            String msgCode = jsonObject.optString("msgCode");
            if (msgCode.equals("000000")) {
                try {
                    JSONObject body = getBody(jsonObject);
                    poundage.setParmNm(body.optString("PARM_NM"));
                    poundage.setBaseVal(body.optString("BASE_VAL"));
                    poundage.setBaseUnit(body.optString("BASE_UNIT"));
                    poundage.setInitVal(body.optString("INIT_VAL"));
                    poundage.setInitIncrUnit(body.optString("INIT_INCR_UNIT"));
                    poundage.setLeftFreeCount(body.optString("LEFT_FREE_COUNT"));
                    poundage.setFreeRej(body.optString("FREE_REJ"));
                } catch (JSONException e) {
                    JUtils.e(e.getMessage());
                }
            } else {
                String msg = jsonObject.optString("message");
                AppUtils.showToast(mContext, msg);
            }
        }
    }

    public Poundage getPoundage() {
        return poundage;
    }

    public void setPoundage(Poundage poundage) {
        this.poundage = poundage;
    }

}
