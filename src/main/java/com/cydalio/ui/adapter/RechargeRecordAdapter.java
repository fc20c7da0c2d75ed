/*
 * Shows recharge records as list rows with status, amount, number and apply time. The model can be
 * replaced with setModel or extended with appendRecords, and getView reads records by position
 * from whichever model is current. Rows are recycled through a RechargeViewHolder stored in each
 * view's tag.
 */
package com.cydalio.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telmetro.lib.utils.JUtils;
import com.cydalio.R;
import com.cydalio.model.RechargeInfo;
import com.cydalio.model.RechargeModel;

public class RechargeRecordAdapter extends BaseAdapter {

	private Context context;
	private RechargeModel model;
	
	public RechargeRecordAdapter(Context context, RechargeModel model) {
		this.context = context;
		this.model = model;
	}
	
	/**
	 * Neither this method nor appendRecords calls notifyDataSetChanged, so the caller must refresh
	 * the list afterwards.
	 */
	public void setModel(RechargeModel model) {
		this.model = model;
	}
	
	/**
	 * Appends the new page's records after the existing ones in the current model's list. Nothing
	 * is de-duplicated, so adding the same page twice shows its records twice.
	 */
	public void appendRecords(RechargeModel model){
		for(int i=0;i<model.records.size();i++){
			this.model.records.add(model.records.get(i));
		}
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

		RechargeViewHolder holder;

		// Views are looked up only once, when the row is inflated. Later binds reuse the holder
		// from the tag and just overwrite the four texts.
		if(convertView == null){
			convertView = View.inflate(context, R.layout.item_recharge_record, null);
			
			holder = new RechargeViewHolder();
			holder.status = (TextView) convertView.findViewById(R.id.recharge_status);
			holder.money = (TextView) convertView.findViewById(R.id.recharge_money);
			holder.loanNo = (TextView) convertView.findViewById(R.id.recharge_loanno);
			holder.timestamp = (TextView) convertView.findViewById(R.id.recharge_timestamp);
			
			convertView.setTag(holder);
		}else{
			holder = (RechargeViewHolder) convertView.getTag();
		}

		RechargeInfo item = (RechargeInfo) getItem(position);
		holder.status.setText(item.payStatusDesc);
		// The amount is formatted by JUtils.formatMoneyOO and prefixed with the yuan sign.
		holder.money.setText("￥"+JUtils.formatMoneyOO(item.amount));
		holder.loanNo.setText(item.no);
		holder.timestamp.setText(JUtils.formatDate(item.applyTime));

		return convertView;
	}
	public final class RechargeViewHolder{
		public TextView status;
		public TextView money;
		public TextView loanNo;
		public TextView timestamp;
	}
}
