/*
 * Shows asset images named by the strings in items and lets the user pick at most one, kept as a
 * member path string in selectedPath and read through getSelectedPath. bindItem draws each row and
 * PortalImageClickListener toggles the pick on click. Both read and write selectedPath and
 * selectedHolder, the holder whose row currently shows the highlight, so a click can clear the old
 * highlight without a full redraw.
 */
package com.cydalio.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cydalio.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PortalImageAdapter extends BaseAdapter {

    /**
     * The constructor replaces this initial empty list with the caller's list object.
     */
    public List<String> items = new ArrayList<String>();

    /**
     * Empty means nothing is picked; otherwise it is memberPath plus an item name, compared by
     * both bindItem and the click listener.
     */
    String selectedPath = "";

    /**
     * Builds the asset URI handed to ImageLoader; for item "a.png" the image loads from
     * imagePrefix + "a.png".
     */
    private String imagePrefix = "assets://zbdfile/web_pic/member/";

    /**
     * Builds the stored selection; the same item "a.png" is picked as memberPath + "a.png", so the
     * item name alone links a row to the selection.
     */
    String memberPath = "/zbdfile/web_pic/member/";

    /**
     * Holder of the row currently drawn as picked, or null; a click uses it to remove the old
     * highlight.
     */
    ViewHolder selectedHolder = null;

    private Context context;

    public PortalImageAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    public String getSelectedPath() {
        return selectedPath;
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
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_portail_image, null);
            holder = new ViewHolder();
            holder.selectView = (ImageView) convertView.findViewById(R.id.id_item_select);
            holder.imageView = (ImageView) convertView.findViewById(R.id.id_item_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindItem(holder, (String) getItem(position));
        return convertView;
    }

    /**
     * Puts a recycled row back to the placeholder and unselected look first, so it never shows the
     * previous item's picture or highlight; the selected item gets its highlight back and its row
     * becomes selectedHolder. The tag holds the full asset URI of the item now bound.
     */
    public void bindItem(ViewHolder holder, String item) {
        holder.imageView.setImageResource(R.drawable.pictures_no);
        holder.selectView.setImageResource(R.drawable.picture_unselected);
        // Shows the placeholder while loading, caches in memory and on disk, and decodes to
        // RGB_565, which takes 2 bytes per pixel instead of 4.
        DisplayImageOptions options = new DisplayImageOptions.Builder().showStubImage(
                R.drawable.pictures_no).cacheInMemory(true).cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        ImageLoader.getInstance().displayImage(imagePrefix + item, holder.imageView, options);

        holder.imageView.setTag(imagePrefix + item);
        holder.imageView.setColorFilter(null);
        if (selectedPath.equals(memberPath + item)) {
            holder.selectView.setImageResource(R.drawable.pictures_selected);
            // "#77000000" is black with alpha 0x77 (119 of 255), laid over the picture to dim it.
            holder.imageView.setColorFilter(Color.parseColor("#77000000"));
            selectedHolder = holder;
        } else if (selectedHolder == holder) {
            selectedHolder = null;
        }
        // A new listener is attached on every bind, capturing this item and holder, so a click
        // acts on what the row shows now.
        holder.imageView.setOnClickListener(new PortalImageClickListener(this, item, holder));
    }

    public final class ViewHolder {
        public ImageView selectView;

        public ImageView imageView;
    }
}
