package com.cydalio.ui.activity;

import android.content.Intent;

import com.telmetro.view.zbd.ActionSheet;

/**
 * Action-sheet handler for BankManageActivity. Both items act on the card held in the activity's
 * selectedBank.
 */
class ItemMenuListener implements ActionSheet.MenuItemClickListener {
	final BankManageActivity activity;

	ItemMenuListener(BankManageActivity activity) {
		this.activity = activity;
	}

	/**
	 * Position 0 is "编辑", which opens the selected card for editing. Position 1 is "删除".
	 */
	@Override
	public void onItemClick(int position) {
		if (position == 0) {
			Intent intent = new Intent(activity, BankModifyActivity.class);
			intent.putExtra("item", activity.selectedBank);
			// The activity's onActivityResult sees request code 1 when editing returns. Positions
			// other than 0 and 1 are ignored.
			activity.startActivityForResult(intent, 1);
		} else if (position == 1) {
			activity.deleteSelectedCard();
		}
	}
}
