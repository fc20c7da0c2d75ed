/*
 * Shows the borrower attribute list for the loan in the "loanNo" parameter. requestLoanerInfo
 * sends one request, and the reply arrives in onJsonLoaded. There it is parsed into loanerModel
 * and cached, and updateNoDataTips shows the list or the empty-state tip by attribute count. A
 * failed request replays the cached JSON instead, and any toast from ApiClient forces the
 * empty-state tip.
 */
package com.cydalio.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cydalio.R;
import com.cydalio.model.LoanerModel;
import com.cydalio.ui.adapter.LoanerAttrAdapter;
import com.cydalio.util.ApiClient;
import com.cydalio.util.AppSession;
import com.cydalio.util.AppUtils;
import com.cydalio.util.ServiceCmd;

import org.json.JSONObject;

public class LoanerInfoFragment extends BaseFragment {
	private ApiClient serviceRequest = null;
	private LoanerModel loanerModel = null;
	private ListView listView = null;
	private LoanerAttrAdapter loanerAdapter = null;
	private View rootView = null;

	public LoanerInfoFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = inflater.inflate(R.layout.pager_loaninfo_loaner, null);
		initViews(rootView);
		serviceRequest = new ApiClient(getActivity(), this);
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Loads only while the attribute list is empty, so returning to the fragment after a
		// successful load sends no new request.
		if (loanerModel.attrs.size() == 0) {
			requestLoanerInfo();
		}
	}

	private void initViews(View contentView) {
		listView = (ListView) contentView.findViewById(R.id.loaninfo_listview);
		loanerModel = new LoanerModel(getActivity());
		loanerAdapter = new LoanerAttrAdapter(getActivity(), loanerModel);
		listView.setAdapter(loanerAdapter);

	}

	public void requestLoanerInfo() {
		String userNo = AppSession.getInstance().getUser().userNo;
		String sessionId = AppSession.getInstance().getSessionId();
		String loanNo = AppUtils.getParam("loanNo");
		serviceRequest.getLoanerInfo(userNo, loanNo, sessionId);
	}

	/**
	 * A null result leaves the current attributes untouched. Otherwise they are cleared before
	 * parsing, so a reload does not add to old rows, and the cache is rewritten only when no
	 * login-status error was handled.
	 */
	private void onLoanerInfoLoaded(JSONObject result) {
		if (result != null) {
			loanerModel.attrs.clear();
			String errorMsg = serviceRequest
					.parseLoanerInfoResult(result, loanerModel);
			// LoginStatus
			if (serviceRequest.handleLoginStatusMessage(errorMsg)) {

			} else {
				loanerModel.saveToCache(result);
				loanerAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onLoadFailed(int cmd) {
		// The cache is read for every command, although only CMD_getLoanerInfo uses it.
		JSONObject result = loanerModel.loadFromCache();
		if (cmd == ServiceCmd.CmdId.CMD_getLoanerInfo.ordinal()) {
			onLoanerInfoLoaded(result);
			updateNoDataTips();
		}
	}

	@Override
	public void onJsonLoaded(int action, JSONObject result) {
		super.onJsonLoaded(action, result);
		rootView.findViewById(R.id.loaninfo_nodata_tips).setVisibility(View.GONE);
		rootView.findViewById(R.id.loaninfo_list_layout).setVisibility(View.VISIBLE);

		if (action == ServiceCmd.CmdId.CMD_getLoanerInfo.ordinal()) {
			onLoanerInfoLoaded(result);
			updateNoDataTips();
		}
	}

	@Override
	public void showToast(int action, String resultDesc) {
		super.showToast(action, resultDesc);

		// Unlike updateNoDataTips, this ignores the action and any data already shown.
		rootView.findViewById(R.id.loaninfo_nodata_tips).setVisibility(View.VISIBLE);
		rootView.findViewById(R.id.loaninfo_list_layout).setVisibility(View.GONE);
	}

	private void updateNoDataTips() {
		if (loanerModel.attrs.size() <= 0) {
			rootView.findViewById(R.id.loaninfo_nodata_tips).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.loaninfo_list_layout).setVisibility(View.GONE);
		} else {
			rootView.findViewById(R.id.loaninfo_nodata_tips).setVisibility(View.GONE);
			rootView.findViewById(R.id.loaninfo_list_layout).setVisibility(View.VISIBLE);
		}
	}
}
