/*
 * Delivers a news response to HomeNewsModel: the list is always emptied and refilled from this
 * response, then the optional callback runs.
 */
package com.cydalio.base.model;

import com.telmetro.lib.utils.JUtils;
import com.telmetro.lib.utils.http.HttpResponseCallBack;
import com.telmetro.lib.utils.http.HttpResponseListener;

import org.json.JSONObject;

class NewsListListener extends HttpResponseListener {
    final HomeNewsModel model;
    private final HttpResponseCallBack callback;

    NewsListListener(HomeNewsModel model, HttpResponseCallBack callback) {
        this.model = model;
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        JUtils.log(jsonObject);

        // No paging flag here, so every response replaces the previous news rather than appending
        // to it.
        model.news.clear();
        model.parseNews(jsonObject);


        if (callback != null)
            callback.run();
    }
}
