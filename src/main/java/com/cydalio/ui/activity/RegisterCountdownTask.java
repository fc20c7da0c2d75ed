/*
 * Counts down the wait before the registration code can be requested again, updating the button
 * once per second until it is ready.
 */
package com.cydalio.ui.activity;

import com.cydalio.R;

class RegisterCountdownTask implements Runnable {
    final RegisterActivity owner;
    
    RegisterCountdownTask(RegisterActivity owner) {
        this.owner = owner;
    }
    
    public void run() {
        // Decrements before checking, so a count of 1 reaches 0 and re-enables the button without
        // ever showing "(0)".
        this.owner.countdownSeconds = -1 + this.owner.countdownSeconds;
        if (this.owner.countdownSeconds <= 0) {
            // Removes any pending run so the countdown stops after the button is restored.
            this.owner.handler.removeCallbacks(this.owner.countdownTask);
            this.owner.fetchCodeButton.setText("获取验证码");
            this.owner.fetchCodeButton.setEnabled(true);
            this.owner.fetchCodeButton.setBackgroundResource(R.drawable.passcode_btn);
        } else {
            // For example, a count of 3 becomes 2, shows "(2)" and schedules the next run one
            // second later.
            this.owner.fetchCodeButton.setText("获取验证码(" + this.owner.countdownSeconds + ")");
            this.owner.handler.postDelayed(this, 1000L);
        }
    }
}
