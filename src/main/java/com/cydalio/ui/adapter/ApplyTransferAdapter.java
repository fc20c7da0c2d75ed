/*
 * Feeds a list view with one row per loan item of a LoanTransferModel, reading the model's list on
 * every call so counts and rows follow its current content. getView inflates the row layout only
 * when no recycled row is given and caches the row's text views in an ApplyTransferHolder stored
 * as the view tag. It then fills those views from the item and attaches a LoanApplyClickListener
 * to the row's apply view.
 */
package com.cydalio.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telmetro.lib.utils.JUtils;
import com.cydalio.R;
import com.cydalio.base.model.LoanTransferModel;
import com.cydalio.model.LoanItem;

public class ApplyTransferAdapter extends BaseAdapter {

	/**
	 * Queried through getLoanItems on every getCount and getItem call, so it must be non-null for
	 * the adapter's whole life.
	 */
	private LoanTransferModel loanSource;

	Context context;

	public ApplyTransferAdapter(LoanTransferModel model,Context context){
		
		loanSource = model;
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return loanSource.getLoanItems().size();
	}

	@Override
	public Object getItem(int position) {
		
		return loanSource.getLoanItems().get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ApplyTransferHolder holder = null;
		if(convertView == null){
			
			convertView = View.inflate(context, R.layout.item_apply_transfer, null);
			holder = new ApplyTransferHolder();
			
			holder.titleView =(TextView) convertView.findViewById(R.id.tv_title);
			holder.transferMoneyView = (TextView) convertView.findViewById(R.id.tv_transfer_money);
			holder.rateView = (TextView) convertView.findViewById(R.id.tv_rate);
			holder.backedView = (TextView) convertView.findViewById(R.id.tv_backed);
			holder.noBackedView = (TextView) convertView.findViewById(R.id.tv_nobacked);
			holder.startTimeView=(TextView) convertView.findViewById(R.id.tv_starttm);
			holder.applyView = (TextView) convertView.findViewById(R.id.tv_apply);
			
			// The tag lets the else branch find these views again when the row is recycled,
			// without repeating findViewById.
			convertView.setTag(holder);
		}else{
			holder=(ApplyTransferHolder) convertView.getTag();
		}
		 LoanItem item =(LoanItem) getItem(position);
		 holder.titleView.setText(item.loanName);
		 holder.transferMoneyView.setText(JUtils.formatMoneyOO(item.loanAmount));
		 holder.rateView.setText(item.loanRate+"%");
		 // Both are cleared on every bind so a recycled row never shows text left over from its
		 // previous item.
		 holder.backedView.setText("");
		 holder.noBackedView.setText("");
		 
		 holder.startTimeView.setText(item.lnPssTm);
		 
		 // A new listener is attached on each bind so the apply view of a recycled row acts on the
		 // item it now shows.
		 holder.applyView.setOnClickListener(new LoanApplyClickListener(this,item));
		return convertView;
	}

	/**
	 * Caches one row's text views and lives in that row's tag.
	 */
	public final class ApplyTransferHolder{
		
		public TextView titleView;
		
		public TextView transferMoneyView;
		
		public TextView rateView;
		
		public TextView backedView;
		
		public TextView noBackedView;
		
		public TextView startTimeView;
		
		public TextView applyView;
	}

}
