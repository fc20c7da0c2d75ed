/*
 * Closes the terminate-confirmation dialog without stopping the transfer. It dismisses whatever
 * dialog the adapter's confirmDialog holds, so showTerminateDialog must have created one first.
 */
package com.cydalio.ui.adapter;

import android.view.View;
import android.view.View.OnClickListener;

class CancelTerminateListener implements OnClickListener{

	final TransferAdapter adapter;
    
    CancelTerminateListener(TransferAdapter adapter)
    {
    	this.adapter = adapter;
    }
	
	@Override
	public void onClick(View v) {
		adapter.confirmDialog.dismiss();
	}

}
