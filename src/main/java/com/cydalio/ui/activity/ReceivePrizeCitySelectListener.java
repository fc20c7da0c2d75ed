/*
 * Stores the city picked in ReceivePrizeActivity's dialog into userInfo and redraws the area
 * views.
 */
package com.cydalio.ui.activity;

import android.content.DialogInterface;

import com.cydalio.model.AreaItem;

class ReceivePrizeCitySelectListener implements DialogInterface.OnClickListener {
    final ReceivePrizeActivity owner;
    
    ReceivePrizeCitySelectListener(ReceivePrizeActivity owner) {
        this.owner = owner;
    }
    
    public void onClick(DialogInterface dialog, int item) {
        // item indexes cityModel.records in dialog order; the name goes to city and the key to
        // cityCd.
        AreaItem area = owner.cityModel.records.get(item);
        owner.userInfo.city = area.PPNAME;
        owner.userInfo.cityCd = area.PPKEY;
        // A new city invalidates the zone, so its name and code are cleared. The province is kept.
        owner.userInfo.zone = "";
        owner.userInfo.zoneCd = "";
        owner.refreshAreaViews();
    }
}
