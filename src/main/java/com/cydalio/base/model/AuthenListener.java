/*
 * Response listener tied to an AuthenManageModel; its success handler leaves both the response and
 * the model untouched.
 */
package com.cydalio.base.model;

import com.telmetro.lib.utils.http.HttpResponseListener;

import org.json.JSONObject;

class AuthenListener extends HttpResponseListener {
    final AuthenManageModel model;

    AuthenListener(AuthenManageModel model) {
        this.model = model;
    }

    @Override
    public void onSuccess(JSONObject json) {

    }
}
