/*
 * Shows whether the user has passed identity verification, re-querying the server on every
 * onResume so the result stays current after returning from other screens. Replies are parsed into
 * an AuthenModel and cached, and a failed query redraws from the cached copy instead.
 */
package com.cydalio.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cydalio.R;
import com.cydalio.model.AuthenModel;
import com.cydalio.util.ApiClient;
import com.cydalio.util.AppSession;
import com.cydalio.util.AppUtils;
import com.cydalio.util.ServiceCmd;

import org.json.JSONObject;

/**
 * 身份认证结果
 */
public class AuthIdentityResultActivity extends BaseActivity {
    private ApiClient verifier = null;
    private AuthenModel authModel = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_auth_identity_result);
        this.initTitle();
        authModel = new AuthenModel(this);
        verifier = new ApiClient(this, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        String userNo = AppSession.getInstance().getUser().userNo;
        String token = AppSession.getInstance().getToken();
        verifier.queryAuthen(userNo, token);
    }

    private void initTitle() {
        titleBar.setTitle(getString(R.string.auth_identity_title));
        titleBar.setBackVisible(true);
    }

    private void showResult() {
        boolean ok = true;
        final String realNm = authModel.realName;
        String idNo = authModel.idNo;

        // Success depends only on a non-empty ID number; the name is shown but not checked.
        if (!idNo.equals("")) {
            ok = true;
        } else {
            ok = false;
        }

        if (ok) {
            ((TextView) findViewById(R.id.auth_identity_result_tips)).setText("您已通过身份验证!");
            ((TextView) findViewById(R.id.auth_identity_result_tips)).setTextColor(
                    getResources().getColor(R.color.money_green_color));
            ((TextView) findViewById(R.id.auth_identity_name)).setText(realNm);
            ((TextView) findViewById(R.id.auth_identity_idno)).setText(idNo);

            // The name and ID rows are only made visible here; the failure branch leaves their
            // visibility unchanged.
            findViewById(R.id.auth_name_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.auth_idno_layout).setVisibility(View.VISIBLE);
        } else {
            ((TextView) findViewById(R.id.auth_identity_result_tips)).setText("您尚未通过身份验证!");
            ((TextView) findViewById(R.id.auth_identity_result_tips)).setTextColor(
                    getResources().getColor(R.color.dark_red));
        }
    }

    @Override
    public void onResult(int cmdId, JSONObject json) {
        if (null == json) {
            AppUtils.showToast(this, "加载数据异常!");
            showResult();
        } else if (cmdId == ServiceCmd.CmdId.CMD_authenQuery.ordinal()) {
            String failedMessage = verifier.parseAuthenQueryResult(json, authModel);
            // Only replies the helper does not handle are cached and shown, so a handled failure
            // leaves the screen as it was.
            if (!verifier.handleLoginStatusMessage(failedMessage)) {
                authModel.saveToCache(json);
                showResult();
            }
        }
    }

    @Override
    public void onRequestFailed(int cmdId) {
        JSONObject json = authModel.loadFromCache();
        // Other commands are ignored, since this screen only sends the query.
        if (cmdId == ServiceCmd.CmdId.CMD_authenQuery.ordinal()) {
            verifier.parseAuthenQueryResult(json, authModel);
            showResult();
        }
    }
}
