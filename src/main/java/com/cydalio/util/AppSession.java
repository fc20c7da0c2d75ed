/*
 * Keeps one process-wide session object whose fields mirror keys prefixed "session." in the
 * app_session preferences file. refresh reads all of them and persist writes all of them in one
 * commit. Most setters change a field and call persist at once, so the file follows the copy in
 * memory; balance, recharge data and prsCd are the exceptions and live only in memory. Nothing can
 * be loaded or saved until a screen has called setCurrentActivity, which supplies the Context. The
 * many methods with the same result are aliases for one implementation each.
 */
package com.cydalio.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.cydalio.model.AuthenModel;
import com.cydalio.model.LoginUserInfo;
import com.cydalio.model.UserBankModel;

/**
 * The login session (session id, user, identity check) and the app's preferences. Every
 * preference lives in one SharedPreferences file, and a key that was never written reads as "".
 * The session is kept in that file too, so it outlives the process.
 */
public class AppSession {

	/**
	 * Both the session keys and every key passed to the static preference methods use this one
	 * file. A caller's key that begins with "session." therefore overwrites session state.
	 */
	private static final String PREFS_NAME = "app_session";

	/**
	 * Created lazily on first use and never replaced, so every alias returns the same object.
	 */
	private static AppSession instance;

	/** Application context, taken from the first screen that registers itself. */
	private Context context;

	/**
	 * An empty value means logged out; isLoggedIn tests only this field.
	 */
	private String sessionId = "";
	/**
	 * Final and returned directly by getUser, so callers share this object. refresh and clearLogin
	 * change its fields in place rather than replacing it.
	 */
	private final LoginUserInfo user = new LoginUserInfo();
	private String loginName = "";
	private String realName = "";
	private String idNo = "";
	/**
	 * balance, rechargeData and prsCd are not among the keys persist writes, so they start empty
	 * in every new process.
	 */
	private String balance = "";
	private String rechargeData = "";
	private String prsCd = "";

	public static AppSession getInstance() {
		if (instance == null) {
			instance = new AppSession();
		}
		return instance;
	}

	public static AppSession me() {
		return getInstance();
	}

	public static AppSession getSession() {
		return getInstance();
	}

	// ---- preferences (one file; "" when absent) ----

	private static SharedPreferences prefs(Context ctx) {
		return ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static void saveString(Context ctx, String key, String value) {
		// commit writes synchronously, so the calling thread waits until the file is saved.
		prefs(ctx).edit().putString(key, value).commit();
	}

	public static String loadString(Context ctx, String key) {
		// With the "" default, a stored empty string and a missing key cannot be told apart.
		return prefs(ctx).getString(key, "");
	}

	public static String getPref(Context ctx, String key) {
		return loadString(ctx, key);
	}

	public static String getPreference(Context ctx, String key) {
		return loadString(ctx, key);
	}

	public static String readPreference(Context ctx, String key) {
		return loadString(ctx, key);
	}

	public static String getStoredValue(Context ctx, String key) {
		return loadString(ctx, key);
	}

	public static String getValue(Context ctx, String key) {
		return loadString(ctx, key);
	}

	public static void setPref(Context ctx, String key, String value) {
		saveString(ctx, key, value);
	}

	public static void putString(Context ctx, String key, String value) {
		saveString(ctx, key, value);
	}

	public static void savePreference(Context ctx, String key, String value) {
		saveString(ctx, key, value);
	}

	public static void saveSetting(Context ctx, String key, String value) {
		saveString(ctx, key, value);
	}

	public static void putValue(Context ctx, String key, String value) {
		saveString(ctx, key, value);
	}

	public static void saveValue(Context ctx, String key, String value) {
		saveString(ctx, key, value);
	}

	// ---- screens ----

	/**
	 * The first screen gives the session its Context and loads the stored session, unless one
	 * was set up before. Later screens store the session, which also keeps the user that a login
	 * reply filled in place.
	 */
	public void setCurrentActivity(Activity activity) {
		// On the first call context is null, so first is true, and if no session id is set yet the
		// stored session is loaded. If a login set the id before any screen registered, persist
		// runs instead, so that id is written rather than overwritten by the stored values.
		boolean first = context == null;
		// Only the application context is kept; the Activity itself is never stored in the
		// singleton.
		context = activity.getApplicationContext();
		if (first && !isLoggedIn()) {
			refresh();
		} else {
			persist();
		}
	}

	public void addActivity(Activity activity) {
		setCurrentActivity(activity);
	}

	/**
	 * Reloads the session from the preferences.
	 */
	public void refresh() {
		// Before any screen registers there is no file to read, so the fields keep their current
		// values.
		if (context == null) {
			return;
		}
		SharedPreferences sp = prefs(context);
		sessionId = sp.getString("session.id", "");
		loginName = sp.getString("session.login_name", "");
		realName = sp.getString("session.real_name", "");
		idNo = sp.getString("session.id_no", "");
		user.userNo = sp.getString("session.user_no", "");
		user.userName = sp.getString("session.user_name", "");
		user.regUserName = sp.getString("session.reg_user_name", "");
		user.userKey = sp.getString("session.user_key", "");
		user.phone = sp.getString("session.phone", "");
		user.photo = sp.getString("session.photo", "");
		user.sex = sp.getString("session.sex", "");
		user.email = sp.getString("session.email", "");
	}

	/**
	 * Stores the session in the preferences.
	 */
	public void persist() {
		if (context == null) {
			return;
		}
		// All twelve keys go into one edit and one commit. The keys written here must stay in step
		// with the keys refresh reads.
		prefs(context).edit()
				.putString("session.id", sessionId)
				.putString("session.login_name", loginName)
				.putString("session.real_name", realName)
				.putString("session.id_no", idNo)
				.putString("session.user_no", user.userNo)
				.putString("session.user_name", user.userName)
				.putString("session.reg_user_name", user.regUserName)
				.putString("session.user_key", user.userKey)
				.putString("session.phone", user.phone)
				.putString("session.photo", user.photo)
				.putString("session.sex", user.sex)
				.putString("session.email", user.email)
				.commit();
	}

	// ---- login ----

	public LoginUserInfo getUser() {
		return user;
	}

	public LoginUserInfo getUserInfo() {
		return user;
	}

	public LoginUserInfo getLoginUserInfo() {
		return user;
	}

	public String getSessionId() {
		return sessionId;
	}

	/**
	 * Saved at once, so the next process start can reload it through setCurrentActivity.
	 */
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
		persist();
	}

	public String getSessionKey() {
		return sessionId;
	}

	public String getToken() {
		return sessionId;
	}

	public String getSessionToken() {
		return sessionId;
	}

	public String getAuthToken() {
		return sessionId;
	}

	public String getUserNo() {
		return user.userNo;
	}

	public String getUserId() {
		return user.userNo;
	}

	/** The name typed at login; kept when the session is cleared, for logging in again. */
	public String getLoginName() {
		return loginName;
	}

	public void setUsername(String name) {
		loginName = name;
		persist();
	}

	public boolean isLoggedIn() {
		// TextUtils.isEmpty treats null and "" alike, so a null id also counts as logged out.
		return !TextUtils.isEmpty(sessionId);
	}

	public boolean isLogin() {
		return isLoggedIn();
	}

	/**
	 * Forgets the session, the user and the identity check.
	 */
	public void clearLogin() {
		// loginName is left as it is. Every other persisted field is emptied, and persist then
		// writes the empty values over the stored ones.
		sessionId = "";
		user.userNo = "";
		user.userName = "";
		user.regUserName = "";
		user.userKey = "";
		user.phone = "";
		user.photo = "";
		user.sex = "";
		user.email = "";
		realName = "";
		idNo = "";
		persist();
	}

	public void clearSession() {
		clearLogin();
	}

	public void logout() {
		clearLogin();
	}

	// ---- identity check ----

	public void setAuthenModel(AuthenModel model) {
		// Both values are taken as they come. Only idNo decides isAuthenticated, so a model with
		// an empty idNo leaves the user unverified even if realName is set.
		realName = model.realName;
		idNo = model.idNo;
		persist();
	}

	public void saveAuthen(AuthenModel model) {
		setAuthenModel(model);
	}

	public void setAuthenInfo(AuthenModel model) {
		setAuthenModel(model);
	}

	public boolean isAuthenticated() {
		return !TextUtils.isEmpty(idNo);
	}

	public boolean isIdentityVerified() {
		return isAuthenticated();
	}

	public String getRealName() {
		return realName;
	}

	public String getIdNo() {
		return idNo;
	}

	/** The ID number, as the recharge request sends it. */
	public String getKey() {
		return idNo;
	}

	/** The account holder's name, as the recharge request sends it. */
	public String getOid() {
		return realName;
	}

	// ---- account ----

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getAvailableBalance() {
		return balance;
	}

	/** The recharge reply's message: the pay URL whose query becomes the pay order. */
	public void setRechargeData(String data) {
		rechargeData = data;
	}

	public String getBackUrl() {
		return rechargeData;
	}

	public void setPrsCd(String prsCd) {
		this.prsCd = prsCd;
	}

	/** The user's own code (user info prsCd), given to friends when sharing. */
	public String getRecommendCode() {
		return prsCd;
	}

	public String getQrcodeLink() {
		// The current session id is appended to a fixed address; when logged out the parameter is
		// empty.
		return "https://mobile.brightfin.example:8087/mobile-app/home/myQrcode?SESSION_ID=" + sessionId;
	}

	public boolean isBankCardListCached() {
		// True only when a screen has registered, the identity is verified, and something
		// non-empty is stored under the UserBankModel class name as the key.
		return context != null && isAuthenticated() && !loadString(context, UserBankModel.class.getName()).equals("");
	}

	// ---- settings ----

	/**
	 * The distribution channel: the manifest's UMENG_CHANNEL meta-data, or "".
	 */
	public String getChannel() {
		// A missing package entry, absent meta-data or an absent key all give "", so callers never
		// get null.
		if (context != null) {
			try {
				Bundle meta = context.getPackageManager().getApplicationInfo(
						context.getPackageName(), PackageManager.GET_META_DATA).metaData;
				if (meta != null && meta.getString("UMENG_CHANNEL") != null) {
					return meta.getString("UMENG_CHANNEL");
				}
			} catch (PackageManager.NameNotFoundException e) {
			}
		}
		return "";
	}

	public String getBidChannel() {
		return getChannel();
	}

	public String getShortcutSetting() {
		// Before any screen registers, this reads as "" and setShortcutSetting does nothing.
		return context == null ? "" : loadString(context, "shortcut_setting");
	}

	public void setShortcutSetting(String setting) {
		if (context != null) {
			saveString(context, "shortcut_setting", setting);
		}
	}

	public String getDeviceId() {
		// ANDROID_ID is read through the content resolver. A null from it and a missing Context
		// both become "".
		String id = context == null ? null
				: Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	/**
	 * The current user's gesture pattern, as GestureLockUtils stores it ("gesture_" + userNo).
	 */
	public String getGesturePassword() {
		// With user number 1001 the key is "gesture_1001"; with no user number it is "gesture_"
		// alone.
		return context == null ? "" : loadString(context, "gesture_" + getUserNo());
	}
}
