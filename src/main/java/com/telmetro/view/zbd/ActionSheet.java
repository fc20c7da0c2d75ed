/*
 * Builds the bottom sheet entirely in code when showMenu runs: a dimmed full-screen root, and a
 * bottom panel holding a rounded group of item buttons with dividers above a bold cancel button.
 * showMenu reads the items, cancel title and listener at the moment it runs, so all of them must
 * be set first. Items added later appear only on the next showMenu, which builds a fresh view
 * tree.
 */
package com.telmetro.view.zbd;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An iOS-style menu at the bottom of the screen: the items stacked in one group, and a separate
 * cancel button below. Tapping an item dismisses the sheet and calls
 * {@link MenuItemClickListener#onItemClick(int)}; cancel (and a tap outside, when enabled) only
 * dismisses it.
 */
public class ActionSheet extends Dialog {

	public interface MenuItemClickListener {
		void onItemClick(int itemPosition);
	}

	private final List<String> items = new ArrayList<String>();
	private String cancelButtonTitle = "取消";
	private boolean cancelableOnTouchOutside = true;
	private MenuItemClickListener itemClickListener;

	public ActionSheet(Context context) {
		// The translucent, title-less theme lets the dimmed root cover the whole screen.
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
	}

	public void setCancelButtonTitle(String title) {
		cancelButtonTitle = title;
	}

	public void addItems(String... titles) {
		Collections.addAll(items, titles);
	}

	public void setItemClickListener(MenuItemClickListener listener) {
		itemClickListener = listener;
	}

	public void setCancelableOnTouchMenuOutside(boolean cancelable) {
		cancelableOnTouchOutside = cancelable;
	}

	public void showMenu() {
		Context context = getContext();
		int pad = dp(8);
		FrameLayout root = new FrameLayout(context);
		root.setBackgroundColor(0x88000000);
		root.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag is read when the tap happens, so changing it after showMenu still takes
				// effect.
				if (cancelableOnTouchOutside) {
					dismiss();
				}
			}
		});

		LinearLayout panel = new LinearLayout(context);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setPadding(pad, pad, pad, pad);
		// The clickable panel takes taps on its padding and gaps, so they never reach root and
		// dismiss the sheet.
		panel.setClickable(true);

		LinearLayout group = new LinearLayout(context);
		group.setOrientation(LinearLayout.VERTICAL);
		group.setBackground(roundedBackground());
		for (int i = 0; i < items.size(); i++) {
			// Dividers go only between items, so n items get n-1 one-pixel lines.
			if (i > 0) {
				View divider = new View(context);
				divider.setBackgroundColor(0xffdddddd);
				group.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
			}
			// Copied into a final local so that each listener reports its own index.
			final int position = i;
			TextView item = createButton(items.get(i));
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Dismisses before calling the listener, so the listener can open another
					// dialog.
					dismiss();
					if (itemClickListener != null) {
						itemClickListener.onItemClick(position);
					}
				}
			});
			group.addView(item);
		}
		panel.addView(group);

		TextView cancel = createButton(cancelButtonTitle);
		cancel.getPaint().setFakeBoldText(true);
		cancel.setBackground(roundedBackground());
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		cancelParams.topMargin = pad;
		panel.addView(cancel, cancelParams);

		root.addView(panel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		// Replaces the whole content view with the tree just built from the current fields.
		setContentView(root);
		show();
	}

	private TextView createButton(String title) {
		TextView button = new TextView(getContext());
		button.setText(title);
		button.setTextSize(18);
		button.setTextColor(0xff007aff);
		button.setGravity(Gravity.CENTER);
		button.setMinHeight(dp(48));
		return button;
	}

	private GradientDrawable roundedBackground() {
		GradientDrawable background = new GradientDrawable();
		background.setColor(0xfff8f8f8);
		background.setCornerRadius(dp(8));
		return background;
	}

	/**
	 * Converts dp to pixels, rounded to the nearest pixel. For example, 8 dp at density 2.75 gives
	 * 22 + 0.5 = 22.5, which the cast cuts to 22.
	 */
	private int dp(int value) {
		return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
	}
}
