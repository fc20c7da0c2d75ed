/*
 * Takes the result of a JavaScript evaluation and uses it as the login password, with every "+"
 * turned into "-" ("a+b" gives "a-b"). A non-empty password already on the activity wins.
 * Username, password and the checkbox flag "0" are saved to preferences before the presenter logs
 * in.
 */
package com.cydalio.ui.activity;

import com.evgenii.jsevaluator.interfaces.JsCallback;
import com.cydalio.util.AppSession;

class LoginJsCallback implements JsCallback {
    final LoginActivity activity;
    private final String username;

    LoginJsCallback(LoginActivity activity, String username) {
        this.activity = activity;
        this.username = username;
    }

    @Override
    public void onResult(String value) {
        value = value.replace("+", "-");
        AppSession.getInstance().setUsername(username);
        if (!activity.password.equals(""))
            value = activity.password;
        //保存用户登录历史
        AppSession.setPref(activity, "login_checkbox", "0");
        AppSession.setPref(activity, "login_password", value);
        AppSession.setPref(activity, "login_username", username);
        activity.presenter.login(username, value);
    }
}
