/*
 * Renders the repayment-plan rows of a DebtDetailModel as a list. getCount and getItem read
 * directly from the model's getBackPlans() list, and getView inflates a row or recycles one,
 * caching its TextViews in a BackPlanHolder stored as the row's tag. The adapter keeps no list of
 * its own, so every lookup sees the model's current list.
 */
package com.cydalio.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telmetro.lib.utils.JUtils;
import com.cydalio.R;
import com.cydalio.base.model.DebtDetailModel;
import com.cydalio.model.BackPlanItem;

public class BackPlanAdapter extends BaseAdapter {
	
	private Context context;
	/**
	 * Source of every row, read on each getCount, getItem and getView call.
	 */
	private DebtDetailModel backPlanModel = null;
	
	public BackPlanAdapter(Context context, DebtDetailModel backPlanModel) {
		this.context = context;
		this.backPlanModel = backPlanModel;
	}	

	@Override
	public int getCount() {
		return backPlanModel.getBackPlans().size();
	}

	@Override
	public Object getItem(int position) {
		return backPlanModel.getBackPlans().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BackPlanHolder holder;
		// A null convertView means no recycled row is available, so the layout is inflated and its
		// five TextViews are looked up once and kept in the tag. Recycled rows skip the
		// findViewById calls.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_mybid_backplan, null);
			holder = new BackPlanHolder();
			holder.statusView = (TextView) convertView.findViewById(R.id.mybid_backplan_status);
			holder.interestView = (TextView) convertView.findViewById(R.id.mybid_backplan_bx);
			holder.dateView = (TextView) convertView.findViewById(R.id.mybid_backplan_time);
			holder.principalView = (TextView) convertView.findViewById(R.id.mybid_backplan_bj);
			holder.termView = (TextView) convertView.findViewById(R.id.tv_term);
			convertView.setTag(holder);
		} else {
			holder = (BackPlanHolder) convertView.getTag();
		}
		BackPlanItem backPlan = (BackPlanItem) getItem(position);
		holder.statusView.setText(backPlan.RTN_STS_DESC);
		// Only the interest goes through JUtils.formatMoneyOO; the principal set below is shown as
		// the raw MST_PRN_AMT string.
		holder.interestView.setText(JUtils.formatMoneyOO(backPlan.MST_INT_AMT));
		holder.dateView.setText(backPlan.MST_RTN_DT);
		// Wraps the term number in parentheses with the 期 suffix, so a TRM of 3 shows as "(3期)".
		holder.termView.setText("(" + backPlan.TRM + "期)");
		holder.principalView.setText(backPlan.MST_PRN_AMT);
		return convertView;
	}
	
	/**
	 * Per-row cache of the bound TextViews, one instance for each inflated row.
	 */
	public final class BackPlanHolder {
		public TextView statusView;
		public TextView interestView;
		public TextView dateView;
		public TextView principalView;
		public TextView termView;
	}
}
