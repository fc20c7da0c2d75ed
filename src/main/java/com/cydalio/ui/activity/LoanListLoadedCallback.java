/*
 * Runs when the home loan list has loaded: builds a fresh HomeLoanCardAdapter over loanList,
 * attaches it, then calls refreshStats.
 */
package com.cydalio.ui.activity;

import com.telmetro.lib.utils.http.HttpResponseCallBack;

class LoanListLoadedCallback implements HttpResponseCallBack {
	final HomeFragment owner;

	LoanListLoadedCallback(HomeFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.loanAdapter = new com.cydalio.ui.adapter.HomeLoanCardAdapter(owner.mainActivity, owner.loanList);
		owner.loanListView.setAdapter(owner.loanAdapter);
		owner.refreshStats();
	}
}
