/*
 * Opens MyTransferDetailActivity for one transfer record on click, passing only the record's
 * getLnNo value under the "lnNo" extra and starting the activity from the owning
 * TransferRecordAdapter's package-visible context.
 */
package com.cydalio.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.cydalio.base.entity.TransferItem;
import com.cydalio.ui.activity.MyTransferDetailActivity;

class TransferDetailClickListener implements View.OnClickListener {

    final TransferRecordAdapter adapter;

    private final TransferItem item;

    TransferDetailClickListener(TransferRecordAdapter adapter, TransferItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, MyTransferDetailActivity.class);
        intent.putExtra("lnNo", item.getLnNo());
        adapter.context.startActivity(intent);
    }
}
