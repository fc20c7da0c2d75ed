/*
 * Lists the user's trade-flow records in pages of 10, filtered by a trade-type id picked from a
 * drop-down menu. Pull-to-refresh reloads the first page, and footer loading fetches the next
 * page. loadRecords sends the request through ApiClient. onResult uses the command id to tell a
 * first-page reply from a later page, and handleRecords parses the reply into the shared
 * tradeModel and refreshes the adapter. A first-page reply is cached and is shown again when that
 * request fails. The static instance lets TradeflowQueryMenuActivity change the filter.
 */
package com.cydalio.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telmetro.lib.utils.JUtils;
import com.telmetro.view.zbd.AutoLoadListView;
import com.telmetro.view.zbd.PullToRefreshView;
import com.cydalio.R;
import com.cydalio.model.TradeModel;
import com.cydalio.ui.adapter.TradeFlowAdapter;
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

public class TradeFlowRecordsActivity extends BaseActivity
		implements View.OnClickListener, AutoLoadListView.OnFooterLoadingListener,
		PullToRefreshView.OnHeaderRefreshListener, JSelectorPopup.ItemSelectListener {


	/**
	 * Set in onCreate; TradeflowQueryMenuActivity reaches this activity through getInstance to
	 * push a new filter.
	 */
	private static TradeFlowRecordsActivity	instance = null;

	private ApiClient serviceHelper = null;
	private TradeModel tradeModel = null;
	private AutoLoadListView listView = null;
	private PullToRefreshView refreshView = null;
	private TradeFlowAdapter tradeAdapter = null;
	private LinearLayout listLayout = null;
	private JSelectorPopup dropDownMenu = null;
	/**
	 * Label shown in tradeflow_query_cond; it matches the "text" of the chosen menu entry.
	 */
	private String queryCond = "全部";
	/**
	 * Filter id sent with each request; "" is the id of the "全部" menu entry.
	 */
	private String queryId = "";
	private View queryCondSetView = null;

	public static TradeFlowRecordsActivity getInstance() { return instance; }

	/**
	 * Looks up the label view, so it can only run after setContentView; initViews calls it after
	 * that.
	 */
	public void setQueryCond(String cond) {
		queryCond = cond;
		((TextView)findViewById(R.id.tradeflow_query_cond)).setText(queryCond);
	}

	/**
	 * Only stores the id. The list is reloaded by the next loadRecords call, for example from
	 * onResume when the menu activity finishes.
	 */
	public void setQueryId(String id) { queryId = id; }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_trade_flow_records);
		TradeFlowRecordsActivity.instance = this;
		initViews();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs each time the activity returns to the foreground, including right after onCreate,
		// so the first page is always fetched fresh.
		loadRecords(true);
	}

	private void resetModel() {
		// A new model instance replaces the old one. The adapter keeps the old model until
		// handleRecords calls setModel.
		tradeModel = new TradeModel(this);
		tradeModel.totalCount = 0;
		tradeModel.pageNo = 1;
		tradeModel.recNum = 10;
		tradeModel.records.clear();
	}

	private void initViews() {

		serviceHelper = new ApiClient(this, this);

		titleBar.setTitle("交易记录");
		titleBar.showBackButton(true);

		resetModel();

		setQueryCond(queryCond);
		queryCondSetView = findViewById(R.id.tradeflow_query_condset);
		queryCondSetView.setOnClickListener(this);

		refreshView = (PullToRefreshView) findViewById(R.id.tradeflow_listcontent);
		listView = (AutoLoadListView) findViewById(R.id.tradeflow_listview);
		tradeAdapter = new TradeFlowAdapter(this, tradeModel);
		listView.setAdapterWithFooter(tradeAdapter);

		refreshView.setOnHeaderRefreshListener(this);
		listView.setOnFooterLoadingListener(this);
	}


	/**
	 * A first-page load resets the model and requests pageNo. A footer load requests pageNo + 1
	 * without changing pageNo here. For example, after a reset the request sends page "1" and size
	 * "10", and a following footer load sends "2". The date range runs from 20000101 to today.
	 */
	public void loadRecords(boolean firstPage) {

		if (firstPage) {
			resetModel();
		}

		String userNo = AppSession.getInstance().getUserInfo().userNo;
		String token = AppSession.getInstance().getToken();

		if (firstPage) {
			serviceHelper.getTradeList(userNo, "20000101", AppUtils.today(), queryId, "" + tradeModel.pageNo, "" + tradeModel.recNum, token);
		} else {
			serviceHelper.getTradeList(userNo, "20000101", AppUtils.today(), queryId, "" + (tradeModel.pageNo + 1), "" + tradeModel.recNum, token);
		}
	}

	private void handleRecords(JSONObject response, boolean reloadFlag) {

		// A null response, including a null cache read, shows the load-error toast and leaves the
		// list as it was.
		if (response == null) {
			AppUtils.showToast(this, "加载数据异常!");
		} else {
			// Parsing fills tradeModel, which is the model the next footer load reads pageNo from.
			String returnCode = serviceHelper.parseTradeListResult(response, tradeModel);
			if (!serviceHelper.handleLoginStatusMessage(returnCode)) {
				if (reloadFlag) {
					// Only first-page loads close the pull-to-refresh header.
					refreshView.onHeaderRefreshComplete();
				}
				// setModel is needed because resetModel may have swapped in a new TradeModel
				// instance since the adapter was built.
				tradeAdapter.setModel(tradeModel);
				tradeAdapter.notifyDataSetChanged();
				// totalCount from the parsed reply is passed to the footer along with the
				// load-complete signal.
				listView.onFooterLoadComplete(tradeModel.totalCount);
			}
		}
	}


	@Override
	public void onResult(int cmdId, JSONObject response) {
		super.onResult(cmdId, response);

		JUtils.log(response);

		// The empty-state check runs after parsing, so it sees the new record count. Later pages
		// never change the empty state.
		if (cmdId == ServiceCmd.CmdId.CMD_getTradeListFirst.ordinal()) {
			handleRecords(response, true);
			tradeModel.saveToCache(response);
			updateEmptyState();
		}

		if (cmdId == ServiceCmd.CmdId.CMD_getTradeList.ordinal()) {
			handleRecords(response, false);
		}
	}

	@Override
	public void onRequestFailed(int requestId) {
		// On a first-page failure, the last cached first-page reply is parsed as if it had just
		// arrived.
		if (requestId == ServiceCmd.CmdId.CMD_getTradeListFirst.ordinal()) {
			handleRecords(tradeModel.loadFromCache(), true);
			updateEmptyState();
		}
	}

	@Override
	public void onError(int requestId, String description) {
		super.onError(requestId, description);
		// Stops the header spinner and refreshes the empty state. A failed later page only marks
		// the footer load as failed.
		if (requestId == ServiceCmd.CmdId.CMD_getTradeListFirst.ordinal()) {
			refreshView.onHeaderRefreshComplete();
			updateEmptyState();
		}
		if (requestId == ServiceCmd.CmdId.CMD_getTradeList.ordinal()) {
			listView.onLoadFailure();
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		loadRecords(true);
	}

	@Override
	public void onFooterLoading(AutoLoadListView listView) {
		loadRecords(false);
	}


	private void updateEmptyState() {
		// With 0 records, the no-data tips are shown in place of the list layout.
		if (tradeModel.records.size() <= 0) {
			findViewById(R.id.tradeflow_nodata_tips).setVisibility(View.VISIBLE);
			findViewById(R.id.tradeflow_list_layout).setVisibility(View.GONE);
		} else {
			findViewById(R.id.tradeflow_nodata_tips).setVisibility(View.GONE);
			findViewById(R.id.tradeflow_list_layout).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View view) {
		// The condition view is the only view given this listener. It always opens the menu with
		// position 0, whichever filter is active.
		showQueryMenu(0);
	}

	private void showQueryMenu(int currentPos) {

		// Each entry maps "text" to its label and "id" to the value used as queryId. The 22
		// entries match TradeflowQueryMenuActivity.buildMenuItems in content and order, so both
		// lists must be changed together.
		List<HashMap<String, String>> popupItems = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> item = null;
		item = new HashMap<String, String>();
		item.put("text", "全部");
		item.put("id", "");
		popupItems.add(item);

		item = new HashMap<String, String>();
		item.put("text", "红包发放");
		item.put("id", "101");
		popupItems.add(item);

		item = new HashMap<String, String>();
		item.put("text", "红包回收");
		item.put("id", "102");
		popupItems.add(item);

		item = new HashMap<String, String>();
		item.put("text", "推荐奖金");
		item.put("id", "103");
		popupItems.add(item);

		item = new HashMap<String, String>();
		item.put("text", "数字证书费用");
		item.put("id", "104");
		popupItems.add(item);

		item = new HashMap<String, String>();
		item.put("text", "系统奖金");
		item.put("id", "105");
		popupItems.add(item);

		item = new HashMap<String, String>();
		item.put("text", "积分商城消费");
		item.put("id", "106");
		popupItems.add(item);

		item = new HashMap<String, String>();
		item.put("text", "会员充值");
		item.put("id", "201");
		popupItems.add(item);

		item = new HashMap<String, String>();
		item.put("text", "会员提现");
		item.put("id", "204");
		popupItems.add(item);

		item = new HashMap<String, String>();
		item.put("text", "会员充值手续费");
		item.put("id", "206");
		popupItems.add(item);

		item = new HashMap<String, String>();
		item.put("text", "会员提现手续费");
		item.put("id", "207");
		popupItems.add(item);

		item = new HashMap<String, String>();
		item.put("text", "借款人居间服务费");
		item.put("id", "301");
		popupItems.add(item);

		item = new HashMap<String, String>();
		item.put("text", "竞标");
		item.put("id", "401");
		popupItems.add(item);

		item = new HashMap<String, String>();
		item.put("text", "本金");
		item.put("id", "402");
		popupItems.add(item);

		item = new HashMap<String, String>();
		item.put("text", "利息");
		item.put("id", "403");
		popupItems.add(item);

		item = new HashMap<String, String>();
		item.put("text", "投资人居间服务费");
		item.put("id", "407");
		popupItems.add(item);

		item = new HashMap<String, String>();
		item.put("text", "提前还款违约金(平台收)");
		item.put("id", "408");
		popupItems.add(item);

		item = new HashMap<String, String>();
		item.put("text", "提前还款违约金(投资人收)");
		item.put("id", "409");
		popupItems.add(item);

		item = new HashMap<String, String>();
		item.put("text", "线上债转手续费");
		item.put("id", "410");
		popupItems.add(item);

		item = new HashMap<String, String>();
		item.put("text", "债转竞标本金");
		item.put("id", "411");
		popupItems.add(item);

		item = new HashMap<String, String>();
		item.put("text", "债转应付利息");
		item.put("id", "412");
		popupItems.add(item);

		item = new HashMap<String, String>();
		item.put("text", "系统调账");
		item.put("id", "800");
		popupItems.add(item);

		dropDownMenu = new JSelectorPopup(this, popupItems, currentPos);
		dropDownMenu.setListener(this);
		// The popup reports the picked entry back through onItemSelected, since this activity is
		// set as its listener.
		dropDownMenu.showAsDropDown(queryCondSetView);
	}

	@Override
	public void onItemSelected(Object object, int position, int id) {
		@SuppressWarnings("unchecked")
		Map<String, String> item = (Map<String, String>)object;
		queryId = item.get("id");
		setQueryCond(item.get("text"));
		loadRecords(true);
	}

}
