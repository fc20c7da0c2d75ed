/*
 * Checks patterns drawn on the unlock screen against the stored gesture, counts wrong tries and
 * schedules clearing, a retry wait or a full lockout.
 */
package com.cydalio.ui.activity;

import android.graphics.Color;

import com.cydalio.ui.control.LockPatternView;
import com.cydalio.util.AppSession;
import com.cydalio.util.AppUtils;

import java.util.List;

class UnlockPatternListener implements LockPatternView.PatternListener {
    final UnlockGesturePasswordActivity owner;
    
    UnlockPatternListener(UnlockGesturePasswordActivity owner) {
        this.owner = owner;
    }
    
    private void resetPattern() {

    }

    public void onPatternStart() {
        // Cancels a pending delayed clear so it cannot wipe the new pattern mid-draw.
        owner.lockPatternView.removeCallbacks(owner.resetPatternTask);
        resetPattern();
    }

    public void onPatternCellAdded(List<LockPatternView.PatternCell> cells) {
    }
    
    public void onPatternCleared() {
        owner.lockPatternView.removeCallbacks(owner.resetPatternTask);
    }

    public void onPatternDetected(List<LockPatternView.PatternCell> cells) {
        if (cells != null) {
            // The pattern to match comes from the session each time.
            String pattern = AppSession.getInstance().getGesturePassword();
            if (owner.gestureLockUtils.verifyPattern(cells, pattern)) {
                owner.lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
                // Clearing this flag stops further gesture checks; a valid session just closes the
                // screen, otherwise the user logs in with a password.
                AppUtils.needGestureCheck = false;
                if (owner.sessionValid) {
                    owner.finish();
                } else {
                    owner.loginWithPassword();
                }
                
            }
            else {
                owner.lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);

                // Only patterns of four or more cells count as tries; shorter ones show a length
                // message and keep the count unchanged.
                if (cells.size() >= 4) {
                    owner.errorCount += 1;
                    // Five tries are allowed, so the third counted error leaves 2.
                    int triesLeft = 5 - owner.errorCount;
                    if (triesLeft >= 0) {
                        // The fifth error posts the lockout after 500 ms and returns, so neither
                        // the clear nor the retry task is posted.
                        if (triesLeft == 0) {
                            owner.lockPatternView.postDelayed(new PatternLockoutTask(this),
                                    500L);

                            return;
                        }

                        owner.messageText.setText("密码错误，还可以再输入"
                                + triesLeft + "次");
                        owner.messageText
                                .setTextColor(Color.RED);

                        owner.messageText
                                .startAnimation(owner.shakeAnimation);
                    }
                } else {
                    UnlockGesturePasswordActivity.showMessage(owner, "输入长度不够，请重试");
                }

                // With five or more errors, the retry task runs after 2 s; otherwise the pattern
                // clears after 2 s.
                if (owner.errorCount >= 5)
                    owner.handler.postDelayed(owner.retryDelayTask, 2000L);
                else
                    owner.lockPatternView.postDelayed(
                            owner.resetPatternTask, 2000L);
            }
        }
    }
}
