/*
 * Clears the drawn pattern on the unlock screen when posted or run.
 */
package com.cydalio.ui.activity;

/**
 * Posted with a delay so a wrong pattern stays visible briefly.
 */
class PatternClearTask implements Runnable {
    final UnlockGesturePasswordActivity owner;
    
    PatternClearTask(UnlockGesturePasswordActivity owner) {
        this.owner = owner;
    }
    
    public void run() {
        this.owner.lockPatternView.clearPattern();
    }
}
