/*
 * Dispatches a tap on a shortcut cell by the item's id. Most ids open an activity through the
 * fragment, the bid id starts MyBidActivity with an extra, and the score-record id shows the
 * action sheet.
 */
package com.cydalio.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cydalio.model.ShortcutItem;

class ShortcutItemClickListener implements AdapterView.OnItemClickListener {
	final MineFragment fragment;

	ShortcutItemClickListener(MineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taps at or past shortcutsModel.getCount() are ignored, which keeps getItem within range.
		if (position < fragment.shortcutsModel.getCount()) {
			ShortcutItem item = fragment.shortcutsModel.getItem(position);

			// Ids are compared with ShortcutAction ordinals, so reordering that enum changes which
			// screen a given id opens.
			if (item.id == ShortcutItem.ShortcutAction.saMyBID.ordinal()) {
				// A plain Intent is built here instead of calling openActivity, so that the extra
				// "position" with value 1 can be attached.
				Intent intent = new Intent(fragment.getActivity(), MyBidActivity.class);
				intent.putExtra("position", 1);
				fragment.startActivity(intent);
			}
			if (item.id == ShortcutItem.ShortcutAction.saShortcutAdd.ordinal())
				fragment.openActivity(ShortcutAddActivity.class);
			if (item.id == ShortcutItem.ShortcutAction.saRecharge.ordinal())
				fragment.openActivity(RechargeActivity.class);
			if (item.id == ShortcutItem.ShortcutAction.saWithDrawal.ordinal())
				fragment.openActivity(WithdrawalActivity.class);
			if (item.id == ShortcutItem.ShortcutAction.saBankcardMgr.ordinal())
				fragment.openActivity(BankManageActivity.class);
			if (item.id == ShortcutItem.ShortcutAction.saScoreRecord.ordinal())
				fragment.showActionSheet();
			if (item.id == ShortcutItem.ShortcutAction.saTradeFlow.ordinal())
				fragment.openActivity(TradeFlowRecordsActivity.class);
			// Ids 7 and 8 are matched as raw numbers rather than as enum ordinals.
			if (item.id == 7)
				fragment.openActivity(MyTransferActivity.class);
			if (item.id == 8)
				fragment.openActivity(MyQrcodeActivity.class);
		}
	}
}
