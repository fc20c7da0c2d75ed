package com.cydalio.ui.activity;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final UnlockGesturePasswordActivity owner;
    
    CancelDialogListener(UnlockGesturePasswordActivity paramUnlockGesturePasswordActivity) {
        this.owner = paramUnlockGesturePasswordActivity;
    }
    
    /**
     * Empty, so the click changes no state on the unlock screen.
     */
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
    }
}
