/*
 * Forwards a tap on a row's stop link to the adapter's showTerminateDialog for the transfer
 * captured when the row was bound.
 */
package com.cydalio.ui.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.cydalio.base.entity.Transfer;

class TerminateClickListener implements OnClickListener{

	private final Transfer transfer;
	final TransferAdapter adapter;
    
    TerminateClickListener(TransferAdapter adapter, Transfer transfer)
    {
    	this.adapter = adapter;
    	this.transfer = transfer;
    }
	
	@Override
	public void onClick(View v) {
		adapter.showTerminateDialog(transfer);	
	}

}
