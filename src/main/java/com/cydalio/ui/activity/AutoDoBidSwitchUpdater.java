/*
 * A plain Runnable that reads the rule stored in autoBidManager. A missing rule, or any status
 * other than "1", leaves the switch off.
 */
package com.cydalio.ui.activity;

import com.cydalio.base.entity.Lntautbid;

/**
 * Puts the switch back to the stored state after a refused toggle.
 */
class AutoDoBidSwitchUpdater implements Runnable {
	final AutoDoBidActivity activity;

	AutoDoBidSwitchUpdater(AutoDoBidActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Lntautbid config = activity.autoBidManager.getAutoBidConfig();
		activity.switchView.setChecked(config != null && "1".equals(config.getAUT_BD_STS()));
	}
}
