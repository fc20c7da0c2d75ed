/*
 * Locks the user out after too many wrong patterns: it shows a red, shaking warning, resets the
 * gesture lock, clears the session and closes the screen three seconds later.
 */
package com.cydalio.ui.activity;

import android.graphics.Color;

import com.cydalio.util.AppSession;

class PatternLockoutTask implements Runnable {
    final UnlockPatternListener owner;
    PatternLockoutTask(UnlockPatternListener owner) {
        this.owner = owner;
    }
    
    public void run() {
        // Clears the drawn pattern so only the warning remains on screen.
        this.owner.owner.lockPatternView.clearPattern();

        this.owner.owner.messageText
                .setText("因出错次数过多，您的手势密码和登录态将被清除。请登陆后重新设置手势密码。");
        this.owner.owner.messageText
                .setTextColor(Color.RED);

        this.owner.owner.messageText.startAnimation(this.owner.owner.shakeAnimation);
        // The reset and session clear happen at once; only closing the screen waits for the delay.
        this.owner.owner.gestureLockUtils.reset();
        AppSession.getInstance().clearSession();
        // The 3000 ms delay gives the user time to read the warning.
        this.owner.owner.lockPatternView.postDelayed(new PatternLockoutFinishTask(this),
                3000L);
    }
}
