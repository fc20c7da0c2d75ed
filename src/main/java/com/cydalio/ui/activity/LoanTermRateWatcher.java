/*
 * Limits the term field to two characters and fills the rate field from the term. When the unit
 * label is months, the rate follows tiers: 1 gives 13.5, 2 gives 14.1, 3 to 5 give 14.6 and 6 or
 * more give 15. Any other unit gives 13.5.
 */
package com.cydalio.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.cydalio.R;

class LoanTermRateWatcher implements TextWatcher {
	final FinancialCalculatorActivity activity;
	String previousText = "";

	LoanTermRateWatcher(FinancialCalculatorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// Saved so an over-long edit can be undone in onTextChanged.
		previousText = s.toString();
	}

	@Override
	public void onTextChanged(CharSequence charSequence, int start,
			int before, int count) {
		String s = charSequence.toString().trim();
		// Restores the text from before the edit and puts the cursor at its end. That setText
		// triggers this watcher again with at most two characters, so the check passes the second
		// time.
		if (s.length() > 2) {
			int selection = previousText.length();
			activity.etFinancialTerm.setText(previousText);
			try {
				activity.etFinancialTerm.setSelection(selection);
			} catch (Exception e) {
				// ignored
			}
		} else if (activity.tvFinancialTerm.getText().equals(activity.getString(R.string.financial_month))) {
			try {
				// Text that does not parse, such as an empty field, throws here and leaves the
				// rate unchanged; 0 or a negative term matches no tier.
				int value = Integer.parseInt(s);
				if (value == 1) {
					activity.etFinancialRate.setText("13.5");
				} else if (value == 2) {
					activity.etFinancialRate.setText("14.1");
				} else if (value >= 3 && value < 6) {
					activity.etFinancialRate.setText("14.6");
				} else if (value >= 6) {
					activity.etFinancialRate.setText("15");
				}
			} catch (Exception e) {
				// ignored
			}
		} else {
			// For a unit other than months the rate is 13.5, whatever number is typed.
			activity.etFinancialRate.setText("13.5");
		}
	}
}
