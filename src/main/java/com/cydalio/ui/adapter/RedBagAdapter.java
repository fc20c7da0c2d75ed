/*
 * Lists red packets on the bid screen and tracks which are checked and how many of each are used.
 * The check, plus and minus listeners mutate each item's isChecked and count, then call
 * notifyDataSetChanged and the activity's refreshRealPay. getSelectedTotal and
 * buildSelectionString read that shared item state back out. The total is checked against
 * DoBidActivity.getAvailableBid so the packets never exceed the bid amount.
 */
package com.cydalio.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmetro.lib.utils.JUtils;
import com.cydalio.R;
import com.cydalio.model.RedBagItem;
import com.cydalio.model.RedBagModel;
import com.cydalio.ui.activity.DoBidActivity;
import com.cydalio.util.AppUtils;

public class RedBagAdapter extends BaseAdapter {
	
	private RedBagModel model;
	Context context;
	DoBidActivity activity;
	
	public RedBagAdapter(Context context, RedBagModel model){
		this.context = context;
		this.model = model;
		// The context must be a DoBidActivity, otherwise this cast throws ClassCastException. The
		// listeners rely on this activity field.
		activity = (DoBidActivity) context;
	}
	
	@Override
	public int getCount() {
		return model.records.size();
	}

	@Override
	public Object getItem(int position) {
		return model.records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		RedBagItem item = (RedBagItem) getItem(position);
		RedBagViewHolder holder;

		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_red_packet, null);
			holder = new RedBagViewHolder();
			
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.cb_red_packet_msg);
			holder.label = (TextView) convertView
					.findViewById(R.id.tv_red_packet_msg);			
			holder.reduceButton = (ImageView) convertView
					.findViewById(R.id.btn_reduce);
			holder.plusButton = (ImageView) convertView
					.findViewById(R.id.btn_plus);
			holder.countInput = (EditText) convertView
					.findViewById(R.id.et_use_number);
			
			convertView.setTag(holder);
		} else {
			holder = (RedBagViewHolder) convertView.getTag();
		}
		
		holder.checkBox.setChecked(item.isChecked);
		String totalText = "总额<font color='#ff8c34'>"+item.RB_BAL+"元</font>，使用<font color='#ff8c34'>"+item.ACTVY_BAL+"元</font>红包";
		holder.label.setText(Html.fromHtml(totalText));
		

		// New listeners are attached on every bind, so a recycled row always acts on its current
		// item and not on the item it showed before.
		holder.checkBox.setOnClickListener(new RedBagCheckListener(this, holder, item));
		
		holder.reduceButton.setOnClickListener(new RedBagReduceListener(this, item));
		
		holder.plusButton.setOnClickListener(new RedBagPlusListener(this, item));
		
		// A count of 0 is treated as unset and defaults to the parsed RB_COUNTS. If RB_COUNTS does
		// not parse, the count stays 0 and this default is retried on every bind.
		if(item.count == 0){
			item.count = parseAmount(item.RB_COUNTS);
		}
		holder.countInput.setText(item.count + "");
		
		return convertView;
	}
	
	public final class RedBagViewHolder {
        CheckBox checkBox;
        TextView label;
        ImageView reduceButton;
        ImageView plusButton;
        EditText countInput;
    }
	
	
	
	
	
	
	/**
	 * Returns 0 for null or non-numeric text, for example "12a" or "5.5", because any parse
	 * exception is swallowed.
	 */
	int parseAmount(String financeAmtStr){
		int financeAmt = 0;
		try{
			financeAmt = Integer.parseInt(financeAmtStr);
		}catch(Exception e){
			
		}
		
		return financeAmt;
	}
	
	/**
	 * Shows a toast and returns false when the amount is 0 or negative.
	 */
	boolean isPositiveAmount(int financeAmt){
		boolean result = true;
		if(!(financeAmt > 0)){
			result = false;
			AppUtils.showToast(context, "请输入投标金额！");
		}
		return result;
	}
	
	/**
	 * Passes when financeAmt is at least count, so equality is allowed. On failure it shows a
	 * toast and returns false.
	 */
	final boolean isBidEnough(int financeAmt, int count){
		boolean result = true;
		if(!(financeAmt >= count)){
			result = false;
			AppUtils.showToast(context, "请先输入投标金额并确保投标金额大于红包金额！");
		}
		return result;
		
	}
	
	/**
	 * Sums count times the parsed ACTVY_BAL over checked items only. For example, checked items
	 * with counts 2 and 1 and ACTVY_BAL "5" and "10" give 2*5 + 1*10 = 20.
	 */
	public int getSelectedTotal(){
		int total = 0;
		
		for(RedBagItem item: model.records){
			if(item.isChecked){
				int count = item.count;
				int price = parseAmount(item.ACTVY_BAL);
				total += count*price;
			}
		}
		
		return total;
	}
	
	public void clearSelection() {
		
		for(RedBagItem item: model.records){
			item.isChecked = false;
		}
		notifyDataSetChanged();
	}
	
    /**
     * Every item is listed, and unchecked ones get count 0. For example, A checked with count 2
     * and B unchecked give "A:2;B:0;", each pair ending in a semicolon.
     */
    public String buildSelectionString(){
    	String selectionStr = "";
    	
    	for(RedBagItem item: model.records){
    		int count = 0;
    		if(item.isChecked){
    			count = item.count;
    		}
    		selectionStr += item.TX_NO+":"+count+";";
    	}
    	
    	JUtils.log("RB_TX_NOS:"+selectionStr);
    	
    	return selectionStr;
    }
}
