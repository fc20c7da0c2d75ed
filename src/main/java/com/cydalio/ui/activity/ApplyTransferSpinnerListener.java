/*
 * Reloads the minute choices whenever a new hour is picked in the owner's hour spinner.
 */
package com.cydalio.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.telmetro.lib.utils.JUtils;

class ApplyTransferSpinnerListener implements AdapterView.OnItemSelectedListener {
    final ApplyTransferActivity owner;
    ApplyTransferSpinnerListener(ApplyTransferActivity owner) {
        this.owner = owner;
    }
    
    public void onItemSelected(AdapterView<?> parent,
            View view, int position, long id) {
        JUtils.log(position);
        // Reads the label from the owner's hour adapter at the selected position, so the spinner
        // and adapter must share the same order.
        String hour = owner.hourAdapter.getItem(position);
        owner.loadMinutes(hour);
    }
    
    /**
     * Clearing the selection keeps the minutes list as it was.
     */
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
