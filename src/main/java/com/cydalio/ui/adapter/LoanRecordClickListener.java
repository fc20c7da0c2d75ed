/*
 * Opens BackPlanActivity for the loan record at a fixed index in the adapter's model. The record's
 * bidNo and loanNo go through AppUtils.putParam, not as intent extras.
 */
package com.cydalio.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.cydalio.model.LoanItem;
import com.cydalio.ui.activity.BackPlanActivity;
import com.cydalio.util.AppUtils;

class LoanRecordClickListener implements View.OnClickListener{

	private final int recordIndex;
	final LoanAdapter loanAdapter;

	LoanRecordClickListener(LoanAdapter loanAdapter, int recordIndex) {
		this.loanAdapter = loanAdapter;
		this.recordIndex = recordIndex;
	}

	@Override
	public void onClick(View view) {
		// The records list may have changed since this listener was created, so an index past its
		// end does nothing.
		if (recordIndex < loanAdapter.loanModel.records.size()) {
			LoanItem loanItem = loanAdapter.loanModel.records.get(recordIndex);
			
			Intent intent = new Intent(loanAdapter.context, BackPlanActivity.class);
			AppUtils.putParam("TX_NO", loanItem.bidNo);
			AppUtils.putParam("LN_NO", loanItem.loanNo);
			loanAdapter.context.startActivity(intent);
		}
	}
}
