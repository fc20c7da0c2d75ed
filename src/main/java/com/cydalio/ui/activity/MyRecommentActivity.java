/*
 * Shows a paged list of recommendation records that reloads from the top on pull-down and appends
 * the next page when the footer loads. The list's adapter shares the same RecommendModel that does
 * the loading. Every load goes through loadData, which passes the refresh flag both to the model
 * and to a RecommendRefreshCallback. Two header labels each open a filter popup. Picking an entry
 * rewrites that label, sets one of the model's two status filters and reloads from the first page.
 * updateNoDataTips shows either the list or an empty-state view, based on how many records the
 * model holds.
 */
package com.cydalio.ui.activity;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.telmetro.view.zbd.AutoLoadListView;
import com.telmetro.view.zbd.PullToRefreshView;
import com.cydalio.R;
import com.cydalio.base.model.RecommendModel;
import com.cydalio.ui.adapter.RecommendAdapter;
import com.cydalio.ui.control.JSelectorPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own listener for label clicks, pull-down, footer loading and popup
 * selections, so all four paths end in loadData.
 */
public class MyRecommentActivity extends BaseActivity implements View.OnClickListener,AutoLoadListView.OnFooterLoadingListener,PullToRefreshView.OnHeaderRefreshListener,JSelectorPopup.ItemSelectListener{
	private TextView cashTypeView;
	private TextView cashStatusView;
	PullToRefreshView refreshView;
	AutoLoadListView awardList;
	RecommendModel model;
	RecommendAdapter adapter;
	
	/**
	 * Holds only the most recent popup, because showFilterMenu replaces it on every label click.
	 */
	private JSelectorPopup filterMenu;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recomment);
		
		initViews();
		initData();
	}
	
	private void initViews()
	{
		this.awardList=(AutoLoadListView) this.findViewById(R.id.award_list);
		this.refreshView=(PullToRefreshView) this.findViewById(R.id.award_content);
		this.cashTypeView=(TextView) this.findViewById(R.id.tv_cashtype);
		this.cashStatusView=(TextView) this.findViewById(R.id.tv_cashsts);
	}
	
	private void initData()
	{
		this.titleBar.setTitle("我的推荐");
		this.titleBar.setBackVisible(true);
		
		this.refreshView.setOnHeaderRefreshListener(this);
		this.awardList.setOnFooterLoadingListener(this);
		this.cashTypeView.setOnClickListener(this);
		this.cashStatusView.setOnClickListener(this);
		
		
		setTheme(R.style.ActionSheetStyleIOS7);
		
		this.model=new RecommendModel(this);
		// The adapter gets the same model instance, so whatever the model loads is what the list
		// shows.
		this.adapter=new RecommendAdapter(this, model);
		this.awardList.setAdapterWithFooter(adapter);
		
		
		
		// The span covers from "(" to the end: indexOf gives 4 and length is 8, so "(全部)" (chars 4
		// to 7) is drawn at 10dp while "满足状态" keeps the view's own size.
		SpannableString typeString=new SpannableString("满足状态(全部)");
		typeString.setSpan(new AbsoluteSizeSpan(10, true), "满足状态(全部)".indexOf("(")
				, "满足状态(全部)".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		this.cashTypeView.setText(typeString);
		
		SpannableString stsString=new SpannableString("发放状态(全部)");
		stsString.setSpan(new AbsoluteSizeSpan(10, true), "发放状态(全部)".indexOf("(")
				, "发放状态(全部)".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		this.cashStatusView.setText(stsString);
		
		// The model and adapter must exist before this first load, because loadData goes straight
		// to this.model.
		this.loadData(true);
	}
	
	/**
	 * refresh true means start again from the first page (first load, pull-down, filter change);
	 * false means fetch the next page (footer).
	 */
	private void loadData(boolean refresh)
	{
		this.model.loadRecommends(refresh, new RecommendRefreshCallback(this, refresh));
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		this.loadData(true);
	}
	@Override
	public void onFooterLoading(AutoLoadListView view) {
		this.loadData(false);
	}
	
	 
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_cashtype:
			showFilterMenu(0);
			break;
		case R.id.tv_cashsts:
			showFilterMenu(1);
			break;

		default:
			break;
		}
	}
	
	/**
	 * menuType 0 builds the 满足状态 menu, and any other value builds the 发放状态 menu. onItemSelected
	 * checks this same 0/1 value as type. A new popup is built on every click, and 全部 is always
	 * its first entry.
	 */
	private void showFilterMenu(int menuType)
	{
		List<HashMap<String, String>> listItems=new ArrayList<HashMap<String,String>>();
		HashMap<String, String> map=new HashMap<String, String>();
		map.put("text", "全部");
		// 全部 carries an empty id, so choosing it passes "" to the model's status setter instead of
		// "0" or "1".
		map.put("id", "");
		listItems.add(map);
		if(menuType==0)
		{
			map=new HashMap<String, String>();
			map.put("text", "不满足");
			map.put("id", "0");
			listItems.add(map);
			
			map=new HashMap<String, String>();
			map.put("text", "满足");
			map.put("id", "1");
			listItems.add(map);
			
			
		}else
		{
			map=new HashMap<String, String>();
			map.put("text", "未发放");
			map.put("id", "0");
			listItems.add(map);
			
			map=new HashMap<String, String>();
			map.put("text", "已发放");
			map.put("id", "1");
			listItems.add(map);
		}
		this.filterMenu = new JSelectorPopup(this, listItems, menuType);
		this.filterMenu.setListener(this);
		// The popup drops down below the v_tab_line view, not below the label that was tapped.
		this.filterMenu.showAsDropDown(this.findViewById(R.id.v_tab_line));
	}
	
	final void updateNoDataTips()
	{
		// When the list is empty the whole PullToRefreshView is set to GONE, so its pull-down and
		// footer gestures cannot be reached while the tip is showing.
		if(this.model.getRecommends().size()==0)
		{
			this.findViewById(R.id.nodata_tips).setVisibility(View.VISIBLE);
			this.refreshView.setVisibility(View.GONE);
		}
		else
		{
			this.findViewById(R.id.nodata_tips).setVisibility(View.GONE);
			this.refreshView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onItemSelected(Object selection, int position, int type) {
		// This unchecked cast relies on the selection being one of the HashMaps built in
		// showFilterMenu, each with "text" and "id" keys.
		Map<String, String> itemMap=(Map<String, String>) selection;
		String text=itemMap.get("text");
		String id=itemMap.get("id");
		if(type==0)
		{
			// The label is rebuilt from the chosen text, for example "满足状态(满足)", with the same
			// 10dp span starting at "(".
			String s="满足状态("+text+")";
			SpannableString typeString=new SpannableString(s);
			typeString.setSpan(new AbsoluteSizeSpan(10, true), s.indexOf("(")
					, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			this.cashTypeView.setText(typeString);
			
			// The id ("", "0" or "1") becomes the user-status filter. The other branch sends it to
			// the able-status filter.
			this.model.setUserStatus(id);
			
		}else
		{
			String s="发放状态("+text+")";
			SpannableString typeString=new SpannableString(s);
			typeString.setSpan(new AbsoluteSizeSpan(10, true), s.indexOf("(")
					, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			this.cashStatusView.setText(typeString);
			
			this.model.setAbleStatus(id);
			
		}
		
		// Reloads from the first page, so rows fetched under the old filter are not kept with the
		// new ones.
		this.loadData(true);
	}
	
}
