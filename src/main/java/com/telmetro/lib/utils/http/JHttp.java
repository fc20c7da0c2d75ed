/*
 * Holds a URL and optional request parameters per instance and sends them as GET or POST through
 * one lazily built static AsyncHttpClient that all instances share. Setters return this so calls
 * chain, e.g. new JHttp(url).addParams(k, v).post(handler); URL and parameters are logged only
 * when JUtils debug mode is on.
 */
package com.telmetro.lib.utils.http;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.telmetro.lib.utils.JUtils;

import java.util.Map;

import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;

public class JHttp {
    private RequestParams params = null;
    private String url = null;
    private static AsyncHttpClient mClient = null;
    /**
     * Timeout is in milliseconds; both values are applied once, when the shared client is built.
     */
    private static int timeout = 20 * 1000, maxConnections = 8;

    public JHttp() {
        super();
    }

    public JHttp(String url) {
        this.url = url;
    }

    public JHttp(String url, Map<String, String> param) {
        this.url = url;
        setParams(new RequestParams(param));
    }

    public void get(AsyncHttpResponseHandler listener) {
        JUtils.log(url);
        JUtils.log(params);
        getHttpClient().get(url, params, listener);
    }

    public void post(AsyncHttpResponseHandler listener) {
        JUtils.log(url);
        JUtils.log(params);
        getHttpClient().post(url, params, listener);
    }

    public static AsyncHttpClient getHttpClient() {
        if (mClient == null) {
            JUtils.e("init AsyncHttpClient…");
            try {
                // Plain sockets serve port 80 and the default SSL factory with strict hostname
                // checking serves 443; if this setup throws, a default client is built so one
                // always exists.
                SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
                sf.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
                SchemeRegistry schemeRegister = new SchemeRegistry();
                schemeRegister.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
                schemeRegister.register(new Scheme("https", sf, 443));
                mClient = new AsyncHttpClient(schemeRegister);
            } catch (Exception e) {
                JUtils.e(e.getMessage());
                mClient = new AsyncHttpClient();
            }
            // Three retries and the 20-second timeout, also applied to the fallback client.
            mClient.setMaxRetriesAndTimeout(3, timeout);
            mClient.setMaxConnections(maxConnections);
            mClient.setEnableRedirects(true);
        }
        return mClient;
    }

    public String getUrl() {
        return url;
    }

    public JHttp setUrl(String url) {
        this.url = url;
        return this;
    }

    public RequestParams getParams() {
        return params;
    }

    public JHttp setParams(RequestParams params) {
        this.params = params;
        return this;
    }

    public JHttp addParams(String key, String value) {
        // Created lazily so addParams works when no map was given.
        if (params == null) {
            params = new RequestParams();
        }
        params.add(key, value);
        return this;
    }
}
