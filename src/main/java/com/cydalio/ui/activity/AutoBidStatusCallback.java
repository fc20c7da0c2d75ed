/*
 * Runs after the rule request and copies the rule held by autoBidManager into AutoDoBidActivity's
 * widgets: the bid-type radio with its amount, the rate and day ranges, the loan-type and time
 * boxes, and the switch with its label.
 */
package com.cydalio.ui.activity;

import com.telmetro.lib.utils.http.HttpResponseCallBack;
import com.cydalio.base.entity.Lntautbid;

/**
 * Fills the form from the loaded rule. Without a rule the form is cleared.
 */
class AutoBidStatusCallback implements HttpResponseCallBack {
	final AutoDoBidActivity activity;

	AutoBidStatusCallback(AutoDoBidActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Lntautbid config = activity.autoBidManager.getAutoBidConfig();
		if (config == null) {
			activity.resetForm();
			return;
		}
		String type = config.getAUT_BD_TYP();
		// "1" sets only its radio. "2", "3" and "4" also fill their own amount field from
		// BD_TYP_VAL. Any other value leaves the radios as they were.
		if ("1".equals(type)) {
			activity.option0Radio.setChecked(true);
		} else if ("2".equals(type)) {
			activity.option1Radio.setChecked(true);
			activity.maxAmountInput.setText(config.getBD_TYP_VAL());
		} else if ("3".equals(type)) {
			activity.option2Radio.setChecked(true);
			activity.fixedAmountInput.setText(config.getBD_TYP_VAL());
		} else if ("4".equals(type)) {
			activity.option3Radio.setChecked(true);
			activity.reserveAmountInput.setText(config.getBD_TYP_VAL());
		}
		activity.rateInput1.setText(config.getMIN_RATE());
		activity.rateInput2.setText(config.getMAX_RATE());
		activity.dayInput1.setText(config.getMIN_DAYS());
		activity.dayInput2.setText(config.getMAX_DAYS());

		// A code is matched as a digit followed by a comma, and null is read as empty. For "0,1,",
		// bid1Check and bid3Check are checked and bid2Check is not.
		String loanTypes = config.getAUT_LN_TPYE() == null ? "" : config.getAUT_LN_TPYE();
		activity.bid1Check.setChecked(loanTypes.contains("0,"));
		activity.bid2Check.setChecked(loanTypes.contains("2,"));
		activity.bid3Check.setChecked(loanTypes.contains("1,"));
		String times = config.getTAGTIME() == null ? "" : config.getTAGTIME();
		activity.time1Check.setChecked(times.contains("0,"));
		activity.time2Check.setChecked(times.contains("1,"));

		boolean open = "1".equals(config.getAUT_BD_STS());
		activity.switchView.setChecked(open);
		activity.switchText.setText(open ? "已开启" : "未开启");
	}
}
