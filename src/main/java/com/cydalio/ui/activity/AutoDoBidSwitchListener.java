/*
 * Keeps the auto-bid switch and the server status in step: opening or closing the switch sets its
 * checked state, then requests status "1" on open or "2" on close.
 */
package com.cydalio.ui.activity;

import com.cydalio.ui.control.SwitchView;

class AutoDoBidSwitchListener implements SwitchView.SwitchListener {
	final AutoDoBidActivity activity;
	AutoDoBidSwitchListener(AutoDoBidActivity activity){
		this.activity = activity;
	}
	@Override
	public void onOpen() {
		activity.switchView.setChecked(true);
		AutoDoBidActivity.requestAutoBidStatus(activity, "1");
	}

	@Override
	public void onClose() {
		activity.switchView.setChecked(false);
		AutoDoBidActivity.requestAutoBidStatus(activity, "2");
	}
	
}
