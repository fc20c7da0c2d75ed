package com.cydalio.ui.activity;

import android.content.DialogInterface;

import com.cydalio.model.AreaItem;

class ReceivePrizeCitySelectListener implements DialogInterface.OnClickListener {
    final ReceivePrizeActivity owner;
    
    ReceivePrizeCitySelectListener(ReceivePrizeActivity paramReceivePrizeActivity) {
        owner = paramReceivePrizeActivity;
    }
    
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        AreaItem area = owner.cityModel.records.get(paramInt);
        owner.userInfo.city = area.PPNAME;
        owner.userInfo.cityCd = area.PPKEY;
        // A new city invalidates the zone, so its name and code are cleared. The province is kept.
        owner.userInfo.zone = "";
        owner.userInfo.zoneCd = "";
        owner.refreshAreaViews();
    }
}
