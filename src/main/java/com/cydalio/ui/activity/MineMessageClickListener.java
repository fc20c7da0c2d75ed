/*
 * Opens the message center from the account tab's left title bar button.
 */
package com.cydalio.ui.activity;

import android.view.View;

class MineMessageClickListener implements View.OnClickListener {
    final MineFragment fragment;

    MineMessageClickListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openActivity(MessageCenterActivity.class);//跳转到消息
    }
}
