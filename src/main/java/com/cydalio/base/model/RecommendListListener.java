/*
 * Handles a page of recommended users for RecommendModel: on a refresh it hides the loading dialog
 * and drops old rows, then parses and appends the page and runs the callback.
 */
package com.cydalio.base.model;

import com.telmetro.lib.utils.JUtils;
import com.telmetro.lib.utils.http.HttpResponseCallBack;
import com.telmetro.lib.utils.http.HttpResponseListener;
import com.cydalio.base.widget.LoadingHelper;

import org.json.JSONObject;

class RecommendListListener extends HttpResponseListener {
    final RecommendModel model;
    private final boolean refresh;
    private final HttpResponseCallBack callback;

    RecommendListListener(RecommendModel model, boolean refresh, HttpResponseCallBack callback) {
        this.model = model;
        this.refresh = refresh;
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        JUtils.log(jsonObject);
        if (refresh) {
            // Only refresh loads open the dialog in loadRecommends, so dismissal is tied to the
            // same flag.
            LoadingHelper.forceDismiss();
            model.recommends.clear();
        }

        model.parseRecommends(jsonObject);


        if (callback != null)
            callback.run();
    }
}
