/*
 * When the welcome request completes, loads the configured advert image into the welcome view,
 * then schedules the version check 2.5 seconds later.
 */
package com.cydalio.ui.activity;

import android.os.Handler;

import com.telmetro.lib.utils.http.HttpResponseCallBack;
import com.cydalio.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

class WelcomeImageCallback implements HttpResponseCallBack {
	final WelcomeActivity activity;

	WelcomeImageCallback(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The welcome_guide_3 drawable is shown when the advert URI is empty or loading fails, and
		// the download is cached on disk.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.welcome_guide_3)
				.showImageOnFail(R.drawable.welcome_guide_3).cacheOnDisk(true)
				.build();
		ImageLoader.getInstance().displayImage(activity.configLoader.getAdvertImg(),
				activity.welcomeImage, options);

		// new Handler() binds to the calling thread's looper, so the delayed version check runs on
		// that same thread.
		Handler handler = new Handler();
		handler.postDelayed(new WelcomeDelayRunnable(this), 2500);

	}
}
