/*
 * Lists a user's loans, each row showing the name, amount, start date and rate, plus up to two
 * contract buttons. The model can be swapped, or extended with appendRecords. getView binds a row
 * and attaches new listeners that carry this adapter with the row's LoanItem or position. The
 * contract listeners read the package-visible context and contractUrl fields when clicked.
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
import com.cydalio.model.LoanItem;
import com.cydalio.model.LoanModel;

public class LoanAdapter extends BaseAdapter {
	
	Context context;
	LoanModel loanModel;
	
	/**
	 * Base address of the contract page. The two contract click listeners add their query string
	 * to it.
	 */
	String contractUrl;
	
	
	public LoanAdapter(Context context, LoanModel loanModel) {
		this.context = context;
		this.loanModel = loanModel;
		
		contractUrl = "https://mobile.lender.example:8087/app/selContract/SelContract";
	}
	
	public void setLoanModel(LoanModel loanModel) {
		this.loanModel = loanModel;
	}
	
	/**
	 * Appends to the current model's records in place without notifying the list; the caller
	 * refreshes afterwards.
	 */
	public void appendRecords(LoanModel model) {
		for (int i = 0; i < model.records.size(); i++) {
			loanModel.records.add(model.records.get(i));
		}
	}

	@Override
	public int getCount() {
		return loanModel.records.size();
	}

	@Override
	public Object getItem(int position) {
		return loanModel.records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		LoanHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_mybid_calendar, null);
			holder = new LoanHolder();
			holder.descView = (TextView) convertView.findViewById(R.id.mybid_posted_desc);
			holder.amountView = (TextView) convertView.findViewById(R.id.mybid_posted_amount);
			holder.dateView = (TextView) convertView.findViewById(R.id.mybid_posted_date);
			holder.rateView = (TextView) convertView.findViewById(R.id.mybid_posted_rate);
			holder.buttonLayout = (LinearLayout) convertView.findViewById(R.id.mybid_item_btn_layout);
			holder.button1 = (Button) convertView.findViewById(R.id.mybid_item_btn1);
			holder.button2 = (Button) convertView.findViewById(R.id.mybid_item_btn2);
			convertView.setTag(holder);
		} else {
			holder = (LoanHolder) convertView.getTag();
		}
		
		LoanItem loanItem = (LoanItem) getItem(position);
		
		holder.descView.setText(loanItem.loanName);
		holder.amountView.setText("￥" + JUtils.formatMoney(loanItem.loanAmount));
		// Uses lnPssTm when it is present. Otherwise it falls back to bidBeginTime cut to 10
		// characters, so a "yyyy-MM-dd HH:mm:ss" value shows only its date part.
		holder.dateView.setText("起息日期:" + (TextUtils.isEmpty(loanItem.lnPssTm) ? trimToDate(loanItem.bidBeginTime) : loanItem.lnPssTm));
		holder.rateView.setText(loanItem.loanRate + "%");
		
		// Rows are recycled, so the buttons are hidden first. A loan with no contract must not
		// keep the buttons of the loan the row showed before.
		holder.buttonLayout.setVisibility(View.GONE);
		holder.button1.setVisibility(View.GONE);
		
		// A non-empty CN_FL_NO0 shows only the first button. equals is called on the field, so it
		// must not be null.
		if (!loanItem.CN_FL_NO0.equals("")) {
			holder.buttonLayout.setVisibility(View.VISIBLE);
			holder.button1.setVisibility(View.VISIBLE);
			holder.button2.setVisibility(View.GONE);
			holder.button1.setText(loanItem.CN_TPL_NM0);
			holder.button1.setOnClickListener(new ContractFirstClickListener(this, loanItem));
		}
		
		// A non-empty CN_FL_NO1 shows the second button and its layout whether or not a first
		// contract exists. The same null precondition applies.
		if (!loanItem.CN_FL_NO1.equals("")) {
			holder.buttonLayout.setVisibility(View.VISIBLE);
			holder.button2.setVisibility(View.VISIBLE);
			holder.button2.setText(loanItem.CN_TPL_NM1);
			holder.button2.setOnClickListener(new ContractSecondClickListener(this, loanItem));
		}
		
		// Each bind installs a new row listener with the current position, replacing the one a
		// recycled row carried.
		convertView.setOnClickListener(new LoanRecordClickListener(this, position));
		
		return convertView;
	}
	
	/**
	 * Returns null or empty input unchanged and cuts longer strings to their first 10 characters.
	 * A 19-character value becomes 10 characters, while 10 or fewer stay as they are.
	 */
	private String trimToDate(String datetime) {
		if (TextUtils.isEmpty(datetime)) return datetime;
		if (datetime.length() > 10) return datetime.substring(0, 10);
		return datetime;
	}
	
	/**
	 * Per-row cache of the bound views, kept in the row's tag.
	 */
	public final class LoanHolder {
		public TextView descView;
		public TextView amountView;
		public TextView dateView;
		public TextView rateView;
		public LinearLayout buttonLayout;
		public Button button1;
		public Button button2;
	}
	
}
