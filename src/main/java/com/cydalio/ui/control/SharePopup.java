/*
 * Assembles the sheet's views in code and wraps them in a configured PopupWindow. buildContent and
 * setUp are static and package-visible, so SharePopupHelper can build the same sheet with its own
 * listener. This class connects the SMS button to an SMS compose intent and the cancel button to
 * dismiss.
 */
package com.cydalio.ui.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cydalio.R;
import com.cydalio.base.entity.ShareInfo;

/**
 * A bottom sheet of share targets (SMS) for a ShareInfo's topic, content and url, with a cancel
 * button.
 */
public class SharePopup extends PopupWindow {

	public SharePopup(final Activity activity, final ShareInfo shareInfo) {
		super(activity);
		setContentView(buildContent(activity, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				// An empty smsto: address opens the messaging app's compose screen with no
				// recipient, and the user picks one.
				Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
				// Topic, content and url are joined with single spaces to form the prefilled
				// message body.
				intent.putExtra("sms_body", shareInfo.getTopic() + " " + shareInfo.getContent() + " "
						+ shareInfo.getUrl());
				activity.startActivity(intent);
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		}));
		setUp(this);
	}

	static void setUp(PopupWindow popup) {
		// Full width and content height; focusable and outside-touchable, with a transparent
		// background so only the sheet's own colours show.
		popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popup.setFocusable(true);
		popup.setOutsideTouchable(true);
		popup.setBackgroundDrawable(new ColorDrawable(0));
	}

	/**
	 * The sheet: a title, the SMS button (id pop_sms_btn) and the cancel button (id pop_cancel_btn).
	 */
	static View buildContent(Context context, View.OnClickListener smsListener,
			View.OnClickListener cancelListener) {
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(0xfff2f2f2);
		root.setPadding(pad, pad, pad, pad);

		TextView title = new TextView(context);
		title.setText("分享到");
		title.setTextColor(0xff666666);
		title.setGravity(Gravity.CENTER);
		root.addView(title);

		TextView sms = createButton(context, "短信");
		// The ids let a single listener shared by both buttons tell them apart by view id, as
		// SharePopupHelper does.
		sms.setId(R.id.pop_sms_btn);
		sms.setOnClickListener(smsListener);
		root.addView(sms);

		TextView cancel = createButton(context, "取消");
		cancel.setId(R.id.pop_cancel_btn);
		cancel.setOnClickListener(cancelListener);
		root.addView(cancel);
		return root;
	}

	private static TextView createButton(Context context, String text) {
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		TextView button = new TextView(context);
		button.setText(text);
		button.setTextSize(16);
		button.setTextColor(0xff333333);
		button.setBackgroundColor(0xffffffff);
		button.setGravity(Gravity.CENTER);
		button.setPadding(pad, pad, pad, pad);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The top margin separates each button from the view above it, whether the title or the
		// previous button.
		params.topMargin = pad;
		button.setLayoutParams(params);
		return button;
	}
}
