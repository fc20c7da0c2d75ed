/*
 * Finishes a push-message request. On a reload it empties the model's pushMsgs so page 1 replaces
 * the old list; otherwise new messages are appended. Then parseResponse fills the list and the
 * optional callback runs.
 */
package com.cydalio.base.model;

import com.telmetro.lib.utils.JUtils;
import com.telmetro.lib.utils.http.HttpResponseCallBack;
import com.telmetro.lib.utils.http.HttpResponseListener;

import org.json.JSONObject;

class PushMsgListener extends HttpResponseListener {
    final PushMsgModel model;
    private final boolean reload;
    private final HttpResponseCallBack callback;

    PushMsgListener(PushMsgModel model, boolean reload, HttpResponseCallBack callback) {
        this.model = model;

        this.reload = reload;
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject response) {
        JUtils.log(response);
        if (reload) {
            model.pushMsgs.clear();
        }
        model.parseResponse(response);

        if (callback != null) {
            callback.run();
        }
    }
}
