/*
 * Keeps DoZaiZhuanActivity.cashAmount in step with the copies field as it is typed.
 */
package com.cydalio.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

class NumberTextWatcher implements TextWatcher {
	final DoZaiZhuanActivity activity;

	NumberTextWatcher(DoZaiZhuanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	/**
	 * The amount a cash card is checked against: copies times the per-copy amount. Empty or
	 * non-integer input gives 0.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		try {
			// Runs on each change, so the value follows the current text: with unitAmount 100, "3"
			// gives 300 and "1.5" gives 0.
			activity.cashAmount = Integer.parseInt(s.toString()) * activity.unitAmount;
		} catch (NumberFormatException e) {
			activity.cashAmount = 0;
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
