/*
 * Base for models that cache one JSON object as text in AppSession, keyed per model class.
 */
package com.cydalio.model;

import android.content.Context;

import com.cydalio.util.AppSession;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析子类的基类
 * 
 */
public class BaseModel {

	public Context mContext = null;

	// 构造函数
	public BaseModel(Context ctx) {
		mContext = ctx;
	}

	public String getKey() {
		// Runtime class name, so each subclass gets its own cache key.
		return getClass().getName();
	}

	// 保存缓存
	public void saveToCache(JSONObject json) {

		String content = json.toString();
		String key = getKey();

		AppSession.saveString(mContext, key, content);
	}

	// 加载缓存数据
	public JSONObject loadFromCache() {

		String key = getKey();
		String content = AppSession.loadString(mContext, key);

		JSONObject json = null;
		try {
			// Stored text that is not valid JSON gives null instead of an exception.
			json = new JSONObject(content);
		} catch (JSONException e) {
		}

		return json;
	}
}
