package com.cydalio.ui.activity;

import com.cydalio.R;

/**
 * Counts down the verification-code button once per second by reposting itself on the activity's
 * handler until countdown reaches zero.
 */
class LoginPswCountdownTask implements Runnable {
	final ModifyLoginPswActivity activity;

	LoginPswCountdownTask(ModifyLoginPswActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.countdown = (this.activity.countdown - 1);

		// At zero or below, the button gets back its plain label, its enabled state and its
		// background. removeCallbacks drops any pending run of countdownTask.
		if (this.activity.countdown <= 0) {
			this.activity.handler.removeCallbacks(this.activity.countdownTask);
			this.activity.fetchCodeButton.setText("获取验证码");
			this.activity.fetchCodeButton.setEnabled(true);
			this.activity.fetchCodeButton.setBackgroundResource(R.drawable.passcode_btn);
		} else {
			this.activity.fetchCodeButton.setText("获取验证码(" + this.activity.countdown + ")");
			// Each tick reposts this task one second later. For example, a countdown of 60 shows
			// 59 after the first run.
			this.activity.handler.postDelayed(this, 1000L);
		}
	}
}
