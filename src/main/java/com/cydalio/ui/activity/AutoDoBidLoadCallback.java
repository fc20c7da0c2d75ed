/*
 * Holds its AutoDoBidActivity and calls the activity's loadRules once the save request's response
 * arrives.
 */
package com.cydalio.ui.activity;

import com.telmetro.lib.utils.http.HttpResponseCallBack;

/**
 * After a save the rules are loaded again; the model has already shown the result.
 */
class AutoDoBidLoadCallback implements HttpResponseCallBack {
	final AutoDoBidActivity activity;

	AutoDoBidLoadCallback(AutoDoBidActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadRules();
	}
}
