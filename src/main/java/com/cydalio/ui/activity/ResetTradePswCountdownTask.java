/*
 * Counts down the wait before another verification code can be requested while resetting the trade
 * password, showing the seconds left on the fetch button.
 */
package com.cydalio.ui.activity;

import com.cydalio.R;

class ResetTradePswCountdownTask implements Runnable {
    final ResetTradePasswordActivity owner;
    ResetTradePswCountdownTask(ResetTradePasswordActivity owner) {
        this.owner = owner;
    }
    
    public void run() {
        // Decrements first, so a count of 1 ends the countdown at once instead of showing "(0)".
        this.owner.countdownSeconds = -1 + this.owner.countdownSeconds;
        if (this.owner.countdownSeconds <= 0)
        {
            // Removes any pending run so no further tick follows.
            this.owner.handler.removeCallbacks(
                    this.owner.countdownTask);
            this.owner.fetchPasscodeButton.setText("获取验证码");
            this.owner.fetchPasscodeButton.setEnabled(true);
            // With the background restored, the button looks ready again.
            this.owner.fetchPasscodeButton
                    .setBackgroundResource(R.drawable.passcode_btn);
        }
        else {
            this.owner.fetchPasscodeButton.setText("获取验证码"
                    + "(" + this.owner.countdownSeconds + ")");

            // Posts itself one second later; for example, 10 becomes 9 and shows "(9)".
            this.owner.handler.postDelayed(this, 1000L);
        }
    }
}
