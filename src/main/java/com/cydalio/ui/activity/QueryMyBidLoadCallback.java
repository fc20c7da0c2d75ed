/*
 * Finishes a QueryMyBidActivity load: it closes the pull-down header if one was open, updates the
 * empty tips and the footer, then redraws the list.
 */
package com.cydalio.ui.activity;

import com.telmetro.lib.utils.http.HttpResponseCallBack;

class QueryMyBidLoadCallback implements HttpResponseCallBack {
    final QueryMyBidActivity owner;
    QueryMyBidLoadCallback(QueryMyBidActivity owner) {
        this.owner = owner;
    }
    
    public void run() {
        // Only a pull-down refresh needs its header closed. The flag is reset so later loads skip
        // this.
        if (this.owner.refreshing) {
            this.owner.refreshView.onHeaderRefreshComplete();
            this.owner.refreshing = false;
        }

        this.owner.updateNoDataTips();
        // The total count decides whether the footer keeps offering more rows.
        this.owner.listView.onFooterLoadComplete(this.owner.model.getTotalCount());
        // Redrawn last, after the header, the tips and the footer reflect the new model state.
        this.owner.adapter.notifyDataSetChanged();
    }
}
