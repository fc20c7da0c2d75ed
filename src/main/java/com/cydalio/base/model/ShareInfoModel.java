/*
 * Fetches the topic, content and link used for sharing and stores them in one ShareInfo object.
 * loadShareInfo sends only the session id, and ShareInfoListener calls parseShareInfo when the
 * response arrives.
 */
package com.cydalio.base.model;

import android.content.Context;

import com.telmetro.lib.base.BaseModel;
import com.telmetro.lib.utils.JUtils;
import com.telmetro.lib.utils.http.HttpResponseCallBack;
import com.cydalio.base.entity.ShareInfo;
import com.cydalio.util.AppSession;
import com.cydalio.util.AppUtils;

import org.json.JSONObject;

public class ShareInfoModel extends BaseModel {
    private ShareInfo shareInfo = new ShareInfo();

    public ShareInfoModel(Context context) {
        super(context);
    }

    public void loadShareInfo(final HttpResponseCallBack callBack) {
        mHttp.setUrl("https://mobile.lending.example:8087/app/home/findShareInfo");
        mHttp.setParams(null);
        mHttp.addParams("SESSION_ID", AppSession.getInstance().getSessionId());
        mHttp.get(new ShareInfoListener(this, callBack));
    }

    void parseShareInfo(JSONObject jsonObject) {
        if (jsonObject != null) {
            String msgCode = jsonObject.optString("msgCode");
            if (msgCode.equals("000000")) {
                try {
                    // On the accepted msgCode the message field holds an object with the share
                    // fields; on any other code it is read as text for a toast. If it is not an
                    // object, getJSONObject throws and the old shareInfo values stay.
                    JSONObject message = jsonObject.getJSONObject("message");
                    shareInfo.setTopic(message.optString("shareTopic"));
                    shareInfo.setContent(message.optString("shareContent"));
                    shareInfo.setUrl(message.optString("shareUrl"));
                } catch (Exception e) {
                    JUtils.e(e.getMessage());
                }
            } else {
                String msg = jsonObject.optString("message");
                AppUtils.showToast(mContext, msg);
            }
        }
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }


}
