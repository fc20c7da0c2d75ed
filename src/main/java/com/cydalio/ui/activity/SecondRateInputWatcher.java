/*
 * Applies the same two-decimal and at-most-100 limits to the fee rate field.
 */
package com.cydalio.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

class SecondRateInputWatcher implements TextWatcher {
	final FinancialCalculatorActivity activity;
	String previousText = "";

	SecondRateInputWatcher(FinancialCalculatorActivity activity) {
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
			// "1.234" reverts to the text from before the edit, with the cursor at its end. "101"
			// clears the field. Input such as "5." or empty text throws inside the try and is left
			// as typed.
			if (s.contains(".")
					&& s.split("\\.")[1].length() > 2) {
				int selection = previousText.length();
				activity.etFinancialFeeRate.setText(previousText);
				activity.etFinancialFeeRate.setSelection(selection);
			} else if (Double.parseDouble(s) > 100) {
				activity.etFinancialFeeRate.setText("");
			}
		} catch (Exception e) {
			// ignored
		}
	}
}
