/*
 * Handles a banner response for BannerModel: a null response is swapped for the model's cached
 * one, the result is parsed, the callback runs, and afterwards a parse that produced banners is
 * passed to saveCache.
 */
package com.cydalio.base.model;

import com.telmetro.lib.utils.http.HttpResponseCallBack;
import com.telmetro.lib.utils.http.HttpResponseListener;
import com.cydalio.util.AppUtils;

import org.json.JSONObject;

class CachedModelListener extends HttpResponseListener {
    final BannerModel model;
    private final HttpResponseCallBack callback;

    CachedModelListener(BannerModel model, HttpResponseCallBack callback) {
        this.model = model;
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject response) {
        // Fall back to the cached response when the request failed
        if (response == null) {
            AppUtils.showToast(model.mContext, "网络不给力呀！");
            response = model.getCachedBanners();
        }
        model.parseBanners(response);

        if (callback != null) {
            callback.run();
        }

        // Saving happens after the callback and only when parsing yielded banners, so an empty
        // parse never reaches saveCache; a response read from the cache is passed to saveCache
        // again.
        if (response != null && !model.banners.isEmpty()) {
            model.saveCache(response.toString());
        }
    }

}
