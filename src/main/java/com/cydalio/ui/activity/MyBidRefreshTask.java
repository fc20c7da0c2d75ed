/*
 * Runnable posted from onResume that reloads the fragment's bid list from page 1.
 */
package com.cydalio.ui.activity;

class MyBidRefreshTask implements Runnable {
	final MyBidListFragment fragment;
	MyBidRefreshTask(MyBidListFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void run() {
		fragment.requestList(true);
	}
}
