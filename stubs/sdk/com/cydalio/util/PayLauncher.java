// Stand-in for the proprietary pay plug-in (not served by any registry). It never takes a payment:
// it answers UNPAID, a failure result posted to the caller's Handler. Only a test may make it
// answer paid, through answerPaidForTest; no app code calls that.
package com.cydalio.util;

import android.app.Activity;
import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

public class PayLauncher {

	private static boolean answerPaid = false;

	/** For tests only. */
	public static void answerPaidForTest(boolean paid) {
		answerPaid = paid;
	}

	/**
	 * Posts the result to handler as a Message with the given what and a JSON string
	 * {"ret_code","ret_msg","result_pay"} as obj.
	 */
	public boolean pay(String orderJson, Handler handler, int what, Activity activity,
			boolean isTestServer) {
		JSONObject result = new JSONObject();
		try {
			if (answerPaid) {
				result.put("ret_code", "0000");
				result.put("ret_msg", "交易成功");
				result.put("result_pay", "SUCCESS");
			} else {
				result.put("ret_code", "9999");
				result.put("ret_msg", "支付未完成");
				result.put("result_pay", "FAILURE");
			}
		} catch (JSONException e) {
			return false;
		}
		handler.sendMessage(handler.obtainMessage(what, result.toString()));
		return true;
	}
}
