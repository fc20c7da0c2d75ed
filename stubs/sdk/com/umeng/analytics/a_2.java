// Stand-in for a class of the Umeng analytics SDK (not served by any registry): the static calls
// the app makes at start-up; they do nothing.
package com.umeng.analytics;

public class a_2 {

	public static void a(boolean value) {
	}

	public static void b(String value) {
	}
}
