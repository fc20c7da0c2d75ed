package com.cydalio.ui.net.http;

import android.content.Context;

import com.telmetro.lib.utils.http.JHttp;

/**
 * Cancels the requests ApiRequester sent for a Context.
 */
public class RequestCanceller {

	/**
	 * Passes straight to the shared client returned by JHttp.getHttpClient(), with the interrupt
	 * flag unchanged.
	 */
	public static void cancelRequests(Context context, boolean mayInterruptIfRunning) {
		JHttp.getHttpClient().cancelRequests(context, mayInterruptIfRunning);
	}
}
