/*
 * Account money figures kept as text, each starting as an empty string, so callers must parse them
 * before doing any arithmetic.
 */
package com.cydalio.model;

import android.content.Context;

/**
 * 账户资金，由 ApiClient.parseFundInfoResult 填充（balanace 即可用余额）。
 */
public class FundModel extends BaseModel {

	public String sumMoney = "";
	public String balanace = "";
	public String freezeAmount = "";
	public String payerTotalPayment = "";
	public String totalPayment = "";
	public String investment = "";

	public FundModel(Context ctx) {
		super(ctx);
	}
}
