/*
 * Checks the login form, has the typed password encrypted and handles the login response.
 * submitLogin stops on an empty user name or password; otherwise AppUtils.encrypt hands the result
 * to LoginJsCallback. onResult parses CMD_userLogin. On an error it shows the message and the
 * screen stays. On success it clears the login redirect and the gesture check, records the session
 * as not safely logged out, offers gesture setup when the user has none and finishes with
 * RESULT_OK. A successful registration started from here ends this screen the same way.
 */
package com.cydalio.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cydalio.R;
import com.cydalio.ui.control.GestureLockUtils;
import com.cydalio.util.ApiClient;
import com.cydalio.util.AppSession;
import com.cydalio.util.AppUtils;
import com.cydalio.util.ServiceCmd;

import org.json.JSONObject;

/**
 * 登录. The password is encrypted through AppUtils and sent by LoginJsCallback; a successful login
 * returns RESULT_OK to the caller.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * The only request code this screen starts for a result; onActivityResult matches on it.
	 */
	private static final int REGISTER_REQUEST_CODE = 1;

	private EditText usernameInput;		// 用户名
	private EditText passwordInput;		// 登录密码
	private Button loginButton;

	ApiClient presenter = null;
	/** An already encrypted password to send instead of the typed one; "" when none. */
	String password = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		presenter = new ApiClient(this, this);
		initViews();
		// This screen is where the gesture check leads, so it must not start the check itself.
		setGestureCheckEnabled(false);
	}

	private void initViews() {
		titleBar.setTitle("登录");
		titleBar.setBackVisible(true);

		usernameInput = (EditText) findViewById(R.id.login_username);
		passwordInput = (EditText) findViewById(R.id.login_password);
		loginButton = (Button) findViewById(R.id.login_submit);

		// Prefills the last stored user name, so only the password has to be typed.
		usernameInput.setText(AppSession.getPref(this, "login_username"));

		loginButton.setOnClickListener(this);
		findViewById(R.id.login_register).setOnClickListener(this);
		findViewById(R.id.login_forget_password).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_submit:
			submitLogin();
			break;
		case R.id.login_register:
			startActivityForResult(new Intent(this, RegisterActivity.class), REGISTER_REQUEST_CODE);
			break;
		case R.id.login_forget_password:
			openActivity(ResetLoginPswActivity.class);
			break;
		}
	}

	private void submitLogin() {
		// The user name is trimmed, but the password is taken as typed, spaces included.
		String username = usernameInput.getText().toString().trim();
		String pwd = passwordInput.getText().toString();
		if (username.equals("")) {
			AppUtils.showToast(this, "用户名不能为空!");
			return;
		}
		if (pwd.equals("")) {
			AppUtils.showToast(this, "登录密码不能为空!");
			return;
		}
		// The login request is sent from LoginJsCallback once the password is encrypted.
		AppUtils.encrypt(this, pwd, new LoginJsCallback(this, username));
	}

	@Override
	public void onResult(int cmd, JSONObject result) {
		super.onResult(cmd, result);
		if (cmd == ServiceCmd.CmdId.CMD_userLogin.ordinal()) {
			String msg = presenter.parseLoginResult(result);
			// An empty string from parseLoginResult is treated as success; any other text is shown
			// as the error and the screen stays open.
			if (!msg.equals("")) {
				AppUtils.showToast(this, msg);
				return;
			}
			ApiClient.resetLoginRedirect();
			AppUtils.needGestureCheck = false;
			AppSession.savePreference(this, "safe_logout", "false");
			// A user without a gesture password is asked to set one.
			GestureLockUtils gestureLock = new GestureLockUtils(this);
			if (!gestureLock.hasPatternForUser(AppSession.getInstance().getUserNo())) {
				Intent intent = new Intent(this, CreateGesturePasswordActivity.class);
				intent.putExtra("login", true);
				// The gesture screen is started before finish, so it opens over whichever screen
				// receives RESULT_OK.
				startActivity(intent);
			}
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A registration logs the user in, so this screen is done as well.
		if (requestCode == REGISTER_REQUEST_CODE && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}
}
