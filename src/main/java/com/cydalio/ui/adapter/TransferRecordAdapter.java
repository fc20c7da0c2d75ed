/*
 * Lists the TransferItem entries of a DebtDetailModel, each row showing the loan name with an
 * arrow icon, a status description, two amounts, a copies count, a date and a button. getView
 * binds the text fields and attaches a fresh TransferDetailClickListener to the button, which
 * starts the detail screen from this adapter's context. One arrow drawable is prepared in the
 * constructor and shared by all rows.
 */
package com.cydalio.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cydalio.R;
import com.cydalio.base.entity.TransferItem;
import com.cydalio.base.model.DebtDetailModel;
import com.cydalio.util.AppUtils;

public class TransferRecordAdapter extends BaseAdapter {

    /**
     * Package-visible so TransferDetailClickListener can start its activity from it.
     */
    Context context;

    private DebtDetailModel model;

    private Drawable arrowIcon;

    public TransferRecordAdapter(Context context, DebtDetailModel model) {
        this.context = context;
        this.model = model;
        arrowIcon = context.getResources().getDrawable(R.drawable.zricon);
        // setCompoundDrawables draws with the drawable's own bounds, so the icon is sized here
        // once to a 15dp square in pixels.
        int len = AppUtils.dip2px(context, 15.0F);
        arrowIcon.setBounds(0, 0, len, len);
    }

    @Override
    public int getCount() {
        // Read from the model on every call, so rows follow the model's current list.
        return model.getTransferItems().size();
    }

    @Override
    public Object getItem(int position) {
        return model.getTransferItems().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent ) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_transfer_recodes, null);
            holder = new ViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.flagView = (TextView) convertView.findViewById(R.id.tv_flag);
            holder.amountView = (TextView) convertView.findViewById(R.id.tv_tmoney);
            holder.amount2View = (TextView) convertView.findViewById(R.id.tv_tmoney2);
            holder.numView = (TextView) convertView.findViewById(R.id.tv_num);
            holder.dateView = (TextView) convertView.findViewById(R.id.tv_tdate);
            holder.buttonView = (TextView) convertView.findViewById(R.id.tv_btn);
            // Attached only when a row is inflated; recycled rows keep it because every row shows
            // the same icon.
            holder.titleView.setCompoundDrawables(arrowIcon, null, null, null);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TransferItem item = (TransferItem) getItem(position);

        holder.titleView.setText(item.getLnNm());

        holder.flagView.setText(item.getCredLnStsDesc());

        holder.amountView.setText(item.getTrfAmt());

        holder.amount2View.setText(item.getOutTrfAmt());

        holder.numView.setText(item.getLnCopies());

        holder.dateView.setText(item.getMemBegTm());

        // The listener is replaced on every bind so a recycled row's button opens the item it now
        // shows.
        holder.buttonView.setOnClickListener(new TransferDetailClickListener(this, item));
        return convertView;
    }

    public final class ViewHolder {
        public TextView titleView;

        public TextView flagView;

        public TextView amountView;

        public TextView amount2View;

        public TextView numView;

        public TextView dateView;

        public TextView buttonView;
    }
}
