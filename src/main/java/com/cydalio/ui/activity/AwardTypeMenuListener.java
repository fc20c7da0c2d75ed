/*
 * Turns a chosen row of the award-type action sheet into a type filter code on the activity. It
 * then shows the chosen label in the type header and reloads the award list.
 */
package com.cydalio.ui.activity;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import com.telmetro.view.zbd.ActionSheet;

class AwardTypeMenuListener implements ActionSheet.MenuItemClickListener {
	final MyAwardActivity activity;

	AwardTypeMenuListener(MyAwardActivity activity) {
		this.activity = activity;
	}

	/**
	 * Positions 0 to 4 store typeFilter values 99, 1, 2, 0 and 3. Other positions return with no
	 * change and no reload.
	 */
	@Override
	public void onItemClick(int position) {
		String text = "";
		if (position == 0) {
			this.activity.typeFilter = "99";
			text = "奖励类型(全部类型)";
		} else if (position == 1) {
			this.activity.typeFilter = "1";
			text = "奖励类型(现金)";
		} else if (position == 2) {
			this.activity.typeFilter = "2";
			text = "奖励类型(现金券)";
		} else if (position == 3) {
			this.activity.typeFilter = "0";
			text = "奖励类型(实物)";
		} else if (position == 4) {
			this.activity.typeFilter = "3";
			text = "奖励类型(积分)";
		} else {
			return;
		}

		// The span starts at the label's '(' so the bracketed part is drawn at 10 dip. Every label
		// here contains a '(', so indexOf never returns -1.
		SpannableString s = new SpannableString(text);
		s.setSpan(new AbsoluteSizeSpan(10, true), text.indexOf("("), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		this.activity.cashTypeText.setText(s);
		// The reload uses the updated typeFilter, with the same arguments the status menu passes
		// after it changes statusFilter.
		this.activity.loadAwards(true, false);
	}

}
