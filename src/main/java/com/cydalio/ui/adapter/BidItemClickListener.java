/*
 * Opens BackPlanActivity for the loan at a fixed row position, handing over its bid and loan
 * numbers through AppUtils.putParam rather than as intent extras.
 */
package com.cydalio.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.cydalio.model.LoanItem;
import com.cydalio.ui.activity.BackPlanActivity;
import com.cydalio.util.AppUtils;

class BidItemClickListener implements View.OnClickListener{
 
	final MyBidAdapter adapter;
	
	private final int position;
	
	BidItemClickListener(MyBidAdapter adapter,int position){
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// setModel may have swapped in a shorter list since the row was bound, so out-of-range
		// clicks do nothing.
		if(position < this.adapter.model.records.size()){
			LoanItem loan = this.adapter.model.records.get(position);
			Intent intent = new Intent(this.adapter.context,BackPlanActivity.class);
			AppUtils.putParam("TX_NO",loan.bidNo );
			AppUtils.putParam("LN_NO", loan.loanNo);
			
			this.adapter.context.startActivity(intent);
		}
		
	}

}
