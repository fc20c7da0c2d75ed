/*
 * Shows a paged list of score records and the total score, filtered by document type. loadRecords
 * either resets the ScoreModel and asks for page 1, or asks for the page after the current one.
 * Replies are told apart in onResult as CMD_getScoreListFirst and CMD_getScoreList, and both go
 * through handleRecords. A first-page reply is saved to the model's cache and is read back when
 * that request fails. The filter is changed through the popup here, or from ScoreQueryMenuActivity
 * through the static instance.
 */
package com.cydalio.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telmetro.lib.utils.JUtils;
import com.telmetro.view.zbd.AutoLoadListView;
import com.telmetro.view.zbd.PullToRefreshView;
import com.cydalio.R;
import com.cydalio.model.ScoreModel;
import com.cydalio.ui.adapter.ScoreAdapter;
import com.cydalio.ui.control.JSelectorPopup;
import com.cydalio.util.ApiClient;
import com.cydalio.util.AppSession;
import com.cydalio.util.AppUtils;
import com.cydalio.util.ServiceCmd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 积分记录
 *
 */
public class ScoreRecordsActivity extends BaseActivity implements View.OnClickListener,
        AutoLoadListView.OnFooterLoadingListener, PullToRefreshView.OnHeaderRefreshListener,
        JSelectorPopup.ItemSelectListener {

    /**
     * Set in onCreate so ScoreQueryMenuActivity can reach the latest records screen and set its
     * filter.
     */
    private static ScoreRecordsActivity instance = null;
    private View conditionView;
    private JSelectorPopup conditionPopup;

    private ApiClient requestHelper = null;
    private ScoreModel scoreModel = null;
    private AutoLoadListView listView = null;
    private PullToRefreshView refreshView = null;
    private ScoreAdapter recordAdapter = null;

    /**
     * Defaults to the "全部" entry, id "0", of the filter lists.
     */
    private String queryCondition = "全部";
    private String queryId = "0";

    public static ScoreRecordsActivity getInstance() {
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_vip_score_records);
        instance = this;
        initViews();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from page 1, which is how a filter picked in ScoreQueryMenuActivity
        // takes effect.
        this.loadRecords(true);
    }

    /**
     * Only updates the label and the field; it does not reload.
     */
    public void setQueryCondition(String condition) {
        queryCondition = condition;
        ((TextView) findViewById(R.id.score_query_cond))
                .setText(queryCondition);
    }

    public void setQueryId(String id) {
        queryId = id;
    }

    /**
     * A new model is built on each reset, with page 1 and ten records per page. The adapter keeps
     * the old model until handleRecords calls setModel.
     */
    private void resetModel() {
        scoreModel = new ScoreModel(this);
        scoreModel.totalCount = 0;
        scoreModel.pageNo = 1;
        scoreModel.recNum = 10;
        scoreModel.records.clear();
    }

    private void initViews() {
        titleBar.setTitle(getString(R.string.score_records_title));
        titleBar.setBackVisible(true);
        requestHelper = new ApiClient(this, this);
        resetModel();
        this.setQueryCondition(queryCondition);
        conditionView = findViewById(R.id.score_query_condset);
        conditionView.setOnClickListener(this);
        refreshView = (PullToRefreshView) findViewById(R.id.score_listcontent);
        listView = (AutoLoadListView) findViewById(R.id.score_listview);
        recordAdapter = new ScoreAdapter(this, scoreModel);
        listView.setAdapterWithFooter(recordAdapter);
        refreshView.setOnHeaderRefreshListener(this);
        listView.setOnFooterLoadingListener(this);
    }

    /**
     * 请求加载
     */
    public void loadRecords(boolean first) {
        if (first) {
            resetModel();
        }
        String userNo = AppSession.getInstance().getUserInfo().userNo;
        String sessionToken = AppSession.getInstance().getSessionToken();
        // Both calls cover records from "20000101" to today. A first load asks for pageNo (1 after
        // reset); a footer load asks for pageNo + 1, e.g. page 2 after page 1.
        if (first) {
            requestHelper.getScoreList(userNo,
                    "20000101", AppUtils.today(), queryId,
                    "" + scoreModel.pageNo,
                    "" + scoreModel.recNum,
                    sessionToken);
        } else {
            requestHelper.getScoreList(userNo,
                    "20000101", AppUtils.today(), queryId,
                    "" + (scoreModel.pageNo + 1),
                    "" + scoreModel.recNum,
                    sessionToken);
        }
    }

    /**
     * 更新积分记录
     */
    private void handleRecords(JSONObject result, boolean first) {
        // A null reply only shows a toast; the header refresh is not marked complete on this path.
        if (result == null) {
            AppUtils.showToast(this, "加载数据异常!");
        } else {
            String message = requestHelper.parseScoreListResult(result, scoreModel);
            // When handleLoginStatusMessage returns true for the parsed message, none of the list,
            // footer or total views are updated.
            if (!requestHelper.handleLoginStatusMessage(message)) {
                if (first) {
                    refreshView.onHeaderRefreshComplete();
                }
                recordAdapter.setModel(scoreModel);
                recordAdapter.notifyDataSetChanged();
                // The footer gets the total count, which sets when it stops asking for more pages.
                listView.onFooterLoadComplete(scoreModel.totalCount);
                ((TextView) findViewById(R.id.score_total_score))
                        .setText(scoreModel.totalScore);
            }
        }
    }

    @Override
    public void onResult(int cmd, JSONObject result) {
        super.onResult(cmd, result);
        if (cmd == ServiceCmd.CmdId.CMD_getScoreListFirst.ordinal()) {
            this.handleRecords(result, true);
            // The raw reply is cached after it has been handled, and only for first-page replies.
            scoreModel.saveToCache(result);
            updateEmptyView();
        }

        if (cmd == ServiceCmd.CmdId.CMD_getScoreList.ordinal()) {
            this.handleRecords(result, false);
        }
        JUtils.log(result);
    }

    @Override
    public void onRequestFailed(int cmd) {
        if (cmd == ServiceCmd.CmdId.CMD_getScoreListFirst.ordinal()) {
            // A failed first-page request shows the cached reply through the same handleRecords
            // path as a live one.
            this.handleRecords(scoreModel.loadFromCache(), true);
            updateEmptyView();
        }
    }

    @Override
    public void onError(int cmd, String message) {
        super.onError(cmd, message);
        // A first-page error stops the header spinner and refreshes the empty view; a next-page
        // error only marks the footer as failed.
        if (cmd == ServiceCmd.CmdId.CMD_getScoreListFirst.ordinal()) {
            refreshView.onHeaderRefreshComplete();
            updateEmptyView();
        }
        if (cmd == ServiceCmd.CmdId.CMD_getScoreList.ordinal()) {
            listView.onLoadFailure();
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        loadRecords(true);
    }

    @Override
    public void onFooterLoading(AutoLoadListView view) {
        loadRecords(false);
    }


    private void updateEmptyView() {
        // With no records the list is hidden and the no-data tip is shown; otherwise the reverse.
        if (scoreModel.records.size() <= 0) {
            findViewById(R.id.score_nodata_tips)
                    .setVisibility(View.VISIBLE);
            findViewById(R.id.score_list_layout).setVisibility(
                    View.GONE);
        } else {
            findViewById(R.id.score_nodata_tips).setVisibility(View.GONE);
            findViewById(R.id.score_list_layout).setVisibility(
                    View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // Only conditionView is registered with this listener, so any click opens the filter popup
        // in mode 0.
        showConditionMenu(0);
    }

    private void showConditionMenu(int mode) {
        List<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> item;

        item = new HashMap<String, String>();
        item.put("text", "全部");
        item.put("id", "0");
        items.add(item);

        item = new HashMap<String, String>();
        item.put("text", "央行征信报告");
        item.put("id", "00002");
        items.add(item);

        item = new HashMap<String, String>();
        item.put("text", "个人身份认证");
        item.put("id", "00003");
        items.add(item);

        item = new HashMap<String, String>();
        item.put("text", "驾驶证");
        item.put("id", "00004");
        items.add(item);

        item = new HashMap<String, String>();
        item.put("text", "学历学位证书");
        item.put("id", "00005");
        items.add(item);

        item = new HashMap<String, String>();
        item.put("text", "地税副本");
        item.put("id", "00006");
        items.add(item);

        item = new HashMap<String, String>();
        item.put("text", "国税副本");
        item.put("id", "00007");
        items.add(item);

        item = new HashMap<String, String>();
        item.put("text", "组织代码副本");
        item.put("id", "00008");
        items.add(item);

        item = new HashMap<String, String>();
        item.put("text", "注册成功");
        item.put("id", "00009");
        items.add(item);

        item = new HashMap<String, String>();
        item.put("text", "营业执照副本");
        item.put("id", "00010");
        items.add(item);

        item = new HashMap<String, String>();
        item.put("text", "房产证");
        item.put("id", "00011");
        items.add(item);

        item = new HashMap<String, String>();
        item.put("text", "银行卡认证");
        item.put("id", "00012");
        items.add(item);

        // A new popup is built on every click, with the same entries as ScoreQueryMenuActivity.
        conditionPopup = new JSelectorPopup(this, items, mode);
        conditionPopup.setListener(this);
        conditionPopup.showAsDropDown(conditionView);
    }

    @Override
    public void onItemSelected(Object object, int code, int mode) {
        // The selected object is cast to a map with "id" and "text" strings. Unlike the menu
        // activity, this path reloads page 1 at once.
        Map<?, ?> map = (Map<?, ?>) object;
        queryId = (String) map.get("id");
        setQueryCondition((String) map.get("text"));
        this.loadRecords(true);
    }


}
