/*
 * Shows the signed-in user's bids for one status as a paged list with pull-to-refresh and footer
 * loading. A refresh comes from onResume, from becoming visible or from a pull; it rebuilds
 * loanModel and asks ApiClient for page 1, while footer loading asks for the next page. ApiClient
 * answers through onJsonLoaded, onLoadFailed or showToast. The command id separates a first-page
 * answer, which replaces the records and is cached, from a paging answer. A failed first page
 * falls back to the cached JSON.
 */
package com.cydalio.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.telmetro.lib.utils.JUtils;
import com.telmetro.view.zbd.AutoLoadListView;
import com.telmetro.view.zbd.PullToRefreshView;
import com.cydalio.R;
import com.cydalio.model.LoanItem;
import com.cydalio.model.LoanModel;
import com.cydalio.ui.adapter.MyBidAdapter;
import com.cydalio.util.ApiClient;
import com.cydalio.util.AppSession;
import com.cydalio.util.AppUtils;
import com.cydalio.util.ServiceCmd;

import org.json.JSONObject;

public class MyBidListFragment extends BaseFragment implements AdapterView.OnItemClickListener, AutoLoadListView.OnFooterLoadingListener, PullToRefreshView.OnHeaderRefreshListener {

	private MyBidActivity activity;
	private ApiClient requestHelper = null;
	private LoanModel loanModel = null;
	private AutoLoadListView listView = null;
	private PullToRefreshView refreshView = null;
	private MyBidAdapter adapter = null;
	private View rootView = null;
	
	/**
	 * Empty until setStatus is called. It filters the request and is copied into each new model,
	 * and only while it is empty does onResume trigger a refresh.
	 */
	private String status = "";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		super.onCreateView(inflater, parent, savedInstanceState);
		rootView = inflater.inflate(R.layout.pager_mybid_list, null);
		initViews(rootView);
		bindListeners(rootView);
		requestHelper = new ApiClient(getActivity(), this);
		return rootView;
	}
	
	@Override
	public void onResume() {
		super.onResume(); 
		if(status.equals("")){
			// postDelayed runs the refresh 50 ms later on the looper, after the current resume
			// pass.
			new Handler().postDelayed(new MyBidRefreshTask(this), 50);
		}
	}
	
	@Override
	public void setUserVisibleHint(boolean visible) { 
		super.setUserVisibleHint(visible); 
		if(visible){
			new Handler().postDelayed(new MyBidVisibleTask(this), 50);
		}		
	}
	
	public void setStatus(String status) {
		this.status = status;
	}
	
	private void initViews(View rootView) {
		refreshView = (PullToRefreshView) rootView.findViewById(R.id.mybid_listcontent);
		listView = (AutoLoadListView) rootView.findViewById(R.id.mybid_listview);
		// The adapter and model read status here, so setStatus must come before the view is
		// created for both to match it.
		resetModel();
		adapter = new MyBidAdapter(getActivity(), loanModel);
		adapter.setBidType(status);
		listView.setAdapterWithFooter(adapter);
	}
	
	private void bindListeners(View rootView) {
		refreshView.setOnHeaderRefreshListener(this);
		listView.setOnFooterLoadingListener(this);
	}
	
	/**
	 * Replaces the model instead of clearing it, so the adapter keeps the old object until
	 * handleResponse passes the new one through setModel.
	 */
	private void resetModel() {
		loanModel = new LoanModel(getActivity());
		loanModel.setLoanStatus(status);
		loanModel.totalCount = 0;
		loanModel.pageNo = 1;
		loanModel.recNum = 10;
	
		loanModel.records.clear();
		
	}
	
	public void requestList(boolean refresh){
		if (refresh) {
			resetModel();
		}
		String id = AppSession.getInstance().getUser().userNo;
		String sessionKeyValue = AppSession.getInstance().getSessionKey();
		// The host must be a MyBidActivity, since it supplies the query type and keyword for every
		// request.
		if(activity==null) activity = (MyBidActivity)getActivity();
		try{
		// A refresh asks for pageNo, just set to 1. Paging asks for one past it, e.g. "2" when
		// pageNo is 1, with recNum as the page size.
		if(refresh){
			requestHelper.getMyBidList(id, status, "" + loanModel.pageNo, "" + loanModel.recNum, "", "", "", sessionKeyValue,activity.getQueryType(),activity.getQueryKeyword());
		}else{
			requestHelper.getMyBidList(id, status, "" + (loanModel.pageNo + 1), "" + loanModel.recNum,"", "", "", sessionKeyValue,activity.getQueryType(),activity.getQueryKeyword());
		}}catch(Exception e){}
	}
	
	private void handleResponse(JSONObject json, boolean refresh){
		if (json != null) {
			// Clearing before parsing makes a first-page answer replace the list; a paging answer
			// leaves the records for the parser to work on.
			if (refresh) {
				loanModel.records.clear();
			}
			String msg = requestHelper.parseMyBidListResult(json, loanModel);
			// For a login-status message handled by ApiClient the method stops here, before the
			// header, adapter or footer are updated.
			if(requestHelper.handleLoginStatusMessage(msg)) return;
			
			if (refresh) {
				refreshView.onHeaderRefreshComplete();
			}
			adapter.setModel(loanModel);
			adapter.notifyDataSetChanged();
			listView.onFooterLoadComplete(loanModel.totalCount);
			
		}
	}
	
	@Override
	public void onLoadFailed(int cmd) {
		// Only a first-page failure uses the cache. If loadFromCache returns null, handleResponse
		// ignores it, but the empty-state view is still updated.
		if (cmd == ServiceCmd.CmdId.CMD_getMyBidListFirst.ordinal()) {
			JSONObject json = loanModel.loadFromCache();
			handleResponse(json, true);
			updateEmptyState();
		}
	}

	@Override
	public void onJsonLoaded(int cmd, JSONObject json) {
		JUtils.log(json);
		// Parsing comes before caching, so the cache holds the last first-page JSON that arrived.
		if (cmd == ServiceCmd.CmdId.CMD_getMyBidListFirst.ordinal()) {
			handleResponse(json, true);
			loanModel.saveToCache(json);
			updateEmptyState();
		} 
		if (cmd == ServiceCmd.CmdId.CMD_getMyBidList.ordinal()) {
			handleResponse(json, false);
		}
	}
	
	@Override
	public void showToast(int cmd, String msg) {
		super.showToast(cmd, msg);
		// An error on page 1 still stops the header spinner and updates the empty-state view; an
		// error on a later page marks the footer load as failed.
		if (cmd == ServiceCmd.CmdId.CMD_getMyBidListFirst.ordinal()) {	
			refreshView.onHeaderRefreshComplete();
			updateEmptyState();
		} 
		if (cmd == ServiceCmd.CmdId.CMD_getMyBidList.ordinal()) {
			listView.onLoadFailure();
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		requestList(true);
	}

	@Override
	public void onFooterLoading(AutoLoadListView view) {
		requestList(false);
	}

	private void updateEmptyState() {
		if (loanModel.records.size()<=0) {
			rootView.findViewById(R.id.mybid_nodata_tips).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.mybid_list_layout).setVisibility(View.GONE);
		}
		else {
			rootView.findViewById(R.id.mybid_nodata_tips).setVisibility(View.GONE);
			rootView.findViewById(R.id.mybid_list_layout).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
		if (pos >= loanModel.records.size())
			return;
		
		LoanItem item = loanModel.records.get(pos);
		Intent intent = new Intent(getActivity(), BackPlanActivity.class);

		// The bid and loan numbers travel through AppUtils.putParam; the intent itself carries no
		// extras.
		AppUtils.putParam("TX_NO", item.bidNo);
		AppUtils.putParam("LN_NO", item.loanNo);
		
		startActivity(intent);
	}
	
}
