/*
 * Helpers for Robolectric tests that talk to the local StubServer through the app's own HTTP
 * client. freshServer resets the server, the session and static UI state before a test. waitFor
 * and settle run the main looper while the loopj threads answer, and finishRequests empties the
 * client's pool at the end of a test. login and encrypt drive the real password and login code,
 * and Reply collects the callback results that the waits check.
 */
package com.cydalio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.cydalio.ui.net.http.ApiCallback;
import com.cydalio.util.ApiClient;
import com.cydalio.util.AppSession;
import com.cydalio.util.AppUtils;
import com.evgenii.jsevaluator.interfaces.JsCallback;
import com.telmetro.lib.utils.http.JHttp;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Shared by the job tests: the server stand-in, waiting for replies, and logging in through ApiClient. */
public final class TestSupport {

	private TestSupport() {
	}

	/** Starts the server stand-in (once per JVM), rebuilds its seed data and forgets the app's login. */
	public static void freshServer() {
		StubServer.start();
		// reset runs after start on every call, so each test starts from the same seed data.
		StubServer.reset();
		AppSession.getInstance().clearLogin();
		ApiClient.resetLoginRedirect();
		// Clears static state that an earlier test may have left, so later screens behave the same
		// whatever order the tests run in.
		AppUtils.needGestureCheck = false;
		forgetLoadingDialog();
	}

	/** Runs the main looper until the condition holds; loopj posts its replies there. */
	public static boolean waitFor(BooleanSupplier condition) {
		// Gives up after ten seconds and returns false, so callers should check the result.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			// Runs the callbacks posted to the main looper on the test thread; the sleep gives the
			// HTTP threads time between passes.
			ShadowLooper.idleMainLooper();
			if (condition.getAsBoolean()) {
				return true;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return false;
			}
		}
		return false;
	}

	/**
	 * Lets the requests a test started answer while its screens are alive. A reply arriving in the
	 * next test would act there (a "未登录" reply to an old session would log that test's user out).
	 */
	public static boolean finishRequests() {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) JHttp.getHttpClient().getThreadPool();
		int[] calm = new int[1];
		// Needs more than ten checks in a row with every submitted task finished; any queued or
		// running task sets the count back to zero, so a task submitted just after one calm check
		// still restarts the wait.
		return waitFor(() -> (pool.getTaskCount() == pool.getCompletedTaskCount() ? ++calm[0] : (calm[0] = 0)) > 10);
	}

	/** Opens the screen the last one started, as the system would. */
	public static <T extends Activity> T follow(Activity from, Class<T> cls) {
		// If no Activity was started, next is null and the call fails before the assertion.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), next.getComponent().getClassName());
		// setup takes the new Activity through create, start and resume using the captured Intent
		// and its extras.
		return Robolectric.buildActivity(cls, next).setup().get();
	}

	/** Lets the pending replies arrive when there is no condition to wait for. */
	public static void settle() {
		// Runs the looper for a fixed 1.5 seconds, for cases where no flag marks the reply.
		long end = System.currentTimeMillis() + 1500;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/** Encrypts a password the way the screens do (AppUtils.encrypt, then '+' becomes '-'). */
	public static String encrypt(String plain) {
		final String[] out = new String[1];
		AppUtils.encrypt(RuntimeEnvironment.getApplication(), plain, new JsCallback() {
			@Override
			public void onResult(String value) {
				out[0] = value.replace('+', '-');
			}
		});
		// The callback may come after encrypt returns, so the result is stored and polled; if it
		// never comes, the method returns null after ten seconds.
		waitFor(() -> out[0] != null);
		return out[0];
	}

	/** Logs in through ApiClient.login and parseLoginResult, as LoginActivity does; returns the error text. */
	public static String login(String user, String password) {
		Reply reply = new Reply();
		ApiClient client = new ApiClient(RuntimeEnvironment.getApplication(), reply);
		client.login(user, encrypt(password));
		// Waits only for a parsed reply; a failure sets failed and not json, so this wait then
		// runs the full ten seconds.
		waitFor(() -> reply.json != null);
		return client.parseLoginResult(reply.json);
	}

	/** An ApiCallback that keeps the last reply. */
	public static class Reply implements ApiCallback {
		public volatile JSONObject json;
		public volatile int tag = -1;
		public volatile boolean failed;

		@Override
		public void onResult(int tag, JSONObject jsonObject) {
			// tag records which request answered last, for every kind of callback.
			this.tag = tag;
			this.json = jsonObject;
		}

		@Override
		public void onImageLoaded(int tag, Drawable obj) {
		}

		@Override
		public void onRequestFailed(int tag) {
			this.tag = tag;
			failed = true;
		}

		@Override
		public void onError(int tag, String errorMsg) {
			this.tag = tag;
			failed = true;
		}

		/**
		 * True after either outcome, so a wait on it also ends when a request fails.
		 */
		public boolean arrived() {
			return json != null || failed;
		}
	}

	public static android.app.Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Forgets a loading dialog an earlier test left open: its window died with that test's looper. */
	public static void forgetLoadingDialog() {
		try {
			// Clears both static fields of LoadingHelper by reflection; a missing field becomes an
			// IllegalStateException that fails the test.
			for (String name : new String[] { "dialog", "owner" }) {
				java.lang.reflect.Field field = com.cydalio.base.widget.LoadingHelper.class.getDeclaredField(name);
				field.setAccessible(true);
				// The target is null because the fields are static.
				field.set(null, null);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
