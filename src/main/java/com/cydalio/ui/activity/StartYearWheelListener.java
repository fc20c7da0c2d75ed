/*
 * Keeps the year chosen on the start-date wheel on the query activity.
 */
package com.cydalio.ui.activity;

import com.telmetro.view.zbd.WheelView;

class StartYearWheelListener extends WheelView.OnWheelViewListener {
    final QueryMyBidActivity owner;
    StartYearWheelListener(QueryMyBidActivity owner) {
        this.owner = owner;
    }
    
    public void onSelected(int selectedIndex, String item) {
        // Stored as the wheel's text until the confirm button joins it with the month.
        owner.year = item;
    }
}
