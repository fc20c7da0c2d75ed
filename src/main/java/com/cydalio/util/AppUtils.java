/*
 * Gathers helpers called from many places, plus some static state: lifecycle flags, an in-memory
 * string map for handing values between callers, a lazily built image option set and a cached RSA
 * public key. The map and the flags live only as long as the process and are shared by every
 * caller. Password encryption reads the key from assets once, encrypts on the caller's thread, and
 * reports the result later on the main thread.
 */
package com.cydalio.util;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.cydalio.AppConfig;
import com.cydalio.base.model.CashCardModel;
import com.cydalio.ui.activity.WebViewActivity;
import com.evgenii.jsevaluator.interfaces.JsCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Cipher;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * App-wide helpers: messages, the hand-off store, screen sizes, images, version, assets and the
 * password encryption.
 */
public class AppUtils {

	private static final String TAG = "AppUtils";

	/** Data older than this is reloaded (isExpired). */
	private static final long EXPIRE_MILLIS = 5 * 60 * 1000;

	// ---- flags ----

	/** 1 while the app is in the background. */
	public static int backgroundFlag = 0;
	/** Ask for the gesture password when a screen resumes. */
	public static boolean needGestureCheck = false;
	public static int gestureLockState = 0;
	/** The unlock screen closes itself on resume while this is false. */
	public static boolean gestureLockEnabled = true;
	public static boolean loggedOut = false;

	// ---- messages ----

	public static void showToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static void showMessage(Context context, String message) {
		showToast(context, message);
	}

	public static void showTip(Context context, String message) {
		showToast(context, message);
	}

	public static void showAlert(Context context, String title, String message) {
		// The button has no listener, so tapping it only dismisses the dialog.
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton("确定", null).show();
	}

	public static void log(String message) {
		// Logs only when AppConfig.DEBUG is true. The "" + concatenation turns a null message into
		// the text "null" instead of passing null on.
		if (AppConfig.DEBUG) {
			Log.d(TAG, "" + message);
		}
	}

	// ---- hand-off store: one map whatever the name; "" when absent ----

	private static final Map<String, String> values = new HashMap<String, String>();

	public static void putValue(String key, String value) {
		values.put(key, value);
	}

	public static void putParam(String key, String value) {
		putValue(key, value);
	}

	public static void putTempValue(String key, String value) {
		putValue(key, value);
	}

	public static String getValue(String key) {
		// A missing key and a stored null both read as "".
		String value = values.get(key);
		return value == null ? "" : value;
	}

	public static String getParam(String key) {
		return getValue(key);
	}

	public static String getTempValue(String key) {
		return getValue(key);
	}

	/** Today as yyyyMMdd: the end of the date ranges the record lists ask for. */
	public static String today() {
		// A new formatter is made on each call; Locale.US keeps the digits ASCII whatever the
		// device language is.
		return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
	}

	// ---- screen ----

	public static int dip2px(Context context, float dp) {
		// Adding 0.5 before the cast rounds to the nearest pixel instead of truncating. At density
		// 1.5, 10 dp is 15.0 + 0.5 → 15 px, and 3 dp is 4.5 + 0.5 → 5 px.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int dipToPx(Context context, float dp) {
		return dip2px(context, dp);
	}

	public static int dpToPx(Context context, float dp) {
		return dip2px(context, dp);
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * Makes a ListView inside a ScrollView as tall as all its items.
	 */
	public static void adjustListViewHeight(ListView listView) {
		// Without an adapter there is nothing to measure, and the layout is left unchanged.
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int height = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each row is built fresh with no recycled view. measure(0, 0) passes UNSPECIFIED for
			// both sides, so each row is taken at its natural height.
			View item = adapter.getView(i, null, listView);
			item.measure(0, 0);
			height += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers sit only between rows. Three rows of 40 px with a 2 px divider give 120 + 2 × 2
		// = 124 px.
		params.height = height + listView.getDividerHeight() * (adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}

	/**
	 * Fills layout with count dots: selectedRes at current, normalRes elsewhere.
	 */
	public static void setIndicator(Context context, LinearLayout layout, int current, int count,
			int normalRes, int selectedRes) {
		// Old dots are removed first, so repeated calls, including those through updateIndicator,
		// never stack up extra views.
		layout.removeAllViews();
		for (int i = 0; i < count; i++) {
			ImageView dot = new ImageView(context);
			dot.setImageResource(i == current ? selectedRes : normalRes);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// 3 dp on each side puts 6 dp between neighbouring dots.
			params.leftMargin = dip2px(context, 3);
			params.rightMargin = dip2px(context, 3);
			layout.addView(dot, params);
		}
	}

	public static void updateIndicator(Context context, LinearLayout layout, int current, int count,
			int normalRes, int selectedRes) {
		setIndicator(context, layout, current, count, normalRes, selectedRes);
	}

	// ---- images ----

	private static DisplayImageOptions imageOptions;

	public static DisplayImageOptions getImageOptions() {
		if (imageOptions == null) {
			// Built on the first call and then shared, with both memory and disk caching on.
			imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
					.build();
		}
		return imageOptions;
	}

	public static DisplayImageOptions getDisplayOptions() {
		return getImageOptions();
	}

	/**
	 * The largest centred circle of the bitmap.
	 */
	public static Bitmap roundBitmap(Bitmap bitmap) {
		// A 200×120 bitmap gives size 120 and a crop starting at x = 40, y = 0, so the circle
		// comes from the centre. CLAMP extends the edge pixels rather than tiling the image.
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new BitmapShader(Bitmap.createBitmap(bitmap,
				(bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size),
				Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		// Drawing the circle with the shader paints only the pixels inside it; the rest of the
		// ARGB_8888 output stays transparent.
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		return output;
	}

	public static Bitmap transformBitmap(Bitmap bitmap) {
		return roundBitmap(bitmap);
	}

	// ---- app ----

	public static String getVersionName(Context context) {
		try {
			// A NameNotFoundException for the app's own package gives "" instead of failing.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static String getAppVersionName(Context context) {
		return getVersionName(context);
	}

	public static boolean isAppOnForeground(Context context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
		// getRunningAppProcesses can return null, which counts as not in the foreground.
		if (processes == null) {
			return false;
		}
		for (ActivityManager.RunningAppProcessInfo process : processes) {
			// True only when the process named after the package reports IMPORTANCE_FOREGROUND.
			if (process.processName.equals(context.getPackageName())
					&& process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}

	public static boolean isExpired(long lastMillis) {
		// With lastMillis 0, any current time is expired. The comparison is strict, so a time
		// exactly 300000 ms later still counts as fresh.
		return System.currentTimeMillis() - lastMillis > EXPIRE_MILLIS;
	}

	public static boolean isRefreshNeeded(long lastMillis) {
		return isExpired(lastMillis);
	}

	/**
	 * An asset's JSON object; an asset that cannot be read throws JSONException.
	 */
	public static JSONObject loadJsonAsset(Context context, String path) throws JSONException {
		try {
			return new JSONObject(readAsset(context, path));
		} catch (IOException e) {
			// An IOException is rethrown as a JSONException that carries the I/O message, so
			// callers handle one checked type.
			throw new JSONException(e.toString());
		}
	}

	private static String readAsset(Context context, String path) throws IOException {
		InputStream in = context.getAssets().open(path);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			// Loops until read reports the end of the stream with -1.
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			// The bytes are decoded as UTF-8 only after the whole asset is read, so a multi-byte
			// character split across two buffer fills still decodes correctly.
			return out.toString("UTF-8");
		} finally {
			// Closed in finally, so the asset stream is released even when reading throws.
			in.close();
		}
	}

	/**
	 * Opens the in-app web page screen.
	 */
	public static void openWebPage(Context context, String url, String title) {
		Intent intent = new Intent(context, WebViewActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		context.startActivity(intent);
	}

	// ---- passwords ----

	private static PublicKey publicKey;

	/**
	 * Encrypts text with the app's RSA public key (assets/rsa_public_key.pem, PKCS#1 padding) and
	 * hands the Base64 ciphertext to the callback from the main thread, after this call returns.
	 */
	public static void encrypt(Context context, String text, final JsCallback callback) {
		final String result;
		try {
			// The key is parsed on the first call only and then kept in a static, so later calls
			// skip the asset read.
			if (publicKey == null) {
				// The regex strips the BEGIN and END lines, so only the Base64 body is decoded
				// into an X.509 public key spec.
				String pem = readAsset(context, "rsa_public_key.pem")
						.replaceAll("-----[A-Z ]+-----", "");
				publicKey = KeyFactory.getInstance("RSA").generatePublic(
						new X509EncodedKeySpec(Base64.decode(pem, Base64.DEFAULT)));
			}
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, publicKey);
			// PKCS#1 padding limits the plaintext length. A 2048-bit key, for example, takes at
			// most 256 − 11 = 245 bytes of UTF-8; longer text makes doFinal throw.
			result = Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			// Any failure, from a missing asset to text that is too long, is thrown to the caller,
			// and the callback is then never called.
			throw new IllegalStateException("password encryption failed", e);
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onResult(result);
			}
		});
	}

	/**
	 * 1 for a non-empty trade password; otherwise 0 with the message to show.
	 */
	public static void verifyTradePassword(Context context, String password,
			CashCardModel.OperationListener listener) {
		// Only emptiness is checked here, so any non-empty text passes and null counts as empty.
		if (!TextUtils.isEmpty(password)) {
			listener.onOperationResult(1, "");
		} else {
			listener.onOperationResult(0, "交易密码不能为空!");
		}
	}
}
