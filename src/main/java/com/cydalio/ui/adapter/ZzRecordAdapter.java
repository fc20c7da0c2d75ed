/*
 * Lists the ZZRecord entries of an InvestmentRecordModel, each row showing the getBuyCiNm,
 * getIvsCopies, getBidTm and getBidTotAmt values in four TextViews. getCount and getItem call
 * source.getRecords() each time, so rows follow the model's current list. There is no setter, so
 * the model object stays the one given at construction.
 */
package com.cydalio.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cydalio.R;
import com.cydalio.base.entity.ZZRecord;
import com.cydalio.base.model.InvestmentRecordModel;

public class ZzRecordAdapter extends BaseAdapter {

    private Context context;

    /**
     * Fixed for the adapter's lifetime; only changes to the contents of its records list change
     * what is shown.
     */
    private InvestmentRecordModel source;

    public ZzRecordAdapter(Context context, InvestmentRecordModel source) {
        this.context = context;
        this.source = source;
    }

    @Override
    public int getCount() {
        return source.getRecords().size();
    }

    @Override
    public Object getItem(int position) {
        return source.getRecords().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means a fresh row: inflate it and cache its four TextViews; otherwise
        // reuse the holder from the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_zzrecodes, null);
            holder = new ViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.numView = (TextView) convertView.findViewById(R.id.tv_num);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
            holder.moneyView = (TextView) convertView.findViewById(R.id.tv_money);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ZZRecord item = (ZZRecord) getItem(position);
        // Getter values go to setText exactly as returned, with no number formatting or currency
        // sign added.
        holder.nameView.setText(item.getBuyCiNm());
        holder.numView.setText(item.getIvsCopies());
        holder.timeView.setText(item.getBidTm());
        holder.moneyView.setText(item.getBidTotAmt());
        return convertView;
    }

    /**
     * Holds the four TextViews looked up once per inflated row and stored as its tag.
     */
    public final class ViewHolder {
        public TextView nameView;

        public TextView timeView;

        public TextView moneyView;

        public TextView numView;
    }
}
