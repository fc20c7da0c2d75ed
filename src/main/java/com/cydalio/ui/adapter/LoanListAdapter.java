/*
 * Binds up to three loan records from a LoanModel into list rows with alternating white and
 * light-grey backgrounds. Each row shows the title, rate, term and currency-prefixed amount.
 * Status "34" replaces the progress wheel with a status label. setModel replaces the model and
 * appendRecords adds records to it; neither calls notifyDataSetChanged.
 */
package com.cydalio.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telmetro.lib.utils.JUtils;
import com.telmetro.view.zbd.ProgressWheel;
import com.cydalio.R;
import com.cydalio.model.LoanItem;
import com.cydalio.model.LoanModel;

public class LoanListAdapter extends BaseAdapter {
    private Context context;
    private LoanModel model;

    public LoanListAdapter(Context context, LoanModel model) {
	this.context = context;
	this.model = model;
    }

    public void setModel(LoanModel model) {
	this.model = model;
    }

    /**
     * Copies the given records into the list held by the current model, so that list itself grows.
     * getCount still caps the display: two existing records plus four appended gives six, of which
     * only the first three are shown.
     */
    public void appendRecords(LoanModel model) {
	for (int i = 0; i < model.records.size(); i++) {
	    this.model.records.add(model.records.get(i));
	}
    }

    @Override
    public int getCount() {
	// At most three rows, whatever the size of records.
	int size = model.records.size();
	if (size > 3)
	    size = 3;
	return size;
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
	LoanListViewHolder holder = null;
	if (convertView == null) {
	    convertView = View.inflate(context, R.layout.item_loan_home, null);
	    holder = new LoanListViewHolder();

	    holder.title = (TextView) convertView.findViewById(R.id.item_loan_title);
	    holder.rate = (TextView) convertView.findViewById(R.id.item_loan_rate);
	    holder.term = (TextView) convertView.findViewById(R.id.item_loan_term);
	    holder.status = (TextView) convertView.findViewById(R.id.tv_item_loan_status);
	    holder.amount = (TextView) convertView.findViewById(R.id.item_loan_amount);

	    holder.progressWheel = (ProgressWheel) convertView.findViewById(R.id.item_loan_progress);

	    convertView.setTag(holder);
	} else {
	    holder = (LoanListViewHolder) convertView.getTag();
	}

	LoanItem itemModel = (LoanItem) getItem(position);

	holder.title.setText(itemModel.loanName);

	holder.rate.setText(itemModel.loanRate + "%");

	holder.term.setText(itemModel.loanTerm + itemModel.loanTermUnitDesc);

	// The amount gets the fullwidth currency sign U+FFE5 in front of JUtils.formatMoney's output.
	holder.amount.setText("\uffe5" + JUtils.formatMoney(itemModel.loanAmount));

	if (itemModel.loanStatus.equals("34")) {
	    // INVISIBLE keeps the wheel's space in the layout while the status label is shown.
	    holder.progressWheel.setVisibility(View.INVISIBLE);
	    holder.status.setVisibility(View.VISIBLE);
	} else {
	    holder.progressWheel.setVisibility(View.VISIBLE);
	    holder.status.setVisibility(View.GONE);
	    // bidProgress must parse, because no fallback is used here. 75 sets 270 of the wheel's 360
	    // units.
	    double bidProgress = Double.parseDouble(itemModel.bidProgress);
	    holder.progressWheel.setProgress((int) (3.60 * bidProgress));
	    holder.progressWheel.setText(JUtils.formatProgress(bidProgress));
	}

	// Even positions get white and odd positions light grey. The background is set on every bind
	// because recycled rows keep their old one.
	if (position % 2 == 0) {
	    convertView.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
	} else {
	    convertView.setBackgroundDrawable(new ColorDrawable(0xFFefefef));
	}
	return convertView;
    }

    /**
     * Cached child views of one loan row, stored in the row's tag.
     */
    public final class LoanListViewHolder {
	public TextView term;

	// 标题
	public TextView title;

	// 利率
	public TextView rate;

	// 标签
	public TextView status;

	// 金额
	public TextView amount;

	// 进度圈
	public ProgressWheel progressWheel;
    }
}
