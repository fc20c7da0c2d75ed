/*
 * Shows a loan's bid records, one row per BidRecord with bidder, amount, status and time. The
 * backing BidRecordsModel can be replaced with setBidRecordsModel or grown page by page with
 * appendRecords. Every count, item and row lookup reads its records list directly.
 */
package com.cydalio.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telmetro.lib.utils.JUtils;
import com.cydalio.R;
import com.cydalio.model.BidRecord;
import com.cydalio.model.BidRecordsModel;

public class BidRecordAdapter extends BaseAdapter {
	
	private Context context;
	private BidRecordsModel bidRecordsModel;
	
	public BidRecordAdapter(Context context, BidRecordsModel bidRecordsModel) {
		this.context = context;
		this.bidRecordsModel = bidRecordsModel;
	}
	
	public void setBidRecordsModel(BidRecordsModel bidRecordsModel) {
		this.bidRecordsModel = bidRecordsModel;
	}
	
	/**
	 * Copies each record of the new page onto the end of the current model's list, changing that
	 * list in place. It does not call notifyDataSetChanged, so the caller does that after
	 * appending. For example, 10 shown records plus a page of 10 give a getCount of 20.
	 */
	public void appendRecords(BidRecordsModel model) {
		for (int i = 0; i < model.records.size(); i++) {
			bidRecordsModel.records.add(model.records.get(i));
		}
	}

	@Override
	public int getCount() {
		return bidRecordsModel.records.size();
	}

	@Override
	public Object getItem(int position) {
		return bidRecordsModel.records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		BidRecordHolder holder;
		
		// Inflates and caches the four TextViews only when no recycled row is passed in; otherwise
		// it reuses the holder from the tag.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_loaninfo_bidrecord, null);
			
			holder = new BidRecordHolder();
			holder.bidderView = (TextView) convertView.findViewById(R.id.loaninfo_bidrecords_bider);
			holder.moneyView = (TextView) convertView.findViewById(R.id.loaninfo_bidrecords_money);
			holder.statusView = (TextView) convertView.findViewById(R.id.loaninfo_bidrecords_status);
			holder.timeView = (TextView) convertView.findViewById(R.id.loaninfo_bidrecords_timestamp);
		
			convertView.setTag(holder);
		} else {
			holder = (BidRecordHolder) convertView.getTag();
		}
		
		BidRecord bidRecord = (BidRecord) getItem(position);
		holder.bidderView.setText(bidRecord.biderName);
		// The amount is formatted by JUtils.formatMoney and prefixed with the yuan sign.
		holder.moneyView.setText("￥" + JUtils.formatMoney(bidRecord.bidAmount));
		holder.statusView.setText(bidRecord.bidStatus);
		holder.timeView.setText(bidRecord.bidDate);
		
		return convertView;
	}
	
	public final class BidRecordHolder {
		public TextView bidderView;
		public TextView moneyView;
		public TextView statusView;
		public TextView timeView;
	}
	
}
