package com.cydalio.ui.activity;

class PatternClearTask implements Runnable {
    final UnlockGesturePasswordActivity owner;
    
    PatternClearTask(UnlockGesturePasswordActivity paramUnlockGesturePasswordActivity) {
        this.owner = paramUnlockGesturePasswordActivity;
    }
    
    /**
     * Posted with a delay to wipe the drawn pattern from the view.
     */
    public void run() {
        this.owner.lockPatternView.clearPattern();
    }
}
