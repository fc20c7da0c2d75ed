package com.cydalio.ui.activity;

import android.content.DialogInterface;

import com.cydalio.model.AreaItem;

class PrizeZoneSelectListener implements DialogInterface.OnClickListener {
    final ReceivePrizeActivity owner;
    
    PrizeZoneSelectListener(ReceivePrizeActivity paramReceivePrizeActivity) {
        owner = paramReceivePrizeActivity;
    }
    
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        // Zone is the lowest level, so only its name and code change. Province and city stay as
        // chosen.
        AreaItem area = owner.zoneModel.records.get(paramInt);
        owner.userInfo.zone = area.PPNAME;
        owner.userInfo.zoneCd = area.PPKEY;
        owner.refreshAreaViews();
    }
}
