/*
 * Runs when the transfer list has loaded: builds a fresh HomeTransferAdapter over transferList,
 * attaches it, then calls refreshStats.
 */
package com.cydalio.ui.activity;

import com.telmetro.lib.utils.http.HttpResponseCallBack;

class TransferListLoadedCallback implements HttpResponseCallBack {
	final HomeFragment owner;

	TransferListLoadedCallback(HomeFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.transferAdapter = new com.cydalio.ui.adapter.HomeTransferAdapter(owner.mainActivity, owner.transferList);
		owner.transferListView.setAdapter(owner.transferAdapter);
		owner.refreshStats();
	}
}
