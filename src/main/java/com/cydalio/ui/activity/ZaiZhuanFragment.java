/*
 * Fragment that shows a list of loans from InvestmentModel, with pull-to-refresh and footer
 * loading. Creating the view binds the listeners, builds the adapter and starts a refresh. Every
 * load goes through loadData, which records lastRefreshTime and hands a ZaiZhuanRefreshCallback to
 * the model. That callback then sets the empty tip, notifies the adapter and updates the footer.
 * Item taps open ZaiZhuanDetailActivity with the chosen loan's number and status.
 */
package com.cydalio.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.telmetro.view.zbd.AutoLoadListView;
import com.telmetro.view.zbd.PullToRefreshView;
import com.cydalio.R;
import com.cydalio.base.model.InvestmentModel;
import com.cydalio.model.LoanItem;
import com.cydalio.ui.adapter.LoanProgressAdapter;
import com.cydalio.util.AppUtils;

public class ZaiZhuanFragment extends Fragment implements AdapterView.OnItemClickListener,
		AutoLoadListView.OnFooterLoadingListener, PullToRefreshView.OnHeaderRefreshListener {

	private View rootView;
	AutoLoadListView listView = null;
	LoanProgressAdapter adapter;
	InvestmentModel dataSource;
	PullToRefreshView refreshView = null;
	/**
	 * Set each time a load starts; onResume passes it to isRefreshNeeded.
	 */
	private long lastRefreshTime = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		// Inflated with a null parent, so the root element's layout params are not resolved
		// against the container.
		rootView = inflater.inflate(R.layout.fragment_zaizhuan, null);
		initViews(rootView);
		bindListeners();

		return rootView;
	}

	private void initViews(View rootView) {
		listView = (AutoLoadListView) rootView.findViewById(R.id.al_zaizhuan);
		refreshView = (PullToRefreshView) rootView.findViewById(R.id.c_zaizhuan);
	}

	private void bindListeners() {
		refreshView.setOnHeaderRefreshListener(this);
		listView.setOnFooterLoadingListener(this);
		rootView.findViewById(R.id.plan_nodata_tips).setOnClickListener(
				new ZaiZhuanEmptyClickListener(this));

		// The model and adapter must exist before loadData runs, because the callback notifies
		// this adapter and reads this model.
		dataSource = new InvestmentModel(getActivity());
		adapter = new LoanProgressAdapter(this.getActivity(), dataSource);
		listView.setAdapterWithFooter(adapter);

		listView.setOnItemClickListener(this);
		loadData(true);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads on resume only when the invest tab is selected (selectedTabIndex 1),
		// NewPlanFragment's tab 1 is current, and isRefreshNeeded accepts lastRefreshTime.
		if (AppUtils.isRefreshNeeded(lastRefreshTime)
				&& MainActivity.getInstance().selectedTabIndex == 1
				&& NewPlanFragment.getInstance().currentTab == 1) {
			loadData(true);
		}
	}

	void loadData(boolean refresh) {
		// Recorded when the request starts, not when it completes.
		lastRefreshTime = System.currentTimeMillis();
		dataSource
				.loadOtherInvestmentList(new ZaiZhuanRefreshCallback(this, refresh), refresh);
	}

	final void refreshEmptyState() {
		// With no items the tip replaces the whole refresh view, so a retry goes through the tip's
		// click listener.
		if (dataSource.getLoanItems().size() == 0) {
			rootView.findViewById(R.id.plan_nodata_tips).setVisibility(View.VISIBLE);
			refreshView.setVisibility(View.GONE);
		} else {
			rootView.findViewById(R.id.plan_nodata_tips).setVisibility(View.GONE);
			refreshView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onFooterLoading(AutoLoadListView listView) {
		loadData(false);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		loadData(true);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position is checked against the loaded item count, so rows past the loaded items do
		// nothing; taps are also ignored unless main tab 1 is selected.
		if (MainActivity.getInstance().selectedTabIndex == 1 && position < dataSource.getLoanItems().size()) {
			LoanItem selectedItem = dataSource.getLoanItems().get(position);
			Intent detailActivity = new Intent(getActivity(), ZaiZhuanDetailActivity.class);
			detailActivity.putExtra("lnNo", selectedItem.loanNo);
			detailActivity.putExtra("lnSts", selectedItem.loanStatus);
			startActivity(detailActivity);
		}
	}

}
