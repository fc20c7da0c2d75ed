/*
 * Builds the shared sheet with one listener for both buttons, shows it pinned to the bottom of the
 * parent's window, and dismisses it only if it is showing.
 */
package com.cydalio.ui.control;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Owns a share sheet whose buttons (ids pop_sms_btn and pop_cancel_btn) report to the caller's
 * click listener.
 */
public class SharePopupHelper {

	private final PopupWindow popup;

	public SharePopupHelper(Activity activity, View.OnClickListener listener) {
		popup = new PopupWindow(SharePopup.buildContent(activity, listener, listener));
		SharePopup.setUp(popup);
	}

	public void showPopup(View parent) {
		// Gravity.BOTTOM with zero offsets puts the sheet flush against the bottom of the window.
		popup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}

	public void dismissPopup() {
		if (popup.isShowing()) {
			popup.dismiss();
		}
	}
}
