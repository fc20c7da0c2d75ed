/*
 * Receives each page of the PRD_TYP "1" investment list. On a reload it empties loanItems so the
 * new page replaces the old rows; otherwise the parsed rows are appended after earlier pages. It
 * then closes the loading dialog, parses the reply and calls back.
 */
package com.cydalio.base.model;

import com.telmetro.lib.utils.JUtils;
import com.telmetro.lib.utils.http.HttpResponseCallBack;
import com.telmetro.lib.utils.http.HttpResponseListener;
import com.cydalio.base.widget.LoadingHelper;

import org.json.JSONObject;

class InvestmentListListener extends HttpResponseListener {
    final InvestmentModel model;
    private final boolean refresh;
    private final HttpResponseCallBack callback;

    InvestmentListListener(InvestmentModel model, boolean refresh, HttpResponseCallBack callback) {
        this.model = model;
        this.refresh = refresh;
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject response) {
        JUtils.log(response);
        if (refresh) {
            model.loanItems.clear();
        }
        LoadingHelper.forceDismiss();
        model.parseResponse(response);
        if (callback != null) {
            callback.run();
        }
    }
}
