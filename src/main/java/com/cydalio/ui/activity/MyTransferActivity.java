/*
 * Shows the user's transfers in a list split into four tabs, each tab selecting a loan status on a
 * TransferModel that the adapter shares. Switching tabs resets the tab colours, sets status "1" to
 * "4" and reloads with a loading dialog. It also slides an indicator line, a quarter of the screen
 * wide, from the old tab to the new one. Pull-down reloads from the first page and the footer
 * loads the next page, both without the dialog. Both flags go to a TransferRefreshCallback.
 * Tapping a row opens MyTransferDetailActivity with that transfer's "lnNo".
 */
package com.cydalio.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.TextView;

import com.telmetro.view.zbd.AutoLoadListView;
import com.telmetro.view.zbd.PullToRefreshView;
import com.cydalio.R;
import com.cydalio.base.entity.Transfer;
import com.cydalio.base.model.TransferModel;
import com.cydalio.base.widget.LoadingHelper;
import com.cydalio.ui.adapter.TransferAdapter;
import com.cydalio.util.AppUtils;

public class MyTransferActivity extends BaseActivity implements View.OnClickListener
,AdapterView.OnItemClickListener,AutoLoadListView.OnFooterLoadingListener,PullToRefreshView.OnHeaderRefreshListener
{
	private TextView tab1View;
    private TextView tab2View;
    private TextView tab3View;
    private TextView tab4View;
    AutoLoadListView listView;
    PullToRefreshView refreshView;
    TransferAdapter adapter;
    TransferModel model;
    
    private View indicatorLine;
	/**
	 * One quarter of the screen width, used both as the indicator's width and as the step of its
	 * slide. For example, a 1080px screen gives 270; integer division drops any remainder.
	 */
	private int tabWidth;
	/**
	 * Index 0 to 3 of the tab the indicator sits under. switchTab uses it as the animation's
	 * start, so it is updated only after the animation starts.
	 */
	private int currentTab=0;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mytransfer);
		
		initViews();
		initData();
	}
	
	private void initViews()
	{
		this.tab1View=(TextView) this.findViewById(R.id.tv_tab1);
		this.tab2View=(TextView) this.findViewById(R.id.tv_tab2);
		this.tab3View=(TextView) this.findViewById(R.id.tv_tab3);
		this.tab4View=(TextView) this.findViewById(R.id.tv_tab4);
		this.indicatorLine=this.findViewById(R.id.line);
		this.listView=(AutoLoadListView) this.findViewById(R.id.lv_auto);
		this.refreshView=(PullToRefreshView) this.findViewById(R.id.rv_content);
	}
	
	private void initData()
	{
		this.titleBar.setTitle("我的转让");
		this.titleBar.setBackVisible(true);
		this.titleBar.setTextButtonVisible(true);
		this.titleBar.setTextButton("申请转让", new ApplyTransferClickListener(this));
		
		// setCompoundDrawables uses the drawable's own bounds, so setBounds to a 14dp square is
		// needed or the icon would have no size. The icon sits to the right of the label with 2px
		// padding.
		TextView labelView=(TextView) this.findViewById(R.id.titlebar_textbtn_label);
		Drawable drawable= this.getResources().getDrawable(R.drawable.sq_transfer);
		int width=AppUtils.dipToPx(this, 14.0f);
		drawable.setBounds(0, 0, width, width);
		labelView.setCompoundDrawablePadding(2);
		labelView.setCompoundDrawables(null, null, drawable, null);
		
		ViewGroup.LayoutParams layoutParams = this.indicatorLine.getLayoutParams();
		this.tabWidth=AppUtils.getScreenWidth(this)/4;
		layoutParams.width = this.tabWidth;
		
		this.indicatorLine.setLayoutParams(layoutParams);
		
		this.tab1View.setOnClickListener(this);
		this.tab2View.setOnClickListener(this);
		this.tab3View.setOnClickListener(this);
		this.tab4View.setOnClickListener(this);
		
		
		this.model=new TransferModel(this);
		this.refreshView.setOnHeaderRefreshListener(this);
		this.listView.setOnFooterLoadingListener(this);
		this.adapter=new TransferAdapter(this.model, this);
		this.listView.setAdapterWithFooter(this.adapter);
		this.listView.setOnItemClickListener(this);
		// The first load runs without calling setLoanStatus, so tab 0 shows whatever status the
		// model starts with.
		this.loadData(true,true);
	}
	
	  /**
	   * Callers are: first load and tab switch (true, true); pull-down (false, true); footer
	   * (false, false). Only isFirstTime shows the loading dialog.
	   */
	  public void loadData(boolean isFirstTime,boolean refresh)
	 {
	    if (isFirstTime)
	    {
	      LoadingHelper.show(this, "...");
	    }
	    this.model.loadTransfers(refresh, new TransferRefreshCallback(this ,isFirstTime,refresh));
	  }

	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) {
		case R.id.tv_tab1:
			switchTab(0);
			// The red colour is set after switchTab, because switchTab first resets all four tabs
			// to tab_text. Tapping the current tab skips the reset but still sets red.
			this.tab1View.setTextColor(this.getResources().getColor(R.color.actionbar_red));
			break;
		case R.id.tv_tab2:
			switchTab(1);
			this.tab2View.setTextColor(this.getResources().getColor(R.color.actionbar_red));
			break;
		case R.id.tv_tab3:
			switchTab(2);
			this.tab3View.setTextColor(this.getResources().getColor(R.color.actionbar_red));
			break;
		case R.id.tv_tab4:
			switchTab(3);
			this.tab4View.setTextColor(this.getResources().getColor(R.color.actionbar_red));
			break;

		default:
			break;
		}
	}
	
	private void switchTab(int tab)
	{
		// Tapping the tab already shown does nothing, so there is no reload and no animation.
		if(tab==this.currentTab)
			return;
		
		this.listView.setSelection(0);
		int nrColor=this.getResources().getColor(R.color.tab_text);
		this.tab1View.setTextColor(nrColor);
		this.tab2View.setTextColor(nrColor);
		this.tab3View.setTextColor(nrColor);
		this.tab4View.setTextColor(nrColor);
		
		// The status is the tab index plus one, as a string: tab 0 gives "1" and tab 3 gives "4".
		this.model.setLoanStatus(tab+1+"");
		this.loadData(true, true);
	
	
		// The view never moves in layout, and setFillAfter keeps it drawn at the end offset. Each
		// slide therefore runs between absolute offsets; for example, tab 0 to 2 with tabWidth 270
		// goes from 0 to 540.
		TranslateAnimation animation = new TranslateAnimation(tabWidth*currentTab,
				tabWidth*tab, 0, 0);
		animation.setFillAfter(true);
		animation.setDuration(200);
		animation.setInterpolator(new DecelerateInterpolator());
		this.indicatorLine.startAnimation(animation);
		this.currentTab=tab;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) 
	{
		// Positions at or beyond the model's list size have no Transfer behind them and open
		// nothing.
		if(position<this.model.getTransfers().size())
		{
			Transfer transfer=this.model.getTransfers().get(position);
			Intent intent=new Intent(this,MyTransferDetailActivity.class);
			// MyTransferDetailActivity reads this value back with getStringExtra("lnNo").
			intent.putExtra("lnNo", transfer.getLnNo());
			this.startActivity(intent);
		}
		
	}
	
	final void updateNoDataTips()
	{
		if(this.model.getTransfers().size()==0)
		{
			this.findViewById(R.id.plan_nodata_tips).setVisibility(View.VISIBLE);
			this.refreshView.setVisibility(View.GONE);
		}
		else
		{
			this.findViewById(R.id.plan_nodata_tips).setVisibility(View.GONE);
			this.refreshView.setVisibility(View.VISIBLE);
		}
	}
	@Override
	public void onFooterLoading(AutoLoadListView view) {
		this.loadData(false,false);
	}
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		this.loadData(false,true);
	}
}
