/*
 * Applies a province chosen in BankModifyActivity's dialog to its name and key fields.
 */
package com.cydalio.ui.activity;

import android.content.DialogInterface;

import com.cydalio.model.AreaItem;

class ProvincePickListener implements DialogInterface.OnClickListener {
	final BankModifyActivity activity;

	ProvincePickListener(BankModifyActivity activity) {
		this.activity = activity;
	}

	/**
	 * The index follows provModel.records. Changing the province clears the city.
	 */
	@Override
	public void onClick(DialogInterface dialog, int item) {
		AreaItem area = this.activity.provModel.records.get(item);
		this.activity.provText.setText(area.PPNAME);
		// The key goes to a separate field. Clearing both city fields keeps a city of the old
		// province from staying chosen.
		this.activity.provIdText.setText(area.PPKEY);
		this.activity.cityText.setText("");
		this.activity.cityIdText.setText("");
	}
}
