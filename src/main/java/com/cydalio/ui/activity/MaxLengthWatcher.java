/*
 * Limits the money field to 10 characters after trimming: an edit that goes past this restores the
 * text from before the edit.
 */
package com.cydalio.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

class MaxLengthWatcher implements TextWatcher {
	final FinancialCalculatorActivity activity;
	String previousText = "";

	MaxLengthWatcher(FinancialCalculatorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		previousText = s.toString();
	}

	@Override
	public void onTextChanged(CharSequence charSequence, int start,
			int count, int after) {
		String s = charSequence.toString().trim();
		if (s.length() > 10) {
			// The cursor goes to the end of the restored text; if setting it fails, the failure is
			// ignored.
			int selection = previousText.length();
			activity.etFinancialMoney.setText(previousText);
			try {
				activity.etFinancialMoney.setSelection(selection);
			} catch (Exception e) {
				// ignored
			}
		}
	}
}
