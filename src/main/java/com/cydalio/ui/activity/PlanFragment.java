/*
 * Lists loans as a paged list filtered by status, term and pay method, with pull-to-refresh and
 * footer loading. Each resume or pull calls loadLoans with reload, which stores the filters,
 * rebuilds loanModel and asks ApiClient for page 1; footer loading asks for the next page.
 * ApiClient replies through onJsonLoaded, onLoadFailed or showToast. There the command id
 * separates a first-page answer, which is cached and updates the empty state, from a paging
 * answer. Three filter tabs highlight themselves and open LoanMenuActivity.
 */
package com.cydalio.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telmetro.view.zbd.ActionSheet;
import com.telmetro.view.zbd.AutoLoadListView;
import com.telmetro.view.zbd.PullToRefreshView;
import com.cydalio.R;
import com.cydalio.model.LoanItem;
import com.cydalio.model.LoanModel;
import com.cydalio.ui.adapter.PlanLoanListAdapter;
import com.cydalio.util.ApiClient;
import com.cydalio.util.AppUtils;
import com.cydalio.util.ServiceCmd;

import org.json.JSONObject;

public class PlanFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, AutoLoadListView.OnFooterLoadingListener, PullToRefreshView.OnHeaderRefreshListener {
	
	String[] menuItems;
	
	/**
	 * Set on each onCreateView; getInstance returns it, or null before the first view exists.
	 */
	private static PlanFragment instance = null;
	
	private MainActivity mainActivity;
	private ApiClient requestHelper = null;
	private LinearLayout selectedTab = null;
	private LinearLayout statusTab = null;
	private LinearLayout termTab = null;
	private LinearLayout payMethodTab = null;
	private LoanModel loanModel = null;
	private AutoLoadListView listView = null;
	private PullToRefreshView refreshView = null;
	private PlanLoanListAdapter adapter = null;
	private Drawable selectedBackground = null;
	private Drawable normalBackground = null;
	private View rootView = null;
	
	/**
	 * Filter values sent with every request; they stay empty until loadLoans or a setter changes
	 * them.
	 */
	String status="";
	String term = "";
	String payMethod = "";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		super.onCreateView(inflater, parent, savedInstanceState);
		rootView = inflater.inflate(R.layout.fragment_plan, null);
		initViews(rootView);
		bindListeners(rootView);
		instance = this;
		
		mainActivity = (MainActivity) getActivity();
		return rootView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Every resume reloads page 1 with the stored filters, so a filter changed through the
		// setters while away takes effect on return.
		loadLoans(term, status, payMethod, true);
	}
	
	public static PlanFragment getInstance(){
		return instance;
	}

	/**
	 * Builds a fresh model at page 1 with 10 records per page. No status is put on the model,
	 * because the filters go straight into the request.
	 */
	private void resetModel(){
		loanModel = new LoanModel(getActivity());
		loanModel.totalCount = 0;
		loanModel.pageNo = 1;
		loanModel.recNum = 10;
	
		loanModel.records.clear();
	}
	
	private void initViews(View rootView) {

		titleBar.init(rootView); 
		titleBar.setTitle(getString(R.string.maintab_plan));
		titleBar.showFirstButton(false);
		titleBar.showSecondButton(false);
		titleBar.showThirdButton(false);
		
		statusTab = (LinearLayout) rootView.findViewById(R.id.plan_loan_status);
		termTab = (LinearLayout) rootView.findViewById(R.id.plan_loan_term);
		payMethodTab = (LinearLayout) rootView.findViewById(R.id.plan_pay_method);
		// the status tab starts selected, the term tab shows the unselected look
		selectedBackground = statusTab.getBackground();
		normalBackground = termTab.getBackground();
		// selectTab swaps the two drawables captured above, so they must be read before any tab's
		// look changes.
		selectedTab = statusTab;
		refreshView = (PullToRefreshView) rootView.findViewById(R.id.plan_loan_content);
		listView = (AutoLoadListView) rootView.findViewById(R.id.plan_loan_list);
		resetModel();
		adapter = new PlanLoanListAdapter(getActivity(), loanModel);
		listView.setAdapterWithFooter(adapter);
		listView.setOnItemClickListener(this);
		// Created once and reused if the view is built again for the same fragment.
		if(requestHelper==null) requestHelper = new ApiClient(getActivity(), this);
		
	}

	private void bindListeners(View rootView) {
		refreshView.setOnHeaderRefreshListener(this);
		listView.setOnFooterLoadingListener(this);
		statusTab.setOnClickListener(this);
		termTab.setOnClickListener(this);
		payMethodTab.setOnClickListener(this);
	}
	
	/**
	 * Moves the highlight to tab 0, 1 or 2: the old tab gets the normal background and black text,
	 * the new one the selected background and white text. Each tab's first two children must be
	 * TextViews. Choosing the tab already selected, or any other index, changes nothing.
	 */
	private void selectTab(int index){
		switch(index){
		case 0:
			if(selectedTab!=statusTab){
				selectedTab.setBackgroundDrawable(normalBackground);
				((TextView)selectedTab.getChildAt(0)).setTextColor(Color.BLACK);
				((TextView)selectedTab.getChildAt(1)).setTextColor(Color.BLACK);
				statusTab.setBackgroundDrawable(selectedBackground);
				((TextView)statusTab.getChildAt(0)).setTextColor(Color.WHITE);
				((TextView)statusTab.getChildAt(1)).setTextColor(Color.WHITE);
				selectedTab = statusTab;
			}
			break;
		case 1:
			if(selectedTab!=termTab){
				selectedTab.setBackgroundDrawable(normalBackground);
				((TextView)selectedTab.getChildAt(0)).setTextColor(Color.BLACK);
				((TextView)selectedTab.getChildAt(1)).setTextColor(Color.BLACK);
				termTab.setBackgroundDrawable(selectedBackground);
				((TextView)termTab.getChildAt(0)).setTextColor(Color.WHITE);
				((TextView)termTab.getChildAt(1)).setTextColor(Color.WHITE);
				selectedTab = termTab;
			}
			break;
		case 2:
			if(selectedTab!=payMethodTab){
				selectedTab.setBackgroundDrawable(normalBackground);
				((TextView)selectedTab.getChildAt(0)).setTextColor(Color.BLACK);
				((TextView)selectedTab.getChildAt(1)).setTextColor(Color.BLACK);
				payMethodTab.setBackgroundDrawable(selectedBackground);
				((TextView)payMethodTab.getChildAt(0)).setTextColor(Color.WHITE);
				((TextView)payMethodTab.getChildAt(1)).setTextColor(Color.WHITE);
				selectedTab = payMethodTab;
			}
			break;
		}
	}
	
	/**
	 * Writes the count in brackets into the selected tab's second text, e.g. "12" becomes "(12)".
	 */
	public void showCount(String count){
		((TextView)selectedTab.getChildAt(1)).setText("("+count+")");
	}

	public String getTerm() {
		return term;
	}

	public void setTerm(String term) {
		this.term = term;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String loanStatus) {
		this.status = loanStatus;
	}
	

	public String getPayMethod() {
		return payMethod;
	}

	public void setPayMethod(String payMethod) {
		this.payMethod = payMethod;
	}

	/**
	 * Stores the filters first, so later pulls and footer loads reuse them. A reload resets the
	 * model and requests page 1; otherwise it requests one past pageNo, e.g. "3" when pageNo is 2,
	 * with recNum as the page size.
	 */
	public void loadLoans(String term, String loanStatus, String payMethod, boolean reload){
		this.term = term;
		this.status = loanStatus;
		this.payMethod = payMethod;
		if (reload) {
			resetModel();
		}
		
		if(reload){
			requestHelper.getBidList(status, this.term, payMethod, ""+loanModel.pageNo, ""+loanModel.recNum, "");
		}else{
			requestHelper.getBidList(status, this.term, payMethod, ""+(loanModel.pageNo+1), ""+loanModel.recNum, "");
		}
	}
	
	private void handleLoanResponse(JSONObject json, boolean reload){
		// With no JSON the spinners are still stopped, the footer gets the old total count and the
		// model keeps what it had.
		if (json == null) {
			AppUtils.showToast(getActivity(), "");
			if (reload) {
				refreshView.onHeaderRefreshComplete();
			}
			listView.onFooterLoadComplete(loanModel.totalCount);
		} else {
			// No clearing is needed here, because a reload already replaced the model in loadLoans
			// before the request.
			requestHelper.parseBidListResult(json, loanModel);
			if (reload) {
				refreshView.onHeaderRefreshComplete();
			}
			adapter.setModel(loanModel);
			adapter.notifyDataSetChanged();
			listView.onFooterLoadComplete(loanModel.totalCount);
		}
	}
	
	@Override
	public void onJsonLoaded(int cmd, JSONObject json) {
		super.onJsonLoaded(cmd, json);
		if (cmd == ServiceCmd.CmdId.CMD_getBidListFirst.ordinal()) {
			
			handleLoanResponse(json, true);
			// The first page is cached only after it is shown, which gives onLoadFailed something
			// to fall back on later.
			loanModel.saveToCache(json);
			
			json = loanModel.loadFromCache();
			updateEmptyState();
		} 
		if (cmd == ServiceCmd.CmdId.CMD_getBidList.ordinal()) {
			handleLoanResponse(json, false);
			
		}
		
	}
	
	@Override
	public void onLoadFailed(int cmd) {
		// A failed first-page request shows the cached copy instead. If there is none, the null
		// path stops the spinners and the empty-state view still updates.
		if (cmd == ServiceCmd.CmdId.CMD_getBidListFirst.ordinal()) {
			JSONObject json = loanModel.loadFromCache();
			handleLoanResponse(json, true);
			updateEmptyState();
		}
		
	}

	@Override
	public void showToast(int cmd, String msg) {
		super.showToast(cmd, msg);
		// An error on page 1 completes the header and footer with the current total and updates
		// the empty state; on later pages the footer is told the load failed.
		if (cmd == ServiceCmd.CmdId.CMD_getBidListFirst.ordinal()) {
			
			refreshView.onHeaderRefreshComplete();
			listView.onFooterLoadComplete(loanModel.totalCount);
			updateEmptyState();
		} 
		if (cmd == ServiceCmd.CmdId.CMD_getBidList.ordinal()) {
			
			listView.onLoadFailure();
		}
	}
	
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		loadLoans(term, status, payMethod, true);
	}
	
	@Override
	public void onFooterLoading(AutoLoadListView view) {
		loadLoans(term, status, payMethod, false);
	}

	@Override
	public void onClick(View v) {
		// Clicks count only while the main activity's selected tab index is 1.
		if (mainActivity.selectedTabIndex!=1) {
			return;
		}
		Intent intent = new Intent(getActivity(), LoanMenuActivity.class);
		// Three separate checks each mark their own tab and send its index as the "type" extra to
		// LoanMenuActivity.
		if(v.getId()==statusTab.getId()){
			selectTab(0);
			intent.putExtra("type", 0);
			startActivity(intent);
		}
		if(v.getId()==termTab.getId()){
			selectTab(1);
			intent.putExtra("type", 1);
			startActivity(intent);
		}
		if(v.getId()==payMethodTab.getId()){
			selectTab(2);
			intent.putExtra("type", 2);
			startActivity(intent);
		}
	}
	
	private void showFilterMenu(final int type){
		if(type==0){
			menuItems = new String[] {"", "", "", "", ""};
		}else if(type==1){
			menuItems = new String[] {"", "", "", "", ""};
		}else{
			menuItems = new String[] {"","","",""};
		}
		ActionSheet menuView = new ActionSheet(getActivity());
		menuView.setTitle("");
        menuView.setCancelButtonTitle("");
        menuView.addItems(menuItems);
        menuView.setItemClickListener(new ActionSheetItemClickListener(this, type));
        menuView.setCancelableOnTouchMenuOutside(true);
        menuView.showMenu();
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
		if (mainActivity.selectedTabIndex!=1) {
			return;
		}
		// Positions with no loaded record do nothing. A valid one passes its loan number through
		// AppUtils.putParam, not as an intent extra.
		if (pos >= loanModel.records.size())
			return;
		LoanItem item = loanModel.records.get(pos);
		Intent intent = new Intent(getActivity(), LoanDetailActivity.class);
		AppUtils.putParam("loanNo", item.loanNo);
		startActivity(intent);
	}

	/**
	 * Shows the no-data tip in place of the list while no record is loaded, and the list
	 * otherwise.
	 */
	private void updateEmptyState() {
		if (loanModel.records.size()<=0) {
			rootView.findViewById(R.id.plan_nodata_tips).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.plan_list_layout).setVisibility(View.GONE);
		}
		else {
			rootView.findViewById(R.id.plan_nodata_tips).setVisibility(View.GONE);
			rootView.findViewById(R.id.plan_list_layout).setVisibility(View.VISIBLE);
		}
	}
}
