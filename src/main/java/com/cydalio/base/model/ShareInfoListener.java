/*
 * Forwards the share-info response to ShareInfoModel for parsing and then runs the optional
 * callback; unlike the list listeners it clears nothing first, since the model overwrites a single
 * ShareInfo.
 */
package com.cydalio.base.model;

import com.telmetro.lib.utils.JUtils;
import com.telmetro.lib.utils.http.HttpResponseCallBack;
import com.telmetro.lib.utils.http.HttpResponseListener;

import org.json.JSONObject;

class ShareInfoListener extends HttpResponseListener {
    final ShareInfoModel model;
    private final HttpResponseCallBack callback;

    ShareInfoListener(ShareInfoModel model, HttpResponseCallBack callback) {
        this.model = model;
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        JUtils.log(jsonObject);


        model.parseShareInfo(jsonObject);


        if (callback != null)
            callback.run();
    }
}
