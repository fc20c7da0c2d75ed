package com.cydalio.ui.activity;

import com.telmetro.lib.utils.http.HttpResponseCallBack;

class PrizeLoadCallback implements HttpResponseCallBack {
    final ReceivePrizeActivity owner;
    
    PrizeLoadCallback(ReceivePrizeActivity owner) {
        this.owner = owner;
    }
    
    /**
     * When the request completes, the activity finishes if the prize was claimed.
     */
    public void run() {
        owner.onSubmitSuccess();
    }
}
