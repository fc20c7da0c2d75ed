/*
 * Applies a zone choice from a list dialog to the current user and refreshes the area text.
 */
package com.cydalio.ui.activity;

import android.content.DialogInterface;

import com.cydalio.model.AreaItem;

class ZoneSelectListener implements DialogInterface.OnClickListener {
	final ModifyProfileActivity activity;

	ZoneSelectListener(ModifyProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int item) {
		// The item index reads zoneModel.records. Unlike province and city picks, this pick clears
		// no other fields.
		AreaItem area = this.activity.zoneModel.records.get(item);
		this.activity.currentUser.zone = area.PPNAME;
		this.activity.currentUser.zoneCd = area.PPKEY;
		this.activity.showAreaText();
	}
}
