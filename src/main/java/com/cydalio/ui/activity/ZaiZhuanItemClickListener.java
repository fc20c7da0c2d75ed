/*
 * Opens ZaiZhuanDetailActivity for a tapped row of HomeFragment's transfer list.
 */
package com.cydalio.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cydalio.model.LoanItem;

class ZaiZhuanItemClickListener implements AdapterView.OnItemClickListener {
    final HomeFragment fragment;

    ZaiZhuanItemClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Acts only when selectedTabIndex is 0. Positions at or past the loaded item count are ignored.
        if (MainActivity.getInstance().selectedTabIndex != 0 || position >= fragment.transferList.getLoanItems().size())
            return;
        LoanItem item = fragment.transferList.getLoanItems().get(position);
        Intent intent = new Intent(fragment.getActivity(), ZaiZhuanDetailActivity.class);
        // Unlike InvestFragment, this listener passes the loan number and status as intent extras
        // under "lnNo" and "lnSts".
        intent.putExtra("lnNo", item.loanNo);
        intent.putExtra("lnSts", item.loanStatus);
        fragment.startActivity(intent);
    }
}
