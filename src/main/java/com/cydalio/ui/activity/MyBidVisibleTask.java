/*
 * Runnable posted when the fragment becomes visible; it reloads the bid list from page 1.
 */
package com.cydalio.ui.activity;

class MyBidVisibleTask implements Runnable {
	final MyBidListFragment fragment;
	MyBidVisibleTask(MyBidListFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void run() {
		fragment.requestList(true);
	}
}
