/*
 * Counts down the wait before another verification code can be requested while resetting the login
 * password, updating the fetch button once per second.
 */
package com.cydalio.ui.activity;

import com.cydalio.R;

class ResetLoginPswCountdownTask implements Runnable {
    final ResetLoginPswActivity owner;
    
    ResetLoginPswCountdownTask(ResetLoginPswActivity owner) {
        this.owner = owner;
    }
    
    public void run() {
        // Decrements before the check, so the button never shows "(0)".
        this.owner.countdown = -1 + this.owner.countdown;

        if (this.owner.countdown <= 0) {
            // Removes any pending run so the countdown stops here.
            this.owner.handler
                    .removeCallbacks(this.owner.countdownTask);
            // Restoring text, enabled state and background together returns the button to its
            // ready look.
            this.owner.fetchCodeButton.setText("获取验证码");
            this.owner.fetchCodeButton.setEnabled(true);
            this.owner.fetchCodeButton
                    .setBackgroundResource(R.drawable.passcode_btn);
        } else {
            this.owner.fetchCodeButton.setText("获取验证码"
                    + "(" + this.owner.countdown + ")");

            // Posts itself again; each run lowers the count by one, e.g. 5 to 4 shows "(4)".
            this.owner.handler.postDelayed(this, 1000L);
        }
    }
}
