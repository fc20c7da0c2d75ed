package com.cydalio.ui.activity;

import com.cydalio.R;

/**
 * Counts down the passcode button once per second by reposting itself on the activity's handler
 * until countdownSeconds reaches zero.
 */
class TradePswCountdownTask implements Runnable {
	final ModifyTradePswActivity activity;

	TradePswCountdownTask(ModifyTradePswActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.countdownSeconds = (this.activity.countdownSeconds - 1);

		// At zero or below, the button gets back its plain label, its enabled state and its
		// background. removeCallbacks drops any pending run of countdownTask.
		if (this.activity.countdownSeconds <= 0) {
			this.activity.handler.removeCallbacks(this.activity.countdownTask);
			this.activity.fetchPasscodeButton.setText("获取验证码");
			this.activity.fetchPasscodeButton.setEnabled(true);
			this.activity.fetchPasscodeButton.setBackgroundResource(R.drawable.passcode_btn);
		} else {
			this.activity.fetchPasscodeButton.setText("获取验证码(" + this.activity.countdownSeconds + ")");
			// Each tick reposts this task one second later. For example, a countdown of 60 shows
			// 59 after the first run.
			this.activity.handler.postDelayed(this, 1000L);
		}
	}
}
