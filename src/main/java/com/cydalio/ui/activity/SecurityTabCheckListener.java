/*
 * Moves the security settings pager to the page that matches the checked tab.
 */
package com.cydalio.ui.activity;

import android.widget.RadioGroup;

import com.cydalio.R;

class SecurityTabCheckListener implements
        RadioGroup.OnCheckedChangeListener {
    final SecuritySettingsActivity owner;
    SecurityTabCheckListener(SecuritySettingsActivity owner) {
        this.owner = owner;
    }
    
    public void onCheckedChanged(RadioGroup group,
            int checkedId) {
        // Any id other than the two below, including the first tab, leaves page 0.
        int page = 0;
        switch (checkedId) {
        case R.id.security_pay_password:
            page = 1;
            break;
        case R.id.security_question:
            page = 2;
            break;
        }
        // Selecting the page fires the pager's change listener, which checks the same tab again.
        this.owner.pager.setCurrentItem(page);
    }
}
