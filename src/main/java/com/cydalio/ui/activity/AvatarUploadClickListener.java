/*
 * Handles the confirm tap on the avatar picker: it takes the path the image adapter marks as
 * selected and either asks the user to pick one or sends it as the new user photo.
 */
package com.cydalio.ui.activity;

import android.view.View;

import com.cydalio.util.AppSession;
import com.cydalio.util.AppUtils;

class AvatarUploadClickListener implements View.OnClickListener {
    final SelectImageActivity owner;
    
    AvatarUploadClickListener(SelectImageActivity owner) {
        this.owner = owner;
    }
    
    public void onClick(View v) {
        // Stored on the activity before the check, so even an empty path replaces any earlier
        // value.
        this.owner.photoUrl = this.owner.imageAdapter.getSelectedPath();
        // An empty path means nothing was picked; a toast asks the user to choose an avatar and no
        // request is sent.
        if (this.owner.photoUrl.equals("")) {
            AppUtils.showToast(this.owner, "请选择一个头像!");
        } else {
            String userNo = AppSession.getInstance().getUser().userNo;
            String sessionKey = AppSession.getInstance().getSessionKey();
            // Identifies the user by the session's user number and session key, both read fresh at
            // tap time.
            this.owner.serviceHelper.modifyUserPhoto(userNo, this.owner.photoUrl, sessionKey);
        }
    }
}
