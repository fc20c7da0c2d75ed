/*
 * When a day option is picked in the transfer spinner, loads the matching set of amounts from the
 * current transfer into the activity. It then recomputes the displayed amounts.
 */
package com.cydalio.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.cydalio.base.entity.ApplyTransfer;

class TransferSpinnerListener implements AdapterView.OnItemSelectedListener {
	final ApplyTransferActivity activity;

	TransferSpinnerListener(ApplyTransferActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> adapter, View view, int position, long id) {
		// Any exception is swallowed, such as a null transfer or a string that Double.parseDouble
		// rejects. Fields set before the failure keep their new values, and refreshAmounts is not
		// called.
		try {
			ApplyTransfer transferObj = this.activity.dataManager.getTransfer();
			String item = this.activity.dayAdapter.getItem(position);
			// Only the label 当日 selects mode 0, the transfer's hours and the first set of fields.
			// Every other label selects mode 1, loadHours(null) and the getters ending in 2.
			if (item.equals("当日")) {
				this.activity.pshDtMode = 0;

				this.activity.loadHours(transferObj.getHour());
				// Each amount arrives as a string and is parsed into a double. For example,
				// "1000.50" becomes 1000.5.
				this.activity.principal = Double.parseDouble(transferObj.getTrfAmt());
				this.activity.interest = Double.parseDouble(transferObj.getTrfIntAmt());
				this.activity.serviceFee = Double.parseDouble(transferObj.getTrfSrvAmt());
				this.activity.loanRate = Double.parseDouble(transferObj.getTrfRemainedAmt());
				this.activity.termDays = Double.parseDouble(transferObj.getTrfAdRemday());
			} else {
				this.activity.pshDtMode = 1;

				this.activity.loadHours(null);
				this.activity.principal = Double.parseDouble(transferObj.getTrfAmt2());
				this.activity.interest = Double.parseDouble(transferObj.getTrfIntAmt2());
				this.activity.serviceFee = Double.parseDouble(transferObj.getTrfSrvAmt2());
				this.activity.loanRate = Double.parseDouble(transferObj.getTrfRemainedAmt2());
				this.activity.termDays = Double.parseDouble(transferObj.getTrfAdRemday2());
			}
			// This runs only after all five values are assigned, so it sees one complete set.
			this.activity.refreshAmounts();
		} catch (Exception e) {}
	}

	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {}
}
