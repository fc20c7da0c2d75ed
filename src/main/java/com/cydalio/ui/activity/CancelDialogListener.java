/*
 * Button handler for the unlock screen's dialog that takes no action on click.
 */
package com.cydalio.ui.activity;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final UnlockGesturePasswordActivity owner;
    
    CancelDialogListener(UnlockGesturePasswordActivity owner) {
        this.owner = owner;
    }
    
    /**
     * Leaves pattern, session and activity untouched.
     */
    public void onClick(DialogInterface dialog, int which) {
    }
}
