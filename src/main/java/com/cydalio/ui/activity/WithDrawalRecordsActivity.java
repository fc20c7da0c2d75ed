/*
 * Lists the user's withdrawal records in pages of 10, with pull-to-refresh at the top and
 * automatic loading at the bottom. loadData(true) rebuilds the model and asks for the first page,
 * and loadData(false) asks for the page after pageNo. Replies come back through onResult,
 * onRequestFailed and onError, told apart by command id, and handleData parses them into the
 * shared withdrawalModel and then updates the adapter and the list. A received first-page response
 * is saved to cache, and a failed first-page request falls back to that cache.
 */
package com.cydalio.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.telmetro.view.zbd.AutoLoadListView;
import com.telmetro.view.zbd.PullToRefreshView;
import com.cydalio.R;
import com.cydalio.model.WithdrawalModel;
import com.cydalio.ui.adapter.WithdrawalAdapter;
import com.cydalio.util.ApiClient;
import com.cydalio.util.AppSession;
import com.cydalio.util.AppUtils;
import com.cydalio.util.ServiceCmd;

import org.json.JSONObject;

public class WithDrawalRecordsActivity extends BaseActivity implements
        View.OnClickListener, AutoLoadListView.OnFooterLoadingListener,
        PullToRefreshView.OnHeaderRefreshListener {
    private ApiClient helper = null;

    private WithdrawalModel withdrawalModel = null;

    private AutoLoadListView recordList = null;
    private PullToRefreshView refreshView = null;
    private WithdrawalAdapter adapter = null;

    private LinearLayout withdrawButton = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_withdrawal_records);
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading from page 1 on each resume also covers the first display after onCreate, and
        // it drops any pages loaded earlier.
        loadData(true);
    }

    /**
     * Starts again from page 1 with 10 records per page. A new model object is made each time, and
     * the adapter is handed the current model before it redraws.
     */
    private void resetModel() {
        withdrawalModel = new WithdrawalModel(this);
        withdrawalModel.totalCount = 0;
        withdrawalModel.pageNo = 1;
        withdrawalModel.recNum = 10;
        withdrawalModel.records.clear();
    }

    private void initViews() {
        helper = new ApiClient(this, this);

        titleBar.setTitle(getString(R.string.withdrawl_records_title));
        titleBar.setBackVisible(true);

        resetModel();

        refreshView = (PullToRefreshView) this
                .findViewById(R.id.withdrawal_listcontent);
        recordList = (AutoLoadListView) this
                .findViewById(R.id.withdrawal_listview);

        // The adapter starts with the model made by resetModel; later resets replace that object,
        // so handleData passes the current one to the adapter again.
        adapter = new WithdrawalAdapter(this, withdrawalModel);
        recordList.setAdapterWithFooter(adapter);
        refreshView.setOnHeaderRefreshListener(this);
        recordList.setOnFooterLoadingListener(this);
    }

    public void loadData(boolean reset) {
        if (reset)
            resetModel();

        String userNo = AppSession.getInstance().getUser().userNo;
        String skey = AppSession.getInstance().getSessionKey();
        // Example: with pageNo 1 and recNum 10, a reset requests page "1" with "10" records and a
        // footer load requests page "2"; pageNo itself is not changed here.
        if (reset) {
            helper.getWithdrawalList(userNo, withdrawalModel.pageNo + "",
                    withdrawalModel.recNum + "", skey);
        } else
            helper.getWithdrawalList(userNo, withdrawalModel.pageNo + 1 + "",
                    withdrawalModel.recNum + "", skey);
    }

    /**
     * Parsing into withdrawalModel happens before the login check, and a login-status reply stops
     * here without updating the list. A null response only shows an error toast and touches no
     * view.
     */
    private void handleData(JSONObject data, boolean reset) {
        if (data == null) {
            AppUtils.showToast(this, "加载数据异常!");
            return;
        }
        String status = helper.parseWithdrawalListResult(data, withdrawalModel);
        if (helper.handleLoginStatusMessage(status))
            return;

        // Only a reset stops the header spinner; the footer is told about completion through
        // totalCount in both cases.
        if (reset)
            refreshView.onHeaderRefreshComplete();

        adapter.setModel(withdrawalModel);
        adapter.notifyDataSetChanged();
        recordList.onFooterLoadComplete(withdrawalModel.totalCount);
    }

    @Override
    public void onResult(int cmdId, JSONObject data) {
        super.onResult(cmdId, data);

        if (cmdId == ServiceCmd.CmdId.CMD_getWithDrawalListFirst.ordinal()) {
            handleData(data, true);
            // The raw first-page response is cached for onRequestFailed to fall back on.
            withdrawalModel.saveToCache(data);
            updateEmptyView();
        }

        if (cmdId == ServiceCmd.CmdId.CMD_getWithDrawalList.ordinal()) {
            handleData(data, false);
        }
    }

    @Override
    public void onRequestFailed(int cmdId) {
        if (cmdId == ServiceCmd.CmdId.CMD_getWithDrawalListFirst.ordinal()) {
            // If loadFromCache yields null, handleData only shows the error toast, and
            // updateEmptyView then works on whatever records the model holds, which is none right
            // after a reset.
            handleData(withdrawalModel.loadFromCache(), true);
            updateEmptyView();
        }
    }

    @Override
    public void onError(int cmdId, String err) {
        super.onError(cmdId, err);

        if (cmdId == ServiceCmd.CmdId.CMD_getWithDrawalListFirst.ordinal()) {
            // A failed first-page request still stops the refresh spinner and updates the empty or
            // list view; a failed later page only marks the footer as failed.
            refreshView.onHeaderRefreshComplete();
            updateEmptyView();
        }

        if (cmdId == ServiceCmd.CmdId.CMD_getWithDrawalList.ordinal()) {
            recordList.onLoadFailure();
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        loadData(true);
    }

    @Override
    public void onFooterLoading(AutoLoadListView view) {
        loadData(false);
    }

    @Override
    public void onClick(View v) {
        if (v == withdrawButton)
            openActivity(WithdrawalActivity.class);
    }

    private void updateEmptyView() {

        // With zero records the no-data tip replaces the list layout, and with one or more the
        // list is shown and the tip hidden.
        if (withdrawalModel.records.size() <= 0) {
            this.findViewById(R.id.withdrawal_nodata_tips).setVisibility(
                    View.VISIBLE);
            this.findViewById(R.id.withdrawal_list_layout).setVisibility(
                    View.GONE);
        } else {
            this.findViewById(R.id.withdrawal_nodata_tips).setVisibility(
                    View.GONE);
            this.findViewById(R.id.withdrawal_list_layout).setVisibility(
                    View.VISIBLE);
        }
    }

}
