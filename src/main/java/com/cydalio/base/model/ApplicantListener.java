/*
 * Handles the applicant lookup response: logs it, lets LoanTransferModel fill its transfer from
 * it, then runs the optional callback.
 */
package com.cydalio.base.model;

import com.telmetro.lib.utils.JUtils;
import com.telmetro.lib.utils.http.HttpResponseCallBack;
import com.telmetro.lib.utils.http.HttpResponseListener;

import org.json.JSONObject;

class ApplicantListener extends HttpResponseListener {
    private final HttpResponseCallBack callback;
    final LoanTransferModel model;

    ApplicantListener(LoanTransferModel model, HttpResponseCallBack callback) {
        this.model = model;
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject json) {
        JUtils.log(json);
        model.parseApplicant(json);
        // Runs after parsing, so the callback always sees the updated transfer; a null callback is
        // simply skipped.
        if (callback != null) {
            callback.run();
        }
    }
}
