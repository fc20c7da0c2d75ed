/*
 * Base class for the app's support-library Fragments that receives every ApiCallback itself, so a
 * subclass passes this fragment as the callback and overrides only the hooks it needs. Image
 * results are dropped unless onImageLoaded is overridden. openActivity, openWebPage and showToast
 * use getActivity(), so they belong only after the fragment is attached.
 */
package com.cydalio.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import com.cydalio.ui.net.http.ApiCallback;
import com.cydalio.util.AppUtils;
import com.cydalio.util.TitleBarHelper;

import org.json.JSONObject;

/**
 * Base of the app's fragments. The ApiCallback answers are handed on under the fragment names:
 * onResult to onJsonLoaded, onRequestFailed to onLoadFailed, onError to showToast.
 */
public class BaseFragment extends Fragment implements ApiCallback {

	/** 标题栏, working on the fragment's root view (init/initTitleBar). */
	protected TitleBarHelper titleBar = new TitleBarHelper();

	@Override
	public void onResult(int tag, JSONObject jsonObject) {
		// The request tag is passed through unchanged as cmd.
		onJsonLoaded(tag, jsonObject);
	}

	@Override
	public void onImageLoaded(int tag, Drawable drawable) {
	}

	@Override
	public void onRequestFailed(int tag) {
		onLoadFailed(tag);
	}

	@Override
	public void onError(int tag, String errorMsg) {
		showToast(tag, errorMsg);
	}

	public void onJsonLoaded(int cmd, JSONObject json) {
		// Override this.
	}

	/** The request failed; subclasses fall back to their cache. */
	public void onLoadFailed(int cmd) {
		// Override this.
	}

	/**
	 * The error text goes straight to a toast on the host activity. Override this to treat a tag
	 * differently.
	 */
	public void showToast(int cmd, String msg) {
		AppUtils.showToast(getActivity(), msg);
	}

	public void openActivity(Class<? extends Activity> cls) {
		Intent intent = new Intent(getActivity(), cls);
		startActivity(intent);
	}

	/** Opens a web page under the given title. */
	public void openWebPage(String url, String title) {
		AppUtils.openWebPage(getActivity(), url, title);
	}
}
