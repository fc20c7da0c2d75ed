/*
 * Keeps the rate field to two decimal places and at most 100.
 */
package com.cydalio.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

class RateInputWatcher implements TextWatcher {
	final FinancialCalculatorActivity activity;
	String previousText = "";

	RateInputWatcher(FinancialCalculatorActivity activity) {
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
			int before, int count) {
		String s = charSequence.toString();
		try {
			// "12.345" reverts to the previous text, and "150" clears the field. For "12." the
			// split drops the trailing empty part, so index 1 throws and is ignored, keeping the
			// text. Empty text fails parseDouble and is also ignored.
			if (s.contains(".")
					&& s.split("\\.")[1].length() > 2) {
				int selection = previousText.length();
				activity.etFinancialRate.setText(previousText);
				
				activity.etFinancialRate.setSelection(selection);
			} else if (Double.parseDouble(s) > 100) {
				activity.etFinancialRate.setText("");
			}
		} catch (Exception e) {
			// ignored
		}
	}
}
