/*
 * Lists the user's rewards in a pull-to-refresh list that loads further pages from its footer,
 * with two action-sheet menus for filtering by type and by status. All loading goes through
 * loadAwards, which sends the page number, page size and both filters to AwardModel. The same
 * model holds the award list that the adapter, the empty-view check and item clicks all read. A
 * header refresh, or a returned result carrying the receive flag, restarts at page one, while
 * footer loading moves on a page. Tapping a row keeps at most one award's get-award panel open.
 */
package com.cydalio.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.telmetro.view.zbd.ActionSheet;
import com.telmetro.view.zbd.AutoLoadListView;
import com.telmetro.view.zbd.PullToRefreshView;
import com.cydalio.R;
import com.cydalio.base.entity.Award;
import com.cydalio.base.model.AwardModel;
import com.cydalio.ui.adapter.AwardAdapter;

public class MyAwardActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
		AutoLoadListView.OnFooterLoadingListener, PullToRefreshView.OnHeaderRefreshListener {

	AutoLoadListView awardList;
	AwardAdapter awardAdapter;
	PullToRefreshView refreshView;
	TextView cashTypeText;
	TextView cashStatusText;

	private ActionSheet typeSheet;

	private ActionSheet statusSheet;

	/**
	 * Page numbers start at 1; every refresh resets to 1, and only footer loading increments it.
	 */
	private int pageNo = 1;
	private int pageSize = 10;
	/**
	 * Both filters start with the same value and are sent unchanged with every load.
	 */
	String typeFilter = "99";
	String statusFilter = "99";

	AwardModel awardService;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myaward);

		bindViews();
		initUi();
	}

	private void bindViews() {
		awardList = (AutoLoadListView) findViewById(R.id.award_list);
		refreshView = (PullToRefreshView) findViewById(R.id.award_content);
		cashTypeText = (TextView) findViewById(R.id.tv_cashtype);
		cashStatusText = (TextView) findViewById(R.id.tv_cashsts);
	}

	private void initUi() {
		titleBar.setTitle("用户奖励");
		titleBar.setBackVisible(true);

		refreshView.setOnHeaderRefreshListener(this);
		awardList.setOnFooterLoadingListener(this);
		cashTypeText.setOnClickListener(this);
		cashStatusText.setOnClickListener(this);
		// 设置ActionSheet样式
		setTheme(R.style.ActionSheetStyleIOS7);

		awardService = new AwardModel(this);
		awardAdapter = new AwardAdapter(this, awardService);
		awardList.setAdapterWithFooter(awardAdapter);
		awardList.setOnItemClickListener(this);

		// The first load counts as a refresh but not as a pull, so the callback receives false for
		// isRefreshOrLoadMore.
		loadAwards(true, false);

		SpannableString stringSpan = new SpannableString("奖励状态(全部状态)");
		// The span runs from the opening bracket to the end of the text: indexOf gives 4 and the
		// length is 10, so the last six characters, the bracketed part, are drawn at 10dp while
		// the label keeps the view's size.
		stringSpan.setSpan(new AbsoluteSizeSpan(10, true), "奖励状态(全部状态)".indexOf("("),
				"奖励状态(全部状态)".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		cashStatusText.setText(stringSpan);

		stringSpan = new SpannableString("奖励类型(全部类型)");
		stringSpan.setSpan(new AbsoluteSizeSpan(10, true), "奖励类型(全部类型)".indexOf("("),
				"奖励类型(全部类型)".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		cashTypeText.setText(stringSpan);
	}

	/**
	 * Either flag resets to page one; the second flag goes only to the callback. Traces: the first
	 * load (true,false) and a header refresh (true,true) ask for page 1 with refresh true; footer
	 * loading (false,false), after pageNo went from 1 to 2, asks for page 2 with refresh false.
	 */
	void loadAwards(boolean isRefresh, boolean isRefreshOrLoadMore) {

		// 需要刷新数据
		boolean needRefreshData = isRefresh || isRefreshOrLoadMore;
		if (needRefreshData) {// 每次刷新重置pageNo
			pageNo = 1;
		}

		awardService.loadAwardList(pageNo + "", pageSize + "", typeFilter,
				statusFilter, needRefreshData, new AwardLoadCallback(this, isRefreshOrLoadMore));
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		loadAwards(true, true);
	}


	@Override
	public void onFooterLoading(AutoLoadListView view) {
		// Incremented before the load because loadAwards can only reset the page, never advance
		// it.
		pageNo++;
		loadAwards(false, false);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_cashtype:
			showTypeMenu();
			break;
		case R.id.tv_cashsts:
			showStatusMenu();
			break;
		default:
			break;
		}
	}

	private void showStatusMenu() {


		// A new sheet is built on every tap and replaces the previous one held in the field.
		statusSheet = new ActionSheet(this);
		statusSheet.setCancelableOnTouchMenuOutside(true);
		statusSheet.setCancelButtonTitle("取消");
		statusSheet.addItems("全部状态", "未激活/未发放", "已发放", "可使用", "已投资", "已回收");
		statusSheet.setItemClickListener(new AwardStatusMenuListener(this));
		statusSheet.showMenu();
	}

	private void showTypeMenu() {
		typeSheet = new ActionSheet(this);
		typeSheet.setCancelableOnTouchMenuOutside(true);
		typeSheet.setCancelButtonTitle("取消");
		typeSheet.addItems("全部类型", "现金", "现金券", "实物", "积分");
		typeSheet.setItemClickListener(new AwardTypeMenuListener(this));
		typeSheet.showMenu();
	}

	/**
	 * Decided only by the model's list: an empty list hides the whole refresh view, list included,
	 * and shows the no-data tips in its place.
	 */
	final void updateEmptyView() {
		if (awardService.getAwards().size() == 0) {
			findViewById(R.id.nodata_tips).setVisibility(View.VISIBLE);
			refreshView.setVisibility(View.GONE);
		} else {
			findViewById(R.id.nodata_tips).setVisibility(View.GONE);
			refreshView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions at or past the award count, such as the footer row, are ignored.
		if (position < awardService.getAwards().size()) {

			Award award = (Award) awardAdapter.getItem(position);

			// Every other award is collapsed first, so at most one shows its panel.
			for (Award listAward : awardService.getAwards()) {
				if(listAward != award){
					listAward.setShowGetAward(false);
				}
			}
			// Only awards with cashTyp "0" toggle; clicking an award of another type still
			// collapses all the others.
			if (award.getCashTyp().equals("0")) {
				if (award.isShowGetAward()) {
					award.setShowGetAward(false);
				} else {
					award.setShowGetAward(true);
				}
			}

			awardAdapter.notifyDataSetChanged();

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(data != null){
			// Reloads from page one only when the returned intent carries receive=true; a result
			// with no data, or with the flag false, leaves the list as it is.
			boolean canRefresh = data.getBooleanExtra("receive", false);
			if(canRefresh){
				loadAwards(true, false);
			}

		}
	}

}
