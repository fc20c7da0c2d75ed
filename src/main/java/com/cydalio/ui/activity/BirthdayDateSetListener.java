package com.cydalio.ui.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * Copies the date picked in the birthday picker onto the activity's year, month and day fields,
 * then calls showBirthday.
 */
class BirthdayDateSetListener implements DatePickerDialog.OnDateSetListener {
	final ModifyProfileActivity activity;

	BirthdayDateSetListener(ModifyProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker dp, int year, int month, int day) {
		this.activity.year = year;
		// The month is stored as DatePicker gives it, counting from 0 for January.
		this.activity.month = month;
		this.activity.day = day;
		this.activity.showBirthday();
	}
}
