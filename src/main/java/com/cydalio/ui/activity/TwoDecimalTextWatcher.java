/*
 * Limits the recharge amount to two decimal places and refreshes the derived amounts on each edit,
 * using the text saved before each change to undo a bad edit.
 */
package com.cydalio.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.cydalio.util.AppUtils;

class TwoDecimalTextWatcher implements TextWatcher {
    /**
     * Trimmed field text saved before the latest edit; null until the first change.
     */
    private String lastText;
    final RechargeActivity owner;

    TwoDecimalTextWatcher(RechargeActivity owner) {
        this.owner = owner;
        this.lastText = null;
    }

    public void afterTextChanged(Editable s) {
        String text = this.owner.amountEdit.getText().toString().trim();
        // Checks the part from the dot onward: "12.345" gives ".345", which is 4 long, over the
        // limit of 3, so the edit is undone.
        if ((text.contains(".")) && (text.substring(text.indexOf(".")).length() > 3)) {
            AppUtils.showToast(this.owner, "金额精确到两位小数！");
            // setText calls this watcher again and saves the text first, so the check runs on the
            // restored value.
            this.owner.amountEdit.setText(this.lastText);
            // Puts the cursor at the end, since setText would otherwise move it.
            this.owner.amountEdit.setSelection(this.owner.amountEdit.length());
        }
    }

    public void beforeTextChanged(CharSequence s,
            int start, int count, int after) {
        this.lastText = this.owner.amountEdit.getText().toString().trim();
    }

    public void onTextChanged(CharSequence s, int start,
            int before, int count) {
        // Runs on every change, including rejected ones, so the derived amounts follow the field's
        // current text.
        this.owner.updateFreeAmount();
        this.owner.updateAmountAfter();
    }
}
