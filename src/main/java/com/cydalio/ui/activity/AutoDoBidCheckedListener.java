/*
 * Passes each radio-group selection change to the auto-bid activity, with the checked button id,
 * so the activity can update its input state.
 */
package com.cydalio.ui.activity;

import android.widget.RadioGroup;

class AutoDoBidCheckedListener implements RadioGroup.OnCheckedChangeListener {
	final AutoDoBidActivity activity;
	AutoDoBidCheckedListener(AutoDoBidActivity activity){
		this.activity = activity;
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		activity.updateInputState(checkedId);
	}
}
