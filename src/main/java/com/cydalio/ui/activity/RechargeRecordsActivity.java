/*
 * Shows a paged list of recharge records, with pull-down refresh from page 1 and auto-loading of
 * further pages at the list footer. requestRecords sends the query through ApiClient. Replies come
 * back through onResult, onRequestFailed or onError, keyed by command id. showRecords parses them
 * into the shared RechargeModel that the adapter displays. A first-page reply is cached and shown
 * again when a first-page request fails, and updateEmptyState switches between the no-data tip and
 * the list after each first-page outcome.
 */
package com.cydalio.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.telmetro.view.zbd.AutoLoadListView;
import com.telmetro.view.zbd.PullToRefreshView;
import com.cydalio.R;
import com.cydalio.model.RechargeModel;
import com.cydalio.ui.adapter.RechargeRecordAdapter;
import com.cydalio.util.ApiClient;
import com.cydalio.util.AppSession;
import com.cydalio.util.AppUtils;
import com.cydalio.util.ServiceCmd;

import org.json.JSONObject;

/**
 * 充值记录
 */
public class RechargeRecordsActivity extends BaseActivity implements android.view.View.OnClickListener,
		 AutoLoadListView.OnFooterLoadingListener, PullToRefreshView.OnHeaderRefreshListener {

	private ApiClient requestHelper 	= null;
	/**
	 * Holds the paging state and the loaded records. resetModel replaces this object outright, so
	 * the adapter has to be pointed at the new one through setModel.
	 */
	private RechargeModel model 		= null;
	private AutoLoadListView listView  			= null;		// 列表组件
	private PullToRefreshView refreshView 		= null;		// 刷新组件
	private RechargeRecordAdapter adapter  		= null;	    //记录适配器
	private LinearLayout rechargeLayout                     = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vip_recharge_records);
		initViews();
	}
	
	@Override
	public void onResume(){
		super.onResume();
		// Reloads from page 1 each time the screen becomes visible, including right after
		// onCreate, so coming back from another screen shows fresh data.
		requestRecords(true);
	}
	
	/**
	 * Starts over with a fresh model: page 1, 10 records per page, a total of zero and no records.
	 * The adapter keeps the previous model until showRecords calls setModel.
	 */
	private void resetModel(){
		model = new RechargeModel(this);
		model.totalCount	= 0;
		model.pageNo		= 1;
		model.recNum		= 10;
		model.records.clear();
	}
	
	private void initViews(){
		requestHelper 	= new ApiClient(this, this);
		
		titleBar.setTitle(getString(R.string.recharge_records_title));
		titleBar.setBackVisible(true);
		resetModel();
		refreshView 	= (PullToRefreshView) findViewById(R.id.recharge_listcontent);
		listView 		= (AutoLoadListView)findViewById(R.id.recharge_listview);
		
		adapter	= new RechargeRecordAdapter(this, model);
		listView.setAdapterWithFooter(adapter);

		refreshView.setOnHeaderRefreshListener(this);
		listView.setOnFooterLoadingListener(this);
	}
	
	/*
	 * 请求列表数据
	 */
	public void requestRecords(boolean first){
		if(first){
			resetModel();
		}
		String userNo 		= AppSession.getInstance().getUser().userNo;
		String sessionKey 	= AppSession.getInstance().getSessionKey();
		if(first){
			requestHelper.getRechargeList(userNo, "5", "", "", model.pageNo+"", model.recNum+"", sessionKey);
		}else{
			// Asks for the page after the current one without changing model.pageNo here. With
			// pageNo 1 and recNum 10, this sends page "2" with size "10".
			requestHelper.getRechargeList(userNo, "5", "", "", (model.pageNo+1)+"", model.recNum+"", sessionKey);
		}
	}
	
	private void showRecords(JSONObject json,boolean first){
		if(json==null){
			AppUtils.showToast(this, "加载数据异常!");
			return;
		}
		
		// Fills model from the reply. If handleLoginStatusMessage handles the message, the method
		// stops here and leaves the header refresh and the list untouched.
		String msg = requestHelper.parseRechargeListResult(json, model);
		if(requestHelper.handleLoginStatusMessage(msg))
			return;

		if(first)
			refreshView.onHeaderRefreshComplete();
		adapter.setModel(model);
		adapter.notifyDataSetChanged();
		// Passes the total so the footer can tell whether more pages remain.
		listView.onFooterLoadComplete(model.totalCount);
	}
	
	@Override
	public void onResult(int cmd,JSONObject data){
		super.onResult(cmd, data);
		if(cmd==ServiceCmd.CmdId.CMD_getReChargeListFirst.ordinal()){
			showRecords(data,true);
			// Caches the raw first-page reply so that onRequestFailed can show it when a later
			// first-page request fails.
			model.saveToCache(data);
			updateEmptyState();
		}
		if(cmd==ServiceCmd.CmdId.CMD_getReChargeList.ordinal()){
			showRecords(data,false);
		}
	}
	
	@Override
	public void onRequestFailed(int cmd){
		if(cmd==ServiceCmd.CmdId.CMD_getReChargeListFirst.ordinal()){
			// Only first-page failures fall back to the cache. A failed next-page request is not
			// handled here.
			showRecords(model.loadFromCache(),true);
            updateEmptyState();
		}
	}

	@Override
	public void onError(int cmd,String msg){
		super.onError(cmd, msg);
		if(cmd==ServiceCmd.CmdId.CMD_getReChargeListFirst.ordinal()){
			// Ends the pull-down animation without changing the list. Next-page errors instead
			// tell the footer that its load failed.
			refreshView.onHeaderRefreshComplete();
            updateEmptyState();
		}
		if(cmd==ServiceCmd.CmdId.CMD_getReChargeList.ordinal()){
			listView.onLoadFailure();
		}
	}
		
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		requestRecords(true);
	}

	@Override
	public void onFooterLoading(AutoLoadListView view) {
		requestRecords(false);
	}

	@Override
	public void onClick(View v) {
		if(v==rechargeLayout){
			openActivity(RechargeActivity.class);
		}
	}

	private void updateEmptyState(){
		// With no records, the no-data tip is shown and the list layout is hidden; otherwise the
		// reverse.
		if(model.records.size()<=0){
			findViewById(R.id.recharge_nodata_tips).setVisibility(View.VISIBLE);
			findViewById(R.id.recharge_list_layout).setVisibility(View.GONE);
		}else{
			findViewById(R.id.recharge_nodata_tips).setVisibility(View.GONE);
			findViewById(R.id.recharge_list_layout).setVisibility(View.VISIBLE);
		}
	}
}
