/*
 * Writes the two loaded counts into the tab titles, each followed by ")", and stamps
 * lastCountUpdate. Both happen only when getNorBid is non-empty; exceptions are printed and
 * dropped.
 */
package com.cydalio.ui.activity;

import android.text.TextUtils;

import com.telmetro.lib.utils.http.HttpResponseCallBack;

class PlanCountCallback implements HttpResponseCallBack {
	final NewPlanFragment fragment;
	PlanCountCallback(NewPlanFragment fragment){ 
		this.fragment = fragment;
	}
	@Override
	public void run() {
		try{
			if(!TextUtils.isEmpty(fragment.countLoader.getNorBid())){
				fragment.tabTitles[0].setText(""+fragment.countLoader.getOlBid()+")");
				fragment.tabTitles[1].setText(""+fragment.countLoader.getNorBid()+")");
				fragment.lastCountUpdate = System.currentTimeMillis();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
