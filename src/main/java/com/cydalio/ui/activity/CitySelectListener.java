package com.cydalio.ui.activity;

import android.content.DialogInterface;

import com.cydalio.model.AreaItem;

/**
 * Applies a city choice from a list dialog to the current user and refreshes the area text.
 */
class CitySelectListener implements DialogInterface.OnClickListener {
	final ModifyProfileActivity activity;

	CitySelectListener(ModifyProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int item) {
		// The item index reads cityModel.records, so the dialog must list the cities in that
		// order.
		AreaItem area = this.activity.cityModel.records.get(item);
		this.activity.currentUser.city = area.PPNAME;
		this.activity.currentUser.cityCd = area.PPKEY;
		// The zone belongs to the previous city, so both of its fields are blanked.
		this.activity.currentUser.zone = "";
		this.activity.currentUser.zoneCd = "";
		this.activity.showAreaText();
	}
}
