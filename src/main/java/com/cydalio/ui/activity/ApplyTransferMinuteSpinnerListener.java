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
	public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
		// Only logs the selected position. Selection changes alter no state here.
		JUtils.log(position);
	}

	/**
	 * Nothing to do when the selection is cleared.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}
}
