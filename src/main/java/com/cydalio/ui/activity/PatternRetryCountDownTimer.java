/*
 * Counts down the wait after repeated wrong patterns, showing the seconds left and re-enabling the
 * pattern view and clearing the error count when done.
 */
package com.cydalio.ui.activity;

import android.graphics.Color;
import android.os.CountDownTimer;

class PatternRetryCountDownTimer extends CountDownTimer {
    final PatternRetryTask owner;
    
    PatternRetryCountDownTimer(PatternRetryTask owner, long millisInFuture,
            long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }
    
    public void onFinish() {
        owner.owner.lockPatternView.setEnabled(true);
        // Resetting the count to zero gives the user a fresh set of tries.
        owner.owner.errorCount = 0;
    }

    public void onTick(long millisUntilFinished) {
        // Subtracts one from the whole seconds, so a tick with 30001 ms left shows 29, and with
        // 1500 ms left gives 0, which shows the drawing prompt.
        int seconds = (int) (millisUntilFinished / 1000L) - 1;
        if (seconds > 0) {
            owner.owner.messageText.setText(seconds + " 秒后重试");
        } else {
            // Restores the normal prompt in white once the shown seconds reach zero.
            owner.owner.messageText.setText("请绘制手势密码");

            owner.owner.messageText
                    .setTextColor(Color.WHITE);
        }
    }
}
