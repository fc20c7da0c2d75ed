/*
 * Runs when InvestmentModel finishes a load started by InvestFragment.loadData and syncs that
 * fragment's views to the model.
 */
package com.cydalio.ui.activity;

import com.telmetro.lib.utils.http.HttpResponseCallBack;

class InvestLoadCallback implements HttpResponseCallBack {
    final InvestFragment owner;
    private final boolean refresh;

    InvestLoadCallback(InvestFragment owner, boolean refresh) {
        this.owner = owner;
        this.refresh = refresh;
    }

    @Override
    public void run() {
        // Only refresh loads end the header animation and call NewPlanFragment.refreshCounts.
        if (refresh) {
            owner.refreshView.onHeaderRefreshComplete();
            NewPlanFragment.refreshCounts();
        }
        owner.updateEmptyState();
        owner.adapter.notifyDataSetChanged();
        // Hands the model's total count to the list footer.
        owner.listView.onFooterLoadComplete(owner.dataSource.getTotalCount());
    }
}
