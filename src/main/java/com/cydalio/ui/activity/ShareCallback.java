/*
 * Once HomeFragment's share info loader responds, shows a SharePopup at the bottom of the window.
 * The popup appears only when content, topic and URL are all non-empty, and TextUtils.isEmpty
 * counts null as empty.
 */
package com.cydalio.ui.activity;

import android.text.TextUtils;
import android.view.Gravity;

import com.telmetro.lib.utils.http.HttpResponseCallBack;
import com.cydalio.base.entity.ShareInfo;
import com.cydalio.ui.control.SharePopup;

class ShareCallback implements HttpResponseCallBack {
    final HomeFragment fragment;

    ShareCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ShareInfo shareInfo = fragment.shareInfoLoader.getShareInfo();
        if (!TextUtils.isEmpty(shareInfo.getContent()) && !TextUtils.isEmpty(shareInfo.getTopic()) && !TextUtils.isEmpty(shareInfo.getUrl())) {
            SharePopup sharePopup = new SharePopup(fragment.getActivity(), shareInfo);
            sharePopup.showAtLocation(fragment.getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }
}
