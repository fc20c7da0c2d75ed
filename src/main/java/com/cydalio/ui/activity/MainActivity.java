/*
 * Hosts the three main tabs and the system notifications for pushed messages. Other classes reach
 * the live screen through the static instance, which is set in onCreate and cleared in onDestroy.
 * The tab listener receives this activity and works with its package fields, such as the selected
 * index, the checked tab id and the one-time flags. Returns from the login screens and from the
 * background both go back through the mine tab, so its gate runs again.
 */
package com.cydalio.ui.activity;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.cydalio.R;
import com.cydalio.base.entity.PushMsg;
import com.cydalio.ui.adapter.MainPagerAdapter;
import com.cydalio.ui.control.GestureLockUtils;
import com.cydalio.util.AppSession;
import com.cydalio.util.AppUtils;

/**
 * 主界面: 首页 / 投资 / 我的. MainTabCheckedListener swaps the tab fragments of fragmentAdapter
 * into contentLayout; the mine tab asks for login first.
 */
public class MainActivity extends BaseFragmentActivity {

	/** Request code of the login, unlock and register screens started for the mine tab. */
	static final int LOGIN_REQUEST_CODE = 9;

	private static final String PUSH_CHANNEL_ID = "push";

	/**
	 * Null before the first onCreate and after this screen is destroyed, so callers of getInstance
	 * can receive null.
	 */
	static MainActivity instance;

	RadioGroup tabGroup;
	ViewGroup contentLayout;
	MainPagerAdapter fragmentAdapter;
	GestureLockUtils gestureLockController;

	/** The selected tab: 0 首页, 1 投资, 2 我的. */
	int selectedTabIndex = 0;
	/**
	 * Compared with the mine tab's button id in onResume; this class never assigns it.
	 */
	int checkedTabId;

	/** The real-name reminder of the mine tab is shown once. */
	boolean realNameTipPending = true;
	boolean logoutRequested = false;

	/** Started from the welcome screen rather than the first-run guide. */
	boolean isFirstIn;

	private boolean showBadge = false;
	private int notificationId = 0;

	public static MainActivity getInstance() {
		return instance;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		instance = this;
		// The extra key is spelled "isFristIn", so senders must use that exact spelling; a missing
		// extra gives false.
		isFirstIn = getIntent().getBooleanExtra("isFristIn", false);
		gestureLockController = new GestureLockUtils(this);

		contentLayout = (ViewGroup) findViewById(R.id.main_content);
		tabGroup = (RadioGroup) findViewById(R.id.main_tabgroup);
		fragmentAdapter = new MainPagerAdapter(getSupportFragmentManager()) {
			@Override
			public void setPrimaryItem(ViewGroup container, int position, Object object) {
				super.setPrimaryItem(container, position, object);
				// The tab fragments share one container, so only the selected one is shown.
				for (int i = 0; i < getCount(); i++) {
					View view = getItem(i).getView();
					if (view != null)
						view.setVisibility(getItem(i) == object ? View.VISIBLE : View.GONE);
				}
			}
		};
		tabGroup.setOnCheckedChangeListener(new MainTabCheckedListener(this));
		tabGroup.check(R.id.maintab_home_radiobtn);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Back from login, unlock or register: a logged-in user goes on to the mine tab.
		if (requestCode == LOGIN_REQUEST_CODE && AppSession.getInstance().isLoggedIn()) {
			tabGroup.check(R.id.maintab_mine_radiobtn);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Back from the background on the mine tab: the tab's gate asks for the gesture (or the login) at once,
		// through one tap on the tab, since RadioGroup.check would run the gate twice.
		if (AppUtils.needGestureCheck && checkedTabId == R.id.maintab_mine_radiobtn) {
			// Home is checked first because performClick on an already checked RadioButton does
			// not change it, so the click would never reach the listener.
			selectHomeTab();
			findViewById(R.id.maintab_mine_radiobtn).performClick();
		}
	}

	@Override
	protected void onDestroy() {
		// Cleared only while it still points here, since a newer MainActivity may already have
		// replaced it.
		if (instance == this)
			instance = null;
		super.onDestroy();
	}

	public void selectHomeTab() {
		tabGroup.check(R.id.maintab_home_radiobtn);
	}

	public boolean isShowBadge() {
		return showBadge;
	}

	public void setShowBadge(boolean showBadge) {
		this.showBadge = showBadge;
	}

	/**
	 * 推送消息通知: a system notification with the message's title and text; a tap brings this
	 * screen back.
	 */
	public void showPushNotification(PushMsg msg) {
		NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= 26) {
			// Channels exist from API 26 on, and a notification posted there without a channel is
			// not shown; creating the same channel id again leaves the existing channel in place.
			manager.createNotificationChannel(new NotificationChannel(PUSH_CHANNEL_ID,
					getString(R.string.screen_push_channel), NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(this, PUSH_CHANNEL_ID);
		} else {
			builder = new Notification.Builder(this);
		}
		Intent intent = new Intent(this, MainActivity.class);
		// With these flags, a tap returns to the existing MainActivity and closes the screens
		// above it, instead of stacking a second copy.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		builder.setSmallIcon(android.R.drawable.stat_notify_chat)
				.setContentTitle(msg.getTitle())
				.setContentText(msg.getMsg())
				.setContentIntent(pendingIntent)
				.setAutoCancel(true);
		// The pre-increment gives id 1 to the first message and a new id to each later one, so
		// earlier notifications are not replaced; the counter starts again with each new instance.
		manager.notify(++notificationId, builder.build());
	}
}
