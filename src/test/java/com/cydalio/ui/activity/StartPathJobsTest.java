/*
 * Robolectric tests that walk the app's start path (launcher, guide, upgrade screen), the main
 * screen's home tab, the push list and the push receiver, against a stub server. Robolectric does
 * not start a queued activity by itself, so each test takes the intent a screen queued and builds
 * the next activity from it by hand. The helpers idle the main looper until the launcher queues
 * its next screen, and startMain marks the guide as seen and waits until the home tab's replies
 * have filled it. Tests share app preferences, the stub server's newest-version setting, the read
 * flags in DBCache and MainActivity's static instance.
 */
package com.cydalio.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydalio.R;
import com.cydalio.TestSupport;
import com.cydalio.util.AppSession;
import com.cydalio.util.AppUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Issue 4: the start path (splash, guide, upgrade), the home tab, the push list and the push receiver. */
@RunWith(RobolectricTestRunner.class)
public class StartPathJobsTest {

	/**
	 * Runs before each test; j1 expects the launcher to reach the guide, so the server's default
	 * newest version must not be newer than the installed one.
	 */
	@Before
	public void setUp() {
		TestSupport.freshServer();
	}

	@After
	public void tearDown() {
		// Runs after each test so that requests still in flight cannot answer into the next test;
		// j12 shows that a late reply can change the login state.
		TestSupport.finishRequests();
	}

	/** Starts the launcher screen and lets its clock run until it opens the next screen. */
	static WelcomeActivity splash() {
		// setup() takes the activity through create, start and resume before the waiting begins.
		return splash(Robolectric.buildActivity(WelcomeActivity.class).setup());
	}

	/**
	 * The caller keeps the controller so it can drive the launcher's lifecycle afterwards, as
	 * splashLeadsOnWhateverTheVersionCheckGives does.
	 */
	static WelcomeActivity splash(ActivityController<WelcomeActivity> controller) {
		WelcomeActivity welcome = controller.get();
		assertTrue(TestSupport.waitFor(() -> {
			// Each pass moves the main looper's clock 100 ms ahead, so delayed messages such as
			// the splash timer fire and do not need real waiting.
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			// peekNextStartedActivity leaves the intent queued, so the caller can still take it
			// with getNextStartedActivity.
			return shadowOf(welcome).peekNextStartedActivity() != null;
		}));
		return welcome;
	}

	/** The screen the launcher opens. */
	static Intent launch() {
		// getNextStartedActivity removes the intent from the queue, so a second call on the same
		// launcher would not see it again.
		return shadowOf(splash()).getNextStartedActivity();
	}

	/** A later start (guide already seen): the launcher leads straight to the main screen. */
	static ActivityController<MainActivity> startMain() {
		// With this preference set, the launcher skips the guide, as the second half of j2 checks.
		AppSession.setPref(TestSupport.app(), "guide_shown", "true");
		// The main screen is built from the launcher's own intent so that its extras, such as
		// isFristIn, reach it.
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, launch()).setup();
		HomeFragment home = home(main.get());
		// news comes after the counts; loans, transfers and banners are separate replies
		assertTrue(TestSupport.waitFor(() -> home.newsTitleViews[3].length() > 0 && home.loanListView.getAdapter() != null
				&& home.transferListView.getAdapter() != null && home.bannerDataLoader.getBannerCount() > 0));
		return main;
	}

	static HomeFragment home(MainActivity main) {
		// Position 0 of the fragment adapter is taken to be the home tab; the cast fails if the
		// tab order changes.
		return (HomeFragment) main.fragmentAdapter.getItem(0);
	}

	/**
	 * Walks the view tree depth first and appends the text of every visible, non-empty TextView
	 * followed by " | ". A hidden view ends the walk for its whole subtree. For example, a visible
	 * layout holding TextViews "A", "" and a hidden "B" yields "A | ".
	 */
	static void texts(View v, StringBuilder out) {
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView && ((TextView) v).length() > 0)
			out.append(((TextView) v).getText()).append(" | ");
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				texts(((ViewGroup) v).getChildAt(i), out);
	}

	/** A view of the newest window (popups have no activity). */
	static View windowView(int id) {
		// Popup windows are listed by WindowManagerGlobal with the activity windows, and the last
		// entry is taken as the newest one. The call returns null while that window lacks the id,
		// which is why j12 polls for it, and it throws if no window is open.
		List<View> views = WindowManagerGlobal.getInstance().getWindowViews();
		return views.get(views.size() - 1).findViewById(id);
	}

	/** J1: first start, through the guide to the home tab. Prints the screen reached and its texts (README). */
	@Test
	public void j1StartGoesThroughTheGuideToTheFilledHomeTab() {
		// On a first start, with no guide preference saved, the launcher opens the guide.
		Intent next = launch();
		assertEquals(WelcomeGuideActivity.class.getName(), next.getComponent().getClassName());
		WelcomeGuideActivity guide = Robolectric.buildActivity(WelcomeGuideActivity.class, next).setup().get();
		((ViewPager) guide.findViewById(R.id.guide_viewpager)).setCurrentItem(2);
		// Idling lets the pager's page-change work run before the button is clicked.
		ShadowLooper.idleMainLooper();
		guide.findViewById(R.id.use_now_btn).performClick();
		next = shadowOf(guide).getNextStartedActivity();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		HomeFragment home = home(main);
		// The test waits on the adapters and the bid pager controller being created, not on the
		// list views, because the controllers are set only once their replies arrive.
		assertTrue(TestSupport.waitFor(() -> home.newsTitleViews[3].length() > 0 && home.loanAdapter != null
				&& home.transferAdapter != null && home.bidPagerController != null));

		// The collected texts are printed for the README as well as checked below.
		StringBuilder shown = new StringBuilder();
		texts(main.getWindow().getDecorView(), shown);
		System.out.println("Screen reached: " + main.getClass().getSimpleName());
		System.out.println("It shows: " + shown);
		assertTrue(shown.toString().contains("累计交易金额"));
		assertTrue(shown.toString().contains("车辆抵押借款一期"));
		assertEquals("3", home.loanNumText.getText().toString());
	}

	/** J2: the guide's dots follow the pages; once used, later starts go straight to the main screen. */
	@Test
	public void j2GuideIsShownOnTheFirstStartOnly() {
		WelcomeGuideActivity guide = Robolectric.buildActivity(WelcomeGuideActivity.class, launch()).setup().get();
		ViewGroup dots = (ViewGroup) guide.findViewById(R.id.guide_pager_indicator);
		assertEquals(3, dots.getChildCount());
		((ViewPager) guide.findViewById(R.id.guide_viewpager)).setCurrentItem(2);
		ShadowLooper.idleMainLooper();
		// After the move to page 2, the third dot shows the selected drawable.
		assertEquals(R.drawable.indicator_sel, shadowOf(((ImageView) dots.getChildAt(2)).getDrawable()).getCreatedFromResId());
		guide.findViewById(R.id.use_now_btn).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		// The guide finishes itself, so the back button does not return to it.
		assertTrue(guide.isFinishing());

		// Clicking the guide's button stored the guide preference, so this second launch goes
		// straight to the main screen and marks the start as a first entry.
		Intent next = launch();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("isFristIn", false));
	}

	/** J3: a newer version on the server opens the upgrade screen, which downloads and installs the package. */
	@Test
	public void j3NewerVersionIsDownloadedAndInstalled() {
		// Version 2.0 is newer than the installed V1.0 that the about test reads, and false makes
		// it an optional upgrade.
		StubServer.setNewestVersion("2.0", false);
		Intent next = launch();
		assertEquals(UpgradeActivity.class.getName(), next.getComponent().getClassName());
		UpgradeActivity upgrade = Robolectric.buildActivity(UpgradeActivity.class, next).setup().get();
		assertEquals("1.修复已知问题\n2.优化使用体验", ((TextView) upgrade.findViewById(R.id.textTips)).getText().toString());
		upgrade.findViewById(R.id.btnOk).performClick();
		// The download does not finish within the click, so the test polls for the install intent.
		assertTrue(TestSupport.waitFor(() -> shadowOf(upgrade).peekNextStartedActivity() != null));
		Intent install = shadowOf(upgrade).getNextStartedActivity();
		// The install intent carries the standard MIME type for an Android package archive, and
		// its data path points at the downloaded file.
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(new java.io.File(install.getData().getPath()).length() > 0);
		assertTrue(upgrade.isFinishing());
	}

	/** J10: the home tab shows the server's counts, loans, transfers and news; rows open their detail screens. */
	@Test
	public void j10HomeTabShowsTheServersDataAndOpensRows() {
		MainActivity main = startMain().get();
		HomeFragment home = home(main);
		assertEquals("3", home.loanNumText.getText().toString());
		assertEquals("2", home.transferNumText.getText().toString());
		assertEquals("平台运营报告发布", home.newsTitleViews[0].getText().toString());
		assertEquals(3, home.loanListView.getAdapter().getCount());
		// The three banners come from their own reply, so they are counted apart from the list
		// counts.
		assertEquals(3, home.bannerDataLoader.getBannerCount());

		shadowOf(home.loanListView).performItemClick(1);
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(LoanDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The loan detail screen gets the loan number through AppUtils' stored values rather than
		// an intent extra.
		assertEquals(home.loanList.getLoanItems().get(1).loanNo, AppUtils.getValue("loanNo"));

		shadowOf(home.transferListView).performItemClick(0);
		detail = shadowOf(main).getNextStartedActivity();
		assertEquals(ZaiZhuanDetailActivity.class.getName(), detail.getComponent().getClassName());
		// Transfer numbers in the stub data begin with ZR.
		assertTrue(detail.getStringExtra("lnNo").startsWith("ZR"));

		// Clicking the loan header collapses the loan list.
		home.getView().findViewById(R.id.ll_loan).performClick();
		assertEquals(View.GONE, home.loanListView.getVisibility());
	}

	/** J11: info tiles, news titles and banners open the web page screen under their titles. */
	@Test
	public void j11TilesNewsAndBannersOpenWebPages() {
		MainActivity main = startMain().get();
		HomeFragment home = home(main);
		home.getView().findViewById(R.id.home_guide_safety).performClick();
		Intent page = shadowOf(main).getNextStartedActivity();
		assertEquals("http://m.lender.example/safety.html", page.getStringExtra("url"));
		// Building the web screen from the same intent checks that it titles itself and loads the
		// URL it was given.
		WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
		assertEquals("安全保障", ((TextView) web.findViewById(R.id.titlebar_title)).getText().toString());
		assertEquals("http://m.lender.example/safety.html", shadowOf(web.webView).getLastLoadedUrl());

		home.newsTitleViews[1].performClick();
		assertEquals("媒体报道", shadowOf(main).getNextStartedActivity().getStringExtra("title"));

		// Each banner page's view id equals its position, so findViewById with the current index
		// finds the page on screen.
		home.bannerViewPager.findViewById(home.bannerViewPager.getCurrentItem()).performClick();
		assertEquals("http://www.lender.example/newbie.html", shadowOf(main).getNextStartedActivity().getStringExtra("url"));
	}

	/** J12: share asks a logged-out user to log in, then offers the server's invitation by SMS. */
	@Test
	public void j12ShareAfterLoginSendsTheInvitation() {
		ActivityController<MainActivity> controller = startMain();
		MainActivity main = controller.get();
		home(main).getView().findViewById(R.id.titlebar_share_btn).performClick();
		// A logged-out share click opens the login screen first.
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		TestSupport.finishRequests(); // a late logged-out reply would undo the login below
		assertEquals("", TestSupport.login("touzi01", "abc12345"));
		// The pause and resume let the main screen see the new login, after which it fetches the
		// invitation and opens the share popup.
		controller.pause().resume();
		assertTrue(TestSupport.waitFor(() -> windowView(R.id.pop_sms_btn) != null));
		windowView(R.id.pop_sms_btn).performClick();
		Intent sms = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		// The SMS body carries the invitation code parameter from the server's reply.
		assertTrue(sms.getStringExtra("sms_body").contains("RCM_CD="));
	}

	/** J42: the message icon shows the unread badge and opens the push list; reading clears the badge. */
	@Test
	public void j42MessageIconOpensThePushList() {
		ActivityController<MainActivity> controller = startMain();
		MainActivity main = controller.get();
		HomeFragment home = home(main);
		assertTrue(TestSupport.waitFor(main::isShowBadge)); // the push list's reply sets the icon
		// message_push is the icon for unread messages; message_push2 is the one for none.
		assertEquals(R.drawable.message_push, shadowOf(home.messageImage.getDrawable()).getCreatedFromResId());

		home.messageImage.performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		ActivityController<MessageActivity> list = Robolectric.buildActivity(MessageActivity.class, next).setup();
		MessageActivity messages = list.get();
		// Two rows must also be laid out, since the rows are read through getChildAt.
		assertTrue(TestSupport.waitFor(() -> messages.messageAdapter.getCount() == 2 && messages.listView.getChildCount() > 1));
		View row = messages.listView.getChildAt(0);
		assertEquals("新标上线", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
		assertEquals(R.drawable.push_msg12, shadowOf(((ImageView) row.findViewById(R.id.img_title)).getDrawable()).getCreatedFromResId());
		// Clicking a row marks the message read; after the looper idles, its icon changes from
		// push_msg12 to push_msg1.
		shadowOf(messages.listView).performItemClick(0);
		ShadowLooper.idleMainLooper();
		row = messages.listView.getChildAt(0);
		assertEquals(R.drawable.push_msg1, shadowOf(((ImageView) row.findViewById(R.id.img_title)).getDrawable()).getCreatedFromResId());

		// Leaving the list and resuming the main screen refreshes the badge, which has now lost
		// the unread icon.
		list.pause();
		controller.pause().resume();
		assertEquals(R.drawable.message_push2, shadowOf(home.messageImage.getDrawable()).getCreatedFromResId());
	}

	/** N1: the application class named in the manifest is the one that runs. */
	@Test
	public void n1ApplicationIsCrashApplication() {
		assertTrue(TestSupport.app() instanceof CrashApplication);
	}

	/** N2: a pushed message becomes a notification and lights the home badge. */
	@Test
	public void n2PushBecomesNotificationAndBadge() {
		// Both stub messages are marked read beforehand, so the badge starts in the no-unread
		// state and only the pushed message can light it.
		com.telmetro.lib.base.DBCache.getInstance(TestSupport.app()).setReaded("P001");
		com.telmetro.lib.base.DBCache.getInstance(TestSupport.app()).setReaded("P002");
		ActivityController<MainActivity> controller = startMain();
		HomeFragment home = home(controller.get());
		assertEquals(R.drawable.message_push2, shadowOf(home.messageImage.getDrawable()).getCreatedFromResId());

		// The pushed JSON carries an ID, a title, a message and a type.
		TestSupport.app().sendBroadcast(push("{\"ID\":\"9\",\"TITLE\":\"新标预告\",\"MSG\":\"明天十点开标\",\"TYP\":\"1\"}"));
		// Idling lets the broadcast reach its receiver before the notifications are read.
		ShadowLooper.idleMainLooper();
		List<Notification> shown = shadowOf((NotificationManager) TestSupport.app()
				.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		assertEquals(1, shown.size());
		assertEquals("新标预告", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
		// The badge is re-read only on resume, so the pause and resume are needed to see the
		// change.
		controller.pause().resume();
		assertEquals(R.drawable.message_push, shadowOf(home.messageImage.getDrawable()).getCreatedFromResId());
	}

	/** Rules of the splash: an unreachable server or a put-off upgrade still leads on; a forced upgrade cannot be put off. */
	@Test
	public void splashLeadsOnWhateverTheVersionCheckGives() {
		// With the server stopped, the version check fails and the launcher still leads on to the
		// guide; the finally block restarts the server for the rest of the test.
		StubServer.stop();
		try {
			assertEquals(WelcomeGuideActivity.class.getName(), launch().getComponent().getClassName());
		} finally {
			StubServer.start();
		}

		StubServer.setNewestVersion("2.0", false);
		ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
		WelcomeActivity welcome = splash(controller);
		Intent upgrade = shadowOf(welcome).getNextStartedActivity();
		// Pausing and stopping the launcher stands in for the upgrade screen covering it.
		controller.pause().stop();
		UpgradeActivity screen = Robolectric.buildActivity(UpgradeActivity.class, upgrade).setup().get();
		screen.findViewById(R.id.btnCancel).performClick();
		assertTrue(screen.isFinishing());
		// The steps follow Android's order: restart and start, then the result, then resume.
		controller.restart().start();
		// A cancelled upgrade result makes the launcher move on to the guide.
		shadowOf(welcome).receiveResult(upgrade, Activity.RESULT_CANCELED, null);
		controller.resume();
		assertEquals(WelcomeGuideActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
		// the resume after the result starts no second advert, version check or screen
		TestSupport.finishRequests();
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		TestSupport.finishRequests();
		assertNull(shadowOf(welcome).getNextStartedActivity());

		StubServer.setNewestVersion("2.0", true);
		screen = Robolectric.buildActivity(UpgradeActivity.class, launch()).setup().get();
		// With a forced upgrade, the cancel button is hidden.
		assertEquals(View.GONE, screen.findViewById(R.id.btnCancel).getVisibility());
	}

	/** AboutActivity's check: the same version, or no answer, says it is current; any other version offers the upgrade. */
	@Test
	public void aboutCheckSaysCurrentOrOffersTheUpgrade() {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertEquals("V1.0", ((TextView) about.findViewById(R.id.tv_about_version)).getText().toString());
		about.findViewById(R.id.ll_about_check).performClick();
		// When the server reports the installed version, the check shows a toast instead of
		// opening a screen.
		assertTrue(TestSupport.waitFor(() -> "已经是最新版本！".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));

		StubServer.setNewestVersion("1.1", false);
		about.findViewById(R.id.ll_about_check).performClick();
		assertTrue(TestSupport.waitFor(() -> shadowOf(about).peekNextStartedActivity() != null));
		assertEquals(UpgradeActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());

		// The reset clears the earlier identical toast, so only a new toast can satisfy the wait
		// below.
		ShadowToast.reset();
		StubServer.stop();
		try {
			about.findViewById(R.id.ll_about_check).performClick();
			assertTrue(TestSupport.waitFor(() -> "已经是最新版本！".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
		} finally {
			StubServer.start();
		}
	}

	/** Login gates of the main screen: the mine tab and share send a logged-out user to log in first. */
	@Test
	public void mainScreenAsksForLoginFirst() {
		ActivityController<MainActivity> controller = startMain();
		MainActivity main = controller.get();
		home(main).getView().findViewById(R.id.titlebar_share_btn).performClick();
		// Taking the queued login intent clears it, so the mine-tab check below reads only its own
		// intent.
		shadowOf(main).getNextStartedActivity();
		controller.pause().resume();
		assertEquals("请您先登陆", ShadowToast.getTextOfLatestToast());

		main.findViewById(R.id.maintab_mine_radiobtn).performClick();
		Intent login = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		// The tab group stays on home until the login succeeds.
		assertEquals(R.id.maintab_home_radiobtn, main.tabGroup.getCheckedRadioButtonId());

		assertEquals("", TestSupport.login("touzi01", "abc12345"));
		// An OK result from the login screen switches to the mine tab, which is index 2.
		shadowOf(main).receiveResult(login, Activity.RESULT_OK, null);
		assertEquals(R.id.maintab_mine_radiobtn, main.tabGroup.getCheckedRadioButtonId());
		assertEquals(2, main.selectedTabIndex);
	}

	/** A push that arrives after the main screen has closed is dropped. */
	@Test
	public void pushAfterTheMainScreenClosedIsDropped() {
		// Destroying the main screen clears its static instance, as the next line checks.
		startMain().pause().stop().destroy();
		assertNull(MainActivity.getInstance());
		TestSupport.app().sendBroadcast(push("{\"ID\":\"9\",\"TITLE\":\"新标预告\",\"MSG\":\"明天十点开标\",\"TYP\":\"1\"}"));
		ShadowLooper.idleMainLooper();
		// With no main screen alive, the receiver posts no notification.
		assertEquals(0, shadowOf((NotificationManager) TestSupport.app().getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications().size());
	}

	static Intent push(String message) {
		// The action of the push service's message broadcast is what the app's receiver listens
		// for.
		Intent intent = new Intent("com.baidu.android.pushservice.action.MESSAGE");
		// Setting the package limits the broadcast to this app's receivers.
		intent.setPackage(TestSupport.app().getPackageName());
		// The receiver reads the JSON message from the message_string extra.
		return intent.putExtra("message_string", message);
	}
}
