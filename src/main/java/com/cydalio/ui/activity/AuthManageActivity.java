/*
 * Shows the verification menu with a title bar and back button, and sends taps on the identity,
 * mobile and email rows to their own screens through openActivity.
 */
package com.cydalio.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.cydalio.R;

public class AuthManageActivity extends BaseActivity implements View.OnClickListener {
	
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_auth_manage);
        initViews();
    }
	
	private void initViews() {
		titleBar.setTitleText(getString(R.string.authmgr_title));
		titleBar.setBackVisible(true);
		
		findViewById(R.id.auth_identity).setOnClickListener(this);
		findViewById(R.id.auth_mobile).setOnClickListener(this);
		findViewById(R.id.auth_email).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.auth_identity:
			openActivity(AuthIdentityActivity.class);
			break;
		case R.id.auth_mobile:
			openActivity(AuthMobileActivity.class);
			break;
		case R.id.auth_email:
			openActivity(AuthEmailActivity.class);
			break;
		// Only the three rows wired in initViews use this listener, so any other id is ignored.
		default:
			break;
		}
	}

}
