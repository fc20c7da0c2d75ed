/*
 * Lists the referral records of a RecommendModel, one row per entry from getRecommends, read fresh
 * on each call. getView reuses a recycled row through the RecommendHolder kept in its tag. It
 * fills in the name, registration date, status name and reward balance.
 */
package com.cydalio.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cydalio.R;
import com.cydalio.base.entity.Recomment;
import com.cydalio.base.model.RecommendModel;
import com.cydalio.ui.control.ConfirmDialog;

public class RecommendAdapter extends BaseAdapter {

	private ConfirmDialog controller;

	private Context context;
	
	private RecommendModel recommendData;

	public RecommendAdapter(Context context, RecommendModel data) {

		this.context = context;
		this.recommendData = data;
	}

	@Override
	public int getCount() {

		return recommendData.getRecommends().size();
	}

	@Override
	public Object getItem(int position) {

		return recommendData.getRecommends().get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecommendHolder holder;
		// A row is inflated and its four text views looked up only once; later binds take them
		// from the tag.
		if (convertView == null) {

			convertView = View.inflate(context, R.layout.item_recomment, null);

			holder = new RecommendHolder();

			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
			holder.moneyView = (TextView) convertView.findViewById(R.id.tv_money);
			holder.statusView = (TextView) convertView.findViewById(R.id.tv_sts);

			convertView.setTag(holder);

		} else {
			holder = (RecommendHolder) convertView.getTag();
		}

		Recomment data = (Recomment) getItem(position);
		holder.nameView.setText(data.getCiNm());
		holder.timeView.setText(data.getRegDt());
		holder.statusView.setText(data.getIsAbleNm());
		// The balance is shown as given, followed by the yuan unit character, with no number
		// formatting.
		holder.moneyView.setText(data.getRwBal()+"元");
		
		return convertView;
	}

	/**
	 * Holds one row's text views so a recycled row can be rebound without repeating findViewById.
	 */
	public final class RecommendHolder {

		public TextView nameView;
		public TextView timeView;
		public TextView moneyView;
		public TextView statusView;
	}

}
