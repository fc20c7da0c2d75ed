/*
 * Resets the trade password for the user in AppSession. The phone number and user name come from
 * the session and are shown read-only, with the phone partly masked. The fetch button disables
 * itself, starts a countdown task on the handler and asks ApiClient for a verification code. The
 * commit button checks the form in a fixed order and then passes the password to AppUtils.encrypt
 * with a ResetTradePswSubmitCallback. Replies arrive in onResult and onError and are told apart by
 * ServiceCmd command ordinals; a reset reply with an empty message counts as success and closes
 * the screen.
 */
package com.cydalio.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cydalio.R;
import com.cydalio.ui.control.AlphanumericTextWatcher;
import com.cydalio.util.ApiClient;
import com.cydalio.util.AppSession;
import com.cydalio.util.AppUtils;
import com.cydalio.util.ServiceCmd;

import org.json.JSONObject;

/**
 * 重置交易密码
 *
 */
public class ResetTradePasswordActivity extends BaseActivity implements
        View.OnClickListener {

    private EditText phoneEdit;
    private EditText usernameEdit;
    // 登录密码
    private EditText passwordEdit;
    // 重复登录密码
    private EditText password2Edit;
    // 验证码
    private EditText passcodeEdit;
    // 身份证号
    private EditText idNoEdit;

    ApiClient requestHelper = null;

    /**
     * These fields are filled again from the session and the form on every fetch or commit press,
     * so they hold the values of the last press, not the live input.
     */
    String phone = "";
    String userName = "";
    private String password = "";
    private String password2 = "";
    String passcode = "";
    String idNo = "";
    String encryptedPassword = "";
    Button commitButton = null;

    Button fetchPasscodeButton = null;

    /**
     * Starts from ApiClient.getVerifyCodeCountdown() and is re-read on every passcode request; onError sets
     * it to 0 for any failed command.
     */
    int countdownSeconds = ApiClient.getVerifyCodeCountdown();
    /**
     * Created in onCreate; countdownTask is built with this activity when the object is created,
     * and requestPasscode posts it to this handler.
     */
    Handler handler = null;
    Runnable countdownTask = new ResetTradePswCountdownTask(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_vip_reset_trade_password);
        requestHelper = new ApiClient(this, this);
        handler = new Handler();
        initViews();
    }

    private void initViews() {
        titleBar.setTitle("重置交易密码");
        titleBar.setBackVisible(true);

        phoneEdit = (EditText) findViewById(R.id.reset_trade_password_phone);
        idNoEdit = (EditText) findViewById(R.id.reset_trade_password_idno);
        usernameEdit = (EditText) findViewById(R.id.reset_trade_password_username);
        passwordEdit = (EditText) findViewById(R.id.reset_trade_password_password);
        passwordEdit.addTextChangedListener(new AlphanumericTextWatcher(this,
                passwordEdit));
        password2Edit = (EditText) findViewById(R.id.reset_trade_password_password2);
        password2Edit.addTextChangedListener(new AlphanumericTextWatcher(this,
                password2Edit));
        passcodeEdit = (EditText) findViewById(R.id.reset_trade_password_passcode);

        // Only the copy shown in phoneEdit is masked; requestPasscode and submitReset read the
        // full number from the session again, so the masked text is never sent.
        String phone = AppSession.getInstance().getUserInfo().phone;
        AppSession.getInstance().getIdNo();
        String username = AppSession.getInstance().getUserInfo().userName;
        usernameEdit.setText(username);
        //隐藏手机号码中间几位
        if (phone.length() > 6) {
            // Keeps the first three and last three characters around four stars, e.g.
            // "13812345678" becomes "138****678"; a phone of six characters or fewer is shown as
            // it is.
            phone = phone.substring(0, 3) + "****"
                    + phone.substring(phone.length() - 3, phone.length());
        }
        phoneEdit.setText(phone);
        //设置不可编辑
        phoneEdit.setEnabled(false);
        usernameEdit.setEnabled(false);


        fetchPasscodeButton = (Button) findViewById(R.id.reset_trade_password_fetch_passcode);
        commitButton = (Button) findViewById(R.id.reset_trade_password_commit);

        fetchPasscodeButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //发送验证码
            case R.id.reset_trade_password_fetch_passcode:
                requestPasscode();
                break;

            case R.id.reset_trade_password_commit:
                submitReset();
                break;
        }

    }

    /**
     * 发送验证码
     */
    private void requestPasscode() {
        // The ID number here comes from the session, while submitReset reads it from idNoEdit.
        phone = AppSession.getInstance().getUserInfo().phone;
        password = passwordEdit.getText().toString();
        password2 = password2Edit.getText().toString();
        passcode = passcodeEdit.getText().toString();
        idNo = AppSession.getInstance().getIdNo();
        userName = usernameEdit.getText().toString().trim();

        // The countdown starts again from the full value on each press, even after onError has set
        // it to 0.
        countdownSeconds = ApiClient.getVerifyCodeCountdown();
        // The first tick comes one second later, while the button is disabled and shows the
        // starting count at once.
        handler.postDelayed(countdownTask, 1000L);
        fetchPasscodeButton.setEnabled(false);
        fetchPasscodeButton
                .setBackgroundResource(R.drawable.commit_btn2);
        fetchPasscodeButton.setText("获取验证码(" + countdownSeconds + ")");
        String userKey = AppSession.getInstance().getUserInfo().userKey;
        String userNo = AppSession.getInstance().getUserInfo().userNo;

        //发送验证码
        requestHelper.sendVerifyCode(userKey, userNo, userName, phone, "2");
    }

    /**
     * 提交重置
     */
    private void submitReset() {
        phone = AppSession.getInstance().getUserInfo().phone;
        password = passwordEdit.getText().toString();
        password2 = password2Edit.getText().toString();
        passcode = passcodeEdit.getText().toString();
        idNo = idNoEdit.getText().toString().trim();
        userName = usernameEdit.getText().toString().trim();
        // Checks run in order and only the first failure shows a toast. For example, "abc12" typed
        // twice passes the match check but fails the six-character minimum.
        if (phone.equals("")) {
            AppUtils.showToast(this, "手机号不能为空!");
        } else if (idNo.equals("")) {
            AppUtils.showToast(this, "身份证号不能为空!");
        } else if (userName.equals("")) {
            AppUtils.showToast(this, "用户名不能为空!");
        } else if (password.equals("")) {
            AppUtils.showToast(this, "登录密码不能为空!");
        } else if (!password.equals(password2)) {
            AppUtils.showToast(this, "两次密码不一致，请重新输入!");
        } else if (password2.length() < 6) {
            AppUtils.showToast(this, "密码不能低于6位字符!");
        } else if (password2.length() > 16) {
            AppUtils.showToast(this, "密码不能多于16位字符!");
        } else if (password2.trim().length() <= 0) {
            AppUtils.showToast(this, "密码不能为纯空格!");
        } else if (passcode.equals("")) {
            AppUtils.showToast(this, "验证码不能为空!");
        } else {
            // Runs only when every check passes; encryption calls back into
            // ResetTradePswSubmitCallback, which is given this activity.
            AppUtils.encrypt(this, password,
                    new ResetTradePswSubmitCallback(this));
        }
    }

    @Override
    public void onResult(int cmd, JSONObject result) {
        super.onResult(cmd, result);
        // Commands are matched by the ordinal of the ServiceCmd.CmdId enum, so the order of that
        // enum must match what ApiClient reports.
        if (cmd == ServiceCmd.CmdId.CMD_getVerifyCode.ordinal()) {
            requestHelper.parseVerifyCodeResult(result);
            AppUtils.showToast(this, requestHelper.getLastMessage());
        }

        if (cmd == ServiceCmd.CmdId.CMD_resetTradePassword.ordinal()) {
            // The commit button is enabled again for every reset reply, whether it succeeded or
            // not.
            commitButton.setEnabled(true);
            String message = requestHelper
                    .parseResetTradePasswordResult(result);

            // An empty parsed message means success; any other text is the failure reason shown to
            // the user.
            if (!message.equals("")) {
                AppUtils.showToast( this, message);
            } else {
                AppUtils.showToast( this,
                        "重置密码成功!");
                finish();
            }
        }

    }

    @Override
    public void onError(int cmd, String message) {
        super.onError(cmd, message);
        // Any failed command sets the countdown to 0, not only a failed code request.
        countdownSeconds = 0;


        if (cmd == ServiceCmd.CmdId.CMD_resetTradePassword.ordinal()) {
            commitButton.setEnabled(true);
        }
    }

}
