/*
 * Single-method callback that takes no arguments and returns nothing.
 */
package com.telmetro.lib.utils.http;

public interface HttpResponseCallBack {
	void run();
}
