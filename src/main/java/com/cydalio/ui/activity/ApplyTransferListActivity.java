/*
 * Lists loans available for transfer, with pull-to-refresh and footer paging, through one
 * LoanTransferModel shared with the list adapter. A header refresh starts a new query, and a
 * footer load continues the current one. Each load's callback receives this activity and the two
 * flags.
 */
package com.cydalio.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.telmetro.view.zbd.AutoLoadListView;
import com.telmetro.view.zbd.PullToRefreshView;
import com.cydalio.R;
import com.cydalio.base.model.LoanTransferModel;
import com.cydalio.base.widget.LoadingHelper;
import com.cydalio.ui.adapter.ApplyTransferAdapter;
import com.cydalio.util.AppSession;

public class ApplyTransferListActivity extends BaseActivity implements AutoLoadListView.OnFooterLoadingListener,
        PullToRefreshView.OnHeaderRefreshListener {
    AutoLoadListView listView;
    PullToRefreshView refreshView;
    ApplyTransferAdapter listAdapter;
    LoanTransferModel dataManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_applytransfer_list);
        initViews();
        initListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A session flag set to "true" is cleared, and a fresh instance of this screen replaces
        // the current one so the list reloads from scratch.
        String s = AppSession.getValue(this, "applyTransfer");
        if (!TextUtils.isEmpty(s) && s.equals("true")) {
            AppSession.putValue(this, "applyTransfer", "false");
            this.openActivity(ApplyTransferListActivity.class);
            finish();
        }
    }

    private void initViews() {
        listView = (AutoLoadListView) findViewById(R.id.lv_auto);
        refreshView = (PullToRefreshView) findViewById(R.id.rv_content);

    }

    private void initListeners() {
        titleBar.setTitle("申请转让");
        titleBar.setBackVisible(true);
        dataManager = new LoanTransferModel(ApplyTransferListActivity.this);
        refreshView.setOnHeaderRefreshListener(this);
        listView.setOnFooterLoadingListener(this);
        listAdapter = new ApplyTransferAdapter(dataManager, ApplyTransferListActivity.this);
        listView.setAdapterWithFooter(listAdapter);
        // The first load shows the loading indicator, and later loads rely on the list's own
        // header and footer indicators.
        loadData(true, true);
    }

    private void loadData(boolean isFirst, boolean newQuery) {
        if (isFirst) {
            LoadingHelper.show(ApplyTransferListActivity.this, "...");
        }
        dataManager.loadInvestDetails(newQuery,
                new ApplyTransferListRefreshCallback(this, isFirst, newQuery));
    }

    @Override
    public void onFooterLoading(AutoLoadListView view) {
        loadData(false, false);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        loadData(false, true);
    }

    final void updateEmptyTips() {
        // With no items, the refresh view is hidden and the empty tip shown, so pull-to-refresh is
        // unavailable until the screen reloads.
        if (dataManager.getLoanItems().size() == 0) {
            findViewById(R.id.plan_nodata_tips).setVisibility(View.VISIBLE);
            refreshView.setVisibility(View.GONE);
        } else {
            findViewById(R.id.plan_nodata_tips).setVisibility(View.GONE);
            refreshView.setVisibility(View.VISIBLE);
        }
    }
}
