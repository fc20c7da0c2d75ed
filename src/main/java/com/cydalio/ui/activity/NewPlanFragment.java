/*
 * Hosts two pages in a ViewPager behind two clickable tab titles, with an underline that slides
 * between them. A click and a swipe both end in switchTab, which moves the underline, recolors the
 * titles, syncs the pager and swaps the icons. The newest instance sits in a static field, so
 * refreshCounts can ask it to reload the counts that PlanCountCallback writes into the titles.
 */
package com.cydalio.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmetro.lib.utils.JUtils;
import com.cydalio.R;
import com.cydalio.base.model.BidNumModel;
import com.cydalio.ui.adapter.PlanTabPagerAdapter;
import com.cydalio.util.AppUtils;

public class NewPlanFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Set in onCreateView; it stays null until the first view exists, which refreshCounts checks.
	 */
	private static NewPlanFragment instance = null;
	
	public int currentTab = 0;
	TextView[] tabTitles = new TextView[2];
	private ImageView[] tabIcons = new ImageView[2];

	private View rootView;
	
	private View indicatorLine;
	private int indicatorWidth;
	private ViewPager viewPager;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		super.onCreateView(inflater, parent, savedInstanceState);
		JUtils.log("NewPlanFragment.onCreateView");
		rootView = inflater.inflate(R.layout.fragment_plan_new, null);

		initViews(rootView);
		bindListeners(rootView);
		instance = this;
		
		return rootView;
	}

	private void initViews(View rootView) {
		titleBar.init(rootView);
		titleBar.setTitle("");
		titleBar.showFirstButton(false);
		titleBar.showSecondButton(false);
		titleBar.showThirdButton(false);
		
		indicatorLine = rootView.findViewById(R.id.v_line); 
		
		tabTitles[0] = (TextView) rootView.findViewById(R.id.tv_tzxm);
		tabTitles[1] = (TextView) rootView.findViewById(R.id.tv_zzzq);
		tabIcons[0] = (ImageView) rootView.findViewById(R.id.iv_invest);
		tabIcons[1] = (ImageView) rootView.findViewById(R.id.iv_transfer);
		
		viewPager = (ViewPager) rootView.findViewById(R.id.vp_plan);
	}

	private void bindListeners(View rootView) {
		tabTitles[0].setOnClickListener(this);
		tabTitles[1].setOnClickListener(this);
		
		ViewGroup.LayoutParams params = indicatorLine.getLayoutParams();
		// Each tab takes half the screen width, e.g. 540 px on a 1080 px screen, and the underline
		// is sized to match.
		indicatorWidth = AppUtils.getScreenWidth(getActivity())/2;
		params.width = indicatorWidth;
		indicatorLine.setLayoutParams(params);
		
		viewPager.setAdapter(new PlanTabPagerAdapter(getFragmentManager()));
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new PlanPageChangeListener(this)); 
		
		// Created before the first loadCounts call, which dereferences it.
		countLoader = new BidNumModel(getActivity());
		loadCounts();
	}
	
	BidNumModel countLoader;
	/**
	 * Time of the last successful count load, written by PlanCountCallback; it is 0 until then.
	 */
	long lastCountUpdate = 0;
	private void loadCounts() {
		// Counts are fetched only when AppUtils.isExpired reports the last update as stale.
		if(AppUtils.isExpired(lastCountUpdate)) {
			countLoader.loadBidNum(new PlanCountCallback(this));
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.tv_tzxm:
			switchTab(0);
			break;
		case R.id.tv_zzzq:
			switchTab(1);
			break;
		default:
			break;
		}
	}
	
	void switchTab(int id) {
		if(id != currentTab) {
			// Animation
			Animation animation = new TranslateAnimation(currentTab*indicatorWidth, id*indicatorWidth, 0, 0);
			animation.setFillAfter(true);
			animation.setDuration(200);
			animation.setInterpolator(new DecelerateInterpolator());
			indicatorLine.startAnimation(animation);
			
			// Text
			tabTitles[id].setTextColor(getResources().getColor(R.color.actionbar_red));
			tabTitles[currentTab].setTextColor(getResources().getColor(R.color.tab_text));
			currentTab = id;
			
			// viewPager
			if(viewPager.getCurrentItem() != id) 
				viewPager.setCurrentItem(id); 
			
			// Icons
			if(id == 0) {
				tabIcons[0].setImageResource(R.drawable.invest_icon2);
				tabIcons[1].setImageResource(R.drawable.transfer_icon2);				
			} else {
				tabIcons[0].setImageResource(R.drawable.invest_icon);
				tabIcons[1].setImageResource(R.drawable.transfer_icon);
			}
			
		}
	}
	
	public static void refreshCounts() {
		if(instance==null) { 
			return;
		}
		instance.loadCounts();
	}
	
	public static NewPlanFragment getInstance(){
		return instance;
	}
}
