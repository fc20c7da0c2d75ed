/*
 * Lists loans with three filter tabs, pull-to-refresh and paging when the list footer comes into
 * view. Each tab opens a JSelectorPopup whose tag is the tab index. onItemSelected sends the
 * chosen id to the matching InvestmentModel setter and reloads. Every load goes through loadData,
 * which stamps lastLoadTime and passes an InvestLoadCallback to the model, and that callback syncs
 * the views once data arrives. Tapping a row stores the loan number with AppUtils and opens
 * LoanDetailActivity.
 */
package com.cydalio.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telmetro.view.zbd.AutoLoadListView;
import com.telmetro.view.zbd.PullToRefreshView;
import com.cydalio.R;
import com.cydalio.base.model.InvestmentModel;
import com.cydalio.model.LoanItem;
import com.cydalio.ui.adapter.InvestListAdapter;
import com.cydalio.ui.control.JSelectorPopup;
import com.cydalio.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InvestFragment extends Fragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, PopupWindow.OnDismissListener, AutoLoadListView.OnFooterLoadingListener,
        com.telmetro.view.zbd.PullToRefreshView.OnHeaderRefreshListener, JSelectorPopup.ItemSelectListener {

    private View rootView = null;
    AutoLoadListView listView = null;
    PullToRefreshView refreshView = null;
    /**
     * Indexed 0 to 2. The same index selects the title in tabTitles and comes back as popupTag
     * from the popup.
     */
    private TextView[] tabViews = new TextView[3];
    /**
     * Each prefix ends in a newline and an opening bracket. The current choice's label and a
     * closing bracket are appended to it.
     */
    private String[] tabTitles = {"标的状态\n(", "标的期限\n(", "还款方式\n("};
    private View tabLayout;
    private JSelectorPopup filterPopup;
    /**
     * Set at the start of every load and checked by onResume through AppUtils.isExpired.
     */
    private long lastLoadTime = 0;

    InvestListAdapter adapter;
    InvestmentModel dataSource;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_invest, null);
        // bindViews must run first, because setupViews dereferences the views it finds.
        bindViews(rootView);
        setupViews();
		return rootView;
	}

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on resume only when data is stale, selectedTabIndex is 1 and NewPlanFragment shows
        // tab 0.
        if (AppUtils.isExpired(lastLoadTime) && MainActivity.getInstance().selectedTabIndex == 1 && NewPlanFragment.getInstance().currentTab == 0) {
            loadData(true);
        }
    }

    private void bindViews(View view) {
        listView = (AutoLoadListView) view.findViewById(R.id.al_zaizhuan);
        refreshView = (PullToRefreshView) view.findViewById(R.id.c_zaizhuan);
        tabViews[0] = (TextView) view.findViewById(R.id.tv_tab1);
        tabViews[1] = (TextView) view.findViewById(R.id.tv_tab2);
        tabViews[2] = (TextView) view.findViewById(R.id.tv_tab3);
        tabLayout = view.findViewById(R.id.ll_tab);
    }

    private void setupViews() {
        tabViews[0].setOnClickListener(this);
        tabViews[1].setOnClickListener(this);
        tabViews[2].setOnClickListener(this);
        rootView.findViewById(R.id.plan_nodata_tips).setOnClickListener(this);
        refreshView.setOnHeaderRefreshListener(this);
        listView.setOnFooterLoadingListener(this);

        for (int i = 0; i < 3; i++) {
            String title = tabTitles[i] + "不限)";
            SpannableString titleSpan = new SpannableString(title);
            // The span starts at index 4, which is the newline, so the bracketed choice is drawn
            // at 10dp. For example, a 9-character title gets the span 4..9.
            titleSpan.setSpan(new AbsoluteSizeSpan(10, true), 4, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tabViews[i].setText(titleSpan);
        }

        // The adapter and the load callback both read this same model, so the list shows whatever
        // the last load put into it.
        dataSource = new InvestmentModel(getActivity());
        adapter = new InvestListAdapter(getActivity(), dataSource);
        listView.setAdapterWithFooter(adapter);
        listView.setOnItemClickListener(this);

        // This first load uses refresh true, like header pulls, filter changes and taps on the
        // empty tip.
        loadData(true);
    }

    private void loadData(boolean refresh) {
        lastLoadTime = System.currentTimeMillis();
        // The refresh flag goes to both the model and the callback. Only refresh loads end the
        // header animation in the callback.
        dataSource.loadInvestmentList(new InvestLoadCallback(this, refresh), refresh);
    }

    final void updateEmptyState() {
        // With no items, the whole refresh view is hidden. The tip is clickable, and onClick
        // retries with a refresh load.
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
        // Footer loading is the only path that passes refresh false.
        loadData(false);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        loadData(true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.plan_nodata_tips:
                loadData(true);
                break;
            case R.id.tv_tab1:
                showFilterMenu(0);
                break;
            case R.id.tv_tab2:
                showFilterMenu(1);
                break;
            case R.id.tv_tab3:
                showFilterMenu(2);
                break;
        }
    }

    private void showFilterMenu(int tabIndex) {
        // The highlight stays until the popup is dismissed. onDismiss then clears all three tabs.
        tabViews[tabIndex].setBackgroundColor(0xffd2d2d2);
        List<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
        // The "id" values are what onItemSelected passes to the model. Id "0" carries the same
        // label that setupViews shows by default.
        if (tabIndex == 0) {
            HashMap<String, String> item = new HashMap<String, String>();
            item.put("text", "不限");
            item.put("id", "0");
            items.add(item);

            item = new HashMap<String, String>();
            item.put("text", "招标中");
            item.put("id", "1");
            items.add(item);

            item = new HashMap<String, String>();
            item.put("text", "复审中");
            item.put("id", "2");
            items.add(item);

            item = new HashMap<String, String>();
            item.put("text", "还款中");
            item.put("id", "3");
            items.add(item);

            item = new HashMap<String, String>();
            item.put("text", "还款完成");
            item.put("id", "4");
            items.add(item);
        }
        else if (tabIndex == 1) {
            HashMap<String, String> item = new HashMap<String, String>();
            item.put("text", "不限");
            item.put("id", "0");
            items.add(item);

            item = new HashMap<String, String>();
            item.put("text", "30天以内");
            item.put("id", "1");
            items.add(item);

            item = new HashMap<String, String>();
            item.put("text", "1-3个月");
            item.put("id", "2");
            items.add(item);

            item = new HashMap<String, String>();
            item.put("text", "4-6个月");
            item.put("id", "3");
            items.add(item);

            item = new HashMap<String, String>();
            item.put("text", "6个月以上");
            item.put("id", "4");
            items.add(item);
        }
        else if (tabIndex == 2) {
            HashMap<String, String> item = new HashMap<String, String>();
            item.put("text", "不限");
            item.put("id", "0");
            items.add(item);

            item = new HashMap<String, String>();
            item.put("text", "一次性还款");
            item.put("id", "1");
            items.add(item);

            item = new HashMap<String, String>();
            item.put("text", "按月付息，到期还本");
            item.put("id", "2");
            items.add(item);

            item = new HashMap<String, String>();
            item.put("text", "按月付息，按季还本");
            item.put("id", "3");
            items.add(item);
        }

        // A new popup is built on every tap. tabIndex is its tag and comes back as popupTag so the
        // selection reaches the right tab.
        filterPopup = new JSelectorPopup(getActivity(), items, tabIndex);
        filterPopup.setListener(this);
        filterPopup.setOnDismissListener(this);
        filterPopup.showAsDropDown(tabLayout);
    }

    @Override
    public void onItemSelected(Object selectedItem, int itemIndex, int popupTag) {
        // Jumps back to the top, because the filtered reload replaces the list contents.
        listView.setSelection(0);
        // The item is one of the HashMaps built in showFilterMenu, which is why the cast holds.
        HashMap<String, String> item = (HashMap<String, String>) selectedItem;
        String selectedId = item.get("id");

        String title = tabTitles[popupTag] + item.get("text") + ")";
        SpannableString titleSpan = new SpannableString(title);
        titleSpan.setSpan(new AbsoluteSizeSpan(10, true), 4, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tabViews[popupTag].setText(titleSpan);

        // Only the setter for this tab's filter is called. The others are left untouched before
        // the reload.
        if (popupTag == 0) {
            dataSource.setLoanStatus(selectedId);
        }
        else if (popupTag == 1) {
            dataSource.setLoanTerm(selectedId);
        }
        else if (popupTag == 2) {
            dataSource.setPayMethod(selectedId);
        }
        loadData(true);
    }

    @Override
    public void onDismiss() {
        // Color 0 is fully transparent, which undoes the grey set in showFilterMenu.
        tabViews[0].setBackgroundColor(0);
        tabViews[1].setBackgroundColor(0);
        tabViews[2].setBackgroundColor(0);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Requires selectedTabIndex 1. Positions at or past the loaded item count are ignored.
        if (MainActivity.getInstance().selectedTabIndex != 1 || position >= dataSource.getLoanItems().size())
            return;
        LoanItem item = dataSource.getLoanItems().get(position);
        Intent intent = new Intent(getActivity(), LoanDetailActivity.class);
        // The loan number travels through AppUtils rather than the intent.
        // LoanInfoFragment.loadLoanInfo reads it back under the key "loanNo".
        AppUtils.putValue("loanNo", item.loanNo);
        startActivity(intent);
    }
}
