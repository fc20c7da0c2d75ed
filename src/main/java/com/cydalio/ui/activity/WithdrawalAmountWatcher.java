/*
 * Checks the withdrawal amount as the user types and recalculates the fee and net amount shown on
 * the activity. beforeTextChanged saves the current text so afterTextChanged can restore it when
 * the new value has more than two decimals or exceeds fundBalance. Valid input sets activity.fee,
 * which WithdrawalJsCallback later sends with the withdrawal.
 */
package com.cydalio.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.telmetro.lib.utils.JUtils;
import com.cydalio.util.AppUtils;

import java.math.BigDecimal;

class WithdrawalAmountWatcher implements TextWatcher {
	final WithdrawalActivity activity;

	WithdrawalAmountWatcher(WithdrawalActivity activity) {
		this.activity = activity;
		previousText=null;
	}

	@Override
	public void afterTextChanged(Editable s) {
		String amountStr = activity.amountEdit.getText().toString().trim();
		// 判断是否精确到两位小数
		if (amountStr.contains(".") && (amountStr.substring(amountStr.indexOf(".")).length()) > 3) {
			AppUtils.showToast(activity, "金额精确到两位小数！");
			activity.amountEdit.setText(previousText);
			// Swallows the exception thrown when previousText is null or the selection index is
			// out of range.
			try {
				activity.amountEdit.setSelection(previousText.length() - 1);
			} catch (Exception e) {

			}
			return;
		}

		// 计算手续费
		double amount = 0;
		try {
			// Empty or unparseable input leaves amount at 0.
			amount = Double.parseDouble(amountStr);
		} catch (Exception e) {
			JUtils.e(e.getMessage());
		}
		if (amount > activity.fundBalance) {
			AppUtils.showToast(activity, "输入金额大于可提金额！");
			activity.amountEdit.setText(previousText);
			try {
				activity.amountEdit.setSelection(previousText.length() - 1);
			} catch (Exception e) {

			}
			return;
		}
		BigDecimal amountD = new BigDecimal(amount);
		BigDecimal feeRateE = new BigDecimal(activity.feeRate);

		if (amount <= activity.freeLimit) {
			activity.fee = 0;
		} else {
			BigDecimal freeLimitE = new BigDecimal(activity.freeLimit);
			// The fee is the part above the free limit times the percentage rate, rounded half-up
			// to cents, then raised to minFee. Example: amount 1000, freeLimit 200 and feeRate 0.5
			// give 800 × 0.5 / 100 = 4.00, or 5 if minFee is 5.
			activity.fee = amountD.subtract(freeLimitE).multiply(feeRateE)
					.divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP).doubleValue();
			if (activity.fee < activity.minFee) {
				activity.fee = activity.minFee;
			}
		}

		// When the fee exceeds the amount, the labels show placeholders instead of a negative net
		// amount.
		if (amount - activity.fee >= 0) {
			activity.freeAmountInput.setText(JUtils.formatMoneyOO(activity.fee) + "(手续费)");
			activity.realMoneyInput.setText(JUtils.formatMoneyOO(amount - activity.fee)
					+ "(实际到账)");
		} else {
			activity.freeAmountInput.setText("-.--(手续费)");
			activity.realMoneyInput.setText("-.--(实际到账)");
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		previousText = activity.amountEdit.getText().toString().trim();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	private String previousText;
}
