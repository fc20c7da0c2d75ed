/*
 * Applies the year and month picked for the receive date as the only bid-query date filter, labels
 * the query button and reloads.
 */
package com.cydalio.ui.activity;

import android.view.View;

class ReceiveYearMonthConfirmListener implements View.OnClickListener {
    final QueryMyBidActivity owner;
    ReceiveYearMonthConfirmListener(QueryMyBidActivity owner) {
        this.owner = owner;
    }
    
    public void onClick(View v) {
        // Joins the year and month strings with no separator; slot 1 holds the receive date.
        this.owner.dateRange[1] = (this.owner.year + this.owner.month);
        // Empties the start-date slot, so only one date filter applies at a time.
        this.owner.dateRange[0] = "";
        this.owner.queryButton.setText("收款年月:" + this.owner.year + "年" + this.owner.month + "月");
        this.owner.loadData(true);
        this.owner.dialog.dismiss();
    }
}
