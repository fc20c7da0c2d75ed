/*
 * Turns the payment result message into a dialog: it reads the JSON reply's return code and pay
 * result and shows success, processing or the returned message.
 */
package com.cydalio.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.cydalio.util.DialogUtil;

import org.json.JSONObject;

class PayResultHandler extends Handler {
    final RechargeActivity owner;
    PayResultHandler(RechargeActivity paramRechargeActivity) {
        this.owner = paramRechargeActivity;
    }

    public void handleMessage(Message paramMessage) {
        // The message object must be a JSON string; only what value 1 is handled, and any other
        // value goes straight to the base handler.
        String msg = (String) paramMessage.obj;
        switch (paramMessage.what) {
        case 1:
            JSONObject localJSONObject = DialogUtil.toJsonObject(msg);
            // Both fields are read with optString, so a missing key gives an empty string instead
            // of an exception.
            String retCode = localJSONObject.optString("ret_code");
            String retMsg = localJSONObject.optString("ret_msg");
            // Code "0000" with result_pay "SUCCESS" in any letter case shows a fixed success text;
            // any other result_pay with that code shows ret_msg.
            if ("0000".equals(retCode)) {
                String resultPay = localJSONObject.optString("result_pay");
                if ("SUCCESS".equalsIgnoreCase(resultPay)) {
                    DialogUtil.showDialog(this.owner, "提示",
                            "支付成功!", 17301543);
                } else {
                    DialogUtil.showDialog(this.owner, "提示", retMsg,
                            17301543);
                }
            } else if ("2008".equals(retCode)) {
                String resultPay2 = localJSONObject.optString("result_pay");
                if ("PROCESSING".equalsIgnoreCase(resultPay2)) {
                    DialogUtil.showDialog(this.owner, "提示",
                            localJSONObject.optString("ret_msg"), 17301543);
                }
            } else {
                // Every other code shows ret_msg; appending "" turns the value into a string.
                DialogUtil.showDialog(this.owner, "提示", retMsg + "",
                        17301543);
            }
            break;
        }
        // Called for every message after the switch, so the base handler still runs.
        super.handleMessage(paramMessage);
    }
}
