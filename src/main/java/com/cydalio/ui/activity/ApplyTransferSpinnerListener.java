package com.cydalio.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.telmetro.lib.utils.JUtils;

class ApplyTransferSpinnerListener implements AdapterView.OnItemSelectedListener {
    final ApplyTransferActivity owner;
    ApplyTransferSpinnerListener(ApplyTransferActivity paramApplyTransferActivity) {
        owner = paramApplyTransferActivity;
    }
    
    public void onItemSelected(AdapterView<?> paramAdapterView,
            View paramView, int paramInt, long paramLong) {
        JUtils.log(paramInt);
        // The minute choices depend on the hour, so each hour selection reloads them.
        String hour = owner.hourAdapter.getItem(paramInt);
        owner.loadMinutes(hour);
    }
    
    /**
     * Nothing selected leaves the current minute list as it is.
     */
    public void onNothingSelected(AdapterView<?> paramAdapterView) {
    }
}
