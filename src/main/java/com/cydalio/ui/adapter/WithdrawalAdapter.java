/*
 * Lists withdrawal records from a WithdrawalModel, each row showing the payment status text, the
 * bank card number after masking, two money values and a date. setModel replaces the model and
 * appendRecords extends the current record list with another page; getCount and getItem read
 * model.records on each call, so the owner redraws with notifyDataSetChanged after either.
 */
package com.cydalio.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telmetro.lib.utils.JUtils;
import com.cydalio.R;
import com.cydalio.model.WithdrawalItem;
import com.cydalio.model.WithdrawalModel;

public class WithdrawalAdapter extends BaseAdapter {
    
    private Context context;

    private WithdrawalModel model;

    public WithdrawalAdapter(Context context, WithdrawalModel model) {
        this.context = context;
        this.model = model;
    }

    public void setModel(WithdrawalModel model) {
        this.model = model;
    }

    /**
     * Appends other's records in order to the current model's list in place; other itself is not
     * changed.
     */
    public void appendRecords(WithdrawalModel other) {
        for (int i = 0;i < other.records.size();i++) {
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
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent ) {
        ViewHolder holder = null;
        // A null convertView means a fresh row: inflate it and cache its five TextViews; otherwise
        // reuse the holder from the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_withdrawal_info, null);
            holder = new ViewHolder();
            holder.statusView = (TextView) convertView.findViewById(R.id.withdrawal_status);
            holder.cardView = (TextView) convertView.findViewById(R.id.withdrawal_cardno);
            holder.amountView = (TextView) convertView.findViewById(R.id.withdrawal_amount);
            holder.feeView = (TextView) convertView.findViewById(R.id.withdrawal_sxf);
            holder.timeView = (TextView) convertView.findViewById(R.id.withdrawal_timestamp);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        WithdrawalItem item = (WithdrawalItem) getItem(position);
        holder.statusView.setText(item.payStatusDesc);
        // The card number is passed through JUtils.maskCardNo before display, and the date
        // through JUtils.formatDate.
        holder.cardView.setText(JUtils.maskCardNo(item.bankAccount));
        holder.timeView.setText(JUtils.formatDate(item.date));
        holder.amountView.setText("\uFFE5" + JUtils.formatMoneyOO(item.amount));
        holder.feeView.setText("\uFFE5" + JUtils.formatMoneyOO(item.freeAmount));
        return convertView;
    }

    public final class ViewHolder {
        public TextView statusView;

        public TextView cardView;

        public TextView amountView;

        public TextView feeView;

        public TextView timeView;
    }
}
