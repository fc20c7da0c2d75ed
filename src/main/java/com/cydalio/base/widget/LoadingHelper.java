/*
 * Keeps one app-wide progress dialog in static fields, along with the Activity that showed it.
 * show and forceDismiss always set or clear both fields together, so owner is non-null whenever
 * dialog is. A show from a different Activity first removes the old dialog and then builds a new
 * one.
 */
package com.cydalio.base.widget;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * One shared loading dialog. A second show while it is visible only changes its text.
 */
public class LoadingHelper {

	private static ProgressDialog dialog;
	private static Activity owner;

	public static void show(Context context, String message) {
		// A dialog needs a live Activity window.
		if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
			return;
		}
		if (dialog != null && dialog.isShowing() && owner == context) {
			dialog.setMessage(message);
			return;
		}
		forceDismiss();
		owner = (Activity) context;
		dialog = new ProgressDialog(context);
		dialog.setMessage(message);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	public static void dismiss() {
		forceDismiss();
	}

	public static void forceDismiss() {
		// The dialog is dismissed only if its owner is not finishing, but both fields are cleared
		// in every case.
		if (dialog != null && dialog.isShowing() && !owner.isFinishing()) {
			dialog.dismiss();
		}
		dialog = null;
		owner = null;
	}
}
