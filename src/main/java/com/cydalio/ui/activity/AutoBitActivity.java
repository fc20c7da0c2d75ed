/*
 * Shows the automatic bid layout under the verification menu's title with a back button, and adds
 * no listeners or other logic.
 */
package com.cydalio.ui.activity;

import android.os.Bundle;

import com.cydalio.R;

public class AutoBitActivity extends BaseActivity {

	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_autobid);
        initTitleBar();
    }
	
	private void initTitleBar() {
		titleBar.setTitleText(getString(R.string.authmgr_title));
		titleBar.setBackVisible(true);
	}
}
