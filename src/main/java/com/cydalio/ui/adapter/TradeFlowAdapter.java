/*
 * Lists account trade records from a TradeModel, each row showing the acBal value, the signed
 * trade amount, the trade type name and the date. setModel replaces the model and appendRecords
 * adds a further page's records to the current list; getCount reads that list on each call, and
 * redraws rely on notifyDataSetChanged being called by the owner.
 */
package com.cydalio.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telmetro.lib.utils.JUtils;
import com.cydalio.R;
import com.cydalio.model.TradeItem;
import com.cydalio.model.TradeModel;

public class TradeFlowAdapter extends BaseAdapter {
    
    private Context context;

    private TradeModel model;

    public TradeFlowAdapter(Context context, TradeModel model) {
        this.context = context;
        this.model = model;
    }

    public void setModel(TradeModel model) {
        this.model = model;
    }

    /**
     * Appends other's records in order to the current model's list in place; other itself is not
     * changed.
     */
    public void appendRecords(TradeModel other) {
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
        // A null convertView means a fresh row: inflate it and cache its four TextViews; otherwise
        // reuse the holder from the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_trade_flow, null);
            holder = new ViewHolder();
            holder.amountView = (TextView) convertView.findViewById(R.id.trade_amount);
            holder.flowAmountView = (TextView) convertView.findViewById(R.id.trade_flow_amount);
            holder.typeView = (TextView) convertView.findViewById(R.id.trade_flow_type);
            holder.timeView = (TextView) convertView.findViewById(R.id.trade_flow_timestamp);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TradeItem item = (TradeItem) getItem(position);
        holder.amountView.setText("\uFFE5" + JUtils.formatMoneyOO(item.acBal));
        holder.flowAmountView.setText((item.flag.equals("I") ? "+ \uFFE5" : "- \uFFE5")
                + JUtils.formatMoneyOO(item.tradeAmount));
        holder.typeView.setText(item.tradeTypeName);
        holder.timeView.setText(item.tradeDate);
        return convertView;
    }

    public final class ViewHolder {
        public TextView amountView;

        public TextView flowAmountView;

        public TextView typeView;

        public TextView timeView;
    }
}
