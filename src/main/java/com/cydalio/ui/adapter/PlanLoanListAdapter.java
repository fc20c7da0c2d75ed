/*
 * Renders loan rows with name, rate, term, amount, a status name from ApiClient and a progress
 * wheel. Recycled row views are reused through a ViewHolder stored in the view tag. setModel swaps
 * the data source and addRecords grows it for paging, while getCount and getItem always read
 * whatever model is held at that moment.
 */
package com.cydalio.ui.adapter;

import android.content.Context;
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
import com.cydalio.util.ApiClient;

/**
 * Binds LoanItem rows by reading and extending the records list of whichever model it holds, so
 * that model and its list must be non-null before the list is shown.
 */
public class PlanLoanListAdapter extends BaseAdapter {
    private Context context;
    private LoanModel model;

    public PlanLoanListAdapter(Context context, LoanModel model) {
        this.context = context;
        this.model = model;
    }

    /**
     * This replaces the source without notifying the list view, so callers must refresh it.
     */
    public void setModel(LoanModel model) {
        this.model = model;
    }

    /**
     * Appends other's records after the existing ones, in order and keeping duplicates. Nothing
     * here notifies the list view, so callers must refresh it themselves.
     */
    public void addRecords(LoanModel other) {
        for (int i = 0; i < other.records.size(); i++) {
            model.records.add(other.records.get(i));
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
    public long getItemId(int id) {
        // The row id is just the position, so ids are not stable across data changes.
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // Only a fresh inflate looks up the subviews. Recycled views get their holder back from
        // the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_loan, null);

            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.item_loan_title);
            holder.rate = (TextView) convertView.findViewById(R.id.item_loan_rate);
            holder.term = (TextView) convertView.findViewById(R.id.item_loan_term);
            holder.status = (TextView) convertView.findViewById(R.id.item_loan_time);
            holder.amount = (TextView) convertView.findViewById(R.id.item_loan_amount);
            holder.progress = (ProgressWheel) convertView.findViewById(R.id.item_loan_progress);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        LoanItem item = (LoanItem) getItem(position);
        holder.title.setText(item.loanName);
        holder.rate.setText(item.loanRate + "%");
        // Term and unit are joined with no space, for example "12" followed by the unit
        // description.
        holder.term.setText(item.loanTerm + item.loanTermUnitDesc);
        holder.amount.setText("￥" + JUtils.formatMoney(item.loanAmount));

        // bidProgress must be a numeric string, or this throws and the row fails to bind. For
        // example, 42.5 percent becomes a wheel value of 153 after truncation to int.
        double progress = Double.parseDouble(item.bidProgress);

        // The status name goes into the view with id item_loan_time, which the holder calls
        // status.
        holder.status.setText(ApiClient.getLoanStatusName(item.loanStatus));

        // the wheel spans 360 degrees for 100 percent
        holder.progress.setProgress((int) (3.6 * progress));
        // The wheel's label uses the raw percentage, not the degree value passed to setProgress.
        holder.progress.setText(JUtils.formatProgress(progress));

        // Both branches set a background because a recycled view would otherwise keep the previous
        // row's colour. Even rows are light grey and odd rows are white.
        if (position % 2 == 0) {
            convertView.setBackgroundDrawable(new ColorDrawable(0xffefefef));
        } else {
            convertView.setBackgroundDrawable(new ColorDrawable(0xffffffff));
        }

        return convertView;
    }

    /**
     * Holds a row's subviews so that rebinding skips findViewById.
     */
    public final class ViewHolder {
        public TextView title;
        public TextView subtitle;
        public TextView rate;
        public TextView term;
        public TextView status;
        public TextView amount;
        public ProgressWheel progress;
    }

}
