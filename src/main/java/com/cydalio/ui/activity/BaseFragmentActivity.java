/*
 * Every screen built on this class registers itself as AppSession's current activity in onCreate,
 * gets a TitleBarHelper bound to itself, and reports pause and resume to MobclickAgent for
 * analytics.
 */
package com.cydalio.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.cydalio.util.AppSession;
import com.cydalio.util.AppUtils;
import com.cydalio.util.TitleBarHelper;
import com.umeng.analytics.MobclickAgent;

/**
 * The FragmentActivity counterpart of BaseActivity, for screens that host support fragments.
 */
public class BaseFragmentActivity extends FragmentActivity {

	protected AppSession session;
	protected TitleBarHelper titleBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Subclasses call super.onCreate before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// titleBar and session are created here, so a subclass must not use them before calling
		// super.onCreate.
		titleBar = new TitleBarHelper(this);
		session = AppSession.getInstance();
		session.setCurrentActivity(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// This is paired with the MobclickAgent.onResume call below. Every screen reports both, so
		// a subclass that overrides either must still call super.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// As BaseActivity: back from the background, the gesture password is asked for.
		if (!AppUtils.isAppOnForeground(this))
			AppUtils.needGestureCheck = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	public void openActivity(Class<? extends Activity> cls) {
		Intent intent = new Intent(this, cls);
		startActivity(intent);
	}
}
