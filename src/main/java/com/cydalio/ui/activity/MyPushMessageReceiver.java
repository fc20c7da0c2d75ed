/*
 * Receives Baidu push callbacks. Pass-through messages are parsed from JSON into a PushMsg and
 * handed to MainActivity, which shows a notification and sets its badge; if MainActivity has no
 * instance, push work is stopped instead. Every other callback builds a one-line summary of its
 * arguments and writes it with JUtils.log, and all of them except onUnbind also pass it to
 * logToUi.
 */
package com.cydalio.ui.activity;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.android.pushservice.PushManager;
import com.baidu.android.pushservice.PushMessageReceiver;
import com.telmetro.lib.utils.JUtils;
import com.cydalio.base.entity.PushMsg;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPushMessageReceiver extends PushMessageReceiver {

    public static final String TAG = MyPushMessageReceiver.class.getSimpleName();

    @Override
    public void onBind(Context context, int errorCode, String appid,
                       String userId, String channelId, String requestId) {
        // The error code, ids and request id are joined into one line for logging.
        String responseString = "onBind errorCode=" + errorCode + " appid="
                + appid + " userId=" + userId + " channelId=" + channelId
                + " requestId=" + requestId;
        JUtils.log(responseString);

        logToUi(context, responseString);


    }

    @Override
    public void onMessage(Context context, String message,
                          String customContentString) {
        String messageString = "透传消息 message=\"" + message
                + "\" customContentString=" + customContentString;
        JUtils.log(messageString);

        //收到透传消息 弹出通知
        if(MainActivity.getInstance() == null){
            PushManager.stopWork(context);
            return;
        }

        // Null or empty messages are skipped silently.
        if(!TextUtils.isEmpty(message)){
            try {
                JSONObject jsonObject = new JSONObject(message);
                PushMsg msg = new PushMsg();
                // optString returns an empty string for an absent key, so a message missing, say,
                // URL still yields a PushMsg whose url is empty.
                msg.setId(jsonObject.optString("ID"));
                msg.setTitle(jsonObject.optString("TITLE"));
                msg.setMsg(jsonObject.optString("MSG"));
                msg.setType(jsonObject.optString("TYP"));
                msg.setUrl(jsonObject.optString("URL"));

                // The notification is shown before the badge flag is set, and both calls go to the
                // MainActivity instance checked above.
                MainActivity.getInstance().showPushNotification(msg);
                MainActivity.getInstance().setShowBadge(true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onNotificationClicked(Context context, String title,
                                      String description, String customContentString) {
        String notifyString = "通知点击 title=\"" + title + "\" description=\""
                + description + "\" customContent="
                + customContentString;
        JUtils.log(notifyString);

        // 自定义内容获取方式，mykey和myvalue对应通知推送时自定义内容中设置的键和值
        if (!TextUtils.isEmpty(customContentString)) {
            JSONObject customJson = null;
            try {
                customJson = new JSONObject(customContentString);
                String myvalue = null;
                // isNull is true both for a missing key and for a JSON null, so getString runs
                // only when mykey holds a value.
                if (!customJson.isNull("mykey")) {
                    myvalue = customJson.getString("mykey");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        logToUi(context, notifyString);

    }

    @Override
    public void onNotificationArrived(Context context, String title,
                                      String description, String customContentString) {
        String notifyString = "onNotificationArrived  title=\"" + title
                + "\" description=\"" + description + "\" customContent="
                + customContentString;
        JUtils.log(notifyString);

        // 自定义内容获取方式，mykey和myvalue对应通知推送时自定义内容中设置的键和值
        if (!TextUtils.isEmpty(customContentString)) {
            JSONObject customJson = null;
            try {
                customJson = new JSONObject(customContentString);
                String myvalue = null;
                if (!customJson.isNull("mykey")) {
                    myvalue = customJson.getString("mykey");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        logToUi(context, notifyString);

    }

    @Override
    public void onSetTags(Context context, int errorCode,
                          List<String> sucessTags, List<String> failTags, String requestId) {
        // Both tag lists are printed through List.toString, for example [a, b].
        String responseString = "onSetTags errorCode=" + errorCode
                + " sucessTags=" + sucessTags + " failTags=" + failTags
                + " requestId=" + requestId;
        JUtils.log(responseString);

        logToUi(context, responseString);

    }

    @Override
    public void onDelTags(Context context, int errorCode,
                          List<String> sucessTags, List<String> failTags, String requestId) {
        String responseString = "onDelTags errorCode=" + errorCode
                + " sucessTags=" + sucessTags + " failTags=" + failTags
                + " requestId=" + requestId;
        JUtils.log(responseString);

        logToUi(context, responseString);

    }

    @Override
    public void onListTags(Context context, int errorCode, List<String> tags,
                           String requestId) {
        // The request id is left out of this summary.
        String responseString = "onListTags errorCode=" + errorCode + " tags="
                + tags;
        JUtils.log(responseString);

        logToUi(context, responseString);

    }

    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        // Only logged; unlike the other callbacks, this one does not reach logToUi.
        String responseString = "onUnbind errorCode=" + errorCode
                + " requestId = " + requestId;
        JUtils.log(responseString);
    }

    private void logToUi(Context context, String msg) {
    }

}
