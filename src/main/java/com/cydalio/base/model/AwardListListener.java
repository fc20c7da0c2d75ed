/*
 * Handles the award list response: hides the loading indicator, empties the award list on a
 * refresh, then appends the parsed page and runs the optional callback.
 */
package com.cydalio.base.model;

import com.telmetro.lib.utils.JUtils;
import com.telmetro.lib.utils.http.HttpResponseCallBack;
import com.telmetro.lib.utils.http.HttpResponseListener;
import com.cydalio.base.widget.LoadingHelper;

import org.json.JSONObject;

class AwardListListener extends HttpResponseListener {
    private final HttpResponseCallBack callback;
    final AwardModel model;
    private final boolean refresh;

    AwardListListener(AwardModel model, boolean refresh, HttpResponseCallBack callback) {
        this.model = model;
        this.refresh = refresh;
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject json) {
        LoadingHelper.forceDismiss();
        // Clearing on arrival keeps the old list shown until the new page is in; without refresh,
        // parseAwards appends to what is there.
        if (refresh) {
            model.getAwards().clear();
        }
        JUtils.log(json);
        model.parseAwards(json);
        if(callback != null){
            callback.run();
        }
    }
}
