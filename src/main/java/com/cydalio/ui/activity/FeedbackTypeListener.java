/*
 * Handles the feedback type list for FeedbackActivity. The chosen label goes to feedbackTypeView
 * and its 1-based type goes to feedbackType. items must be the same array the dialog shows.
 */
package com.cydalio.ui.activity;

import android.content.DialogInterface;

class FeedbackTypeListener implements DialogInterface.OnClickListener {
	final FeedbackActivity activity;
	private final String[] items;

	FeedbackTypeListener(FeedbackActivity activity, String[] items) {
		this.activity = activity;
		this.items = items;
	}

	/**
	 * The type sent is the list position plus one, so "改善意见" at index 1 is type 2, the default.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.activity.feedbackTypeView.setText(items[which]);
		this.activity.feedbackType = which + 1;
	}
}
