/*
 * Opens the contract page for one transfer. On click it builds a query URL from the current
 * AppSession and the captured transfer, then hands that URL and the adapter's contractTitle to
 * AppUtils.openWebPage.
 */
package com.cydalio.ui.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.cydalio.base.entity.Transfer;
import com.cydalio.util.AppSession;
import com.cydalio.util.AppUtils;

class ContractLinkClickListener implements OnClickListener{

	private final Transfer transfer;
	final TransferAdapter adapter;
    
    ContractLinkClickListener(TransferAdapter adapter, Transfer transfer)
    {
    	this.adapter = adapter;
    	this.transfer = transfer;
    }
	
	@Override
	public void onClick(View v) {
		String contractUrl = "https://mobile.contracts.example:8087/mobile-app/selContract/SelContract";
		String userNo = AppSession.getInstance().getUser().userNo;
		String sessionID = AppSession.getInstance().getSessionId();
		
		 // The query carries the session id and user number from AppSession, followed by the
		 // transfer's getCnFlNo and getCnSts values, in that order.
		 String url = contractUrl + "?"+"SESSION_ID="+sessionID+"&CI_NO="+ userNo+
				 "&CN_FL_NO="+ transfer.getCnFlNo() + "&CN_STS="+transfer.getCnSts();
		
		AppUtils.openWebPage(adapter.context, url, adapter.contractTitle);
	}

}
