package com.cydalio.base.model;

import com.telmetro.lib.utils.http.HttpResponseListener;

import org.json.JSONObject;

class AuthenListener extends HttpResponseListener {
    final AuthenModel2 model;

    AuthenListener(AuthenModel2 model) {
        this.model = model;
    }

    @Override
    public void onSuccess(JSONObject json) {

    }
}
