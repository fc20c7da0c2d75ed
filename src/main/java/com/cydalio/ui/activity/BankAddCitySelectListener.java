/*
 * City picker for BankAddActivity that writes the chosen AreaItem's PPNAME into cityText and its
 * PPKEY into cityIdText.
 */
package com.cydalio.ui.activity;

import android.content.DialogInterface;

import com.cydalio.model.AreaItem;

class BankAddCitySelectListener implements DialogInterface.OnClickListener {
	final BankAddActivity activity;

	BankAddCitySelectListener(BankAddActivity activity) {
		this.activity = activity;
	}

	/**
	 * The index follows cityModel.records. Changing the city clears the zone.
	 */
	@Override
	public void onClick(DialogInterface dialog, int item) {
		AreaItem area = this.activity.cityModel.records.get(item);
		this.activity.cityText.setText(area.PPNAME);
		this.activity.cityIdText.setText(area.PPKEY);
		// The zone name and id are both emptied, so a zone from the previous city cannot stay
		// paired with the new one.
		this.activity.zoneText.setText("");
		this.activity.zoneIdText.setText("");
	}
}
