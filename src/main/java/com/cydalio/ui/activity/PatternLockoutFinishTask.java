/*
 * Closes the unlock activity once the lockout message has been shown.
 */
package com.cydalio.ui.activity;

class PatternLockoutFinishTask implements Runnable {
    final PatternLockoutTask task;
    PatternLockoutFinishTask(PatternLockoutTask task) {
        this.task = task;
    }
    
    public void run() {
        // Reaches the activity through the lockout task and its pattern listener.
        this.task.owner.owner.finish();
    }
}
