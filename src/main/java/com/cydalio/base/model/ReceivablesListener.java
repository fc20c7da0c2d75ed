/*
 * Hands the calendar reply to ReceivablesModel.parseCalendar and then runs the optional callback,
 * so the callback always sees the list rebuilt for this reply.
 */
package com.cydalio.base.model;

import com.telmetro.lib.utils.http.HttpResponseCallBack;
import com.telmetro.lib.utils.http.HttpResponseListener;

import org.json.JSONObject;

class ReceivablesListener extends HttpResponseListener {

    final ReceivablesModel model;
    private final HttpResponseCallBack callback;

    ReceivablesListener(ReceivablesModel model, HttpResponseCallBack callback) {
        this.model = model;
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject response) {
        model.parseCalendar(response);
        if (callback != null)
            callback.run();
    }

}
