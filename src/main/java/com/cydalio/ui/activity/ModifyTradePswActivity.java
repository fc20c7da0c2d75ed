/*
 * Changes the user's trade password after a phone verification code. The screen shows a masked
 * phone number, requests a code while the fetch button counts down, and validates the form before
 * any request. A valid form hands the old password to AppUtils.encrypt with a TradePswJsCallback.
 * Replies for both the code and the change come back to onResult by command id.
 */
package com.cydalio.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.cydalio.R;
import com.cydalio.util.ApiClient;
import com.cydalio.util.AppSession;
import com.cydalio.util.AppUtils;
import com.cydalio.util.ServiceCmd.CmdId;

import org.json.JSONObject;

/**
 * 修改交易密码
 */
public class ModifyTradePswActivity extends BaseActivity implements OnClickListener {

	private EditText usernameField;
	private EditText oldTradePasswordField;
	private EditText newPasswordField;
	private EditText confirmPasswordField;
	private EditText passcodeField;
	
	/**
	 * One client handles both the verification-code request and the password change.
	 */
	ApiClient verifyCodeService = null;
	
	String phone = "";	// 临时存储
	private String oldPassword = "";
	String newPassword = "";	// 临时存储
	private String confirmPassword = "";	// 临时存储
	String passcode = "";	// 临时存储
	
	String encryptedOldPassword = "";
	String encryptedNewPassword = "";
		
	Button commitButton = null;
	Button fetchPasscodeButton = null;
	
	/**
	 * Starts at the countdown length from ApiClient and is reset to it on each code request.
	 */
	int countdownSeconds = ApiClient.getVerifyCodeCountdown();
	/**
	 * Created in onCreate and used to post countdownTask.
	 */
	Handler handler = null;
	Runnable countdownTask = new TradePswCountdownTask(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vip_modify_trans_password);

		verifyCodeService = new ApiClient(this, this);
		
		handler = new Handler();
		
		initViews();
	}

	private void initViews() {
		titleBar.setTitle("修改交易密码");
		titleBar.setBackEnabled(true);
		usernameField = (EditText) findViewById(R.id.modify_trans_password_username);
		oldTradePasswordField = (EditText) findViewById(R.id.modify_trans_password_oldtrade_password);
		newPasswordField = (EditText) findViewById(R.id.modify_trans_password_password);
		confirmPasswordField = (EditText) findViewById(R.id.modify_trans_password_password2);
		passcodeField = (EditText) findViewById(R.id.modify_trans_password_passcode);
		
		// 手机号固定填写，且不允许修改
		String registerPhone = AppSession.getInstance().getUser().phone;
		// Only numbers longer than six characters are masked: an 11-digit number keeps its first
		// three and last three digits around ****, while six or fewer characters show in full.
		if (registerPhone.length() > 6) {
			registerPhone = registerPhone.substring(0, 3) + "****" + registerPhone.substring(registerPhone.length()-3, registerPhone.length());
		}
		usernameField.setText(registerPhone);
		usernameField.setEnabled(false);
		
		fetchPasscodeButton = (Button) findViewById(R.id.modify_trans_password_fetch_passcode);
		commitButton = (Button) findViewById(R.id.modify_trans_password_commit);
		
		fetchPasscodeButton.setOnClickListener(this);
		commitButton.setOnClickListener(this);
	}
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.modify_trans_password_fetch_passcode:
			fetchPasscode();
			break;
		case R.id.modify_trans_password_commit:
			submitChange();
			break;
		}
	}
	
	private void fetchPasscode() {
		phone = AppSession.getInstance().getUser().phone;
		if (phone.equals("")) {
			AppUtils.showToast(this, "手机号不能为空!");
		} else {
			// 启动倒计时
			countdownSeconds = ApiClient.getVerifyCodeCountdown();	// 倒计时秒数重置
			// The first tick is posted one second later; until then the button shows the full
			// count set just below.
			handler.postDelayed(countdownTask, 1000);
			
			fetchPasscodeButton.setEnabled(false);
			fetchPasscodeButton.setBackgroundResource(R.drawable.commit_btn2);
			fetchPasscodeButton.setText("获取验证码(" + countdownSeconds + ")");
			
			// 发送验证码
			String userKey = AppSession.getInstance().getUser().userKey;
			String userNo = AppSession.getInstance().getUser().userNo;
			String userName = AppSession.getInstance().getUser().userName;
			// The final argument is "3" for every code requested from this screen.
			verifyCodeService.sendVerifyCode(userKey, userNo, userName, phone, "3");
		}
	}
	
	
	private void submitChange() {
		phone = AppSession.getInstance().getUser().phone;
		oldPassword = oldTradePasswordField.getText().toString();
		newPassword = newPasswordField.getText().toString();
		confirmPassword = confirmPasswordField.getText().toString();
		passcode = passcodeField.getText().toString();
		
		// The checks run in this order, and the first failure shows its toast; identity
		// verification is checked before any field.
		if (!AppSession.getInstance().isIdentityVerified()) {
			AppUtils.showToast(this, "您尚未进行身份认证，暂时无法修改交易密码!");
		} else if (phone.equals("")) {
			AppUtils.showToast(this, "手机号不能为空!");
		} else if (oldPassword.equals("")) {
			AppUtils.showToast(this, "旧交易密码不能为空!");
		} else if (oldPassword.length() < 6) {
			AppUtils.showToast(this, "密码不能低于6位字符!");
		} else if (oldPassword.length() > 16) {
			AppUtils.showToast(this, "密码不能多于16位字符!");
		} else if (oldPassword.trim().length() <= 0) {
			AppUtils.showToast(this, "密码不能为纯空格!");
		} else if (newPassword.equals("")) {
			AppUtils.showToast(this, "交易密码不能为空!");
		} else if (!newPassword.equals(confirmPassword)) {
			AppUtils.showToast(this, "两次交易密码不一致，请重新输入!");
		} else if (confirmPassword.length() < 6) {
			AppUtils.showToast(this, "密码不能低于6位字符!");
		} else if (confirmPassword.length() > 16) {
			AppUtils.showToast(this, "密码不能多于16位字符!");
		} else if (newPassword.trim().length() <= 0) {
			AppUtils.showToast(this, "密码不能为纯空格!");
		}  else if (passcode.equals("")) {
			AppUtils.showToast(this, "验证码不能为空!");
		} else {
			// Only after every local check passes is the old password sent to
			// AppUtils.encrypt. TradePswJsCallback receives the outcome.
			AppUtils.encrypt(this, oldPassword, new TradePswJsCallback(this));
		}
	}
	

	@Override
	public void onResult(int cmdId, JSONObject jobj) {
		super.onResult(cmdId, jobj);
		
		if (cmdId == CmdId.CMD_getVerifyCode.ordinal()) {
			// The message from the code reply is shown as is, whether the request succeeded or
			// not.
			verifyCodeService.parseVerifyCodeResult(jobj);
			// 提示验证码
			AppUtils.showToast(this, verifyCodeService.getLastMessage());
		}
		if (cmdId == CmdId.CMD_modifyTradePassword.ordinal()) {

			// The commit button is re-enabled on any reply to the change, before the result is
			// examined.
			commitButton.setEnabled(true);
			
			String retCode = verifyCodeService.parseModifyTradePasswordResult(jobj);
			if (!verifyCodeService.handleLoginStatusMessage(retCode)) {
				AppUtils.showToast(this, "修改密码成功!");
				finish();
			}
		}
	}
	
	@Override
	public void onError(int serviceCmdId, String error) {
		super.onError(serviceCmdId, error);
		
		// Any failed command, not only the code request, sets countdownSeconds to zero.
		countdownSeconds = 0;
		
		if (serviceCmdId == CmdId.CMD_modifyTradePassword.ordinal()) {
			commitButton.setEnabled(true);	
		}
	}
	
}
