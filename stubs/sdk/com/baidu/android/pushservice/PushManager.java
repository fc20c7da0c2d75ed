// Stand-in for the Baidu push SDK's PushManager (the vendor jar is not served by any registry).
// No push service runs with the stand-in, so stopping it has nothing to do.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {

	/**
	 * Does nothing, whereas the Baidu SDK's stopWork stops the app's push service.
	 */
	public static void stopWork(Context context) {
	}
}
