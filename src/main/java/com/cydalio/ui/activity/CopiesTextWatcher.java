/*
 * Watches ApplyTransferActivity's copies field and keeps transferCount and the derived amounts
 * current as the user types.
 */
package com.cydalio.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

class CopiesTextWatcher implements TextWatcher {
	final ApplyTransferActivity activity;

	CopiesTextWatcher(ApplyTransferActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/**
	 * Typed copies become transferCount. More than the held copies is cut back to totalCopies and
	 * written back; the lower bound of 10 is checked on submit.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		try {
			activity.transferCount = Integer.parseInt(s.toString().trim());
		} catch (NumberFormatException e) {
			// Empty or non-numeric text leaves transferCount at its last parsed value and skips
			// refreshAmounts.
			return;
		}
		if (activity.transferCount > activity.totalCopies) {
			activity.transferCount = activity.totalCopies;
			// With totalCopies 30 and 45 typed, transferCount becomes 30 before resetCopies and
			// refreshAmounts run.
			activity.resetCopies();
		}
		activity.refreshAmounts();
	}
}
