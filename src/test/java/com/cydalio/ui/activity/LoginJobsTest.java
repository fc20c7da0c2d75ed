/*
 * Exercises the account screens under Robolectric against the stub server: registration, login,
 * login-password reset, logout and the gesture password. The helpers type into fields, advance the
 * main looper and draw patterns on a LockPatternView by sending synthetic touch events.
 * loggedInWithPattern leaves the session and stored preferences as a real login would, with a
 * saved pattern. backgroundAndBack makes the app look backgrounded and then brought back to the
 * foreground. Tests that check a toast without waiting are testing screen-side validation. Tests
 * that wrap the check in waitFor are waiting for a server reply.
 */
package com.cydalio.ui.activity;

import static com.cydalio.TestSupport.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cydalio.R;
import com.cydalio.TestSupport;
import com.cydalio.ui.control.LockPatternView;
import com.cydalio.util.ApiClient;
import com.cydalio.util.AppSession;
import com.cydalio.util.AppUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Issue 5: register, log in, reset the login password, log out, set/change and unlock the gesture password. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

	@Before
	public void setUp() {
		TestSupport.freshServer();
		// The login redirect is reset along with the server so that one test's redirect state does
		// not carry into the next.
		ApiClient.resetLoginRedirect();
		if (!ImageLoader.getInstance().isInited())
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(TestSupport.app()));
	}

	/** Lets the replies still on their way (the mine tab's loads) arrive before the next test. */
	@After
	public void tearDown() {
		TestSupport.finishRequests();
	}

	static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	static void later(long ms) {
		// Runs main-looper tasks due within ms. The gesture screens' delayed resets and finishes
		// only happen through this call.
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}

	/** One stroke through the given cells (row*3+column) of the grid, by touch. */
	static void draw(LockPatternView grid, int... cells) {
		// Cells are numbered row*3+column, and each touch lands in the centre of its cell. For
		// example, cell 5 is row 1, column 2, so it is touched at (2.5w, 1.5h).
		float w = grid.getWidth() / 3f, h = grid.getHeight() / 3f;
		// There is one more event than there are cells: DOWN on the first cell, MOVE on each later
		// cell, then UP repeated on the last cell. For {0,1,2} that is DOWN 0, MOVE 1, MOVE 2, UP
		// 2. An empty cell list throws.
		for (int i = 0; i <= cells.length; i++) {
			int cell = cells[Math.min(i, cells.length - 1)];
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i < cells.length ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
			grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, (cell % 3 + 0.5f) * w, (cell / 3 + 0.5f) * h, 0));
		}
	}

	/** Draws a new pattern and its confirmation on the create screen, each followed by the screen's 1 s pause. */
	static void drawTwice(CreateGesturePasswordActivity create, int... cells) {
		draw(create.lockPatternView, cells);
		// The 1100 ms wait outlasts the screen's 1 s pause between stages, so the next stroke
		// reaches the next stage.
		later(1100);
		draw(create.lockPatternView, cells);
		later(1100);
	}

	/** touzi01 logged in as LoginActivity leaves it (login name, encrypted password) with the pattern 6-7-8-5. */
	static void loggedInWithPattern() {
		assertEquals("", TestSupport.login("touzi01", "abc12345"));
		AppSession.getInstance().setUsername("touzi01");
		AppSession.setPref(TestSupport.app(), "login_password", TestSupport.encrypt("abc12345"));
		// The pattern is stored under a key built from the user number, which is why later tests
		// rebuild the same key to see whether it was cleared.
		AppSession.setPref(TestSupport.app(), "gesture_" + AppSession.getInstance().getUserNo(), "6785");
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void registerLeadsToTheGesturePasswordAndIdentityAuthentication() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.home_guide_register).performClick();
		RegisterActivity register = follow(main, RegisterActivity.class);
		type(register, R.id.register_username, "xinren01");
		type(register, R.id.register_phone, "13911112222");
		type(register, R.id.register_password, "abc12345");
		type(register, R.id.register_password2, "abc12346");
		register.findViewById(R.id.register_fetch_code).performClick();
		// The mismatched passwords are caught before any code request, so the toast is already
		// there and needs no wait.
		assertEquals("两次密码不一致，请重新输入!", toast());

		type(register, R.id.register_password2, "abc12345");
		register.findViewById(R.id.register_fetch_code).performClick();
		// The SMS code is read back from the stub server, which records the last code sent to each
		// phone.
		assertTrue(TestSupport.waitFor(() -> StubServer.lastSmsCode("13911112222") != null));
		type(register, R.id.register_code, StubServer.lastSmsCode("13911112222"));
		register.findViewById(R.id.register_submit).performClick();
		assertTrue(TestSupport.waitFor(register::isFinishing));
		assertEquals("xinren01", AppSession.getInstance().getUser().userName);

		CreateGesturePasswordActivity create = follow(register, CreateGesturePasswordActivity.class);
		// The forget link is hidden for a user who has no pattern yet.
		assertEquals(View.GONE, create.findViewById(R.id.gesturepwd_unlock_forget).getVisibility());
		// A new user's first pattern goes straight to setting and confirming, with no old pattern
		// to draw first. Confirming it starts identity authentication.
		drawTwice(create, 0, 4, 8, 5);
		AuthIdentityActivity auth = follow(create, AuthIdentityActivity.class);
		assertTrue(TestSupport.waitFor(() -> auth.findViewById(R.id.ll_regist_flow).getVisibility() == View.VISIBLE));
	}

	@Test
	public void loginFromTheMineTabAsksForAGesturePasswordAndOpensTheTab() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.maintab_mine_radiobtn).performClick();
		LoginActivity login = follow(main, LoginActivity.class);
		type(login, R.id.login_username, "touzi01");
		type(login, R.id.login_password, "abc12346");
		login.findViewById(R.id.login_submit).performClick();
		// The wrong password is rejected by the server, so its toast is waited for.
		assertTrue(TestSupport.waitFor(() -> "用户名或密码错误".equals(toast())));

		type(login, R.id.login_password, "abc12345");
		login.findViewById(R.id.login_submit).performClick();
		assertTrue(TestSupport.waitFor(login::isFinishing));
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		// After a successful login, LoginActivity returns RESULT_OK and also starts the gesture
		// setup screen, titled as a new setting.
		CreateGesturePasswordActivity create = follow(login, CreateGesturePasswordActivity.class);
		assertEquals("设置手势密码", ((TextView) create.findViewById(R.id.titlebar_title)).getText().toString());
		// Robolectric does not deliver the result to MainActivity by itself, so it is handed over
		// here. Only then does the mine tab become checked.
		shadowOf(main).receiveResult(new Intent(main, LoginActivity.class), Activity.RESULT_OK, null);
		assertEquals(R.id.maintab_mine_radiobtn, main.tabGroup.getCheckedRadioButtonId());
	}

	@Test
	public void resetLoginPasswordFromTheLoginScreen() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.login_forget_password).performClick();
		ResetLoginPswActivity reset = follow(login, ResetLoginPswActivity.class);
		type(reset, R.id.reset_login_password_phone, "13900000001");
		type(reset, R.id.reset_login_password_idno, "110101199001011234");
		type(reset, R.id.reset_login_password_username, "touzi01");
		type(reset, R.id.reset_login_password_password, "newpass88");
		type(reset, R.id.reset_login_password_password2, "newpass89");
		reset.findViewById(R.id.reset_login_password_fetch_passcode).performClick();
		// The two new passwords are compared before the code is requested.
		assertEquals("两次密码不一致，请重新输入!", toast());

		type(reset, R.id.reset_login_password_password2, "newpass88");
		reset.findViewById(R.id.reset_login_password_fetch_passcode).performClick();
		// the code reply's own toast must be shown before the reset's, which is asserted below
		assertTrue(TestSupport.waitFor(() -> StubServer.lastSmsCode("13900000001") != null && "验证码发送成功!".equals(toast())));
		type(reset, R.id.reset_login_password_passcode, StubServer.lastSmsCode("13900000001"));
		reset.findViewById(R.id.reset_login_password_commit).performClick();
		assertTrue(TestSupport.waitFor(reset::isFinishing));
		assertEquals("重置密码成功!", toast());
		// A fresh login with the new password passes, so the server stored it.
		assertEquals("", TestSupport.login("touzi01", "newpass88"));
	}

	@Test
	public void logoutFromMoreReturnsHomeAndTheMineTabAsksToLogIn() {
		assertEquals("", TestSupport.login("touzi01", "abc12345"));
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.maintab_mine_radiobtn).performClick();
		main.findViewById(R.id.titlebar_right_btn).performClick();
		MoreActivity more = follow(main, MoreActivity.class);
		more.findViewById(R.id.more_logout_btn).performClick();
		// Logging out finishes More, clears the session and moves the main screen back to the home
		// tab.
		assertTrue(more.isFinishing());
		assertFalse(AppSession.getInstance().isLoggedIn());
		assertEquals(R.id.maintab_home_radiobtn, main.tabGroup.getCheckedRadioButtonId());

		// Once logged out, the mine tab starts LoginActivity and the checked tab stays on home.
		main.findViewById(R.id.maintab_mine_radiobtn).performClick();
		follow(main, LoginActivity.class);
		assertEquals(R.id.maintab_home_radiobtn, main.tabGroup.getCheckedRadioButtonId());
	}

	@Test
	public void setThenChangeTheGesturePasswordFromMore() {
		assertEquals("", TestSupport.login("touzi01", "abc12345"));
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		more.findViewById(R.id.more_gesturepassword_layout).performClick();
		CreateGesturePasswordActivity create = follow(more, CreateGesturePasswordActivity.class);
		// Three cells is too short. The stage text reports it, and the 1100 ms wait clears the
		// error before the real pattern.
		draw(create.lockPatternView, 0, 1, 2);
		assertEquals("至少连接4个点，请重新绘制", create.stageText.getText().toString());
		later(1100);
		drawTwice(create, 0, 1, 2, 5);
		assertTrue(create.isFinishing());
		// Setting a pattern for the first time needs no old pattern, only the new pattern drawn
		// twice.
		assertEquals("0125", AppSession.getInstance().getGesturePassword());

		more.findViewById(R.id.more_gesturepassword_layout).performClick();
		create = follow(more, CreateGesturePasswordActivity.class);
		assertEquals("修改手势密码", ((TextView) create.findViewById(R.id.titlebar_title)).getText().toString());
		// With a pattern already saved, the screen is titled as a change and first takes the old
		// pattern 0-1-2-5, then the new one twice.
		draw(create.lockPatternView, 0, 1, 2, 5);
		drawTwice(create, 6, 7, 8, 5);
		assertTrue(create.isFinishing());
		assertEquals("6785", AppSession.getInstance().getGesturePassword());
	}

	/** The app goes to the background (the system ranks its process so) while the screen stops, then comes back. */
	static void backgroundAndBack(ActivityController<?> screen) {
		// The process entry is ranked cached while the screen pauses and stops. It is raised to
		// foreground before restart, so the screen sees a return from the background.
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
				TestSupport.app().getPackageName(), android.os.Process.myPid(), null);
		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
		shadowOf((ActivityManager) TestSupport.app().getSystemService(Context.ACTIVITY_SERVICE))
				.setProcesses(Collections.singletonList(process));
		screen.pause().stop();
		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
		screen.restart().start().resume();
	}

	@Test
	public void unlockWithTheGestureOpensTheMineTab() {
		loggedInWithPattern();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		// The trip to the background marks the gesture as needed. Tapping the mine tab then starts
		// the unlock screen and leaves home checked.
		backgroundAndBack(controller);
		main.findViewById(R.id.maintab_mine_radiobtn).performClick();
		assertEquals(R.id.maintab_home_radiobtn, main.tabGroup.getCheckedRadioButtonId());
		UnlockGesturePasswordActivity unlock = follow(main, UnlockGesturePasswordActivity.class);
		assertTrue(TestSupport.waitFor(() -> unlock.sessionValid));
		// A three-cell stroke only gets a too-short toast and does not count as a wrong attempt,
		// so errorCount stays 0.
		draw(unlock.lockPatternView, 6, 7, 8);
		assertEquals("输入长度不够，请重试", toast());
		assertEquals(0, unlock.errorCount);

		// The right pattern finishes the unlock screen and clears needGestureCheck. Even a
		// RESULT_CANCELED result then switches main to the mine tab.
		draw(unlock.lockPatternView, 6, 7, 8, 5);
		assertTrue(unlock.isFinishing());
		assertFalse(AppUtils.needGestureCheck);
		shadowOf(main).receiveResult(new Intent(main, UnlockGesturePasswordActivity.class), Activity.RESULT_CANCELED, null);
		assertEquals(R.id.maintab_mine_radiobtn, main.tabGroup.getCheckedRadioButtonId());

		// back from the background on the mine tab, one unlock screen is asked for at once
		backgroundAndBack(controller);
		assertEquals(R.id.maintab_home_radiobtn, main.tabGroup.getCheckedRadioButtonId());
		UnlockGesturePasswordActivity again = follow(main, UnlockGesturePasswordActivity.class);
		// The queue holds no second start, so the return from the background asked for exactly one
		// unlock screen.
		assertNull(shadowOf(main).getNextStartedActivity());
		assertTrue(TestSupport.waitFor(() -> again.sessionValid));
		draw(again.lockPatternView, 6, 7, 8, 5);
		assertTrue(again.isFinishing());
		shadowOf(main).receiveResult(new Intent(main, UnlockGesturePasswordActivity.class), Activity.RESULT_CANCELED, null);
		assertEquals(R.id.maintab_mine_radiobtn, main.tabGroup.getCheckedRadioButtonId());
		// After this unlock no further screen is queued.
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void registerRefusesATakenNameAShortPasswordAndAMissingOrWrongCode() {
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		type(register, R.id.register_username, "touzi01");
		type(register, R.id.register_phone, "13911112222");
		type(register, R.id.register_password, "abc12");
		type(register, R.id.register_password2, "abc12");
		register.findViewById(R.id.register_fetch_code).performClick();
		// "abc12" is five characters, below the six the screen requires, so it is refused before
		// any request.
		assertEquals("密码不能低于6位字符!", toast());

		type(register, R.id.register_password, "abc123");
		type(register, R.id.register_password2, "abc123");
		register.findViewById(R.id.register_fetch_code).performClick();
		// The taken name is refused by the server, and no SMS code is ever recorded for the phone.
		assertTrue(TestSupport.waitFor(() -> "用户名已存在".equals(toast())));
		assertEquals(null, StubServer.lastSmsCode("13911112222"));

		type(register, R.id.register_username, "xinren02");
		register.findViewById(R.id.register_submit).performClick();
		// An empty code is refused on the screen. A wrong code goes to the server and is refused
		// there, and the submit button stays enabled for another try.
		assertEquals("验证码不能为空!", toast());
		type(register, R.id.register_code, "000000");
		register.findViewById(R.id.register_submit).performClick();
		assertTrue(TestSupport.waitFor(() -> "短信验证码错误".equals(toast())));
		assertTrue(register.findViewById(R.id.register_submit).isEnabled());
	}

	@Test
	public void resetRefusesAMissingOrWrongIdNumber() {
		ResetLoginPswActivity reset = Robolectric.buildActivity(ResetLoginPswActivity.class).setup().get();
		type(reset, R.id.reset_login_password_phone, "13900000001");
		type(reset, R.id.reset_login_password_username, "touzi01");
		type(reset, R.id.reset_login_password_password, "newpass88");
		type(reset, R.id.reset_login_password_password2, "newpass88");
		type(reset, R.id.reset_login_password_passcode, "000000");
		reset.findViewById(R.id.reset_login_password_commit).performClick();
		// The missing ID number is caught on the screen, so nothing is sent.
		assertEquals("身份证号不能为空!", toast());

		type(reset, R.id.reset_login_password_idno, "110101199001019999");
		reset.findViewById(R.id.reset_login_password_commit).performClick();
		// The wrong ID number is refused by the server, and the old password still logs in.
		assertTrue(TestSupport.waitFor(() -> "身份证号码不正确".equals(toast())));
		assertEquals("", TestSupport.login("touzi01", "abc12345"));
	}

	@Test
	public void changingNeedsTheOldPatternAMatchingConfirmationAndForgettingLogsOut() {
		loggedInWithPattern();
		String userNo = AppSession.getInstance().getUserNo();
		// Because a pattern is already stored, the create screen first checks the old pattern, and
		// 0-1-2-5 is not it.
		CreateGesturePasswordActivity create = Robolectric.buildActivity(CreateGesturePasswordActivity.class).setup().get();
		draw(create.lockPatternView, 0, 1, 2, 5);
		assertEquals("原手势密码错误，请重新绘制", create.stageText.getText().toString());
		draw(create.lockPatternView, 0, 1, 2, 5); // again while the error shows: checked again, then the reset comes
		later(1100);
		// 6-7-8-5 passes the old-pattern check, and 0-1-2-5 is taken as the new pattern.
		// Confirming with 0-1-2-4 fails, and after the pause the screen asks for a pattern again.
		draw(create.lockPatternView, 6, 7, 8, 5);
		draw(create.lockPatternView, 0, 1, 2, 5);
		later(1100);
		draw(create.lockPatternView, 0, 1, 2, 4);
		assertEquals("与上次绘制不一致，请重新绘制", create.stageText.getText().toString());
		later(1100);
		assertEquals("请绘制手势密码", create.stageText.getText().toString());

		create = Robolectric.buildActivity(CreateGesturePasswordActivity.class).setup().get();
		create.findViewById(R.id.gesturepwd_unlock_forget).performClick();
		// Confirming forget posts its work, which idleMainLooper runs. It logs out, empties the
		// stored pattern and starts LoginActivity.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(AppSession.getInstance().isLoggedIn());
		assertEquals("", AppSession.getPref(create, "gesture_" + userNo));
		follow(create, LoginActivity.class);
	}

	@Test
	public void unlockReplaysThePasswordCountsWrongPatternsAndLocksOut() {
		loggedInWithPattern();
		String userNo = AppSession.getInstance().getUserNo();
		// Resetting the stub server after login drops its session, so the unlock screen's session
		// check fails and sessionValid stays false.
		StubServer.reset();
		AppUtils.needGestureCheck = true;
		UnlockGesturePasswordActivity unlock = follow(Robolectric.buildActivity(AboutActivity.class).setup().get(),
				UnlockGesturePasswordActivity.class);
		TestSupport.settle();
		assertFalse(unlock.sessionValid);
		String lostSession = AppSession.getInstance().getSessionId();
		// The correct pattern then logs in again with the stored encrypted password, which yields
		// a new session id before the screen finishes.
		draw(unlock.lockPatternView, 6, 7, 8, 5);
		assertTrue(TestSupport.waitFor(unlock::isFinishing));
		assertNotEquals(lostSession, AppSession.getInstance().getSessionId());

		UnlockGesturePasswordActivity locked = Robolectric.buildActivity(UnlockGesturePasswordActivity.class).setup().get();
		// Four wrong patterns leave one attempt, as the message shows.
		for (int i = 0; i < 4; i++)
			draw(locked.lockPatternView, 0, 1, 2, 5);
		assertEquals("密码错误，还可以再输入1次", locked.messageText.getText().toString());
		// The fifth wrong pattern clears the pattern and logs out within 600 ms. The screen
		// finishes only after a further 3000 ms.
		draw(locked.lockPatternView, 0, 1, 2, 5);
		later(600);
		assertEquals("", AppSession.getPref(locked, "gesture_" + userNo));
		assertFalse(AppSession.getInstance().isLoggedIn());
		later(3000);
		assertTrue(locked.isFinishing());

		// With safe_logout set, the unlock screen finishes as soon as it is created and sends the
		// user to LoginActivity.
		AppSession.setPref(TestSupport.app(), "safe_logout", "true");
		UnlockGesturePasswordActivity afterLogout = Robolectric.buildActivity(UnlockGesturePasswordActivity.class).setup().get();
		assertTrue(afterLogout.isFinishing());
		follow(afterLogout, LoginActivity.class);
	}
}
