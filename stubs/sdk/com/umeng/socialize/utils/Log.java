// Stand-in for the Umeng social SDK's Log (not served by any registry): only the switch the app
// sets; nothing is logged.
package com.umeng.socialize.utils;

public class Log {

	public static boolean LOG = false;
}
