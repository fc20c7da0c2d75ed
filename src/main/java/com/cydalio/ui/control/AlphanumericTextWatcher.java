/*
 * Saves the text in beforeTextChanged so that afterTextChanged can put it back, move the cursor to
 * the end and show a toast.
 */
package com.cydalio.ui.control;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Keeps an edit field to letters and digits: an edit that brings in any other character is undone
 * by putting back the text from before it.
 */
public class AlphanumericTextWatcher implements TextWatcher {

	private final Context context;
	private final EditText editText;
	/**
	 * Starts empty, so a rejected first edit clears the field.
	 */
	private String lastText = "";

	public AlphanumericTextWatcher(Context context, EditText editText) {
		this.context = context;
		this.editText = editText;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		lastText = s.toString();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The pattern allows zero characters, so clearing the field is always accepted.
		if (!s.toString().matches("[A-Za-z0-9]*")) {
			// setText passes through this watcher again and overwrites lastText
			String text = lastText;
			editText.setText(text);
			// The cursor goes after the restored text. For example, restoring "ab1" puts it at 3.
			editText.setSelection(text.length());
			Toast.makeText(context, "只能输入字母和数字", Toast.LENGTH_SHORT).show();
		}
	}
}
