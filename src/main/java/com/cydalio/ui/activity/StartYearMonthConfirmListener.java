/*
 * Applies the year and month picked for the start date as the only bid-query date filter, labels
 * the query button and reloads.
 */
package com.cydalio.ui.activity;

import android.view.View;

class StartYearMonthConfirmListener implements View.OnClickListener {
    final QueryMyBidActivity owner;
    StartYearMonthConfirmListener(QueryMyBidActivity owner) {
        this.owner = owner;
    }
    
    public void onClick(View v) {
        // Joins the year and month strings with no separator; slot 0 holds the start date.
        this.owner.dateRange[0] = (this.owner.year + this.owner.month);
        // Empties the receive-date slot so the two filters never apply together.
        this.owner.dateRange[1] = "";
        this.owner.queryButton.setText("起息年月:" + this.owner.year + "年" + this.owner.month + "月");
        this.owner.loadData(true);
        this.owner.dialog.dismiss();
    }
}
