/*
 * Drives the views of the included title bar: it sets the title text, shows or hides the back,
 * left, right and text buttons, and wires the back button to close a screen. Every call looks its
 * view up again through find. find prefers the fragment root given to init and otherwise uses the
 * Activity, so the helper can be built before setContentView. The many setters are aliases that
 * all lead into setTitle, setBackVisible, showRightButton and setRightButton.
 */
package com.cydalio.util;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.cydalio.R;

/**
 * 标题栏控制 (layout/include_titlebar.xml)
 *
 * An Activity's helper is created before setContentView, so every view is looked up when a method
 * runs. A fragment's helper works on the fragment's root view, given through init/initTitleBar.
 */
public class TitleBarHelper {

	/**
	 * Null for the fragment form; the back button then finishes the Activity behind the tapped
	 * view's context.
	 */
	private Activity activity;
	/**
	 * When set, it wins over activity in find; an Activity helper leaves it null.
	 */
	private View rootView;

	public TitleBarHelper(Activity activity) {
		this.activity = activity;
	}

	/** Fragment title bar: init(View) or initTitleBar(View) names the root view. */
	public TitleBarHelper() {
	}

	public void init(View rootView) {
		this.rootView = rootView;
	}

	public void initTitleBar(View rootView) {
		init(rootView);
	}

	/**
	 * Looks the view up on every call instead of caching it, so it works only once the layout
	 * holding the id has been inflated.
	 */
	private View find(int id) {
		if (rootView != null)
			return rootView.findViewById(id);
		return activity.findViewById(id);
	}

	/**
	 * Uses GONE rather than INVISIBLE, so a hidden button gives up its space; the view is returned
	 * so callers can attach a listener to it.
	 */
	private View show(int id, boolean visible) {
		View view = find(id);
		view.setVisibility(visible ? View.VISIBLE : View.GONE);
		return view;
	}

	public void setTitle(String title) {
		((TextView) find(R.id.titlebar_title)).setText(title);
	}

	public void setTitleText(String title) {
		setTitle(title);
	}

	/** 返回按钮: closes the screen. */
	public void setBackVisible(boolean visible) {
		// Each call sets the finishing listener again, so it stays attached even when the button
		// is hidden with false.
		show(R.id.titlebar_back_btn, visible).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A fragment helper has no activity, so the Activity is taken from the button's
				// own context.
				if (activity != null)
					activity.finish();
				else
					((Activity) v.getContext()).finish();
			}
		});
	}

	public void showBackButton(boolean visible) {
		setBackVisible(visible);
	}

	public void setBackEnabled(boolean enabled) {
		setBackVisible(enabled);
	}

	/** The left button without its finishing listener; the caller sets one. */
	public View showLeftButton(boolean visible) {
		return show(R.id.titlebar_back_btn, visible);
	}

	/** The right button (a LinearLayout whose child 0 is the label). */
	public View showRightButton(boolean visible) {
		return show(R.id.titlebar_textbtn, visible);
	}

	public void setRightButton(String text, View.OnClickListener listener) {
		setRightText(text);
		// Also makes the button visible, so setting its text and listener is enough to show it.
		showRightButton(true).setOnClickListener(listener);
	}

	public void setTextButton(String text, View.OnClickListener listener) {
		setRightButton(text, listener);
	}

	public void setRightText(String text, View.OnClickListener listener) {
		setRightButton(text, listener);
	}

	public void setRightText(String text) {
		((TextView) find(R.id.titlebar_textbtn_label)).setText(text);
	}

	public void setRightButtonVisible(boolean visible) {
		showRightButton(visible);
	}

	public void setTextButtonVisible(boolean visible) {
		showRightButton(visible);
	}

	public void setRightVisible(boolean visible) {
		showRightButton(visible);
	}

	// ---- fragment title bar: first = left, second = right, third = text button ----

	public void showFirstButton(boolean visible) {
		show(R.id.titlebar_left_btn, visible);
	}

	public void showSecondButton(boolean visible) {
		show(R.id.titlebar_right_btn, visible);
	}

	public void showThirdButton(boolean visible) {
		show(R.id.titlebar_textbtn, visible);
	}

	public View getLeftButton(boolean visible) {
		return show(R.id.titlebar_left_btn, visible);
	}

	public View getRightButton(boolean visible) {
		return show(R.id.titlebar_right_btn, visible);
	}
}
