package com.cydalio.ui.activity;

import android.widget.RadioGroup;

import com.cydalio.R;

class SecurityTabCheckListener implements
        RadioGroup.OnCheckedChangeListener {
    final SecuritySettingsActivity owner;
    SecurityTabCheckListener(SecuritySettingsActivity paramSecuritySettingsActivity) {
        this.owner = paramSecuritySettingsActivity;
    }
    
    public void onCheckedChanged(RadioGroup paramRadioGroup,
            int paramInt) {
        int i = 0;
        // Maps the checked tab to a pager page: pay password is 1, question is 2, and any other id
        // is page 0.
        switch (paramInt) {
        case R.id.security_pay_password:
            i = 1;
            break;
        case R.id.security_question:
            i = 2;
            break;
        }
        this.owner.pager.setCurrentItem(i);
    }
}
