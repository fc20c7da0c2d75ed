/*
 * Binds each entry of a LoanerModel's attrs list to one list row showing its name and, after an
 * indent, its value. Inflated rows keep their TextViews in a ViewHolder stored in the view's tag,
 * so recycled rows skip the findViewById lookups.
 */
package com.cydalio.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cydalio.R;
import com.cydalio.model.LoanerModel;

public class LoanerAttrAdapter extends BaseAdapter {
    /**
     * Two ideographic (full-width) spaces, prefixed to every value so it starts two CJK character
     * widths in.
     */
    private static String indent = "\u3000\u3000";
    private Context context;
    private LoanerModel model;

    public LoanerAttrAdapter(Context context, LoanerModel model) {
        this.context = context;
        this.model = model;
    }

    /**
     * Only swaps the reference; the list redraws once the caller invokes notifyDataSetChanged.
     */
    public void setModel(LoanerModel model) {
        this.model = model;
    }

    @Override
    public int getCount() {
        return model.attrs.size();
    }

    @Override
    public Object getItem(int position) {
        return model.attrs.get(position);
    }

    @Override
    public long getItemId(int id) {
        // The row position doubles as its id, so ids are not stable across data changes.
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A null convertView means no recycled row is available, so a new one is inflated and its
        // holder attached; otherwise the holder is read back from the tag.
        if (convertView == null) {
            convertView = View
                    .inflate(context, R.layout.item_loaninfo_loaner_attr, null);

            holder = new ViewHolder();
            holder.name = (TextView) convertView
                    .findViewById(R.id.loaninfo_attr_name);
            holder.value = (TextView) convertView
                    .findViewById(R.id.loaninfo_attr_value);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        LoanerModel.LoanerAttr item = (LoanerModel.LoanerAttr) getItem(position);
        holder.name.setText(item.name);
        holder.value.setText(indent + item.value);

        return convertView;
    }

    public final class ViewHolder {
        public TextView name;
        public TextView value;
    }
}
