/*
 * Maps action-sheet rows to screens that the owning fragment opens: row 0 opens MyAwardActivity,
 * row 1 opens MyRecommentActivity and row 2 opens ScoreRecordsActivity.
 */
package com.cydalio.ui.activity;

import com.telmetro.view.zbd.ActionSheet;

class AwardMenuClickListener implements ActionSheet.MenuItemClickListener {
	final MineFragment fragment;

	AwardMenuClickListener(MineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(int position) {
		// Positions other than 0 to 2 open nothing.
		if (position == 0)
			fragment.openActivity(MyAwardActivity.class);
		else if (position == 1)
			fragment.openActivity(MyRecommentActivity.class);
		else if (position == 2)
			fragment.openActivity(ScoreRecordsActivity.class);
	}

}
