/*
 * Opens a loan item's first contract in a web page titled CN_TPL_NM0. The query appended to
 * MyBidAdapter's contractUrl carries the user number, the slot-0 status and file number, and the
 * session ID.
 */
package com.cydalio.ui.adapter;

import android.view.View;

import com.cydalio.model.LoanItem;
import com.cydalio.util.AppSession;
import com.cydalio.util.AppUtils;

class FirstContractClickListener implements View.OnClickListener{

	final MyBidAdapter adapter;
	private final LoanItem  item;
	
	FirstContractClickListener(MyBidAdapter adapter, LoanItem item){
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		
		String url = this.adapter.contractUrl;
		// User and session are read at click time, so a logged-in user must exist then.
		String cino = AppSession.getInstance().getUser().userNo;
		String sid = AppSession.getInstance().getSessionId();
		url = url + "?";
		url = url + "CI_NO=" + cino + "&";
		url = url + "CN_STS=" + item.CN_STS0 + "&";
		url = url + "CN_FL_NO=" + item.CN_FL_NO0 + "&";
		url = url + "SESSION_ID=" + sid;
		AppUtils.openWebPage(this.adapter.context, url, item.CN_TPL_NM0);
	}

}
