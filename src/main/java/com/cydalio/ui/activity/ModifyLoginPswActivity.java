/*
 * Changes the user's login password after SMS verification. The phone number comes from the
 * session and is shown only in masked form. The fetch-code button sends a verify-code request and
 * starts a countdown posted on a Handler with LoginPswCountdownTask, whose pending posts are
 * removed in onDestroy. submitNewPassword checks the inputs and then hands the old password to
 * AppUtils.encrypt with a LoginPswJsCallback, so the next step continues in that callback. Replies
 * for CMD_getVerifyCode show the server message, and a successful CMD_modifyLoginPassword reply
 * closes the screen.
 */
package com.cydalio.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cydalio.R;
import com.cydalio.util.ApiClient;
import com.cydalio.util.AppSession;
import com.cydalio.util.AppUtils;
import com.cydalio.util.ServiceCmd;

import org.json.JSONObject;

public class ModifyLoginPswActivity extends BaseActivity implements View.OnClickListener
{
	private EditText phoneView;
	private EditText oldPswView;
	private EditText newPswView;
	private EditText confirmPswView;
	private EditText passcodeView;
	
	/**
	 * Package-private fields like these can be reached by same-package classes such as
	 * LoginPswCountdownTask and LoginPswJsCallback, both of which are built with this activity.
	 */
	ApiClient presenter = null;
	
	String userNo = "";
	String phone = "";
	private String oldPsw = "";	//验证用旧密码
	String newPsw = "";			//新密码
	String passcode = "";
	
	private String userKey = "";
	String encryptedOldPsw = "";
	String encryptedNewPsw = "";
	
	Button commitButton = null;
	Button fetchCodeButton = null;
	/**
	 * Countdown value shown on the fetch-code button. It is reset from
	 * ApiClient.getVerifyCodeCountdown() each time a code is requested.
	 */
	int countdown = ApiClient.getVerifyCodeCountdown();
	
	Handler handler = null;
	/**
	 * Created during field initialisation with this activity; the handler that posts it is only
	 * created in onCreate.
	 */
	Runnable countdownTask = new LoginPswCountdownTask(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_vip_modify_login_password);
		
		this.presenter = new ApiClient(this, this);
		this.userKey = AppSession.getInstance().getUserInfo().userKey;
		this.userNo = AppSession.getInstance().getUserInfo().userNo;
		
		this.handler = new Handler();
		this.initView();
	}

	@Override
	protected void onDestroy()
	{
		// Removing pending posts stops the countdown task from running after the activity is gone.
		this.handler.removeCallbacks(this.countdownTask);
		super.onDestroy();
	}
	
	private void initView(){
		this.titleBar.setTitle("修改密码");
		this.titleBar.showBackButton(true);
		
		this.phoneView = (EditText)this.findViewById(R.id.modify_login_password_phone);
		this.oldPswView = (EditText)this.findViewById(R.id.modify_login_password_oldpassword);
		this.newPswView = (EditText)this.findViewById(R.id.modify_login_password_newpassword);
		this.confirmPswView = (EditText)this.findViewById(R.id.modify_login_password_newpassword2);
		this.passcodeView = (EditText)this.findViewById(R.id.modify_login_password_passcode);
		
		this.fetchCodeButton = (Button)this.findViewById(R.id.modify_login_password_fetch_passcode);
		this.commitButton = (Button)this.findViewById(R.id.modify_login_password_commit);
		
		this.fetchCodeButton.setOnClickListener(this);
		this.commitButton.setOnClickListener(this);
		
		String phone = AppSession.getInstance().getUserInfo().phone;
		// Numbers longer than six characters keep their first three and last three characters, so
		// "12345678901" becomes "123****901". Shorter numbers are shown unchanged.
		if(phone.length()>6){
			phone = phone.substring(0, 3)+"****"+phone.substring(phone.length()-3,  phone.length());
		}
		phoneView.setText(phone);
		// Display only: sendVerifyCode and submitNewPassword both read the phone from the session,
		// not from this field.
		this.phoneView.setEnabled(false);
	}
	
	@Override
	public void onClick(View v)
	{
		switch(v.getId()){
			case R.id.modify_login_password_fetch_passcode:
				this.sendVerifyCode();
				break;
			case R.id.modify_login_password_commit:
				this.submitNewPassword();
				break;				
		}
	}
	
	/** 获取短信验证码 */
	private void sendVerifyCode()
	{
		this.phone = AppSession.getInstance().getUserInfo().phone;
		if (this.phone.equals("")){
			AppUtils.showToast(this, "手机号不能为空!");
			return;
		}
		
		// Reset so that a repeat request starts the countdown from the full value; the task first
		// runs one second after posting.
		this.countdown = ApiClient.getVerifyCodeCountdown();
		this.handler.postDelayed(this.countdownTask, 1000);
		this.fetchCodeButton.setEnabled(false);
		this.fetchCodeButton.setBackgroundResource(R.drawable.commit_btn2);
		this.fetchCodeButton.setText("获取验证码(" + this.countdown + ")");
		
		String userKey = AppSession.getInstance().getUserInfo().userKey; //用户秘钥
		String userNo = AppSession.getInstance().getUserInfo().userNo;
		String userName = AppSession.getInstance().getUserInfo().userName; // username
		this.presenter.sendVerifyCode(userKey, userNo, userName, this.phone, "3");
	}
	
	private void submitNewPassword()
	{
		this.phone = AppSession.getInstance().getUserInfo().phone;
		this.oldPsw  = this.oldPswView.getText().toString();
		this.newPsw = this.newPswView.getText().toString();
		String confirmPsw = this.confirmPswView.getText().toString();
		this.passcode = this.passcodeView.getText().toString();
		
		
		if (this.phone.equals("")){
			AppUtils.showToast(this, "手机号不能为空!");
			return;
		}
		
		if (this.oldPsw.equals("")){
			AppUtils.showToast(this, "旧登陆密码不能为空!");
			return;
		}
		
		// The old password must be 6 to 16 characters and not all spaces. Six spaces pass the
		// length checks but fail the trim check below.
		if(this.oldPsw.length()<6){
			AppUtils.showToast(this, "密码不能低于6位字符!");
			return;
		}
		if(this.oldPsw.length()>16){
			AppUtils.showToast(this, "密码不能多于16位字符!");
			return;
		}
		
		if(this.oldPsw.trim().length()<=0){
			AppUtils.showToast(this, "密码不能为纯空格!");
			return;
		}
		
		if (this.newPsw.equals("")){
			AppUtils.showToast(this, "新登陆密码不能为空!");
			return;
		}
		
		if (!this.newPsw.equals(confirmPsw)){
			AppUtils.showToast(this, "两次登陆密码不一致，请重新输入!");
			
			return;
		}
		
		// By this point newPsw equals confirmPsw, so these length limits apply to the new password
		// too.
		if(confirmPsw.length()<6){
			AppUtils.showToast(this, "密码不能低于6位字符!");
			return;
		}
		if(confirmPsw.length()>16){
			AppUtils.showToast(this, "密码不能多于16位字符!");
			return;
		}

		if(this.newPsw.trim().length()<=0){
			AppUtils.showToast(this, "密码不能为纯空格!");
			return;
		}
		if (this.passcode.equals("")){
			AppUtils.showToast(this, "验证码不能为空!");
			return;
		}
		
		// submitNewPassword ends here, and nothing else in this class sends the change request, so
		// what follows is left to the callback.
		AppUtils.encrypt(this, this.oldPsw, new LoginPswJsCallback(this));
	}
	
	@Override
	public void onResult(int cmdId, JSONObject result)
	{
		super.onResult(cmdId, result);
		
		if (cmdId == ServiceCmd.CmdId.CMD_getVerifyCode.ordinal()) {
			// The server's last message is shown whether parsing reported success or failure.
			this.presenter.parseVerifyCodeResult(result);
			
			AppUtils.showToast(this, this.presenter.getLastMessage());
		}
		if (cmdId == ServiceCmd.CmdId.CMD_modifyLoginPassword.ordinal()) {
			// Re-enabled before parsing, so the button is usable again whatever the outcome;
			// onError does the same for this command.
			this.commitButton.setEnabled(true);
			String errorMessage = this.presenter.parseModifyLoginPasswordResult(result);
			if (this.presenter.handleLoginStatusMessage(errorMessage)) return;
			
			AppUtils.showToast(this, "修改密码成功!");
			
			this.finish();
		}
	}
	
	@Override
	public void onError(int cmdId, String errorMessage)
	{
		super.onError(cmdId, errorMessage);
		
		// The countdown is zeroed on an error from any command, not only from the verify-code
		// request.
		this.countdown = 0;
		if (cmdId == ServiceCmd.CmdId.CMD_modifyLoginPassword.ordinal())
			this.commitButton.setEnabled(true);
	}
}
