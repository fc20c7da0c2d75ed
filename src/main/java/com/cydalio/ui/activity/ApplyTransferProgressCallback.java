/*
 * Runs once the transfer response is handled. It force-dismisses the loading indicator, has the
 * activity fill in the transfer details, then sets the rate seek bar to 50.
 */
package com.cydalio.ui.activity;

import com.telmetro.lib.utils.http.HttpResponseCallBack;
import com.cydalio.base.widget.LoadingHelper;

class ApplyTransferProgressCallback implements HttpResponseCallBack {
    final ApplyTransferActivity activity;

    ApplyTransferProgressCallback(ApplyTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LoadingHelper.forceDismiss();
        activity.fillTransferInfo();
        activity.rateSeekBar.setProgress(50);
    }
}
