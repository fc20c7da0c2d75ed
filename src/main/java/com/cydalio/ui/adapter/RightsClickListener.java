/*
 * Opens ApplyTransferActivity for one bid item, passing the whole LoanItem as the "params" extra.
 * LoanItem must therefore be a type putExtra accepts, such as Serializable or Parcelable.
 */
package com.cydalio.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.cydalio.model.LoanItem;
import com.cydalio.ui.activity.ApplyTransferActivity;

class RightsClickListener implements View.OnClickListener{

	final MyBidAdapter adapter;
	
	private final LoanItem item;
	
	RightsClickListener(MyBidAdapter adapter,LoanItem item){
		this.adapter = adapter;
		this.item = item;
	}
	@Override
	public void onClick(View v) {
		
		Intent intent = new Intent(this.adapter.context,ApplyTransferActivity.class);
		intent.putExtra("params", item);
		this.adapter.context.startActivity(intent);
		
	}

}
