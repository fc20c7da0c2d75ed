/*
 * Confirms a forgotten gesture: it wipes the stored pattern, the saved login password and the
 * session, then closes the unlock screen.
 */
package com.cydalio.ui.activity;

import android.content.DialogInterface;

import com.cydalio.util.AppSession;

class ForgotPatternConfirmListener implements DialogInterface.OnClickListener {
    final UnlockGesturePasswordActivity owner;
    
    ForgotPatternConfirmListener(UnlockGesturePasswordActivity owner) {
        this.owner = owner;
    }
    
    public void onClick(DialogInterface dialog, int which) {
        // Clears the drawn cells first so the view shows nothing while the activity finishes.
        this.owner.lockPatternView.clearPattern();
        this.owner.gestureLockUtils.reset();
        // Stores an empty string under "login_password" so no saved password remains.
        AppSession.putString(this.owner, "login_password", "");
        AppSession.getInstance().clearSession();
        // Finishes only after the clearing steps, so the session is already gone when the activity
        // closes.
        this.owner.finish();
    }
}
