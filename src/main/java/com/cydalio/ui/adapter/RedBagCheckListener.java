/*
 * Handles a tap on a red packet's checkbox. It accepts the check only when the bid is positive and
 * still covers all checked packets plus one unit of this one. Otherwise it forces the item back to
 * unchecked. It then refreshes the list and the activity's real payment.
 */
package com.cydalio.ui.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.cydalio.model.RedBagItem;

class RedBagCheckListener implements OnClickListener{

	final RedBagAdapter adapter;
	private final RedBagAdapter.RedBagViewHolder holder;
	private final RedBagItem item;
    
    RedBagCheckListener(RedBagAdapter adapter, RedBagAdapter.RedBagViewHolder holder, RedBagItem item)
    {
    	this.adapter = adapter;
    	this.holder = holder;
    	this.item = item;
    }

	@Override
	public void onClick(View v) {
		boolean isChecked = holder.checkBox.isChecked();
		
		int financeAmt = adapter.activity.getAvailableBid();
		// The total is taken before item.isChecked is written, so it reflects the selection as it
		// was before this tap.
		int redPacketTotal = adapter.getSelectedTotal();
		int count = adapter.parseAmount(item.ACTVY_BAL);
		
		item.isChecked = isChecked;
		
		if (!isChecked || !adapter.isPositiveAmount(financeAmt) || !adapter.isBidEnough(financeAmt, redPacketTotal+count)) {
			item.isChecked = false;
		} else {
			int avaliableAmt = financeAmt - redPacketTotal;
			// Caps the count to what the remaining bid allows. For example, a bid of 100, a
			// selected total of 30, a price of 20 and a count of 5 give 5*20 > 70, so the count
			// becomes 70/20 = 3.
			if(item.count*count > avaliableAmt){
				item.count = avaliableAmt/count;
			}
		}
		
		adapter.notifyDataSetChanged();
		adapter.activity.refreshRealPay();
	}
}
