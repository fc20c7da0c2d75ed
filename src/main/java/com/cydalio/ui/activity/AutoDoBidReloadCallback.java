/*
 * Does the same thing as the save callback but is a separate type for the switch toggle request.
 * run only calls the activity's loadRules.
 */
package com.cydalio.ui.activity;

import com.telmetro.lib.utils.http.HttpResponseCallBack;

/**
 * After switching on or off the rules are loaded again, so the switch shows the server's state.
 */
class AutoDoBidReloadCallback implements HttpResponseCallBack {
	final AutoDoBidActivity activity;

	AutoDoBidReloadCallback(AutoDoBidActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadRules();
	}
}
