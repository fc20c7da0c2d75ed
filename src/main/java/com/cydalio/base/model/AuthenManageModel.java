/*
 * Requests authentication management data for the logged-in user and hands the reply to an
 * AuthenListener holding this model.
 */
package com.cydalio.base.model;

import android.content.Context;

import com.telmetro.lib.base.BaseModel;
import com.cydalio.util.AppSession;

public class AuthenManageModel extends BaseModel {


    public AuthenManageModel(Context mContext) {
        super(mContext);
    }

    /**
     * Builds a GET with METHOD set to "0", the current user's number as CI_NO and the session id,
     * both read from AppSession at call time.
     */
    public void loadAuthen() {
        mHttp.setUrl("https://mobile.lender.example:8087/lender-app/Authen/authenManage");
        mHttp.addParams("METHOD", "0")
                .addParams("CI_NO", AppSession.getInstance().getUser().userNo)
                .addParams("SESSION_ID", AppSession.getInstance().getSessionId());
        mHttp.get(new AuthenListener(this));
    }

}
