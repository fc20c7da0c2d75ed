/*
 * Drives several server round trips from one form. Fetching a code runs checkForm and asks whether
 * the user name exists. Only when that check passes does it start the button countdown and have
 * the password encrypted before the code request. Registering runs checkForm, requires the SMS
 * code and has the password encrypted before the registration request. A successful registration
 * stores the session data and logs in; a successful login opens gesture setup and finishes with
 * RESULT_OK, which LoginActivity turns into its own RESULT_OK.
 */
package com.cydalio.ui.activity;

import android.content.Intent;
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
 * 注册. The user name is checked before an SMS code is sent; after a successful registration the
 * user is logged in and asked for a gesture password (isRegist), which leads on to identity
 * authentication.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

	private EditText usernameInput;		// 用户名
	private EditText phoneInput;		// 手机号
	private EditText codeInput;		// 短信验证码
	private EditText passwordInput;		// 登录密码
	private EditText confirmPasswordInput;		// 确认登录密码
	EditText refCodeInput;		// 推荐码(选填), sent as RCM_CD

	ApiClient requestHelper = null;
	/** 用户名, sent as CI_NM with the code request and as RG_NM with the registration. */
	String username = "";
	/** 手机号, sent as MB_PHN. */
	String phone = "";
	/** 短信验证码, sent as CRD_NO. */
	String smsCode = "";
	/**
	 * Never assigned in this class; it must hold the encrypted password before CMD_userRegister
	 * succeeds, because it is stored and used for the automatic login.
	 */
	String encryptedPassword = "";
	private String password = "";
	private String confirmPassword = "";

	Button fetchCodeButton = null;		// 获取验证码
	Button submitButton = null;		// 注册
	/** Reloaded from ApiClient.getVerifyCodeCountdown() before every code request. */
	int countdownSeconds = ApiClient.getVerifyCodeCountdown();
	/**
	 * Created in onCreate on the main thread, so countdownTask runs there.
	 */
	Handler handler = null;
	Runnable countdownTask = new RegisterCountdownTask(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);

		requestHelper = new ApiClient(this, this);
		handler = new Handler();

		initViews();
		setGestureCheckEnabled(false);
	}

	private void initViews() {
		titleBar.setTitle("注册");
		titleBar.setBackVisible(true);

		usernameInput = (EditText) findViewById(R.id.register_username);
		phoneInput = (EditText) findViewById(R.id.register_phone);
		codeInput = (EditText) findViewById(R.id.register_code);
		passwordInput = (EditText) findViewById(R.id.register_password);
		passwordInput.addTextChangedListener(new AlphanumericTextWatcher(this, passwordInput));
		confirmPasswordInput = (EditText) findViewById(R.id.register_password2);
		confirmPasswordInput.addTextChangedListener(new AlphanumericTextWatcher(this, confirmPasswordInput));
		refCodeInput = (EditText) findViewById(R.id.register_refcode);

		fetchCodeButton = (Button) findViewById(R.id.register_fetch_code);
		submitButton = (Button) findViewById(R.id.register_submit);

		fetchCodeButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_fetch_code:
			requestVerifyCode();
			break;
		case R.id.register_submit:
			submitRegister();
			break;
		}
	}

	/**
	 * Reads the form and checks everything but the SMS code; shows the first problem found.
	 */
	private boolean checkForm() {
		// Fills the fields that the later requests read: username for the existence check,
		// password for encryption and smsCode for submitRegister.
		username = usernameInput.getText().toString().trim();
		phone = phoneInput.getText().toString().trim();
		smsCode = codeInput.getText().toString().trim();
		password = passwordInput.getText().toString();
		confirmPassword = confirmPasswordInput.getText().toString();
		if (username.equals("")) {
			AppUtils.showToast(this, "用户名不能为空!");
			return false;
		}
		if (phone.equals("")) {
			AppUtils.showToast(this, "手机号不能为空!");
			return false;
		}
		if (password.equals("")) {
			AppUtils.showToast(this, "登录密码不能为空!");
			return false;
		}
		if (!password.equals(confirmPassword)) {
			AppUtils.showToast(this, "两次密码不一致，请重新输入!");
			return false;
		}
		// The length limits are checked on confirmPassword, which equals password once the match
		// check has passed. For example, "abc" typed twice fails here, 16 characters pass and 17
		// fail.
		if (confirmPassword.length() < 6) {
			AppUtils.showToast(this, "密码不能低于6位字符!");
			return false;
		}
		if (confirmPassword.length() > 16) {
			AppUtils.showToast(this, "密码不能多于16位字符!");
			return false;
		}
		// Six spaces pass both length checks and are caught only by this trim test.
		if (confirmPassword.trim().length() <= 0) {
			AppUtils.showToast(this, "密码不能为纯空格!");
			return false;
		}
		return true;
	}

	/*
	 * 验证码请求: the user name must be free first (CMD_checkUserExist).
	 */
	private void requestVerifyCode() {
		// The same checks as for registering, so a code is never requested for a form that would
		// fail them.
		if (!checkForm())
			return;
		requestHelper.checkUserExists(username);
	}

	private void sendVerifyCode() {
		// The first tick runs one second later; the button stays disabled while it counts.
		countdownSeconds = ApiClient.getVerifyCodeCountdown();
		// Posted before the password is even encrypted, so the countdown starts at once; with N
		// seconds the button reads 获取验证码(N).
		handler.postDelayed(countdownTask, 1000);
		fetchCodeButton.setEnabled(false);
		fetchCodeButton.setBackgroundResource(R.drawable.commit_btn2);
		fetchCodeButton.setText("获取验证码(" + countdownSeconds + ")");

		// The request is sent from RegisterEncryptCallback with the encrypted password.
		AppUtils.encrypt(this, password, new RegisterEncryptCallback(this));
	}

	/*
	 * 注册请求
	 */
	private void submitRegister() {
		if (!checkForm())
			return;
		if (smsCode.equals("")) {
			AppUtils.showToast(this, "验证码不能为空!");
			return;
		}
		// The registration is sent from RegisterSubmitCallback with the encrypted password.
		AppUtils.encrypt(this, password, new RegisterSubmitCallback(this));
	}

	@Override
	public void onResult(int cmd, JSONObject data) {
		super.onResult(cmd, data);
		if (cmd == ServiceCmd.CmdId.CMD_checkUserExist.ordinal()) {
			// An empty message lets the code request go ahead; any other text is shown and no code
			// is requested.
			String msg = requestHelper.parseUserExistResult(data);
			if (!msg.equals("")) {
				AppUtils.showToast(this, msg);
				return;
			}
			sendVerifyCode();
		}

		if (cmd == ServiceCmd.CmdId.CMD_getVerifyCode.ordinal()) {
			// The toast shows whatever getLastMessage holds after parsing, whether the request
			// succeeded or failed.
			requestHelper.parseVerifyCodeResult(data);
			AppUtils.showToast(this, requestHelper.getLastMessage());
		}

		if (cmd == ServiceCmd.CmdId.CMD_userRegister.ordinal()) {
			// Enabled again on any registration result, and also in onError, before the result is
			// inspected.
			submitButton.setEnabled(true);
			String msg = requestHelper.parseRegisterResult(data);
			if (!msg.equals("")) {
				AppUtils.showToast(this, msg);
				return;
			}
			AppUtils.showToast(this, "注册成功!");
			// Logs in with the new account, keeping the login history as LoginJsCallback does.
			AppSession.getInstance().setUsername(username);
			AppSession.setPref(this, "login_checkbox", "0");
			AppSession.setPref(this, "login_password", encryptedPassword);
			AppSession.setPref(this, "login_username", username);
			// The login answer comes back to this onResult as CMD_userLogin.
			requestHelper.login(username, encryptedPassword);
		}

		if (cmd == ServiceCmd.CmdId.CMD_userLogin.ordinal()) {
			String msg = requestHelper.parseLoginResult(data);
			// A failed automatic login still closes the screen after the toast, without RESULT_OK,
			// since the account was already registered.
			if (!msg.equals("")) {
				AppUtils.showToast(this, msg);
				finish();
				return;
			}
			ApiClient.resetLoginRedirect();
			AppUtils.needGestureCheck = false;
			AppSession.savePreference(this, "safe_logout", "false");
			Intent intent = new Intent(this, CreateGesturePasswordActivity.class);
			// isRegist tells the gesture screen that it follows a registration; LoginActivity uses
			// the key "login" instead.
			intent.putExtra("isRegist", true);
			startActivity(intent);
			// RESULT_OK lets LoginActivity, when it started this screen, finish as well.
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void onError(int cmd, String msg) {
		super.onError(cmd, msg);
		// Any failed request ends the countdown.
		countdownSeconds = 0;
		if (cmd == ServiceCmd.CmdId.CMD_userRegister.ordinal()) {
			submitButton.setEnabled(true);
		}
	}
}
