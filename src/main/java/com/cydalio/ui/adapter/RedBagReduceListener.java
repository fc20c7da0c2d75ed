/*
 * Lowers the used count of a checked red packet by one and refreshes the list and the real
 * payment. An unchecked packet gets a toast instead.
 */
package com.cydalio.ui.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.cydalio.model.RedBagItem;
import com.cydalio.util.AppUtils;

class RedBagReduceListener implements OnClickListener{

	final RedBagAdapter adapter;
	private final RedBagItem item;
    
    RedBagReduceListener(RedBagAdapter adapter, RedBagItem item)
    {
    	this.adapter = adapter;
    	this.item = item;
    }
	
	@Override
	public void onClick(View v) {
		if(!item.isChecked){
			AppUtils.showToast(adapter.context, "请先勾选该红包！");
		}else if(item.count > 1){

			item.count--;
			adapter.notifyDataSetChanged();
			adapter.activity.refreshRealPay();
		}
	}
}
