/*
 * Zone picker for BankAddActivity that copies PPNAME into zoneText and PPKEY into zoneIdText from
 * the chosen zoneModel record. The zone is the lowest level, so nothing else is cleared.
 */
package com.cydalio.ui.activity;

import android.content.DialogInterface;

import com.cydalio.model.AreaItem;

class BankAddDistrictSelectListener implements DialogInterface.OnClickListener {
	final BankAddActivity activity;

	BankAddDistrictSelectListener(BankAddActivity activity) {
		this.activity = activity;
	}

	/**
	 * The index follows zoneModel.records. Only the zone changes.
	 */
	@Override
	public void onClick(DialogInterface dialog, int item) {
		AreaItem area = this.activity.zoneModel.records.get(item);
		this.activity.zoneText.setText(area.PPNAME);
		this.activity.zoneIdText.setText(area.PPKEY);
	}
}
