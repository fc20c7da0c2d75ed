package com.cydalio.ui.activity;

import android.text.TextUtils;

import com.telmetro.lib.utils.http.HttpResponseCallBack;

class PlanCountCallback implements HttpResponseCallBack {
	final NewPlanFragment x;
	PlanCountCallback(NewPlanFragment x){ 
		this.x = x;
	}
	@Override
	public void run() {
		try{
			if(!TextUtils.isEmpty(x.countLoader.getNorBid())){
				x.tabTitles[0].setText(""+x.countLoader.getOlBid()+")");
				x.tabTitles[1].setText(""+x.countLoader.getNorBid()+")");
				x.lastCountUpdate = System.currentTimeMillis();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
