/*
 * Copies each seek bar position into ApplyTransferActivity.sliderProgress and has it redraw the
 * slider labels; the start and end of a touch are ignored.
 */
package com.cydalio.ui.activity;

import android.widget.SeekBar;

class RateSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final ApplyTransferActivity activity;

	RateSeekBarListener(ApplyTransferActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		activity.sliderProgress = progress;
		activity.updateSliderLabels();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
