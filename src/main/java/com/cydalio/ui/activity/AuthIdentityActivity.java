/*
 * Identity verification screen. On creation it asks the server for the user's stored verification,
 * then shows either a locked, masked record or an editable name and ID form. Submitting sends the
 * trimmed name and ID. onResult tells the two replies apart by comparing cmdId with ServiceCmd
 * ordinals. A failed query falls back to the cached reply, while a successful query refreshes that
 * cache.
 */
package com.cydalio.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cydalio.R;
import com.cydalio.model.AuthenModel;
import com.cydalio.util.ApiClient;
import com.cydalio.util.AppSession;
import com.cydalio.util.AppUtils;
import com.cydalio.util.ServiceCmd;

import org.json.JSONObject;

/**
 * 身份认证
 */
public class AuthIdentityActivity extends BaseActivity implements View.OnClickListener {
    private ApiClient verifier = null;
    private AuthenModel authModel = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_auth_identity);
        initViews();
        authModel = new AuthenModel(this);
        // The activity is both context and result listener, so replies arrive in onResult and
        // failures in onRequestFailed.
        verifier = new ApiClient(this, this);
        String userNo = AppSession.getInstance().getUser().userNo;
        String token = AppSession.getInstance().getToken();
        verifier.queryAuthen(userNo, token);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initViews() {
        titleBar.setTitle("身份认证");
        titleBar.setBackVisible(true);
        findViewById(R.id.auth_identity_commit).setOnClickListener(this);
    }

    private void showAuthState() {
        final String realNm = authModel.realName;
        String idNo = authModel.idNo;

        // Counts as verified only when both the name and the ID number are non-empty.
        boolean verified = !realNm.equals("") && !idNo.equals("");

        if (verified) {
            findViewById(R.id.auth_identity_name).setEnabled(false);
            findViewById(R.id.auth_identity_idno).setEnabled(false);
            findViewById(R.id.auth_identity_commit).setEnabled(false);
            String showIdNo = idNo;
            if (showIdNo.length() > 6) {
                // Keeps the first and last three characters, so a 10-character "ABCDEFGHIJ" shows
                // as "ABC****HIJ". IDs of six characters or fewer are shown in full.
                showIdNo = showIdNo.substring(0, 3) + "****"
                        + showIdNo.substring(showIdNo.length() - 3, showIdNo.length());
            }
            ((TextView) findViewById(R.id.auth_identity_name)).setText(realNm);
            ((TextView) findViewById(R.id.auth_identity_idno)).setText(showIdNo);
            ((Button) findViewById(R.id.auth_identity_commit)).setText("已认证");
            ((Button) findViewById(R.id.auth_identity_commit)).setBackgroundResource(
                    R.drawable.commit_btn2);
            findViewById(R.id.ll_regist_flow).setVisibility(View.GONE);
        } else {
            findViewById(R.id.auth_identity_name).setEnabled(true);
            findViewById(R.id.auth_identity_idno).setEnabled(true);
            // The unverified state clears the fields and re-enables input, including after a
            // failed submission.
            findViewById(R.id.auth_identity_commit).setEnabled(true);
            ((TextView) findViewById(R.id.auth_identity_name)).setText("");
            ((TextView) findViewById(R.id.auth_identity_idno)).setText("");
            ((Button) findViewById(R.id.auth_identity_commit)).setText("认证");

            findViewById(R.id.ll_regist_flow).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResult(int cmdId, JSONObject json) {
        if (null == json) {
            AppUtils.showToast(this, "加载数据异常!");
            // A null reply for either command still redraws the screen from the current model
            // values.
            showAuthState();
        } else if (cmdId == ServiceCmd.CmdId.CMD_authenManage.ordinal()) {
            String failedMessage = verifier.parseManageAuthenResult(json);
            // When the helper handles the message, the fields copied in by submitIdentity are
            // cleared. Otherwise the model is stored in the session and the user moves on to
            // adding a bank card.
            if (verifier.handleLoginStatusMessage(failedMessage)) {
                authModel.realName = "";
                authModel.idNo = "";
            } else {
                AppSession.getInstance().setAuthenModel(authModel);
                AppUtils.showToast(this, "认证成功!");
                this.openActivity(BankAddActivity.class);
                this.finish();
            }
        } else if (cmdId == ServiceCmd.CmdId.CMD_authenQuery.ordinal()) {
            String failedMessage = verifier.parseAuthenQueryResult(json, authModel);

            // The reply is cached only when the helper does not handle a message, so a failed
            // reply never overwrites the cached copy.
            if (!verifier.handleLoginStatusMessage(failedMessage)) {
                authModel.saveToCache(json);
                showAuthState();
            }
        }
    }

    @Override
    public void onRequestFailed(int cmdId) {
        // The cache is read for any command, but only a failed query is answered from it; a failed
        // submission changes nothing on screen.
        JSONObject json = authModel.loadFromCache();

        if (cmdId == ServiceCmd.CmdId.CMD_authenQuery.ordinal()) {
            verifier.parseAuthenQueryResult(json, authModel);
            showAuthState();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.auth_identity_commit:
                submitIdentity();
                break;
        }
    }

    /**
     * 提交认证信息
     */
    public void submitIdentity() {
        String realName = ((TextView) findViewById(R.id.auth_identity_name)).getText().toString();
        String idNo = ((TextView) findViewById(R.id.auth_identity_idno)).getText().toString();

        realName = realName.trim();
        idNo = idNo.trim();

        // Checks run in order and stop at the first empty field, so only one toast is shown.
        if (realName.equals("")) {
            AppUtils.showToast(this, "真实姓名不能为空!");
        } else if (idNo.equals("")) {
            AppUtils.showToast(this, "身份证号不能为空!");
        } else {
            // The model takes the values before the request, so a successful reply stores exactly
            // what was submitted.
            authModel.realName = realName;
            authModel.idNo = idNo;
            String userNo = AppSession.getInstance().getUser().userNo;
            String token = AppSession.getInstance().getToken();
            verifier.manageAuthen(userNo, realName, "01", idNo, "", "", "", "", token);
        }
    }
}
