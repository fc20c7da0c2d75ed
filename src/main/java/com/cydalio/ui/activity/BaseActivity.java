/*
 * Common base for the app's screens. onCreate removes the window title, creates the title bar
 * helper and gesture lock helper, and registers the activity with AppSession. It also supplies
 * ApiCallback methods that subclasses override; only onError does something here, showing a toast.
 * Static AppUtils flags record when the app goes to the background, and onResume then sends the
 * user to gesture unlock or login. Requests tied to the activity are cancelled when it is
 * destroyed.
 */
package com.cydalio.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;

import com.cydalio.ui.control.GestureLockUtils;
import com.cydalio.ui.net.http.ApiCallback;
import com.cydalio.ui.net.http.RequestCanceller;
import com.cydalio.util.AppSession;
import com.cydalio.util.AppUtils;
import com.cydalio.util.TitleBarHelper;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

public class BaseActivity extends Activity implements ApiCallback {

	/**
	 * 请求登录Request Code
	 */
	protected int loginRequestCode = 0x999;

	protected Activity activity;
	protected AppSession session;
	protected TitleBarHelper titleBar;

	/**
	 * 手势解锁
	 */
	private GestureLockUtils gestureLockHelper;

	/** 是否开启手势验证检查，默认为true */
	private boolean gestureCheckEnabled = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before any content is set; subclasses call super.onCreate
		// before setContentView, so the order holds.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Subclasses use titleBar in their initViews, after their own setContentView.
		titleBar = new TitleBarHelper(this);
		gestureLockHelper = new GestureLockUtils(this);

		// Save the activity reference
		session = AppSession.getInstance();
		session.setCurrentActivity(this);
		this.activity = this;
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// 检测APP当前是否在后台
		if (!AppUtils.isAppOnForeground(this)) {// 在后台
			AppUtils.backgroundFlag = 1;// 记录当前程序已进入后台
			AppUtils.needGestureCheck = true;// 记录需要进行手势密码验证标志
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// 从后台唤醒,动态置为 0
		if (AppUtils.backgroundFlag == 1) {
			AppUtils.backgroundFlag = 0;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 手势密码逻辑处理
		if (AppUtils.needGestureCheck && gestureCheckEnabled) {
			String userId = AppSession.getInstance().getUserId();
			String loginPwd = AppSession.readPreference(this, "login_password");
			// Gesture unlock opens only if a pattern exists for the user and a login password is
			// stored; otherwise login opens for a result.
			if (gestureLockHelper.hasPatternForUser(userId)
					&& !TextUtils.isEmpty(loginPwd)) {
				// 手势解锁
				Intent intent = new Intent(this, UnlockGesturePasswordActivity.class);
				startActivity(intent);
			} else {
				startActivityForResult(new Intent(this, LoginActivity.class),
						loginRequestCode);
			}
		}
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		// Cancels before super.onDestroy, while the activity is still intact.
		RequestCanceller.cancelRequests(this, true);
		super.onDestroy();
	}

	@Override
	public void onResult(int tag, JSONObject jsonObject) {
		// Override this.
	}

	@Override
	public void onImageLoaded(int tag, Drawable drawable) {
		// Override this.
	}

	@Override
	public void onRequestFailed(int tag) {
		// Override this.
	}

	@Override
	public void onError(int tag, String errorMsg) {
		AppUtils.showToast(this, errorMsg);
	}

	public void openActivity(Class<? extends Activity> cls) {
		Intent intent = new Intent(this, cls);
		startActivity(intent);
	}

	public void openActivityAndFinish(Class<? extends Activity> cls) {
		Intent intent = new Intent(this, cls);
		startActivity(intent);
		finish();
	}

	public void showAlert(String title, String message) {
		AppUtils.showAlert(this, title, message);
	}

	public boolean getGestureCheckEnabled() {
		return gestureCheckEnabled;
	}

	/**
	 * Lets a screen skip the check in onResume.
	 */
	public void setGestureCheckEnabled(boolean enabled) {
		this.gestureCheckEnabled = enabled;
	}

}
