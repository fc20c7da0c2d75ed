/*
 * Lists cash coupons, showing each coupon's balance, number, validity and minimum investment, with
 * a marker on a selected one. Selection is read from CashCard.isSelected() on every bind, so a
 * caller that toggles a card must refresh the adapter to move the marker. setCashCards replaces
 * the list with the one held by a CashCardModel.
 */
package com.cydalio.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydalio.R;
import com.cydalio.base.entity.CashCard;
import com.cydalio.base.model.CashCardModel;

import java.util.List;

/**
 * 
 * 现金券适配器类
 * 
 */
public class CashCardAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The list passed in is held as is, so changes the caller makes to it appear on the next
	 * refresh.
	 */
	private List<CashCard> cashCards;

	public CashCardAdapter(Context context,List<CashCard> cashCards) {
		this.context = context;
		this.cashCards = cashCards;
	}
	
	/**
	 * Swaps the backing list without notifying the view; a refresh is still needed afterwards.
	 */
	public void setCashCards(CashCardModel cashCardModel) {
		this.cashCards = cashCardModel.getCashCards();
	}
	
	@Override
	public int getCount() {
		return cashCards.size();
	}

	@Override
	public Object getItem(int position) {
		return cashCards.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		CashCard cashCard = (CashCard) getItem(position);
		
		CashCardHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_cashcard, null);
			holder = new CashCardHolder();
			holder.selectView = (ImageView) convertView.findViewById(R.id.iv_card_select);
			holder.moneyView = (TextView) convertView.findViewById(R.id.tv_card_money);
			holder.noView = (TextView) convertView.findViewById(R.id.tv_card_no);
			holder.timeLimitView = (TextView) convertView.findViewById(R.id.tv_card_time_limit);
			holder.limitView = (TextView) convertView.findViewById(R.id.tv_card_limit);
			convertView.setTag(holder);
		} else {
			holder = (CashCardHolder) convertView.getTag();
		}
		
		// Both branches set visibility because rows are recycled. Without the GONE branch, a
		// reused row would keep the marker of the card it showed before.
		if(cashCard.isSelected()){
			holder.selectView.setVisibility(View.VISIBLE);
		}else{
			holder.selectView.setVisibility(View.GONE);
		}
		// The balance string is shown as given, unformatted, while the lines below put fixed
		// captions before the number, the validity and the minimum single investment.
		holder.moneyView.setText(cashCard.getRB_BAL());
		holder.noView.setText("编号："+cashCard.getCASH_NO());
		holder.timeLimitView.setText("有效期："+cashCard.getVAL_TERM());
		holder.limitView.setText("单笔投资≥"+cashCard.getMIN_MONEY());
		
		return convertView;
	}

	public final class CashCardHolder {
		public ImageView selectView;
		public TextView moneyView;
		public TextView noView;
		public TextView timeLimitView;
		public TextView limitView;
	}
	
	
}
