/*
 * Maps JSON object keys to public fields of the same name by reflection, in both directions.
 * fromJson builds one object per array element through toObject. toJson turns an object, or each
 * element of a collection, into a JSONObject with toJsonObject and serialises it.
 */
package com.cydalio.ui.json;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Converts between JSON text and objects through their public instance fields.
 */
public class JsonUtils {

	/**
	 * Reads a JSON array into a List whose elements are elementType objects.
	 */
	public static Object fromJson(String json, Class<?> collectionType, Class<?> elementType)
			throws JSONException {
		JSONArray array = new JSONArray(json);
		List<Object> list = new ArrayList<Object>();
		for (int i = 0; i < array.length(); ++i) {
			// Every element must be a JSON object; getJSONObject throws JSONException on anything
			// else, which aborts the whole list.
			list.add(toObject(array.getJSONObject(i), elementType));
		}
		return list;
	}

	/**
	 * Writes a Collection as a JSON array, any other object as a JSON object.
	 */
	public static String toJson(Object object) {
		try {
			if (object instanceof Collection) {
				JSONArray array = new JSONArray();
				for (Object item : (Collection<?>) object) {
					array.put(toJsonObject(item));
				}
				return array.toString();
			}
			return toJsonObject(object).toString();
		} catch (JSONException e) {
			return "";
		}
	}

	private static Object toObject(JSONObject json, Class<?> type) throws JSONException {
		try {
			// Needs an accessible no-argument constructor; otherwise the reflection error is
			// rethrown below as a JSONException.
			Object object = type.newInstance();
			for (Field field : type.getFields()) {
				// Static fields and keys missing from the JSON are skipped, so those fields keep
				// whatever the constructor set.
				if (Modifier.isStatic(field.getModifiers()) || !json.has(field.getName())) {
					continue;
				}
				Class<?> t = field.getType();
				String name = field.getName();
				if (t == int.class) {
					field.setInt(object, json.getInt(name));
				} else if (t == long.class) {
					field.setLong(object, json.getLong(name));
				} else if (t == double.class) {
					field.setDouble(object, json.getDouble(name));
				} else if (t == boolean.class) {
					field.setBoolean(object, json.getBoolean(name));
				} else if (t == String.class) {
					field.set(object, json.getString(name));
				}
			}
			return object;
		} catch (IllegalAccessException e) {
			throw new JSONException(e.toString());
		} catch (InstantiationException e) {
			throw new JSONException(e.toString());
		}
	}

	private static JSONObject toJsonObject(Object object) throws JSONException {
		JSONObject json = new JSONObject();
		try {
			for (Field field : object.getClass().getFields()) {
				if (!Modifier.isStatic(field.getModifiers())) {
					// Includes inherited public fields, since getFields also returns those
					// declared in superclasses.
					json.put(field.getName(), field.get(object));
				}
			}
		} catch (IllegalAccessException e) {
			throw new JSONException(e.toString());
		}
		return json;
	}
}
