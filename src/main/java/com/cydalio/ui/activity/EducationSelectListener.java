/*
 * Shows the name for a chosen education row in the education text view.
 */
package com.cydalio.ui.activity;

import android.content.DialogInterface;
import android.widget.TextView;

import com.cydalio.R;

class EducationSelectListener implements DialogInterface.OnClickListener {
	final ModifyProfileActivity activity;

	EducationSelectListener(ModifyProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int item) {
		TextView editor = (TextView) this.activity.findViewById(R.id.vip_userinfo_edu);
		// The row index becomes a string code, so row 2 becomes "2". That code is passed to
		// toEduName, and its result is displayed.
		editor.setText(this.activity.toEduName(item + ""));
	}
}
