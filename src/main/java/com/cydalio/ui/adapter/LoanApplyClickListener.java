/*
 * Opens ApplyTransferActivity for one loan on click, passing the LoanItem as the "params" extra,
 * which requires LoanItem to be Serializable or Parcelable, and starting the activity from the
 * owning ApplyTransferAdapter's context.
 */
package com.cydalio.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.cydalio.model.LoanItem;
import com.cydalio.ui.activity.ApplyTransferActivity;

class LoanApplyClickListener implements View.OnClickListener {

    final ApplyTransferAdapter adapter;

    private final LoanItem loan;

    LoanApplyClickListener(ApplyTransferAdapter adapter, LoanItem loan) {
        this.adapter = adapter;
        this.loan = loan;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, ApplyTransferActivity.class);
        intent.putExtra("params", loan);
        adapter.context.startActivity(intent);
    }
}
