/*
 * Opens a loan's first contract as a web page. On click it builds a query on the adapter's
 * contractUrl from the signed-in user's number, the loan's CN_STS0 and CN_FL_NO0, and the session
 * id. The page is titled CN_TPL_NM0.
 */
package com.cydalio.ui.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.cydalio.model.LoanItem;
import com.cydalio.util.AppSession;
import com.cydalio.util.AppUtils;

class QueryBidFirstContractClickListener implements OnClickListener{

	final QueryMyBidAdapter adapter;
	private final LoanItem loan;
    
    QueryBidFirstContractClickListener(QueryMyBidAdapter adapter, LoanItem loan)
    {
    	this.adapter = adapter;
    	this.loan = loan;
    }

	@Override
	public void onClick(View v) {
		String contractUrl = adapter.contractUrl;
		// A logged-in user is required here, since getUser() is dereferenced directly.
		String userNo = AppSession.getInstance().getUser().userNo;
		String sessionID = AppSession.getInstance().getSessionId();
		
		 // The values are joined without encoding, giving the shape
		 // contractUrl?CI_NO=u&CN_STS=s&CN_FL_NO=f&SESSION_ID=id.
		 String url = contractUrl + "?";
		 url += "CI_NO="+ userNo + "&";
		 url += "CN_STS="+ loan.CN_STS0 + "&";
		 url += "CN_FL_NO="+ loan.CN_FL_NO0 + "&";
		 url += "SESSION_ID=" + sessionID;
		
		AppUtils.openWebPage(adapter.context, url, loan.CN_TPL_NM0);
	}
}
