/*
 * Callback for DoZaiZhuanActivity's cash card request. It reads cashCardModel's bid info and only
 * ever shows the icon and amount, never hides them, so a card shown earlier stays visible if a
 * later answer is 0.
 */
package com.cydalio.ui.activity;

import android.view.View;

import com.telmetro.lib.utils.http.HttpResponseCallBack;

class CashCardCallback implements HttpResponseCallBack {
	final DoZaiZhuanActivity activity;

	CashCardCallback(DoZaiZhuanActivity activity) {
		this.activity = activity;
	}

	/**
	 * Shows the applied cash card with its clear icon. A refused request has already been toasted
	 * by the model and leaves the amount at 0.
	 */
	@Override
	public void run() {
		if (activity.cashCardModel.getCanBidInfo().getCashAmt() > 0) {
			activity.ivDobidCashCard.setVisibility(View.VISIBLE);
			activity.tvDobidCashCardAmt.setText("￥" + activity.cashCardModel.getCanBidInfo().getCashAmt());
		}
	}
}
