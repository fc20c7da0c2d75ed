/*
 * Shows a paged list of bid records for the loan named by the "loanNo" parameter, with
 * pull-to-refresh and load-more on scroll. Both gestures and every onResume go through
 * requestBids, which asks ApiClient for a page. Replies return through onJsonLoaded, keyed by
 * command ordinal, and are parsed into the shared bidModel and pushed to the adapter. When the
 * CMD_getLoanBidListFirst request fails, the cached JSON of the last successful one is replayed
 * instead. updateNoDataTips switches between the list and the empty-state tip by record count.
 */
package com.cydalio.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telmetro.view.zbd.AutoLoadListView;
import com.telmetro.view.zbd.PullToRefreshView;
import com.cydalio.R;
import com.cydalio.model.BidRecordsModel;
import com.cydalio.ui.adapter.BidRecordAdapter;
import com.cydalio.util.ApiClient;
import com.cydalio.util.AppSession;
import com.cydalio.util.AppUtils;
import com.cydalio.util.ServiceCmd;

import org.json.JSONObject;

public class BidRecordsFragment extends BaseFragment implements
		AutoLoadListView.OnFooterLoadingListener, PullToRefreshView.OnHeaderRefreshListener {
	private ApiClient serviceRequest = null;
	private BidRecordsModel bidModel = null;
	private AutoLoadListView bidListView = null;
	private PullToRefreshView refreshView = null;
	private BidRecordAdapter bidAdapter = null;
	private View rootView = null;

	private long lastRefreshTime = 0;

	public BidRecordsFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = inflater.inflate(R.layout.pager_loaninfo_bidrecords, null);
		initViews(rootView);
		bindListeners(rootView);
		serviceRequest = new ApiClient(getActivity(), this);
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshes from page 1 on every resume, so records paged in earlier are dropped.
		requestBids(true);
	}

	private void initViews(View contentView) {
		refreshView = (PullToRefreshView) contentView.findViewById(R.id.loaninfo_bidrecords_listcontent);
		bidListView = (AutoLoadListView) contentView.findViewById(R.id.loaninfo_bidrecords_listview);

		initModel();
		bidAdapter = new BidRecordAdapter(getActivity(), bidModel);
		bidListView.setAdapterWithFooter(bidAdapter);
	}

	private void bindListeners(View contentView) {
		refreshView.setOnHeaderRefreshListener(this);
		bidListView.setOnFooterLoadingListener(this);
	}

	/**
	 * Replaces bidModel with a new instance rather than clearing the old one. The adapter keeps
	 * pointing at the previous model until onBidsLoaded hands it the new one.
	 */
	private void initModel() {
		bidModel = new BidRecordsModel(getActivity());
		bidModel.totalCount = 0;
		bidModel.pageNo = 1;
		bidModel.recNum = 10;
		bidModel.records.clear();
	}

	/**
	 * With refresh, the model is reset and page pageNo (1) of recNum (10) rows is requested.
	 * Otherwise page pageNo + 1 is requested, for example page 2 after the first load. The page
	 * counter itself is not advanced here.
	 */
	public void requestBids(boolean refresh) {
		if (refresh)
			initModel();
		String userNo = AppSession.getInstance().getUser().userNo;
		String sessionId = AppSession.getInstance().getSessionId();
		String loanNo = AppUtils.getParam("loanNo");
		if (refresh) {
			serviceRequest.getLoanBidList(userNo, loanNo, "" + bidModel.pageNo,
					"" + bidModel.recNum, sessionId);
		} else {
			int nextPage = bidModel.pageNo + 1;
			serviceRequest.getLoanBidList(userNo, loanNo, "" + nextPage,
					"" + bidModel.recNum, sessionId);
		}
	}

	/**
	 * Parses the reply into bidModel. Unless ApiClient treats it as a login-status error, this
	 * ends the header refresh (refresh loads only), rebinds the adapter and passes totalCount to
	 * the list footer; nothing else is updated when it is such an error.
	 */
	private void onBidsLoaded(JSONObject result, boolean refresh) {
		if (result == null) {
			AppUtils.showToast(getActivity(), "加载数据异常!");
		} else {
			String errorMsg = serviceRequest
					.parseLoanBidListResult(result, bidModel);
			// LoginStatus
			if (serviceRequest.handleLoginStatusMessage(errorMsg)) {

			} else {
				if (refresh)
					refreshView.onHeaderRefreshComplete();

				// Needed because initModel swaps in a new model object that the adapter would not
				// otherwise see.
				bidAdapter.setBidRecordsModel(bidModel);
				bidAdapter.notifyDataSetChanged();
				bidListView.onFooterLoadComplete(bidModel.totalCount);
			}
		}
	}

	@Override
	public void onJsonLoaded(int action, JSONObject result) {
		super.onJsonLoaded(action, result);
		// Assumes data is present; for CMD_getLoanBidListFirst the branch below switches back to
		// the tip when nothing came back.
		rootView.findViewById(R.id.loaninfo_bidrecords_nodata_tips).setVisibility(View.GONE);
		rootView.findViewById(R.id.loaninfo_bidrecords_list_layout).setVisibility(View.VISIBLE);

		if (action == ServiceCmd.CmdId.CMD_getLoanBidListFirst.ordinal()) {
			// Clears any earlier pages before parsing. The raw JSON is then cached so onLoadFailed
			// can replay it.
			initModel();
			lastRefreshTime = System.currentTimeMillis();
			onBidsLoaded(result, true);
			bidModel.saveToCache(result);

			updateNoDataTips();
			if (bidModel.totalCount <= 0) {
				rootView.findViewById(R.id.loaninfo_bidrecords_nodata_tips).setVisibility(View.VISIBLE);
				rootView.findViewById(R.id.loaninfo_bidrecords_list_layout).setVisibility(View.GONE);
			}
			return;
		} else if (action == ServiceCmd.CmdId.CMD_getLoanBidList.ordinal()) {
			onBidsLoaded(result, false);
			return;
		}
	}

	@Override
	public void onLoadFailed(int cmd) {
		if (cmd == ServiceCmd.CmdId.CMD_getLoanBidListFirst.ordinal()) {
			onBidsLoaded(bidModel.loadFromCache(), true);
			updateNoDataTips();
		}
	}

	@Override
	public void showToast(int action, String resultDesc) {
		super.showToast(action, resultDesc);

		if (action == ServiceCmd.CmdId.CMD_getLoanBidListFirst.ordinal()) {
			refreshView.onHeaderRefreshComplete();
			updateNoDataTips();
		}
		if (action == ServiceCmd.CmdId.CMD_getLoanBidList.ordinal()) {
			bidListView.onLoadFailure();
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		requestBids(true);
	}

	@Override
	public void onFooterLoading(AutoLoadListView view) {
		requestBids(false);
	}

	private void updateNoDataTips() {
		if (bidModel.records.size() <= 0) {
			rootView.findViewById(R.id.loaninfo_bidrecords_nodata_tips).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.loaninfo_bidrecords_list_layout).setVisibility(View.GONE);
		} else {
			rootView.findViewById(R.id.loaninfo_bidrecords_nodata_tips).setVisibility(View.GONE);
			rootView.findViewById(R.id.loaninfo_bidrecords_list_layout).setVisibility(View.VISIBLE);
		}
	}
}
