/*
 * Resets the login password after checking the form locally. Phone number and ID number are
 * pre-filled from the session, a verification code is requested by SMS, and the new password is
 * encrypted before it is submitted. Both requestVerifyCode and submitReset read every input into
 * the fields and run the same checks, and submitReset also requires the code. Requesting a code
 * starts a countdown on handler and disables the fetch button, and onDestroy removes the pending
 * task. Server replies arrive through onResult and onError, keyed by command id.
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
 * 忘记密码
 */
public class ResetLoginPswActivity extends BaseActivity implements  View.OnClickListener {
	
	private EditText phoneInput;		// 手机号
	private EditText usernameInput;		// 用户名
	private EditText passwordInput;		// 登录密码
	private EditText confirmPasswordInput;		// 确认登录密码
	private EditText passcodeInput;		// 短信验证码
	private EditText idNoInput;             //身份证号

	ApiClient requestHelper = null;
	String phone 		= "";		// 手机号
	String username		= "";		// 用户名
	private String password 	= "";		// 登录密码
	private String confirmPassword 	= "";		// 确认登录密码
	String passcode		= "";		// 短信验证码
	String idNo 	= "";
	String encryptedPassword = "";
	Button commitButton		= null;		// 修改密码按钮
	Button fetchCodeButton 	= null;		// 获取验证码
	/**
	 * The countdown length comes from ApiClient.getVerifyCodeCountdown(). It is reloaded before every code
	 * request.
	 */
	int countdown = ApiClient.getVerifyCodeCountdown();
	Handler 		handler = null;
	/**
	 * Built with a reference to this activity and first posted 1000 ms after a code request.
	 * Because of that reference, onDestroy has to remove it.
	 */
	Runnable 		countdownTask = new ResetLoginPswCountdownTask(this);
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vip_reset_login_password);
		
		requestHelper = new ApiClient(this,this);
		handler 		= new Handler();
		
		initViews();
		setGestureCheckEnabled(false);
	}

	@Override
	protected void onDestroy() {
		// Drops any pending countdown post before teardown, so the task cannot run against a
		// destroyed screen.
		handler.removeCallbacks(countdownTask);
		super.onDestroy();
	}
	
	private void initViews(){
		
		titleBar.setTitle(getString(R.string.reset_login_password_title));
		titleBar.setBackVisible(true);
		
		
		phoneInput 			= (EditText)findViewById(R.id.reset_login_password_phone);
		idNoInput      = (EditText) findViewById(R.id.reset_login_password_idno);
		usernameInput  = (EditText) findViewById(R.id.reset_login_password_username);
		passwordInput  		= (EditText)findViewById(R.id.reset_login_password_password);
		passwordInput.addTextChangedListener(new AlphanumericTextWatcher(ResetLoginPswActivity.this,passwordInput));
		confirmPasswordInput  = (EditText)findViewById(R.id.reset_login_password_password2);
		confirmPasswordInput.addTextChangedListener(new AlphanumericTextWatcher(ResetLoginPswActivity.this,confirmPasswordInput));
		passcodeInput 		= (EditText)findViewById(R.id.reset_login_password_passcode);
		
		// Only phone and ID number come from the session. The username and both passwords are left
		// for the user to type.
		String ph 		= AppSession.getInstance().getUser().phone;
		String id       = AppSession.getInstance().getIdNo();
		
		phoneInput.setText(ph);
		idNoInput.setText(id);

		fetchCodeButton = (Button) findViewById(R.id.reset_login_password_fetch_passcode);
		commitButton 	= (Button) findViewById(R.id.reset_login_password_commit);
		
		fetchCodeButton.setOnClickListener(this);
		commitButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v){
		switch(v.getId()){
		case R.id.reset_login_password_fetch_passcode:
			requestVerifyCode();
			break;
		case R.id.reset_login_password_commit:
			submitReset();
			break;
		}
	}
	
	/*
	 * 验证码请求
	 */
	private void requestVerifyCode(){
		
		phone 			= phoneInput.getText().toString().trim();
		// Password fields are not trimmed, unlike phone, ID and username, so spaces count toward
		// the length limits.
		password 	= passwordInput.getText().toString();
		confirmPassword = confirmPasswordInput.getText().toString();
		passcode 		= passcodeInput.getText().toString();
		idNo 	= idNoInput.getText().toString().trim();
		username 		= usernameInput.getText().toString().trim();
		if(phone.equals("")){
			AppUtils.showToast(this, "手机号不能为空!");
			return;
		}
		if(idNo.equals("")){
			AppUtils.showToast(this, "身份证号不能为空!");
			return;
		}
		if(username.equals("")){
			AppUtils.showToast(this, "用户名不能为空!");
			return;
		}
		
		if(password.equals("")){
			AppUtils.showToast(this, "登录密码不能为空!");
			return;
		}
		if(!password.equals(confirmPassword)){
			AppUtils.showToast(this, "两次密码不一致，请重新输入!");
			return;
		}
		// The passwords must already match, so checking only confirmPassword's length covers both.
		// For example, 5 characters is rejected, 6 to 16 pass, and 17 is rejected.
		if (confirmPassword.length() < 6) {
			AppUtils.showToast(this, "密码不能低于6位字符!");
			return;
		}
		if (confirmPassword.length() > 16) {
			AppUtils.showToast(this, "密码不能多于16位字符!");
			return;
		}
		// Catches passwords of 6 to 16 characters made only of spaces, such as six spaces, which
		// the length checks let through.
		if (confirmPassword.trim().length() <= 0) {
			AppUtils.showToast(this, "密码不能为纯空格!");
			return;
		}

		countdown = ApiClient.getVerifyCodeCountdown();
		// The first tick is scheduled and the button is disabled and labelled with the starting
		// count before the request goes out. A second tap therefore does nothing until something
		// enables the button again.
		handler.postDelayed(countdownTask, 1000);
		fetchCodeButton.setEnabled(false);
		fetchCodeButton.setBackgroundResource(R.drawable.commit_btn2);
		fetchCodeButton.setText("获取验证码("+countdown+")");
		
		String userKey 	= AppSession.getInstance().getUser().userKey;
		String userNo 	= AppSession.getInstance().getUser().userNo;
		
		requestHelper.sendVerifyCode(userKey, userNo, username, phone, "2");
	}
	
	/*
	 * 重置密码请求
	 */
	private void submitReset(){
		
		phone 		= phoneInput.getText().toString().trim();
		password 	= passwordInput.getText().toString();
		confirmPassword = confirmPasswordInput.getText().toString();
		passcode 	= passcodeInput.getText().toString();
		idNo 	= idNoInput.getText().toString().trim();
		username 	       = usernameInput.getText().toString().trim();
		if(phone.equals("")){
			AppUtils.showToast(this, "手机号不能为空!");
			return;
		}
		if(idNo.equals("")){
			AppUtils.showToast(this, "身份证号不能为空!");
			return;
		}
		if(username.equals("")){
			AppUtils.showToast(this, "用户名不能为空!");
			return;
		}
		
		if(password.equals("")){
			AppUtils.showToast(this, "登录密码不能为空!");
			return;
		}
		if(!password.equals(confirmPassword)){
			AppUtils.showToast(this, "两次密码不一致，请重新输入!");
			return;
		}
		if (confirmPassword.length() < 6) {
			AppUtils.showToast(this, "密码不能低于6位字符!");
			return;
		}
		if (confirmPassword.length() > 16) {
			AppUtils.showToast(this, "密码不能多于16位字符!");
			return;
		}
		if (confirmPassword.trim().length() <= 0) {
			AppUtils.showToast(this, "密码不能为纯空格!");
			return;
		}
		// The code is required only at submission, not when requesting it, so this check is not in
		// requestVerifyCode.
		if(passcode.equals("")) {
			AppUtils.showToast(this, "验证码不能为空!");
			return;
		}
		// The password is handed to AppUtils.encrypt, and submission continues in
		// ResetLoginPswSubmitCallback.
		AppUtils.encrypt(this, password, new ResetLoginPswSubmitCallback(this));
	}
	
	@Override
	public void onResult(int cmd,JSONObject data){
		super.onResult(cmd,data);
		if(cmd==ServiceCmd.CmdId.CMD_getVerifyCode.ordinal()){
			// Whatever the outcome, the message ApiClient kept while parsing is shown to the user.
			requestHelper.parseVerifyCodeResult(data);
			AppUtils.showToast(this, requestHelper.getLastMessage());
		}
		
		if(cmd==ServiceCmd.CmdId.CMD_resetLoginPassword.ordinal()){
			// Commit is enabled again before parsing, so it works again after both failure and
			// success. An empty message from the parser means the reset succeeded, and the screen
			// closes.
			commitButton.setEnabled(true);
			String msg = requestHelper.parseResetLoginPasswordResult(data);
			if(!msg.equals("")){
				AppUtils.showToast(this, msg);
				return;
			}
			AppUtils.showToast(this, "重置密码成功!");
			finish();
		}
	}
	
	@Override
	public void onError(int cmd,String msg){
		super.onError(cmd, msg);
		// Any failed command zeroes the countdown, not only the verify-code request. Only a failed
		// reset enables the commit button again.
		countdown = 0;
		if(cmd==ServiceCmd.CmdId.CMD_resetLoginPassword.ordinal()){
			commitButton.setEnabled(true);
		}
	}
}
