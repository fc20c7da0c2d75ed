/*
 * Stores the zone picked in ReceivePrizeActivity's dialog, both name and key, into userInfo and
 * redraws the area views.
 */
package com.cydalio.ui.activity;

import android.content.DialogInterface;

import com.cydalio.model.AreaItem;

class ReceivePrizeZoneSelectListener implements DialogInterface.OnClickListener {
    final ReceivePrizeActivity owner;
    
    ReceivePrizeZoneSelectListener(ReceivePrizeActivity owner) {
        this.owner = owner;
    }
    
    public void onClick(DialogInterface dialog, int item) {
        // Zone is the lowest level, so only its name and code change. Province and city stay as
        // chosen.
        AreaItem area = owner.zoneModel.records.get(item);
        owner.userInfo.zone = area.PPNAME;
        owner.userInfo.zoneCd = area.PPKEY;
        owner.refreshAreaViews();
    }
}
