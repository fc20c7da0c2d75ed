/*
 * Spinner listener for ApplyTransferActivity that only passes the chosen position to JUtils.log.
 * Its activity reference is not read here, so the selected value reaches no other code through
 * this class.
 */
package com.cydalio.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.telmetro.lib.utils.JUtils;

class ApplyTransferMinuteSpinnerListener implements AdapterView.OnItemSelectedListener {
	final ApplyTransferActivity activity;

	ApplyTransferMinuteSpinnerListener(ApplyTransferActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Only logs the selected position. Selection changes alter no state here.
		JUtils.log(position);
	}

	/**
	 * Nothing to do when the selection is cleared.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
