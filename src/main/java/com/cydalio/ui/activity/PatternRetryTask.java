/*
 * Starts the retry wait: it clears and disables the pattern view, then runs a 30-second countdown.
 */
package com.cydalio.ui.activity;

class PatternRetryTask implements Runnable {
    final UnlockGesturePasswordActivity owner;
    
    PatternRetryTask(UnlockGesturePasswordActivity owner) {
        this.owner = owner;
    }
    
    public void run() {
        this.owner.lockPatternView.clearPattern();
        this.owner.lockPatternView.setEnabled(false);
        // The 30001 ms length and 1000 ms interval make the first tick show 29 seconds.
        this.owner.countDownTimer = new PatternRetryCountDownTimer(this, 30001L, 1000L);
        // Stored on the activity so the countdown can be reached from there.
        this.owner.countDownTimer.start();
    }
}
