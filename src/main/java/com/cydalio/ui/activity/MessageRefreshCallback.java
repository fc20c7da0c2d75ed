/*
 * Runs after a message list response. It ends the pull-to-refresh header only for refresh
 * requests, redraws the adapter and passes the repository's total count to the list footer.
 */
package com.cydalio.ui.activity;

import com.telmetro.lib.utils.http.HttpResponseCallBack;

class MessageRefreshCallback implements HttpResponseCallBack {
    final MessageActivity activity;
    private final boolean refresh;

    MessageRefreshCallback(MessageActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void run() {
        if (refresh)
            activity.refreshView.onHeaderRefreshComplete();
        activity.messageAdapter.notifyDataSetChanged();
        activity.listView.onFooterLoadComplete(activity.messageRepository.getTotalCount());
    }
}
