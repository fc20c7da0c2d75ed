/*
 * Offers an app upgrade described by a VersionModel passed as the "versionModel" extra and
 * downloads the new package. Pressing OK hides the tips, shows the progress area, picks a random
 * file path and starts an UpgradeRunnable on a new thread. downloadFile reports through
 * sendProgress as Handler messages: what 0 carries the total size, 1 the bytes so far, 2
 * completion and -1 failure. installApk hands the saved file to the package installer. The back
 * key is always swallowed, and the cancel button disappears when the update is mandatory.
 */
package com.cydalio.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cydalio.R;
import com.cydalio.model.VersionModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

/**
 * 升级界面
 */
public class UpgradeActivity extends Activity implements View.OnClickListener {

	ProgressBar progressBar = null;
	private VersionModel versionInfo;
	private TextView tipsText;

	/**
	 * Created lazily by getHttpClient and shared by every instance of this activity for the life
	 * of the process.
	 */
	private static HttpClient sharedHttpClient;

	/**
	 * Created on the thread that constructs the activity, so progress messages sent from the
	 * download thread are handled there.
	 */
	private Handler progressHandler = new UpgradeHandler(this);;

	String downloadUrl = "";
	/**
	 * Set only in startDownload and read by downloadFile and installApk, so startDownload must run
	 * before either of them.
	 */
	private String apkPath;

	/**
	 * what selects the event (0 size, 1 progress, 2 done, -1 failure) and arg1 carries the byte
	 * count.
	 */
	public void sendProgress(int what, int size) {
		Message message = new Message();
		message.what = what;
		message.arg1 = size;
		this.progressHandler.sendMessage(message);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_upgrade);
		this.tipsText = (TextView) findViewById(R.id.textTips);

		versionInfo = (VersionModel) getIntent().getSerializableExtra(
				"versionModel");

		downloadUrl = versionInfo.mNewestVerionUrl;
		Log.v("downloadurl", downloadUrl);
		if (!TextUtils.isEmpty(versionInfo.desc)) {
			// Each semicolon in the description becomes a line break, so "a;b" shows as two lines.
			tipsText.setText(versionInfo.desc.replaceAll(";", "\n"));
		}

		((Button) findViewById(R.id.btnCancel)).setOnClickListener(this);
		((Button) findViewById(R.id.btnOk)).setOnClickListener(this);

		((LinearLayout) findViewById(R.id.progressLayout))
				.setVisibility(View.GONE);
		((LinearLayout) findViewById(R.id.tipsLayout))
				.setVisibility(View.VISIBLE);

		progressBar = (ProgressBar) findViewById(R.id.progressBar);

		// When mustUpdate is "true" the cancel button is hidden. Together with the swallowed back
		// key, this leaves downloading as the only way forward.
		if (versionInfo.mustUpdate.equals("true"))
			findViewById(R.id.btnCancel).setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnCancel) {
			this.finish();
		} else if (v.getId() == R.id.btnOk) {
			TextView titleText = (TextView) findViewById(R.id.textTitle);
			titleText.setText("正在下载示例应用，请稍候...");
			((Button) findViewById(R.id.btnOk)).setEnabled(false);
			((Button) findViewById(R.id.btnCancel)).setEnabled(false);
			// Both buttons are disabled before the download starts, so a second tap cannot start
			// another download thread.
			this.startDownload();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed; all other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	void startDownload() {
		((LinearLayout) findViewById(R.id.progressLayout))
				.setVisibility(View.VISIBLE);
		((LinearLayout) findViewById(R.id.tipsLayout))
				.setVisibility(View.GONE);

		// A random UUID name means each download writes a new file instead of overwriting an
		// earlier one.
		String fileName = UUID.randomUUID().toString() + ".apk";
		String dirPath = Environment.getExternalStorageDirectory() + "/zbd_upgrade/";
		apkPath = dirPath + fileName;
		File dirFile = new File(dirPath);
		if (!dirFile.exists()) {
			// mkdirs also creates any missing parent directories of the upgrade folder.
			dirFile.mkdirs();
		}
		// apkPath is already assigned at this point, before the worker thread starts.
		new Thread(new UpgradeRunnable(this, fileName)).start();
	}

	void installApk() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK launches the installer in its own task. The activity then finishes.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(new File(apkPath)),
				"application/vnd.android.package-archive");
		startActivity(intent);
		this.finish();
	}

	/**
	 * Synchronized so that concurrent first calls build only one client. It returns null if
	 * building the client throws.
	 */
	public static synchronized HttpClient getHttpClient() {
		if (sharedHttpClient != null)
			return sharedHttpClient;
		try {
			HttpParams httpParams = new BasicHttpParams();
			HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(httpParams, HTTP.UTF_8);
			HttpProtocolParams.setUseExpectContinue(httpParams, true);
			HttpProtocolParams
					.setUserAgent(
							httpParams,
							"Mozilla/5.0(Linux;U;Android 2.2.1;en-us;Nexus One Build.FRG83) AppleWebKit/553.1(KHTML,like Gecko) Version/4.0 Mobile Safari/533.1");
			// Timeouts: 5 s to obtain a pooled connection, 5 s to connect and 10 s of read
			// inactivity on the socket.
			ConnManagerParams.setTimeout(httpParams, 5000);
			HttpConnectionParams.setConnectionTimeout(httpParams, 5000);
			HttpConnectionParams.setSoTimeout(httpParams, 10000);
			SchemeRegistry schemeRegistry = new SchemeRegistry();
			schemeRegistry.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));
			schemeRegistry.register(new Scheme("https", SSLSocketFactory
					.getSocketFactory(), 443));
			// The thread-safe connection manager lets the shared static client serve calls from
			// several threads.
			ClientConnectionManager conman = new ThreadSafeClientConnManager(
					httpParams, schemeRegistry);
			sharedHttpClient = new DefaultHttpClient(conman, httpParams);
			return sharedHttpClient;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Writes to apkPath. It returns 0 after sending message 2, and -1 after sending message -1 on
	 * any exception.
	 */
	public int downloadFile(String requestUrl, String dirPath, String fileName) {
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			// A separate connection is opened first so that message 0 with the total size arrives
			// before any progress messages.
			this.fetchFileSize(requestUrl);
			HttpGet request = new HttpGet(requestUrl);
			HttpResponse response = getHttpClient().execute(request);
			is = response.getEntity().getContent();

			File file = new File(apkPath);
			fos = new FileOutputStream(file);
			int BUFFER_SIZE = 4096;
			byte[] buffer = new byte[BUFFER_SIZE];
			int nread = 0;
			int downloadsize = 0;
			// Progress is cumulative. With full 4096-byte reads, a 10000-byte body sends arg1
			// values of 4096, 8192 and 10000.
			while ((nread = is.read(buffer)) != -1) {
				fos.write(buffer, 0, nread);
				downloadsize += nread;
				this.sendProgress(1, downloadsize);
			}
			fos.flush();
			fos.close();
			this.sendProgress(2, 0);
			return 0;
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			this.sendProgress(-1, 0);
		} catch (IOException e) {
			e.printStackTrace();
			this.sendProgress(-1, 0);
		} catch (Exception e) {
			e.printStackTrace();
			this.sendProgress(-1, 0);
		} finally {
			// Each stream is closed separately and close errors are ignored, so a failure on one
			// does not skip the other.
			try {
				if (is != null)
					is.close();
			} catch (IOException e) {
			}
			try {
				if (fos != null)
					fos.close();
			} catch (IOException e) {
			}
		}
		return -1;
	}

	public int fetchFileSize(String requestUrl) throws IOException {
		URL url = new URL(requestUrl);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		// getContentLength returns -1 when the response has no length header, and that value is
		// passed on as message 0.
		int size = conn.getContentLength();
		this.sendProgress(0, conn.getContentLength());
		conn.disconnect();
		return size;
	}

}
