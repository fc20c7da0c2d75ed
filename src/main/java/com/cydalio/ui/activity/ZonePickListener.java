/*
 * Click listener for a zone picker opened from BankModifyActivity. It keeps a reference to the
 * activity but ignores the chosen item.
 */
package com.cydalio.ui.activity;

import android.content.DialogInterface;

class ZonePickListener implements DialogInterface.OnClickListener {
	final BankModifyActivity activity;

	ZonePickListener(BankModifyActivity activity) {
		this.activity = activity;
	}

	/**
	 * The edit form keeps no zone and sends none, so a picked zone is not stored; the picker just
	 * closes.
	 */
	@Override
	public void onClick(DialogInterface dialog, int item) {
	}
}
