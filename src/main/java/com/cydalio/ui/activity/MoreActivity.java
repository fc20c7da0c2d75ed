/*
 * Shows the account settings screen: each row opens another activity, the identity row shows
 * whether the user is authenticated, and the footer shows the app version. Every resume sends an
 * authentication query through the ApiClient. onResult sends the reply either into the shared
 * AppSession and the identity label or, for any other command, into version handling that opens
 * UpgradeActivity when the versions differ. Logout clears the session and the stored gesture
 * preferences, switches MainActivity to its home tab and closes this screen. skipRestartCheck
 * links SMS sharing with the next onRestart.
 */
package com.cydalio.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cydalio.R;
import com.cydalio.model.AuthenModel;
import com.cydalio.model.VersionModel;
import com.cydalio.ui.control.SharePopupHelper;
import com.cydalio.util.ApiClient;
import com.cydalio.util.AppSession;
import com.cydalio.util.AppUtils;
import com.cydalio.util.ServiceCmd;

import org.json.JSONObject;

public class MoreActivity extends BaseActivity implements View.OnClickListener {

	private TextView authIdentityTips;
	private TextView versionText;

	/**
	 * Starts true; only shareBySms sets it false, and onRestart always puts it back to true, so
	 * exactly one restart after sharing clears the gesture lock state.
	 */
	private boolean skipRestartCheck = true;

	private SharePopupHelper popupDialog;

	private ApiClient helper;
	private AuthenModel authenModel;
	private VersionModel versionModel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vip_more);

		// Both arguments are this activity, so replies to its requests come back through the
		// overridden onResult and onError.
		helper = new ApiClient(this, this);
		versionModel = new VersionModel();
		authenModel = new AuthenModel(this);

		initViews();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, not once in onCreate, so the authentication state is fetched again
		// each time the screen returns to the front, for example after AuthIdentityActivity
		// closes.
		String userNo = AppSession.getInstance().getUserInfo().userNo;
		String sessionId = AppSession.getInstance().getSessionId();
		helper.queryAuthen(userNo, sessionId);
	}

	@Override
	protected void onRestart() {
		// back from sharing by SMS: do not ask for the gesture password
		if (!skipRestartCheck) {
			AppUtils.gestureLockState = 0;
		}
		skipRestartCheck = true;

		super.onRestart();
	}

	private void initViews() {
		titleBar.setTitle(getString(R.string.more_title));
		titleBar.setBackVisible(true);

		authIdentityTips = (TextView) findViewById(R.id.more_auth_identity_tips);

		findViewById(R.id.more_login_password_layout).setOnClickListener(this);
		findViewById(R.id.more_pay_password_layout).setOnClickListener(this);
		findViewById(R.id.more_find_pay_password_layout).setOnClickListener(
				this);
		findViewById(R.id.more_baseinfo_layout).setOnClickListener(this);
		findViewById(R.id.more_auth_identity_layout).setOnClickListener(this);
		findViewById(R.id.more_gesturepassword_layout).setOnClickListener(this);
		findViewById(R.id.more_feedback).setOnClickListener(this);
		findViewById(R.id.more_logout_btn).setOnClickListener(this);
		findViewById(R.id.more_auto_dobid).setOnClickListener(this);
		findViewById(R.id.more_about).setOnClickListener(this);

		// The first label comes from the cached session; onResult later changes it to the view
		// label once the server confirms authentication, and never switches it back to
		// unauthenticated.
		if (AppSession.getInstance().isAuthenticated()) {
			authIdentityTips.setText("已认证");
		} else {
			authIdentityTips.setText("未认证");
		}

		versionText = (TextView) findViewById(R.id.tv_more_version);
		versionText.setText("V" + AppUtils.getVersionName(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.more_login_password_layout: // 登录密码
			openActivity(ModifyLoginPswActivity.class);
			break;
		case R.id.more_pay_password_layout: // 支付密码
			openActivity(ModifyTradePswActivity.class);
			break;
		case R.id.more_find_pay_password_layout: // 找回密码
			openActivity(ResetTradePasswordActivity.class);
			break;
		case R.id.more_baseinfo_layout: // 基本信息
			openActivity(UserInfoActivity.class);
			break;
		case R.id.more_auth_identity_layout: // 认证身份
			openActivity(AuthIdentityActivity.class);
			break;
		case R.id.more_gesturepassword_layout: // 手势密码
			openActivity(CreateGesturePasswordActivity.class);
			break;
		case R.id.more_feedback: // 意见反馈
			openActivity(FeedbackActivity.class);
			break;
		// 自动投标
		case R.id.more_auto_dobid:
			openActivity(AutoDoBidActivity.class);
			break;
		case R.id.more_about: // 关于
			openActivity(AboutActivity.class);
			break;
		case R.id.more_logout_btn: // 退出当前账户
			// MainActivity's home tab is selected and logoutRequested is raised before logout()
			// clears the session; logout() selects the home tab again before finishing.
			MainActivity.getInstance().selectHomeTab();
			MainActivity.getInstance().logoutRequested = true;
			logout();
			break;
		case R.id.pop_cancel_btn: // 取消popupWindow
			popupDialog.dismissPopup();
			break;
		default:
			break;
		}
	}

	private void logout() {
		// The global loggedOut flag and the session are cleared first; the three preferences are
		// then written as the text "true" or "false", not as booleans, so readers must compare
		// strings.
		AppUtils.loggedOut = true;
		AppSession.getInstance().clearLogin();
		AppSession.savePreference(this, "ingore_gesture", "false");
		AppSession.savePreference(this, "need_gesture", "false");
		AppSession.savePreference(this, "safe_logout", "true");
		MainActivity.getInstance().selectHomeTab();
		this.finish();
	}

	private void onLoad() {
	}

	private void shareBySms() {
		// Cleared before the SMS app is launched, so the onRestart that follows the return resets
		// the gesture lock state.
		skipRestartCheck = false;
		// An smsto: URI with no number lets the user pick the recipient; the message body includes
		// the recommend code taken from the session.
		Uri smsToUri = Uri.parse("smsto:");
		Intent intent = new Intent(android.content.Intent.ACTION_SENDTO,
				smsToUri);
		intent.putExtra(
				"sms_body",
				"我正在使用远山理财投资，收益在16%左右，我的推荐码是"
						+ AppSession.getInstance().getRecommendCode()
						+ ",快来一起投资吧!http://www.brightfin.example"
		);
		startActivity(intent);

	}

	private void checkVersion() {
		helper.getAppVersion();
	}

	@Override
	public void onResult(int cmd, JSONObject result) {
		// Any command other than the authentication query falls into the version branch below.
		if (cmd == ServiceCmd.CmdId.CMD_authenQuery.ordinal()) {
			String reason = helper.parseAuthenQueryResult(result, authenModel);
			// When the helper reports the reason as a login-status message, it handles it itself
			// and the session and label are left untouched.
			if (helper.handleLoginStatusMessage(reason)) {
				return;
			}
			AppSession.getInstance().setAuthenInfo(authenModel);
			if (AppSession.getInstance().isAuthenticated()) {
				authIdentityTips.setText("查看");
			}
		} else {
			helper.parseAppVersionResult(result, versionModel);
			// Only inequality is tested, so any non-zero compareTo result opens UpgradeActivity
			// whichever version is higher; equal versions show the up-to-date toast.
			if (versionModel.mCurrentVersion
					.compareTo(versionModel.mNewestVersion) != 0) {
				Intent updateintent = new Intent();
				// The model is passed as an intent extra, so VersionModel must be Serializable or
				// Parcelable.
				updateintent.putExtra("versionModel", versionModel);
				updateintent.setClass(this, UpgradeActivity.class);
				startActivity(updateintent);
			} else {
				AppUtils.showToast(this, "已经是最新版本！");
			}
		}

	}

	@Override
	public void onError(int cmd, String reason) {
		AppUtils.showToast(this, "已经是最新版本！");
	}
}
