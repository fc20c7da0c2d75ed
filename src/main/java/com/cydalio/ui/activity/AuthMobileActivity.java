/*
 * Shows a static mobile verification layout under the verification menu's title with a back
 * button, and holds no state.
 */
package com.cydalio.ui.activity;

import android.os.Bundle;

import com.cydalio.R;

public class AuthMobileActivity extends BaseActivity {
	
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_auth_mobile);
        initTitleBar();
    }
	
	private void initTitleBar() {
		titleBar.setTitleText(getString(R.string.authmgr_title));
		titleBar.setBackVisible(true);
	}

}
