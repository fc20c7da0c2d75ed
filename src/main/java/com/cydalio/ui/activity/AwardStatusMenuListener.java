package com.cydalio.ui.activity;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import com.telmetro.view.zbd.ActionSheet;

class AwardStatusMenuListener implements ActionSheet.MenuItemClickListener {
	final MyAwardActivity activity;

	AwardStatusMenuListener(MyAwardActivity activity) {
		this.activity = activity;
	}

	/**
	 * Positions 0 to 5 store statusFilter values 99, 0, 1, 3, 4 and 5. Any other position returns
	 * with no change and no reload.
	 */
	@Override
	public void onItemClick(int position) {
		String text = "";
		if (position == 0) {
			this.activity.statusFilter = "99";
			text = "奖励状态(全部状态)";
		} else if (position == 1) {
			this.activity.statusFilter = "0";
			text = "奖励状态(未激活/未发放)";
		} else if (position == 2) {
			this.activity.statusFilter = "1";
			text = "奖励状态(已发放)";
		} else if (position == 3) {
			this.activity.statusFilter = "3";
			text = "奖励状态(可使用)";
		} else if (position == 4) {
			this.activity.statusFilter = "4";
			text = "奖励状态(已投资)";
		} else if (position == 5) {
			this.activity.statusFilter = "5";
			text = "奖励状态(已回收)";
		} else {
			return;
		}
		SpannableString s = new SpannableString(text);
		// Text from '(' to the end is drawn at 10 dip. Each label needs a '('.
		s.setSpan(new AbsoluteSizeSpan(10, true), text.indexOf("("), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		this.activity.cashStatusText.setText(s);
		this.activity.loadAwards(true, false);
	}

}
