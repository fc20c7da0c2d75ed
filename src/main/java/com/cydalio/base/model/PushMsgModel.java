/*
 * Pages through the user's push messages, fifty per request by default, and collects them into
 * pushMsgs. loadPushMsgs sets the page and sends the session ID. PushMsgListener clears the list
 * on a reload and passes the reply to parseResponse, which builds each PushMsg, marks it read from
 * the DBCache record for its TID, and turns on the main screen's badge when any message is unread.
 */
package com.cydalio.base.model;

import android.content.Context;

import com.telmetro.lib.base.BaseModel;
import com.telmetro.lib.base.DBCache;
import com.telmetro.lib.utils.http.HttpResponseCallBack;
import com.cydalio.base.entity.PushMsg;
import com.cydalio.ui.activity.MainActivity;
import com.cydalio.util.AppSession;
import com.cydalio.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PushMsgModel extends BaseModel {
    private int pageSize = 50;
    private int pageNo = 1;
    private int totalCount = 0;
    List<PushMsg> pushMsgs;

    public PushMsgModel(Context context) {
        super(context);
        setPushMsgs(new ArrayList<PushMsg>());
    }

    /**
     * A reload restarts at page 1; otherwise pageNo is incremented before sending, so 1 becomes 2
     * for the second fifty messages. Unlike InvestmentModel, the server's page number is never
     * copied back, so pageNo only changes here.
     */
    public void loadPushMsgs(boolean reload, HttpResponseCallBack callback) {
        if (reload) {
            pageNo = 1;
        } else {
            pageNo++;
        }
        mHttp.setUrl("https://api.example:8087/app/message/pushMsg");
        mHttp.setParams(null);
        mHttp.addParams("PAGENO", "" + pageNo);
        mHttp.addParams("RECNUM", "" + pageSize);
        mHttp.addParams("SESSION_ID", AppSession.getInstance().getSessionId());

        mHttp.get(new PushMsgListener(this, reload, callback));
    }

    /**
     * Null replies are ignored. msgCode "000000" updates totalCount and appends messages; any
     * other code shows the reply's message text. The catch takes any Exception, so a failure
     * part-way keeps the messages already appended.
     */
    void parseResponse(JSONObject response) {
        if (response != null) {
            String msgCode = response.optString("msgCode");
            if (msgCode.equals("000000")) {
                try {
                    JSONObject head = getBody(response);
                    setTotalCount(Integer.parseInt(head.optString("TotalCount",
                            "0")));
                    JSONArray jsonArray = getJsonArray(response);
                    DBCache dbCache = DBCache.getInstance(mContext);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject item = jsonArray.optJSONObject(i);
                        PushMsg pushMsg = new PushMsg();
                        pushMsg.setTid(item.optString("TID"));
                        pushMsg.setId(item.optString("ID"));
                        pushMsg.setTitle(item.optString("TITLE"));
                        pushMsg.setMsg(item.optString("MSG"));
                        pushMsg.setType(item.optString("TYP"));
                        pushMsg.setUrl(item.optString("URL"));
                        pushMsg.setPushTm(item.optString("PUSH_TM"));
                        pushMsg.setOverTm(item.optString("OVER_TM"));
                        // Read state comes only from the local DBCache, keyed by TID, not from the
                        // reply.
                        pushMsg.setRead(dbCache.isReaded(pushMsg.getTid()));
                        if (!pushMsg.isRead()) {
                            // Only ever switches the badge on; nothing in this model turns it off.
                            MainActivity.getInstance().setShowBadge(true);
                        }
                        pushMsgs.add(pushMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                String msg = response.optString("message");
                AppUtils.showMessage(mContext, msg);
            }
        }
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<PushMsg> getPushMsgs() {
        return pushMsgs;
    }

    public void setPushMsgs(List<PushMsg> pushMsgs) {
        this.pushMsgs = pushMsgs;
    }
}
