/*
 * Runs the gesture-unlock screen. On create it either sends the user to LoginActivity, when the
 * stored "safe_logout" preference is "true", or asks the server for user info so that onResult can
 * record in sessionValid whether the current session still holds. Gestures from the
 * LockPatternView go to patternListener. The helper objects built with this activity reach its
 * package-private fields, loginWithPassword and showMessage. A stored-credential login goes
 * through the same ApiClient, and its reply also comes back through onResult, which finishes the
 * screen when the login succeeds.
 */
package com.cydalio.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.cydalio.R;
import com.cydalio.ui.net.http.ApiCallback;
import com.cydalio.ui.control.GestureLockUtils;
import com.cydalio.ui.control.LockPatternView;
import com.cydalio.util.ApiClient;
import com.cydalio.util.AppSession;
import com.cydalio.util.AppUtils;
import com.cydalio.util.ServiceCmd;

import org.json.JSONObject;

/**
 * 手势密码锁屏界面
 * 
 */
public class UnlockGesturePasswordActivity extends Activity implements
		View.OnClickListener, ApiCallback {

	LockPatternView lockPatternView;
	GestureLockUtils gestureLockUtils;;
	TextView messageText;
	Animation shakeAnimation;
	private Toast toast;
	int errorCount = 0;
	CountDownTimer countDownTimer = null;
	/**
	 * Built during field initialisation, so it binds to the Looper of the thread that constructs
	 * the activity.
	 */
	Handler handler = new Handler();
	/**
	 * Stays false until a getUserInfo reply arrives in onResult; failed or errored requests leave
	 * it unchanged.
	 */
	boolean sessionValid = false;

	/**
	 * Assigned only in verifyLogin, so loginWithPassword relies on onCreate having taken the
	 * verify branch.
	 */
	private ApiClient accountManager = null;

	/**
	 * Each helper receives this activity at field-initialisation time, before onCreate has set up
	 * any views.
	 */
	Runnable resetPatternTask = new PatternClearTask(this);

	/**
	 * 密码手势
	 */
	protected LockPatternView.PatternListener patternListener = new UnlockPatternListener(this);

	Runnable retryDelayTask = new PatternRetryTask(this);

	/**
	 * 供同包中的辅助类显示提示
	 */
	static void showMessage(UnlockGesturePasswordActivity activity,
			CharSequence text) {
		// Static and package-visible so helpers in this package can show a message through the
		// private displayToast.
		activity.displayToast(text);
	}

	/**
	 * 复用同一个Toast居中显示提示
	 */
	private void displayToast(CharSequence text) {
		// A single Toast is reused, so a new message replaces the text of the current one instead
		// of queueing another toast.
		if (toast == null) {
			toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
		} else {
			toast.setText(text);
		}
		toast.show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.gesturepassword_unlock);
		gestureLockUtils = new GestureLockUtils(this);

		lockPatternView = (LockPatternView) findViewById(R.id.gesturepwd_unlock_lockview);
		lockPatternView.setPatternListener(patternListener);
		lockPatternView.setFeedbackEnabled(true);

		messageText = (TextView) this.findViewById(R.id.gesturepwd_unlock_text);
		shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_x);
		this.findViewById(R.id.gesturepwd_unlock_forget).setOnClickListener(
				this);
		this.findViewById(R.id.gesturepwd_unlock_otherlogin)
				.setOnClickListener(this);

		// Only the exact string "true" counts as a deliberate logout; any other stored value falls
		// through to session verification.
		String sessionStatus = AppSession.getPreference(this, "safe_logout");
		if (sessionStatus.equals("true")) {
			Intent newIntent = new Intent(this, LoginActivity.class);
			this.startActivity(newIntent);
			this.finish();
		} else
			verifyLogin();
	}

	/**
	 * 验证登录状态
	 */
	private void verifyLogin() {
		accountManager = new ApiClient(this, this);
		String userNo = AppSession.getInstance().getUser().userNo;
		String sessionID = AppSession.getInstance().getSessionId();
		accountManager.getUserInfo(userNo, sessionID);
	}

	protected void onResume() {
		super.onResume();
		// Checked on every resume, so turning the global flag off closes this screen the next time
		// it becomes visible.
		if (AppUtils.gestureLockEnabled == false) {
			finish();
		}
	}

	protected void onDestroy() {
		super.onDestroy();
		// The timer is created elsewhere and may still be null here; cancelling stops further
		// ticks after destruction.
		if (countDownTimer != null)
			countDownTimer.cancel();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// super is never called, so Activity's own key handling is skipped for every key on this
		// screen.
		return false;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.gesturepwd_unlock_forget) {
			showForgetDialog();
		} else if (v.getId() == R.id.gesturepwd_unlock_otherlogin) {
			// 设置切换用户标志
			AppSession.getInstance().clearLogin();
			AppUtils.gestureLockEnabled = true;
			Intent newIntent = new Intent(this, LoginActivity.class);
			this.startActivity(newIntent);
			this.finish();
		}
	}

	private void showForgetDialog() {
		// Made non-cancelable so the dialog closes only through one of its two buttons.
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setTitle("忘记手势密码");
		dialog.setMessage("忘记手势密码将清除登录态，并清空手势密码。请在登录后重新设置手势密码!");
		dialog.setCancelable(false);
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定",
				new ForgotPatternConfirmListener(this));
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消",
				new CancelDialogListener(this));
		dialog.setIcon(android.R.drawable.ic_dialog_alert);
		dialog.show();
	}

	final void loginWithPassword() {
		// 尝试登录
		String userName = AppSession.getInstance().getLoginName();
		String password = AppSession.getPreference(this, "login_password");

		// Both the saved login name and the saved password must be non-empty. Otherwise the drawn
		// pattern and the stored gesture are cleared and the screen closes without logging in.
		if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)) {
			accountManager.login(userName, password);
		} else {
			lockPatternView.resetPattern();
			gestureLockUtils.clearPattern();
			this.finish();
		}
	}

	/**
	 * Failures, errors and image callbacks are ignored, so a failed session check leaves
	 * sessionValid at its previous value.
	 */
	@Override
	public void onRequestFailed(int cmdID) {

	}

	@Override
	public void onError(int cmdID, String msg) {

	}

	@Override
	public void onImageLoaded(int cmdID, Drawable drawable) {

	}

	@Override
	public void onResult(int cmdID, JSONObject result) {
		// 登录状态验证
		if (cmdID == ServiceCmd.CmdId.CMD_getUserInfo.ordinal()) {
			try {
				String message = result.optString("message");
				// Only these two server phrases mark the session invalid. Any other message,
				// including the empty string optString returns when "message" is absent, sets
				// sessionValid to true.
				if (message.contains("缺失参数SESSIONID") || message.contains("未登录")) {
					sessionValid = false;
				} else
					sessionValid = true;
			} catch (Exception e) {
			}

		} else if (cmdID == ServiceCmd.CmdId.CMD_userLogin.ordinal()) {
			// An empty string from parseLoginResult means success. Any other text is shown as a
			// toast and the screen stays open.
			String loginMsg = accountManager.parseLoginResult(result);
			if (!loginMsg.equals(""))
				AppUtils.showToast(this, loginMsg);
			else {
				ApiClient.resetLoginRedirect();
				this.finish();
			}
		}
	}

}
