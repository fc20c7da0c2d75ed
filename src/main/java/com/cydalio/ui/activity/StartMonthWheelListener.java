/*
 * Keeps the month chosen on the start-date wheel on the query activity.
 */
package com.cydalio.ui.activity;

import com.telmetro.view.zbd.WheelView;

class StartMonthWheelListener extends WheelView.OnWheelViewListener {
    final QueryMyBidActivity owner;
    StartMonthWheelListener(QueryMyBidActivity owner) {
        this.owner = owner;
    }
    
    public void onSelected(int selectedIndex, String item) {
        // Stored as the wheel's text; the confirm button reads it later.
        owner.month = item;
    }
}
