/*
 * Applies download messages to the upgrade screen. What 0 sets the bar's maximum and total label
 * from arg1, 1 sets the current progress and its label, -1 shows a failure toast and finishes the
 * activity, and 2 starts APK installation. Other codes are ignored.
 */
package com.cydalio.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.cydalio.R;
import com.cydalio.util.AppUtils;

class UpgradeHandler extends Handler {
	final UpgradeActivity activity;

	UpgradeHandler(UpgradeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.progressBar.setMax(msg.arg1);
			((TextView) activity.findViewById(R.id.progress_total)).setText(msg.arg1 + "");
			break;
		case 1:
			activity.progressBar.setProgress(msg.arg1);
			((TextView) activity.findViewById(R.id.progress_now)).setText(msg.arg1 + "");
			break;
		case -1:
			AppUtils.showToast(activity, "珠宝贷下载失败!");
			activity.finish();
			break;
		case 2:
			activity.installApk();
			break;
		}
	}

}
