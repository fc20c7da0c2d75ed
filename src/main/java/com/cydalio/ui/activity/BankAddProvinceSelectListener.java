/*
 * Province picker for BankAddActivity, the top of the province, city and zone chain. It stores the
 * chosen PPNAME and PPKEY.
 */
package com.cydalio.ui.activity;

import android.content.DialogInterface;

import com.cydalio.model.AreaItem;

class BankAddProvinceSelectListener implements DialogInterface.OnClickListener {
	final BankAddActivity activity;

	BankAddProvinceSelectListener(BankAddActivity activity) {
		this.activity = activity;
	}

	/**
	 * The index follows provModel.records. Changing the province clears the city and zone.
	 */
	@Override
	public void onClick(DialogInterface dialog, int item) {
		AreaItem area = this.activity.provModel.records.get(item);
		this.activity.provText.setText(area.PPNAME);
		this.activity.provIdText.setText(area.PPKEY);
		// Both the name and id fields of the lower levels are emptied, so a city or zone from the
		// old province cannot stay paired with the new one.
		this.activity.cityText.setText("");
		this.activity.cityIdText.setText("");
		this.activity.zoneText.setText("");
		this.activity.zoneIdText.setText("");
	}
}
