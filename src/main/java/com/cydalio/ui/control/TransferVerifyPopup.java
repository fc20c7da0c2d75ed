/*
 * Builds a fixed layout once, with a title, an empty rows container and cancel and confirm
 * buttons, and refills only the rows on each show(). show() stores the TransferInvestModel, reads
 * its TransferVerify and adds six label-value lines with a yuan suffix before displaying. The
 * confirm button later uses that stored model, so show() must be the call that brings the popup
 * up.
 */
package com.cydalio.ui.control;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cydalio.base.entity.TransferVerify;
import com.cydalio.base.model.TransferInvestModel;

/**
 * "交易前安全验证": shows the verified amounts of a transfer purchase. Confirm asks the model for
 * the token (which then creates the investment); cancel only dismisses.
 */
public class TransferVerifyPopup extends PopupWindow {

	private final Activity activity;
	private final LinearLayout rows;
	/**
	 * Set by show() and read by the confirm handler; null until show() has run.
	 */
	private TransferInvestModel model;

	public TransferVerifyPopup(Activity activity) {
		super(activity);
		this.activity = activity;
		int pad = dp(16);
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(0xffffffff);
		root.setPadding(pad, pad, pad, pad);

		TextView title = new TextView(activity);
		title.setText("交易前安全验证");
		title.setTextSize(18);
		title.setTextColor(0xff333333);
		title.setGravity(Gravity.CENTER);
		root.addView(title);

		rows = new LinearLayout(activity);
		rows.setOrientation(LinearLayout.VERTICAL);
		rows.setPadding(0, pad, 0, pad);
		root.addView(rows);

		LinearLayout buttons = new LinearLayout(activity);
		TextView cancel = createButton("取消", 0xff666666);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		TextView confirm = createButton("确认投资", 0xffff7e00);
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissed first, then the token request is handed to the model; nothing here
				// waits for its result.
				dismiss();
				model.requestToken();
			}
		});
		buttons.addView(cancel, new LinearLayout.LayoutParams(0, dp(44), 1));
		buttons.addView(confirm, new LinearLayout.LayoutParams(0, dp(44), 1));
		root.addView(buttons);

		setContentView(root);
		// Nine tenths of the screen width: a 1080-pixel screen gives 972 pixels.
		setWidth(activity.getResources().getDisplayMetrics().widthPixels * 9 / 10);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(0));
	}

	public void show(View parent, int gravity, int x, int y, TransferInvestModel model) {
		this.model = model;
		TransferVerify verify = model.getTransferVerify();
		// Cleared so that repeated shows replace the previous amounts instead of adding to them.
		rows.removeAllViews();
		addRow("投资金额", verify.getEffBidAmt() + "元");
		addRow("支付总额", verify.getBidTotAmt() + "元");
		addRow("预期收益", verify.getIvsIntAmt() + "元");
		addRow("预计回款", verify.getExpAmt() + "元");
		addRow("可用余额", verify.getValBal() + "元");
		addRow("剩余可投", verify.getValInvAmt() + "元");
		showAtLocation(parent, gravity, x, y);
	}

	private void addRow(String label, String value) {
		TextView row = new TextView(activity);
		// A full-width colon separates label and value.
		row.setText(label + "：" + value);
		row.setTextSize(15);
		row.setTextColor(0xff666666);
		row.setPadding(0, dp(4), 0, dp(4));
		rows.addView(row);
	}

	private TextView createButton(String text, int color) {
		TextView button = new TextView(activity);
		button.setText(text);
		button.setTextSize(16);
		button.setTextColor(color);
		button.setGravity(Gravity.CENTER);
		return button;
	}

	private int dp(int value) {
		// Adding 0.5 before truncation rounds to the nearest pixel: dp(4) at density 2.625 is
		// 10.5, which becomes 11 rather than 10.
		return (int) (value * activity.getResources().getDisplayMetrics().density + 0.5f);
	}
}
