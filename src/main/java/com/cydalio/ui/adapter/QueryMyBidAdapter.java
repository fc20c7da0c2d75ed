/*
 * Lists a user's bids from an InvestmentModel, one row per LoanItem, showing name, amount,
 * interest start date and rate. A row shows up to two contract buttons, one for each of CN_FL_NO0
 * and CN_FL_NO1 that is non-empty, and each opens its contract through contractUrl. The whole row
 * gets a LoanItemClickListener for its position. appendLoans grows the held model's list in place
 * for paging.
 */
package com.cydalio.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telmetro.lib.utils.JUtils;
import com.cydalio.R;
import com.cydalio.base.model.InvestmentModel;
import com.cydalio.model.LoanItem;

public class QueryMyBidAdapter extends BaseAdapter {

	InvestmentModel store;
    Context context;
    /**
     * This is the base address that both contract click listeners read when they build their
     * query. It is fixed in the constructor.
     */
    String contractUrl;
    
	public QueryMyBidAdapter(Context context, InvestmentModel store) {
		this.context = context;
		this.store = store;
		
		contractUrl = "https://mobile.contracts.example:8087/mobile-app/selContract/SelContract";
	}
	
	public void setStore(InvestmentModel store) {
		this.store = store;
	}
	
	public void appendLoans(InvestmentModel store){
		// Items are added to the held store's own list, and nothing here notifies the list view.
		this.store.getLoanItems().addAll(store.getLoanItems());
	}
	
	@Override
	public int getCount() {
		return store.getLoanItems().size();
	}

	@Override
	public Object getItem(int position) {
		return store.getLoanItems().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LoanViewHolder holder;

		if(convertView == null){
			convertView = View.inflate(context, R.layout.item_mybid_posted, null);
			
			holder = new LoanViewHolder();
			holder.description = (TextView) convertView.findViewById(R.id.mybid_posted_desc);
			holder.amount = (TextView) convertView.findViewById(R.id.mybid_posted_amount);
			holder.date = (TextView) convertView.findViewById(R.id.mybid_posted_date);
			holder.rate = (TextView) convertView.findViewById(R.id.mybid_posted_rate);
			holder.buttonLayout = (LinearLayout) convertView.findViewById(R.id.mybid_item_btn_layout);
			holder.button1 = (Button) convertView.findViewById(R.id.mybid_item_btn1);
			holder.button2 = (Button) convertView.findViewById(R.id.mybid_item_btn2);
			
			convertView.setTag(holder);
		}else{
			holder = (LoanViewHolder) convertView.getTag();
		}

		LoanItem item = (LoanItem) getItem(position);
		holder.description.setText(item.loanName);
		holder.amount.setText("￥" + JUtils.formatMoney(item.loanAmount));
		holder.date.setText("起息日期:"+ item.lnPssTm);
		holder.rate.setText(item.loanRate + "%");
		
		// Both are hidden first because a recycled row may still show buttons from a different
		// item.
		holder.buttonLayout.setVisibility(View.GONE);
		holder.button1.setVisibility(View.GONE);
		
		// CN_FL_NO0 and CN_FL_NO1 must be non-null, since equals is called on them. An empty
		// string means there is no contract.
		if(!item.CN_FL_NO0.equals("")){
			holder.buttonLayout.setVisibility(View.VISIBLE);
			holder.button1.setVisibility(View.VISIBLE);
			// With a first contract present, button2 is hidden here and is shown again by the next
			// block only if a second contract exists.
			holder.button2.setVisibility(View.GONE);
			holder.button1.setText(item.CN_TPL_NM0);
			// A new listener is created on every bind, so a recycled button always opens the item
			// currently shown.
			holder.button1.setOnClickListener(new QueryBidFirstContractClickListener(this, item));
		}
		if(!item.CN_FL_NO1.equals("")){
			holder.buttonLayout.setVisibility(View.VISIBLE);
			holder.button2.setVisibility(View.VISIBLE);
			holder.button2.setText(item.CN_TPL_NM1);
			holder.button2.setOnClickListener(new QueryBidSecondContractClickListener(this, item));
		}
		
		convertView.setOnClickListener(new LoanItemClickListener(this, position));
		
		return convertView;
	}
	
	
	public final class LoanViewHolder{
		public TextView description;
		public TextView amount;
		public TextView date;
		public TextView rate;
		public LinearLayout buttonLayout;
		public Button button1;
		public Button button2;
	}
	
	private String truncate(String str){
		if(!TextUtils.isEmpty(str)){
			if(str.length() > 10){
				str = str.substring(0, 10);
			}
		}
		return str;
	}
}
