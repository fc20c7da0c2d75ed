/*
 * Builds its whole layout in code: a rounded white column holding a title, a message, a custom
 * frame, a divider and a row of two equal-width buttons. Each part stays hidden until its setter
 * is called. Setters return the dialog so calls can be chained before show(). setConfirmButton,
 * setCancelButton and setMessageText are aliases for the positive, negative and message setters.
 */
package com.cydalio.ui.control;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog with a title, a message and/or a custom view, and up to two buttons. Only the buttons
 * that were set are shown. A tap dismisses the dialog, then calls the button's listener (if any).
 */
public class ConfirmDialog extends Dialog {

	private final TextView titleText;
	private final TextView messageText;
	private final FrameLayout customFrame;
	private final TextView negativeButton;
	private final TextView positiveButton;

	public ConfirmDialog(Context context) {
		super(context);
		// This must come before setContentView, because Android rejects window features requested
		// after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		int pad = dp(16);

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setMinimumWidth(dp(280));
		GradientDrawable background = new GradientDrawable();
		background.setColor(0xffffffff);
		background.setCornerRadius(dp(8));
		root.setBackground(background);

		titleText = new TextView(context);
		titleText.setTextSize(18);
		titleText.setTextColor(0xff333333);
		titleText.setGravity(Gravity.CENTER);
		titleText.setPadding(pad, pad, pad, 0);
		titleText.setVisibility(View.GONE);
		root.addView(titleText);

		messageText = new TextView(context);
		messageText.setTextSize(15);
		messageText.setTextColor(0xff666666);
		messageText.setPadding(pad, pad, pad, 0);
		messageText.setVisibility(View.GONE);
		root.addView(messageText);

		customFrame = new FrameLayout(context);
		customFrame.setVisibility(View.GONE);
		root.addView(customFrame);

		View divider = new View(context);
		divider.setBackgroundColor(0xffdddddd);
		LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 1);
		dividerParams.topMargin = pad;
		root.addView(divider, dividerParams);

		LinearLayout buttons = new LinearLayout(context);
		// The negative button sits on the left and the positive on the right. Each has width 0 and
		// weight 1, so a single visible button fills the row and two split it evenly.
		negativeButton = createButton(0xff666666);
		positiveButton = createButton(0xffff7e00);
		buttons.addView(negativeButton, new LinearLayout.LayoutParams(0, dp(48), 1));
		buttons.addView(positiveButton, new LinearLayout.LayoutParams(0, dp(48), 1));
		root.addView(buttons);

		setContentView(root);
		// A transparent window background lets the rounded corners of the drawable show through.
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
	}

	public ConfirmDialog setTitle(String title) {
		titleText.setText(title);
		titleText.setVisibility(View.VISIBLE);
		return this;
	}

	public ConfirmDialog setMessage(String message) {
		messageText.setText(message);
		messageText.setVisibility(View.VISIBLE);
		return this;
	}

	public ConfirmDialog setMessageText(String message) {
		return setMessage(message);
	}

	public ConfirmDialog setCustomView(View view) {
		// Only one custom view is kept. A second call replaces the first.
		customFrame.removeAllViews();
		customFrame.addView(view);
		customFrame.setVisibility(View.VISIBLE);
		return this;
	}

	public ConfirmDialog setPositiveButton(String text, View.OnClickListener listener) {
		bindButton(positiveButton, text, listener);
		return this;
	}

	public ConfirmDialog setNegativeButton(String text, View.OnClickListener listener) {
		bindButton(negativeButton, text, listener);
		return this;
	}

	public ConfirmDialog setConfirmButton(String text, View.OnClickListener listener) {
		return setPositiveButton(text, listener);
	}

	public ConfirmDialog setCancelButton(String text, View.OnClickListener listener) {
		return setNegativeButton(text, listener);
	}

	/**
	 * Binding the same button again replaces its text and listener. The dialog is dismissed before
	 * the caller's listener runs, so a null listener just closes the dialog.
	 */
	private void bindButton(TextView button, String text, final View.OnClickListener listener) {
		button.setText(text);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (listener != null) {
					listener.onClick(v);
				}
			}
		});
	}

	private TextView createButton(int color) {
		TextView button = new TextView(getContext());
		button.setTextSize(16);
		button.setTextColor(color);
		button.setGravity(Gravity.CENTER);
		button.setVisibility(View.GONE);
		return button;
	}

	private int dp(int value) {
		// Converts dp to pixels and rounds. For example, at density 1.5, dp(16) gives 24.5,
		// truncated to 24.
		return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
	}
}
