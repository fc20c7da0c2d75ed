/*
 * Stores the province picked in ReceivePrizeActivity's dialog into userInfo, resets the city and
 * zone under it and redraws the area views.
 */
package com.cydalio.ui.activity;

import android.content.DialogInterface;

import com.cydalio.model.AreaItem;

class ReceivePrizeProvinceSelectListener implements DialogInterface.OnClickListener {
    final ReceivePrizeActivity owner;
    ReceivePrizeProvinceSelectListener(ReceivePrizeActivity owner) {
        this.owner = owner;
    }
    
    public void onClick(DialogInterface dialog, int item) {
        // item indexes the province records in the order the dialog shows them.
        AreaItem area = owner.provinceModel.records.get(item);
        owner.userInfo.prov = area.PPNAME;
        owner.userInfo.provCd = area.PPKEY;
        // A new province invalidates the city and zone below it, so their names and codes are
        // cleared before the refresh.
        owner.userInfo.city = "";
        owner.userInfo.cityCd = "";
        owner.userInfo.zone = "";
        owner.userInfo.zoneCd = "";
        // refreshAreaViews runs only after all six fields are set, so it never shows a new
        // province together with an old city.
        owner.refreshAreaViews();
    }
}
