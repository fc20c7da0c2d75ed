/*
 * Opens the second contract attached to a loan row. It builds the same query as the first-contract
 * listener, but from CN_STS1 and CN_FL_NO1, and titles the page with CN_TPL_NM1.
 */
package com.cydalio.ui.adapter;

import android.view.View;

import com.cydalio.model.LoanItem;
import com.cydalio.util.AppSession;
import com.cydalio.util.AppUtils;

class ContractSecondClickListener implements View.OnClickListener{

	private final LoanItem loanItem;
	final LoanAdapter loanAdapter;

	ContractSecondClickListener(LoanAdapter loanAdapter, LoanItem loanItem) {
		this.loanAdapter = loanAdapter;
		this.loanItem = loanItem;
	}

	@Override
	public void onClick(View view) {
		String url = loanAdapter.contractUrl;
		// Session values are read when the button is clicked, so they reflect the current login.
		String CI_NO = AppSession.me().getUser().userNo;
		String SESSION_ID = AppSession.me().getSessionId();
		url += "?";
		url += "CI_NO=" + CI_NO + "&";
		url += "CN_STS=" + loanItem.CN_STS1 + "&";
		url += "CN_FL_NO=" + loanItem.CN_FL_NO1 + "&";
		url += "SESSION_ID=" + SESSION_ID;
		AppUtils.openWebPage(loanAdapter.context, url, loanItem.CN_TPL_NM1);
	}
}
