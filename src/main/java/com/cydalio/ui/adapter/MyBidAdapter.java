/*
 * Lists a user's bids from a LoanModel's records; bidType picks the date shown and whether the
 * transfer action can appear. Each row shows a name with a type icon, the formatted amount, term,
 * date and rate, and up to two contract links, and opens repayment details on click. The listeners
 * in this package read context, model and contractUrl directly from the adapter. setModel and
 * appendRecords change the data without notifying the list, so callers must call
 * notifyDataSetChanged themselves.
 */
package com.cydalio.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telmetro.lib.utils.JUtils;
import com.cydalio.R;
import com.cydalio.model.LoanItem;
import com.cydalio.model.LoanModel;
import com.cydalio.util.AppUtils;

import java.text.DecimalFormat;

public class MyBidAdapter extends BaseAdapter {

	/**
	 * "1" shows the bid start date and any other value shows lnPssTm; only "2" allows the transfer
	 * view.
	 */
	private String bidType="1";

	Context context;

	LoanModel model;

	String contractUrl;

	/**
	 * Loaded once in the constructor and shared by every row.
	 */
	private Drawable icon21, icon23, iconDefault, iconType3;

	public MyBidAdapter(Context context, LoanModel model) {
		this.context = context;
		this.model = model;
		// Base address of the contract page; both contract listeners append their query to it.
		this.contractUrl = "https://mobile.lender.example:8087/app/selContract/SelContract";
		// setBounds is required because setCompoundDrawables draws with the drawable's own bounds;
		// each icon becomes a 15 dip square.
		int iconWidth = AppUtils.dipToPx(this.context, 15.0F);
		Resources resource = this.context.getResources();
		icon21 = resource.getDrawable(R.drawable.ya);
		icon21.setBounds(0, 0, iconWidth, iconWidth);
		icon23 = resource.getDrawable(R.drawable.dan);
		icon23.setBounds(0, 0, iconWidth, iconWidth);
		iconDefault = resource.getDrawable(R.drawable.bao);
		iconDefault.setBounds(0, 0, iconWidth, iconWidth);
		iconType3 = resource.getDrawable(R.drawable.zricon);
		iconType3.setBounds(0, 0, iconWidth, iconWidth);
	}

	public void setModel(LoanModel model) {
		this.model = model;
	}

	/**
	 * Adds into the current model's list, so that list must be mutable and other.records non-null.
	 */
	public void appendRecords(LoanModel other) {
		for (int i = 0; i < other.records.size(); i++) {
			this.model.records.add(other.records.get(i));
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
		MyBidHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_mybid_posted, null);
			holder = new MyBidHolder();
			holder.descView = (TextView) convertView.findViewById(R.id.mybid_posted_desc);
			holder.amountView = (TextView) convertView.findViewById(R.id.mybid_posted_amount);
			holder.dateView = (TextView) convertView.findViewById(R.id.mybid_posted_date);
			holder.rateView = (TextView) convertView.findViewById(R.id.mybid_posted_rate);
			holder.termView = (TextView) convertView.findViewById(R.id.mybid_date);
			holder.transferView = (TextView) convertView.findViewById(R.id.tv_transfer);
			holder.firstButton = (TextView) convertView.findViewById(R.id.mybid_item_btn1);
			holder.secondButton = (TextView) convertView.findViewById(R.id.mybid_item_btn2);
			// setFlags replaces all paint flags with underline only, so anti-aliasing is switched
			// back on afterwards.
			holder.firstButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			holder.firstButton.getPaint().setAntiAlias(true);
			holder.secondButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			holder.secondButton.getPaint().setAntiAlias(true);
			convertView.setTag(holder);
		} else {
			holder = (MyBidHolder) convertView.getTag();
		}

		LoanItem item = (LoanItem) getItem(position);
		holder.descView.setText(item.loanName);

		// Icons are chosen in this order: lnTpy "21", then lnTpy "23", then loanType "3", and
		// otherwise the default icon. lnTpy must be non-null.
		if (item.lnTpy.equals("21")) {
			holder.descView.setCompoundDrawables(icon21, null, null, null);

		} else if (item.lnTpy.equals("23")) {
			holder.descView.setCompoundDrawables(icon23, null, null, null);
		} else if (item.loanType.equals("3")) {
			holder.descView.setCompoundDrawables(iconType3, null, null, null);
		} else {
			holder.descView.setCompoundDrawables(iconDefault, null, null, null);
		}
		holder.amountView.setText("￥"+formatAmount(item.loanAmount));

		holder.termView.setText(item.loanTerm + item.loanTermUnitDesc);
		
		if(this.bidType.equals("1")){
			
			// A start time longer than ten characters is cut to its first ten.
			holder.dateView.setText("竞标日期:"+trimDate(item.bidBeginTime));
		}else{
			
			holder.dateView.setText("起息日期:"+item.lnPssTm);
		}
		
		holder.rateView.setText(item.loanRate + "%");
		// 合同
		holder.secondButton.setVisibility(View.GONE);
		// Both buttons are reset on every bind before the checks, so a recycled row hides links
		// its new item lacks. The first stays INVISIBLE to keep its space; the second is GONE.
		holder.firstButton.setVisibility(View.INVISIBLE);
		// An empty file number means that contract slot is absent; CN_FL_NO0 and CN_FL_NO1 must be
		// non-null.
		if (!item.CN_FL_NO0.equals("")) {
			holder.firstButton.setVisibility(View.VISIBLE);
			holder.firstButton.setText(item.CN_TPL_NM0);
			holder.firstButton.setOnClickListener(new FirstContractClickListener(this,item));
		}
		if (!item.CN_FL_NO1.equals("")) {
			holder.secondButton.setVisibility(View.VISIBLE);
			holder.secondButton.setText(item.CN_TPL_NM1);
			holder.secondButton.setOnClickListener(new SecondContractClickListener(this,item));
		}

		// 点击Item 跳转到还款详情
		convertView.setOnClickListener(new BidItemClickListener(this,position));
		
		//Tab=2 转让
		
		if(this.bidType.equals("2") && item.isRights.equals("1")){
			
			// Shown only on the transfer tab (bidType "2") for items whose isRights is "1"; the
			// else branch hides it again on recycled rows.
			holder.transferView.setVisibility(View.VISIBLE);
			
			holder.transferView.setOnClickListener(new RightsClickListener(this,item));
			
		}else{
			
			holder.transferView.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	/**
	 * Keeps the first ten characters of a longer string; null, empty or short values are returned
	 * unchanged.
	 */
	private String trimDate(String date){
		
		if(!TextUtils.isEmpty(date) && date.length()>10)return date.substring(0, 10);
		
		return date;
	}

	/**
	 * 将金额格式化为1,232,234
	 */
	public String formatAmount(String amount) {

		// Null or empty input, text that already holds commas, and text that fails to parse are
		// all returned as given; a parse failure is also logged.
		if (TextUtils.isEmpty(amount))
			return amount;

		if (amount.contains(","))
			return amount;

		try {
			Double val = Double.valueOf(amount);
			DecimalFormat dFormat = amount.contains("\\.") ? new DecimalFormat("###,###,###,###,###")
					: new DecimalFormat("###,###,###,###,###.##");
			// Example: "1232234" formats as "1,232,234", "1234.5" as "1,234.5" and "1234.567" as
			// "1,234.57".
			return dFormat.format(val);

		} catch (Exception e) {

			JUtils.e(e.getMessage());
		}
		return amount;
	}

	public String getBidType() {
		return bidType;
	}

	public void setBidType(String bidType) {
		this.bidType = bidType;
	}

	/**
	 * Caches one row's views in that row's tag.
	 */
	public final class MyBidHolder {

		public TextView descView;

		public TextView amountView;

		public TextView dateView;

		public TextView rateView;

		public TextView termView;

		public TextView firstButton;

		public TextView secondButton;

		public TextView transferView;

	}
}
