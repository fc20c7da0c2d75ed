/*
 * Lists ScoreItem records from a ScoreModel, each row showing the type name, a signed score and a
 * date. setModel swaps the whole model and appendRecords adds another page's records to the
 * current list; neither calls notifyDataSetChanged, so the list redraws only when that is called
 * elsewhere. getCount and getItem read model.records on each call.
 */
package com.cydalio.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cydalio.R;
import com.cydalio.model.ScoreItem;
import com.cydalio.model.ScoreModel;

public class ScoreAdapter extends BaseAdapter {
    
    private Context context;

    private ScoreModel model;

    public ScoreAdapter(Context context, ScoreModel model) {
        this.context = context;
        this.model = model;
    }

    public void setModel(ScoreModel model) {
        this.model = model;
    }

    /**
     * Appends other's records in order to the end of the current model's list, changing that list
     * in place and leaving other untouched; appending the same page twice shows its rows twice.
     */
    public void appendRecords(ScoreModel other) {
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
        // A null convertView means a fresh row: inflate it and cache its three TextViews;
        // otherwise reuse the holder from the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_score_record, null);
            holder = new ViewHolder();
            holder.typeView = (TextView) convertView.findViewById(R.id.score_item_type);
            holder.scoreView = (TextView) convertView.findViewById(R.id.score_item_score);
            holder.timeView = (TextView) convertView.findViewById(R.id.score_item_timestamp);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ScoreItem item = (ScoreItem) getItem(position);
        holder.typeView.setText(item.typeName);
        // Flag "P" gets a minus sign and every other flag a plus: score 20 shows "-20" for "P" and
        // "+20" otherwise.
        if (item.flag.equals("P")) {
            holder.scoreView.setText("-" + item.score);
        } else {
            holder.scoreView.setText("+" + item.score);
        }
        holder.timeView.setText(item.bidDate);
        return convertView;
    }

    public final class ViewHolder {
        public TextView typeView;

        public TextView scoreView;

        public TextView timeView;
    }
}
