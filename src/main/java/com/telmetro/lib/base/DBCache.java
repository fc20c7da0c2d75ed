/*
 * Records which push messages have been read, as a string set of tids in one private preferences
 * file that every instance shares.
 */
package com.telmetro.lib.base;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * Read marks of push messages, kept by tid in a SharedPreferences string set.
 */
public class DBCache {

	private static final String PREFS_NAME = "dbcache";
	private static final String KEY_READED = "readed";

	private SharedPreferences prefs;

	private DBCache(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	// The marks live in the preferences, so each caller may get its own instance.
	public static DBCache getInstance(Context context) {
		return new DBCache(context);
	}

	public boolean isReaded(String tid) {
		return prefs.getStringSet(KEY_READED, new HashSet<String>()).contains(tid);
	}

	public void setReaded(String tid) {
		// Copies the returned set before adding to it, because SharedPreferences must not have the
		// set it returns changed. A duplicate tid collapses in the set, and apply writes in the
		// background.
		Set<String> readed = new HashSet<String>(prefs.getStringSet(KEY_READED, new HashSet<String>()));
		readed.add(tid);
		prefs.edit().putStringSet(KEY_READED, readed).apply();
	}
}
