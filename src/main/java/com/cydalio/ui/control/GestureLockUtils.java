/*
 * Saves, checks and clears per-user gesture patterns by turning a list of cells into a digit
 * string and comparing strings. Saving and the existence check use a user string the caller
 * supplies. checkPattern and clearPattern instead look up the current user through AppSession, so
 * a pattern saved under some other user string is not the one those two see.
 */
package com.cydalio.ui.control;

import android.content.Context;
import android.text.TextUtils;

import com.cydalio.util.AppSession;

import java.util.List;

/**
 * Stores one gesture pattern per user in AppSession's preferences, under "gesture_" + the user
 * string the caller passes (the user number). A pattern is kept as its cells' row*3+column digits,
 * the form AppSession.getGesturePassword() returns for the current user.
 */
public class GestureLockUtils {

	private final Context context;

	public GestureLockUtils(Context context) {
		this.context = context;
	}

	public boolean hasPatternForUser(String user) {
		return !TextUtils.isEmpty(AppSession.getPref(context, "gesture_" + user));
	}

	public boolean hasPattern(String user) {
		return hasPatternForUser(user);
	}

	public void savePatternForUser(List<LockPatternView.PatternCell> pattern, String user) {
		AppSession.setPref(context, "gesture_" + user, patternToString(pattern));
	}

	/**
	 * Compares with the current user's stored pattern.
	 */
	public boolean checkPattern(List<LockPatternView.PatternCell> pattern) {
		return verifyPattern(pattern, AppSession.getInstance().getGesturePassword());
	}

	public boolean verifyPattern(List<LockPatternView.PatternCell> pattern, String storedPattern) {
		// A missing or empty stored value never matches, not even an empty pattern, which would
		// also give an empty string.
		return !TextUtils.isEmpty(storedPattern) && storedPattern.equals(patternToString(pattern));
	}

	/**
	 * Forgets the current user's pattern.
	 */
	public void clearPattern() {
		AppSession.setPref(context, "gesture_" + AppSession.getInstance().getUserNo(), "");
	}

	public void reset() {
		clearPattern();
	}

	private static String patternToString(List<LockPatternView.PatternCell> pattern) {
		StringBuilder builder = new StringBuilder();
		for (LockPatternView.PatternCell cell : pattern) {
			// Cell (row 2, column 1) becomes digit 7, so a stroke through (0,0), (1,1), (2,2) is
			// stored as 048.
			builder.append(cell.getRow() * 3 + cell.getColumn());
		}
		return builder.toString();
	}
}
