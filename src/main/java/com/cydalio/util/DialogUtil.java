/*
 * Turns a PayOrder into a name-sorted map of its non-null fields. That map becomes either the JSON
 * text for the plug-in or the k=v string that is signed, so both list the same fields in the same
 * order. The other helpers parse the plug-in's reply text and show a dialog with a single button.
 */
package com.cydalio.util;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pay helpers: the order as the plug-in's JSON text, the text that is signed, the plug-in's
 * result as JSON, and the result dialog.
 */
public class DialogUtil {

	/**
	 * The order's set fields as a JSON object string.
	 */
	public static String toOrderString(PayOrder order) {
		// Null fields are left out of the JSON rather than written as null; empty strings are
		// kept.
		return new JSONObject(fields(order)).toString();
	}

	/**
	 * The non-empty fields except sign, sorted by name, as k=v joined by &amp;.
	 */
	public static String buildSignContent(PayOrder order) {
		StringBuilder content = new StringBuilder();
		for (Map.Entry<String, String> entry : fields(order).entrySet()) {
			// With busi_partner "x", money_order "" and sign "s", the result is "busi_partner=x".
			// The empty value and the signature are skipped here, though toOrderString includes
			// both.
			if (entry.getKey().equals("sign") || TextUtils.isEmpty(entry.getValue())) {
				continue;
			}
			if (content.length() > 0) {
				content.append('&');
			}
			content.append(entry.getKey()).append('=').append(entry.getValue());
		}
		return content.toString();
	}

	/**
	 * Text that is not a JSON object gives an empty object.
	 */
	public static JSONObject toJsonObject(String text) {
		try {
			// A parse error and a NullPointerException both end in an empty object, so callers
			// never see either exception.
			return new JSONObject(text);
		} catch (JSONException e) {
			return new JSONObject();
		} catch (NullPointerException e) {
			return new JSONObject();
		}
	}

	public static void showDialog(Context context, String title, String message, int iconRes) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message).setIcon(iconRes)
				.setPositiveButton("确认", null).show();
	}

	private static Map<String, String> fields(PayOrder order) {
		// TreeMap keeps the keys in natural String order, which fixes the order of the signed text
		// whatever order the puts below use.
		Map<String, String> map = new TreeMap<String, String>();
		put(map, "busi_partner", order.getBusi_partner());
		put(map, "name_goods", order.getName_goods());
		put(map, "notify_url", order.getNotify_url());
		put(map, "oid_partner", order.getOid_partner());
		put(map, "acct_name", order.getAcct_name());
		put(map, "user_id", order.getUser_id());
		put(map, "dt_order", order.getDt_order());
		put(map, "id_no", order.getId_no());
		put(map, "sign_type", order.getSign_type());
		put(map, "money_order", order.getMoney_order());
		put(map, "no_order", order.getNo_order());
		put(map, "valid_order", order.getValid_order());
		put(map, "risk_item", order.getRisk_item());
		put(map, "card_no", order.getCard_no());
		put(map, "no_agree", order.getNo_agree());
		put(map, "flag_modify", order.getFlag_modify());
		put(map, "sign", order.getSign());
		return map;
	}

	private static void put(Map<String, String> map, String key, String value) {
		if (value != null) {
			map.put(key, value);
		}
	}
}
