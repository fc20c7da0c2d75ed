/*
 * Shows a MessageModel's records as rows with a title and a read or unread label. Rows are
 * recycled through a ViewHolder kept in each view's tag. addRecords grows the current model's own
 * records list in place, which suits paged loading where each new page is appended after the rows
 * already shown.
 */
package com.cydalio.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cydalio.R;
import com.cydalio.model.MessageItem;
import com.cydalio.model.MessageModel;

public class MessageListAdapter extends BaseAdapter {
    private Context context;
    private MessageModel model;

    public MessageListAdapter(Context context, MessageModel model) {
        this.context = context;
        this.model = model;
    }

    public void setModel(MessageModel model) {
        this.model = model;
    }

    /**
     * Appends other's records after the existing ones and keeps duplicates. The list view is not
     * refreshed here.
     */
    public void addRecords(MessageModel other) {
        // Writes into model.records itself, so the MessageModel handed to the constructor or
        // setModel is changed too.
        for (int i = 0; i < other.records.size(); i++) {
            model.records.add(other.records.get(i));
        }
    }

    @Override
    public int getCount() {
        // The row count follows the records list directly, so appended records show up once the
        // list is told its data changed.
        return model.records.size();
    }

    @Override
    public Object getItem(int position) {
        return model.records.get(position);
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_message, null);

            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.message_title);
            holder.status = (TextView) convertView.findViewById(R.id.message_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MessageItem item = (MessageItem) getItem(position);
        holder.title.setText(item.title);

        String statusText = "";
        // Only the exact string "1" counts as read; any other value, including an empty string, is
        // shown as unread.
        if (item.status.equals("1")) {
        	statusText = "已读";
        	
        	// The color is set in both branches because a recycled row would otherwise keep the
        	// previous row's color.
        	holder.status.setTextColor(context.getResources().getColor(R.color.gray_text_color));
        } else {
        	statusText = "未读";
        	
        	holder.status.setTextColor(Color.BLUE);
        }
        holder.status.setText(statusText);

        return convertView;
    }

    public final class ViewHolder {
        public TextView title;
        public TextView status;
    }

}
