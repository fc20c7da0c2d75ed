package com.cydalio.ui.activity;

class MyBidVisibleTask implements Runnable {
	final MyBidListFragment f;
	MyBidVisibleTask(MyBidListFragment f) {
		this.f = f;
	}
	@Override
	public void run() {
		f.requestList(true);
	}
}
