/*
 * Opens BackPlanActivity for the loan item at a fixed list position. The position is read from the
 * adapter's store at click time, not when the row was bound.
 */
package com.cydalio.ui.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.cydalio.model.LoanItem;
import com.cydalio.ui.activity.BackPlanActivity;
import com.cydalio.util.AppUtils;

class LoanItemClickListener implements OnClickListener{

	final QueryMyBidAdapter adapter;
	private final int position;
    
    LoanItemClickListener(QueryMyBidAdapter adapter, int position)
    {
    	this.adapter = adapter;
    	this.position = position;
    }

	@Override
	public void onClick(View v) {
		// The store may have shrunk since the row was bound. A click on a position that is now out
		// of range does nothing.
		if(position < adapter.store.getLoanItems().size() ) {
			LoanItem item = adapter.store.getLoanItems().get(position);
			Intent intent = new Intent(adapter.context, BackPlanActivity.class);
			// The bid and loan numbers are stored through AppUtils.putParam rather than attached
			// to the intent as extras.
			AppUtils.putParam("TX_NO", item.bidNo);   //投标号
			AppUtils.putParam("LN_NO", item.loanNo);  //标号
			adapter.context.startActivity(intent);
		}
	}
}
