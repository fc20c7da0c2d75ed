/*
 * Applies a province choice from a list dialog to the current user and refreshes the area text.
 */
package com.cydalio.ui.activity;

import android.content.DialogInterface;

import com.cydalio.model.AreaItem;

class ProvinceSelectListener implements DialogInterface.OnClickListener {
	final ModifyProfileActivity activity;

	ProvinceSelectListener(ModifyProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int item) {
		// The item index reads provinceModel.records, so the dialog order must match that list.
		AreaItem area = this.activity.provinceModel.records.get(item);
		this.activity.currentUser.prov = area.PPNAME;
		this.activity.currentUser.provCd = area.PPKEY;
		// City and zone belong to the previous province, so all four of their fields are blanked.
		this.activity.currentUser.city = "";
		this.activity.currentUser.cityCd = "";
		this.activity.currentUser.zone = "";
		this.activity.currentUser.zoneCd = "";
		this.activity.showAreaText();
	}
}
