package com.cydalio.ui.activity;

class MyBidRefreshTask implements Runnable {
	final MyBidListFragment f;
	MyBidRefreshTask(MyBidListFragment f) {
		this.f = f;
	}
	@Override
	public void run() {
		f.requestList(true);
	}
}
