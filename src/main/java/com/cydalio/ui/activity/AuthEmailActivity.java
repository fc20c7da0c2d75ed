/*
 * Shows the email verification screen, with only a title and back button set up on a static
 * layout.
 */
package com.cydalio.ui.activity;

import android.os.Bundle;

import com.cydalio.R;

/**
 * 邮箱验证
 */
public class AuthEmailActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_auth_email);
        this.initViews();
    }

    private void initViews() {
        titleBar.setTitle(getString(R.string.auth_email_title));
        titleBar.setBackVisible(true);
    }
}
