/*
 * Adds a JHttp client, reply unpacking, a per-model string cache and a not-logged-in redirect on
 * top of the app's base model. Reply parsing reads the message object and its list, and cache
 * reads and writes go through AppSession under getKey().
 */
package com.telmetro.lib.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cydalio.ui.activity.LoginActivity;
import com.cydalio.util.AppSession;
import com.telmetro.lib.utils.http.JHttp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the models that load through JHttp. The reply envelope is
 * {"msgCode":"000000","message":{...}}; the cache uses the same class-name key as
 * saveToCache/loadFromCache.
 */
public class BaseModel extends com.cydalio.model.BaseModel {

	public JHttp mHttp;

	public BaseModel(Context context) {
		super(context);
		// Each model instance gets its own client.
		mHttp = new JHttp();
	}

	// 返回报文的 message 部分
	public JSONObject getBody(JSONObject json) throws JSONException {
		return json.getJSONObject("message");
	}

	// message.List.Item，或 List 本身是数组时的 message.List
	public JSONArray getJsonArray(JSONObject json) throws JSONException {
		JSONObject body = getBody(json);
		// optJSONObject returns null when List is an array, so the method then falls through to
		// reading List as the array; when List is missing, getJSONArray throws JSONException.
		JSONObject list = body.optJSONObject("List");
		if (list != null) {
			return list.getJSONArray("Item");
		}
		return body.getJSONArray("List");
	}

	// 缓存内容，没有时为 ""
	public String getCache() {
		String content = AppSession.loadString(mContext, getKey());
		// A missing entry becomes the empty string, so callers can test the length instead of
		// checking for null.
		return content == null ? "" : content;
	}

	public void saveCache(String content) {
		AppSession.saveString(mContext, getKey(), content);
	}

	// 未登录时清除登录状态并打开登录页
	public void checkAndTransferLoginActivity(JSONObject json) {
		// optString gives the message field as text whether it is a string or an object, so a
		// match anywhere inside it starts the redirect.
		if (json != null && json.optString("message").contains("未登录")) {
			AppSession.getInstance().clearLogin();
			Intent intent = new Intent(mContext, LoginActivity.class);
			// Starting an Activity from a context that is not an Activity needs
			// FLAG_ACTIVITY_NEW_TASK.
			if (!(mContext instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			mContext.startActivity(intent);
		}
	}
}
