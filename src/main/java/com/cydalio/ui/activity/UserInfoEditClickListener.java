/*
 * Click handler on the user info screen that opens ModifyProfileActivity through the activity's
 * openActivity helper.
 */
package com.cydalio.ui.activity;

import android.view.View;

class UserInfoEditClickListener implements View.OnClickListener {
	final UserInfoActivity activity;

	UserInfoEditClickListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openActivity(ModifyProfileActivity.class);
	}
}
