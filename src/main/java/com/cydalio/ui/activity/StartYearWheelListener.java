package com.cydalio.ui.activity;

import com.telmetro.view.zbd.WheelView;

class StartYearWheelListener extends WheelView.OnWheelViewListener {
    final QueryMyBidActivity owner;
    StartYearWheelListener(QueryMyBidActivity paramQueryMyBidActivity) {
        owner = paramQueryMyBidActivity;
    }
    
    /**
     * Only stores the year; nothing reloads until the confirm button is pressed.
     */
    public void onSelected(int selectedIndex, String item) {
        owner.year = item;
    }
}
