/*
 * Shows the signed-in user's profile. Every onResume asks the server for user info. onResult
 * parses the reply into the UserModel and lets ApiClient.handleLoginStatusMessage deal with
 * login-status messages; otherwise it caches the raw JSON and fills the views. When a request
 * fails, onRequestFailed parses the cached JSON instead, so the screen can still show the last
 * data it received.
 */
package com.cydalio.ui.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydalio.R;
import com.cydalio.model.UserModel;
import com.cydalio.util.ApiClient;
import com.cydalio.util.AppSession;
import com.cydalio.util.AppUtils;
import com.cydalio.util.ServiceCmd;

import org.json.JSONObject;

/**
 * 用户信息查看界面
 * 
 */
public class UserInfoActivity extends BaseActivity {
	private ApiClient accountManager = null;

	private UserModel userModel = null;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_vip_userinfo);

		setupHeader();
		// Holds the parsed profile that bindUserFields reads, and manages the cached JSON.
		userModel = new UserModel(this);
		accountManager = new ApiClient(this, this);
	}

	@Override
	public void onResume() {
		super.onResume();
		String userNo = AppSession.getInstance().getUser().userNo;
		String sessionID = AppSession.getInstance().getSessionId();
		accountManager.getUserInfo(userNo, sessionID);
	}

	/**
	 * 初始化头部
	 */
	private void setupHeader() {
		this.titleBar.setTitleText("基本信息");
		this.titleBar.setBackVisible(true);
		LinearLayout rightBtn = (LinearLayout) this.titleBar.showRightButton(true);
		// The right button's first child is taken to be its TextView label.
		TextView rightTitle = (TextView) rightBtn.getChildAt(0);
		rightTitle.setText("修改");
		rightBtn.setOnClickListener(new UserInfoEditClickListener(this));
	}

	/**
	 * 绑定字段
	 */
	private void bindUserFields() {
		TextView tempText = (TextView) findViewById(R.id.vip_userinfo_name);
		tempText.setText(userModel.realName);

		tempText = (TextView) findViewById(R.id.vip_userinfo_regname);
		// The registered name comes from the session user rather than from the parsed profile.
		tempText.setText(AppSession.getInstance().getUser().userName);

		tempText = (TextView) findViewById(R.id.vip_userinfo_petname);
		tempText.setText(userModel.petName);

		// The codes "0", "1" and "2" become display words; any other value is shown as received.
		String sex = userModel.sex;
		if (sex.equals("0"))
			sex = "保密";
		else if (sex.equals("1"))
			sex = "男";
		else if (sex.equals("2"))
			sex = "女";

		tempText = (TextView) findViewById(R.id.vip_userinfo_sex);
		tempText.setText(sex);

		tempText = (TextView) findViewById(R.id.vip_userinfo_birthday);
		tempText.setText(userModel.birthday);

		tempText = (TextView) findViewById(R.id.vip_userinfo_mail);
		tempText.setText(userModel.email);

		String phoneNum = userModel.phoneNum;
		// Numbers longer than six characters keep their first and last three, so "12345678901"
		// becomes "123****901". Shorter numbers are shown unmasked.
		if (phoneNum.length() > 6) {
			phoneNum = phoneNum.substring(0, 3) + "****"
					+ phoneNum.substring(phoneNum.length() - 3);
		}

		tempText = (TextView) findViewById(R.id.vip_userinfo_phone);
		tempText.setText(phoneNum);

		tempText = (TextView) findViewById(R.id.vip_userinfo_edu);
		tempText.setText(userModel.edu);

		tempText = (TextView) findViewById(R.id.vip_userinfo_occu);
		tempText.setText(userModel.occu);

		tempText = (TextView) findViewById(R.id.vip_userinfo_prov);
		tempText.setText(userModel.prov);

		tempText = (TextView) findViewById(R.id.vip_userinfo_city);
		tempText.setText(userModel.city);

		tempText = (TextView) findViewById(R.id.vip_userinfo_zone);
		tempText.setText(userModel.zone);

		tempText = (TextView) findViewById(R.id.vip_userinfo_addr);
		tempText.setText(userModel.addr);

		tempText = (TextView) findViewById(R.id.vip_userinfo_mars);
		tempText.setText(userModel.marStatus);
	}

	@Override
	public void onResult(int cmdId, JSONObject jsonObject) {
		// A null reply still binds the fields, using whatever the model already holds.
		if (jsonObject == null) {
			AppUtils.showToast(this, "加载数据异常!");
			bindUserFields();
		} else {
			if (cmdId == ServiceCmd.CmdId.CMD_getUserInfo.ordinal()) {
				String message = accountManager.parseUserInfoResult(jsonObject,
						userModel);
				// 查询后，解析提示信息和服务器返回数据
				// 登录态验证
				boolean handled = accountManager
						.handleLoginStatusMessage(message);
				// The JSON is cached and shown only when the message was not a login-status
				// message that ApiClient took over.
				if (!handled) {
					userModel.saveToCache(jsonObject);
					bindUserFields();
				}
			}
		}
	}

	@Override
	public void onRequestFailed(int cmdId) {
		// The cache is read before the command check, but only a failed getUserInfo request uses
		// it.
		JSONObject jsonObject = userModel.loadFromCache();
		if (cmdId == ServiceCmd.CmdId.CMD_getUserInfo.ordinal()) {
			accountManager.parseUserInfoResult(jsonObject, userModel);
			bindUserFields();
		}
	}
}
