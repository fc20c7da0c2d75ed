/*
 * Passes the poundage response to PoundageModel for parsing, logs the resulting Poundage object
 * and then runs the optional callback.
 */
package com.cydalio.base.model;

import com.telmetro.lib.utils.JUtils;
import com.telmetro.lib.utils.http.HttpResponseCallBack;
import com.telmetro.lib.utils.http.HttpResponseListener;

import org.json.JSONObject;

class PoundageListener extends HttpResponseListener {
    final PoundageModel model;
    private final HttpResponseCallBack callback;

    PoundageListener(PoundageModel model, HttpResponseCallBack callback) {
        this.model = model;
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject json) {

        model.parsePoundage(json);
        // Logged after parsing so the log shows the values the callback will read.
        JUtils.log(model.poundage);
        if (callback != null)
            callback.run();
    }
}
