/*
 * Toggles the single pick of a PortalImageAdapter when an image is clicked, writing the adapter's
 * package-visible selectedPath and selectedHolder directly. It first clears the highlight of
 * whichever row is marked as picked, then either unpicks (clicking the picked image again) or
 * picks this image, so at most one row stays highlighted.
 */
package com.cydalio.ui.adapter;

import android.graphics.Color;
import android.view.View;

import com.cydalio.R;

class PortalImageClickListener implements View.OnClickListener {

    final PortalImageAdapter adapter;

    private final String path;

    private final PortalImageAdapter.ViewHolder holder;

    PortalImageClickListener(PortalImageAdapter adapter, String path,
            PortalImageAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.path = path;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.selectedHolder != null) {
            adapter.selectedHolder.selectView.setImageResource(R.drawable.picture_unselected);
            adapter.selectedHolder.imageView.setColorFilter(null);
        }

        // Clicking the image that is already picked: with selectedPath equal to memberPath +
        // "a.png" and path "a.png", the pick goes back to the empty string.
        if (adapter.selectedPath.equals(adapter.memberPath + path)) {
            adapter.selectedPath = "";
            holder.selectView.setImageResource(R.drawable.picture_unselected);
            holder.imageView.setColorFilter(null);
            adapter.selectedHolder = null;
        } else {
            // The stored value uses memberPath, matching the comparison in bindItem, and this
            // holder becomes the row to clear on the next click.
            adapter.selectedPath = adapter.memberPath + path;
            holder.selectView.setImageResource(R.drawable.pictures_selected);
            holder.imageView.setColorFilter(Color.parseColor("#77000000"));
            adapter.selectedHolder = holder;
        }
    }
}
