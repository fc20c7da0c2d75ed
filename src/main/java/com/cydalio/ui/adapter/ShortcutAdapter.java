/*
 * Shows ShortcutsModel entries as an icon loaded by ImageLoader from item.src with a name label
 * below or beside it as the layout places it. Count and items come from the model's own getCount
 * and getItem, so the model decides how many shortcuts exist. setModel swaps the model without
 * notifying the view.
 */
package com.cydalio.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydalio.R;
import com.cydalio.model.ShortcutItem;
import com.cydalio.model.ShortcutsModel;
import com.cydalio.util.AppUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ShortcutAdapter extends BaseAdapter {

    private Context context;

    private ShortcutsModel model;

    public ShortcutAdapter(Context context, ShortcutsModel model) {
        this.context = context;
        this.model = model;
    }

    public void setModel(ShortcutsModel model) {
        this.model = model;
    }

    @Override
    public int getCount() {
        // Delegates to the model instead of a list, so valid positions are whatever
        // ShortcutsModel.getItem accepts.
        return model.getCount();
    }

    @Override
    public Object getItem(int position) {
        return model.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent ) {
        ViewHolder holder = null;
        // A null convertView means a fresh row: inflate it and cache its ImageView and TextView;
        // otherwise reuse the holder from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_shortcut_item, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.shortcut_item_image);
            holder.nameView = (TextView) convertView.findViewById(R.id.shortcut_item_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ShortcutItem item = (ShortcutItem) getItem(position);
        // Called on every bind, including recycled rows, so the reused ImageView is handed this
        // item's src each time; display options come from AppUtils.getDisplayOptions.
        ImageLoader.getInstance().displayImage(item.src, holder.imageView, AppUtils.getDisplayOptions());
        holder.nameView.setText(item.name);
        return convertView;
    }

    public final class ViewHolder {
        public ImageView imageView;

        public TextView nameView;
    }
}
