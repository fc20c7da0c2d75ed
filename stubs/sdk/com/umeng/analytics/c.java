// Stand-in for a class of the Umeng analytics SDK (not served by any registry): the static calls
// the app makes at start-up; they do nothing.
package com.umeng.analytics;

import android.content.Context;

public class c {

	public static void d(Context context) {
	}

	public static void e(boolean value) {
	}
}
