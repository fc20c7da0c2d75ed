/*
 * Opens the More screen from the account tab's right title bar button.
 */
package com.cydalio.ui.activity;

import android.view.View;

class MineMoreClickListener implements View.OnClickListener {
    final MineFragment fragment;

    MineMoreClickListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openActivity(MoreActivity.class);
    }
}
