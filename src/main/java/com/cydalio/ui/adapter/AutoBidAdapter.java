/*
 * Feeds a list view with LntautbidItem rows, each showing getParaNm in one TextView and
 * getIndexVal, wrapped in fixed label text, in another. The list starts empty and is replaced
 * through setItems, which does not call notifyDataSetChanged, so the view picks up the new list
 * only when it is redrawn. Rows are recycled through a ViewHolder stored as the row view's tag.
 */
package com.cydalio.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cydalio.R;
import com.cydalio.base.entity.LntautbidItem;

import java.util.ArrayList;
import java.util.List;

public class AutoBidAdapter extends BaseAdapter {

    /**
     * Starts empty, so getCount returns 0 until setItems runs; setItems keeps the caller's list
     * object itself, so later edits to that list appear on the next redraw.
     */
    private List<LntautbidItem> items = new ArrayList<LntautbidItem>();

    private Context context;

    public AutoBidAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent ) {
        LntautbidItem item = (LntautbidItem) getItem(position);
        ViewHolder holder = null;
        // A null convertView means no recycled row is offered: inflate one and cache its two
        // TextViews in the tag; otherwise reuse the cached holder and skip the findViewById
        // lookups.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_autobid_menu, null);
            holder = new ViewHolder();
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
            holder.moneyView = (TextView) convertView.findViewById(R.id.tv_money);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.timeView.setText(item.getParaNm());
        // The index value is placed between a fixed Chinese prefix and a unit suffix.
        holder.moneyView.setText("预计等待投资金额:" + item.getIndexVal() + "万元");
        return convertView;
    }

    public List<LntautbidItem> getItems() {
        // Returns the backing list itself, so changes made through it change what the adapter
        // shows.
        return items;
    }

    public void setItems(List<LntautbidItem> items) {
        this.items = items;
    }

    public final class ViewHolder {
        public TextView timeView;

        public TextView moneyView;
    }
}
