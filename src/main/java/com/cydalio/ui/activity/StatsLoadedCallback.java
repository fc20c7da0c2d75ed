/*
 * Shows the loan and transfer counts once they have loaded.
 */
package com.cydalio.ui.activity;

import android.text.TextUtils;

import com.telmetro.lib.utils.http.HttpResponseCallBack;

class StatsLoadedCallback implements HttpResponseCallBack {
	final HomeFragment owner;

	StatsLoadedCallback(HomeFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		try {
            // The refresh time is stamped only when a count arrived, so an empty result lets the
            // next refreshStats load again.
            if (!TextUtils.isEmpty(owner.statsLoader.getOlBid())) {
                owner.loanNumText.setText(owner.statsLoader.getOlBid());
                owner.transferNumText.setText(owner.statsLoader.getNorBid());
                owner.lastStatsRefreshTime = System.currentTimeMillis();
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs after the try whether or not counts arrived, continuing the chain to news.
		owner.refreshNews();
	}
}
