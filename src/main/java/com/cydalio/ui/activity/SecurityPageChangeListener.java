package com.cydalio.ui.activity;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

class SecurityPageChangeListener implements ViewPager.OnPageChangeListener {
    final SecuritySettingsActivity owner;
    SecurityPageChangeListener(SecuritySettingsActivity paramSecuritySettingsActivity) {
        this.owner = paramSecuritySettingsActivity;
    }
    
    public void onPageScrollStateChanged(int paramInt) {
    }

    public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {
    }

    /**
     * Keeps the tab buttons in step with the pager. The modulo keeps any page within the button
     * list; for example, page 4 with 3 buttons checks button 1.
     */
    public void onPageSelected(int paramInt) {
        RadioButton localRadioButton = this.owner.tabButtons
                .get(paramInt % this.owner.tabButtons.size());
        localRadioButton.setChecked(true);
    }
}
