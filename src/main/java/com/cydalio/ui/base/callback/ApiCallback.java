package com.cydalio.ui.base.callback;

/**
 * The same callback as com.cydalio.ui.net.http.ApiCallback, under the name some screens import.
 */
public interface ApiCallback extends com.cydalio.ui.net.http.ApiCallback {
}
