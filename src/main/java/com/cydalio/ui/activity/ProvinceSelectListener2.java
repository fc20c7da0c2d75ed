package com.cydalio.ui.activity;

import android.content.DialogInterface;

import com.cydalio.model.AreaItem;

class ProvinceSelectListener2 implements DialogInterface.OnClickListener {
    final ReceivePrizeActivity owner;
    ProvinceSelectListener2(ReceivePrizeActivity paramReceivePrizeActivity) {
        owner = paramReceivePrizeActivity;
    }
    
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        // paramInt indexes the province records in the order the dialog shows them.
        AreaItem area = owner.provinces.records.get(paramInt);
        owner.selection.prov = area.PPNAME;
        owner.selection.provCd = area.PPKEY;
        // A new province invalidates the city and zone below it, so their names and codes are
        // cleared before the refresh.
        owner.selection.city = "";
        owner.selection.cityCd = "";
        owner.selection.zone = "";
        owner.selection.zoneCd = "";
        owner.refreshSelection();
    }
}
