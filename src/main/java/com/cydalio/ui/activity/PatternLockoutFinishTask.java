package com.cydalio.ui.activity;

class PatternLockoutFinishTask implements Runnable {
    final PatternLockoutTask task;
    PatternLockoutFinishTask(PatternLockoutTask paramPatternLockoutTask) {
        this.task = paramPatternLockoutTask;
    }
    
    /**
     * Closes the unlock screen once the lockout message has been shown.
     */
    public void run() {
        this.task.owner.owner.finish();
    }
}
