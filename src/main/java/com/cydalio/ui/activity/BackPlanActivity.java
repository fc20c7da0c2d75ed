/*
 * Shows a repayment-plan tab and a transfer-record tab, each with its own pull-to-refresh
 * container, auto-loading list and adapter; both adapters read the one DebtDetailModel, so a
 * single load feeds both lists. onCreate reads TX_NO and LN_NO and builds the views, and onResume
 * starts a first-page load with a progress dialog while the model holds no back plans. Pulling a
 * header reloads the first page, and reaching a footer loads the next page. Switching tabs slides
 * the indicator line, recolours the tab texts and calls refreshEmptyState, which picks between the
 * list and the no-data tip.
 */
package com.cydalio.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.telmetro.view.zbd.AutoLoadListView;
import com.telmetro.view.zbd.PullToRefreshView;
import com.cydalio.R;
import com.cydalio.base.model.DebtDetailModel;
import com.cydalio.base.widget.LoadingHelper;
import com.cydalio.ui.adapter.BackPlanAdapter;
import com.cydalio.ui.adapter.TransferRecordAdapter;
import com.cydalio.util.AppUtils;
import com.cydalio.util.ServiceCmd;

/**
 * <pre>
 * 回款计划和转让记录两个Tab，各自对应一组PullToRefreshView、AutoLoadListView和Adapter，
 * 两个Adapter共用同一个backPlanModel。
 * </pre>
 */
public class BackPlanActivity extends BaseActivity implements 
								View.OnClickListener, 
								AutoLoadListView.OnFooterLoadingListener, 
								PullToRefreshView.OnHeaderRefreshListener {
	AutoLoadListView backPlanListView = null;
	PullToRefreshView backPlanRefresh = null;
	BackPlanAdapter backPlanAdapter = null;

	AutoLoadListView transferListView = null;
	PullToRefreshView transferRefresh = null;
	TransferRecordAdapter transferAdapter = null;

	/**
	 * Created in setupViews, which runs from onCreate, so it exists before onResume first reads
	 * it.
	 */
	DebtDetailModel backPlanModel = null;

	private String txNo = "";
	private String lnNo = "";
	
	/**
	 * Index 0 is the repayment-plan tab and index 1 the transfer tab; currentTab holds the same
	 * index.
	 */
	private TextView[] tabViews = new TextView[2];
	private View[] tabIndicators = new View[2];
	///保存的是当前选择的Tab对应的数字
	private int currentTab = 0;
	
	private View noDataTips;
	private View indicatorLine;
	/**
	 * Half the screen width in pixels, used both as the indicator width and as the step for its
	 * slide, e.g. a 1080-pixel screen gives 540.
	 */
	private int tabWidth;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mybid_backplan);
		// Both ids are passed unchanged to loadDebtDetail on every request.
		txNo = AppUtils.getParam("TX_NO");
		lnNo = AppUtils.getParam("LN_NO");

		initViews();
		setupViews();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		///列表为空时加载
		if (backPlanModel.getBackPlans().size() == 0) {
			loadData(true, true);
		}
	}
	
	/**
	 * 初始化控件<br>
	 * 包括回款计划和转让记录<br>
	 */
	private void initViews() {
		///跟上拉下拉有关的东西
		backPlanRefresh = (PullToRefreshView) findViewById(R.id.backplan_listcontent);
		backPlanListView = (AutoLoadListView) findViewById(R.id.backplan_listview);

		transferRefresh = (PullToRefreshView) findViewById(R.id.transfer_listcontent);
		transferListView = (AutoLoadListView) findViewById(R.id.transfer_listview);

		tabViews[0] = (TextView) findViewById(R.id.tv_tab1);
		tabViews[1] = (TextView) findViewById(R.id.tv_tab2);
		///Tab下方移动的指示线
		indicatorLine = findViewById(R.id.line);
		///没有数据的时候的提示
		noDataTips = findViewById(R.id.backplan_nodata_tips);

		tabIndicators[0] = findViewById(R.id.ll_v1);
		tabIndicators[1] = findViewById(R.id.ll_v2);
	}

	private void setupViews() {
		///TitleBar
		titleBar.setTitle("我的投资");
		titleBar.setBackVisible(true);

		tabWidth = AppUtils.getScreenWidth(this) / 2;
		///指示线宽度为屏幕宽度的一半
		ViewGroup.LayoutParams params = indicatorLine.getLayoutParams();
		params.width = tabWidth;
		indicatorLine.setLayoutParams(params);
		
		///点击Tab1,Tab2
		tabViews[0].setOnClickListener(this);
		tabViews[1].setOnClickListener(this);
		noDataTips.setOnClickListener(this);
		// The model must exist before either adapter is built, because both are constructed with
		// it.
		backPlanModel = new DebtDetailModel(this);
		backPlanAdapter = new BackPlanAdapter(this, backPlanModel);
		backPlanListView.setAdapterWithFooter(backPlanAdapter);

		transferAdapter = new TransferRecordAdapter(this, backPlanModel);
		transferListView.setAdapterWithFooter(transferAdapter);

		// This activity listens to both tabs' containers and lists, so onHeaderRefresh and
		// onFooterLoading reload the shared model whichever view fired.
		backPlanRefresh.setOnHeaderRefreshListener(this);
		backPlanListView.setOnFooterLoadingListener(this);

		transferRefresh.setOnHeaderRefreshListener(this);
		transferListView.setOnFooterLoadingListener(this);
	}
	
	private void selectTab(int tab) {
		if (tab != currentTab) {
			///动画
			Animation anim = new TranslateAnimation(tabWidth * currentTab, tabWidth * tab, 0, 0);
			anim.setFillAfter(true);
			anim.setDuration(200);
			anim.setInterpolator(new DecelerateInterpolator());
			indicatorLine.startAnimation(anim);
			
			///设置颜色
			tabViews[tab].setTextColor(getResources().getColor(R.color.actionbar_red));
			tabViews[currentTab].setTextColor(getResources().getColor(R.color.tab_text));

			///显示/隐藏
			tabIndicators[tab].setVisibility(View.VISIBLE);
			tabIndicators[currentTab].setVisibility(View.GONE);

			// Updated before refreshEmptyState so that the empty check looks at the newly selected
			// tab.
			currentTab = tab;
			
			refreshEmptyState();
		}
	}
	
	/**
	 * waitMsg shows a blocking loading dialog, and forRefresh asks for the first page rather than
	 * the next one; both flags are also handed to the callback.
	 */
	private void loadData(boolean waitMsg, boolean forRefresh) {
		if (waitMsg)
			LoadingHelper.show(this, "...");
		backPlanModel.loadDebtDetail(forRefresh, lnNo, txNo, new BackPlanRefreshCallback(this, waitMsg, forRefresh));
	}

	///请求失败
	@Override
	public void onError(int msgId, String info) {
		super.onError(msgId, info);
		// Replies are matched on the enum ordinal: a failed first page ends the header spinner and
		// re-checks the empty state, and a failed next page is reported to the footer.
		if (msgId == ServiceCmd.CmdId.CMD_getBackPlanListFirst.ordinal()) {
			backPlanRefresh.onHeaderRefreshComplete();
			refreshEmptyState();
		}
		///加载更多失败
		if (msgId == ServiceCmd.CmdId.CMD_getBackPlanList.ordinal()) {
			backPlanListView.onLoadFailure();
		}
	}
	
	///下拉刷新
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		loadData(false, true);
	}
	///加载更多
	@Override
	public void onFooterLoading(AutoLoadListView view) {
		loadData(false, false);
	}
	
	final void refreshEmptyState() {
		// This block depends on the back-plan list only; the block after it depends on the list of
		// the current tab.
		if (backPlanModel.getBackPlans().size() <= 0) {
			findViewById(R.id.backplan_nodata_tips).setVisibility(View.VISIBLE);
			findViewById(R.id.backplan_listcontent).setVisibility(View.GONE);
		} else {
			findViewById(R.id.backplan_nodata_tips).setVisibility(View.GONE);
			findViewById(R.id.backplan_listcontent).setVisibility(View.VISIBLE);
		}

		if (currentTab == 0) {
			if (backPlanModel.getBackPlans().size() > 0) {
				tabIndicators[currentTab].setVisibility(View.VISIBLE);
				noDataTips.setVisibility(View.GONE);
			} else {
				tabIndicators[currentTab].setVisibility(View.GONE);
				noDataTips.setVisibility(View.VISIBLE);
			}
		} else {
			if (backPlanModel.getTransferItems().size() > 0) {
				tabIndicators[currentTab].setVisibility(View.VISIBLE);
				noDataTips.setVisibility(View.GONE);
			} else {
				tabIndicators[currentTab].setVisibility(View.GONE);
				noDataTips.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_tab1:
			selectTab(0);
			break;
		case R.id.tv_tab2:
			selectTab(1);
			break;
		// Tapping the no-data tip retries a first-page load with the loading dialog.
		case R.id.backplan_nodata_tips:
			loadData(true, true);
			break;
		}
	}
}
