/*
 * Shows one transfer's purchase records in a pull-to-refresh list backed by an
 * InvestmentRecordModel, whose records the ZzRecordAdapter reads. Every load goes through
 * loadRecords, which passes the transfer number and a ZaiZhuanRecordsRefreshCallback that carries
 * whether a dialog was shown and whether the header started the load. The first load runs from
 * onCreate under a loading dialog. A header pull loads with refresh true, and reaching the footer
 * loads with refresh false. updateEmptyState switches between the list and the no-data tip based
 * on the model's record count.
 */
package com.cydalio.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.telmetro.view.zbd.AutoLoadListView;
import com.telmetro.view.zbd.PullToRefreshView;
import com.cydalio.R;
import com.cydalio.base.model.InvestmentRecordModel;
import com.cydalio.base.widget.LoadingHelper;
import com.cydalio.ui.adapter.ZzRecordAdapter;

/**
 * 债转投资记录: the purchases of one transfer (extra "lnNo"), paged by pull and footer.
 */
public class ZaiZhuanRecodesActivity extends BaseActivity implements
		AutoLoadListView.OnFooterLoadingListener, PullToRefreshView.OnHeaderRefreshListener {

	PullToRefreshView headerRefreshView;
	AutoLoadListView listView;
	ZzRecordAdapter recordAdapter;
	InvestmentRecordModel recordModel;

	private String lnNo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zaizhuan_recodes);

		titleBar.setTitle("投资记录");
		titleBar.setBackVisible(true);
		// lnNo is read once here and sent unchanged with every load, so a missing extra leaves it
		// null for all of them.
		lnNo = getIntent().getStringExtra("lnNo");

		headerRefreshView = (PullToRefreshView) findViewById(R.id.zzrecodes_content);
		listView = (AutoLoadListView) findViewById(R.id.zzrecodes_list);
		// One model instance is both the adapter's data source and the target of every load.
		recordModel = new InvestmentRecordModel(this);
		recordAdapter = new ZzRecordAdapter(this, recordModel);
		listView.setAdapterWithFooter(recordAdapter);
		headerRefreshView.setOnHeaderRefreshListener(this);
		listView.setOnFooterLoadingListener(this);

		// The dialog is shown before the first load, and that load tells its callback so with
		// showDialog true. Later loads pass false.
		LoadingHelper.show(this, "加载中...");
		loadRecords(true, true, false);
	}

	private void loadRecords(boolean refresh, boolean showDialog, boolean fromHeader) {
		recordModel.loadRecords(refresh, lnNo, new ZaiZhuanRecordsRefreshCallback(this, showDialog, fromHeader));
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		loadRecords(true, false, true);
	}

	@Override
	public void onFooterLoading(AutoLoadListView view) {
		loadRecords(false, false, false);
	}

	/** No records: the tip shows instead of the list. */
	final void updateEmptyState() {
		// An empty list hides the whole refresh container, not just the list, so the header cannot
		// be pulled while the tip is visible.
		if (recordModel.getRecords().size() == 0) {
			findViewById(R.id.zzrecodes_nodata_tips).setVisibility(View.VISIBLE);
			headerRefreshView.setVisibility(View.GONE);
		} else {
			findViewById(R.id.zzrecodes_nodata_tips).setVisibility(View.GONE);
			headerRefreshView.setVisibility(View.VISIBLE);
		}
	}
}
