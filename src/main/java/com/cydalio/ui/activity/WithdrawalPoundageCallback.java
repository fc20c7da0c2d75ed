/*
 * Runs once the poundage data has loaded. It shows the free amount and the remaining free count,
 * builds the fee rule text from the poundage values, then parses them into freeLimit, minFee,
 * feeRate and leftFreeCount. WithdrawalAmountWatcher uses these fields to compute fees.
 */
package com.cydalio.ui.activity;

import android.text.TextUtils;

import com.telmetro.lib.utils.JUtils;
import com.telmetro.lib.utils.http.HttpResponseCallBack;
import com.cydalio.base.entity.Poundage;
import com.cydalio.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

class WithdrawalPoundageCallback implements HttpResponseCallBack {
	final WithdrawalActivity activity;

	WithdrawalPoundageCallback(WithdrawalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {

		// 重置界面
		Poundage poundage = activity.poundageLoader.getPoundage();
		// Missing values only raise a toast; the code below still runs with whatever the poundage
		// holds.
		if (TextUtils.isEmpty(poundage.getLeftFreeCount())
				|| TextUtils.isEmpty(poundage.getFreeRej())) {
			AppUtils.showToast(activity, "获取免费提现信息错误,请返回后重试!");
		}

		// Maps the poundage unit codes to the suffix shown after each value; a code absent from
		// the map gives null, which string concatenation prints as "null".
		Map<String,String>names=new HashMap<String, String>();
		names.put("1", "天");
		names.put("2", "月");
		names.put("3", "%");
		names.put("4", "元");
		names.put("5", "次");
		names.put("6", "分");

		activity.curFreeText.setText("￥"
				+ JUtils.formatMoneyOO(poundage.getFreeRej()));
		activity.leftTimeText.setText(poundage.getLeftFreeCount() + "次");

		String rule = "1、已充值金额超过5天的提现属于免费提现额度。\n\n"
				+ "2、充值5天内（含5天）未投资提现，提现手续费为提现金额的"+poundage.getBaseVal()+names.get(poundage.getBaseUnit())+"，（单笔最低"+poundage.getInitVal()+names.get(poundage.getInitIncrUnit())+"）。\n\n3、在免费提现额度内，用户每月可以申请10次免费提现。超过10次的提现金额按"+poundage.getBaseVal()+names.get(poundage.getBaseUnit())+"收取手续费（单笔最低"+poundage.getInitVal()+names.get(poundage.getInitIncrUnit())+"）。\n\n4、免费提现额度=充值总额+已赚利息-提现总额-15天内充值未投资金额";
		activity.poundageRuleText.setText(rule);

		// All four parses share one try block, so the first failure leaves that field and every
		// later one unchanged. For example, a bad InitVal keeps the previous minFee, feeRate and
		// leftFreeCount.
		try {
			activity.freeLimit = Double.parseDouble(poundage.getFreeRej());
			activity.minFee = Float.parseFloat(poundage.getInitVal());
			activity.feeRate = Float.parseFloat(poundage.getBaseVal());
			activity.leftFreeCount = Integer.parseInt(poundage.getLeftFreeCount());
		} catch (Exception e) {
			JUtils.e("parse ERROR:" + e.getMessage());
		}
	}
}
