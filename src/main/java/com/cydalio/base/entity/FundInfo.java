/*
 * Holds an account's fund figures as text with plain accessors. FundInfoModel.parseFundInfo fills
 * it, reading balanace from the VAL_BAL key, freezeAmount from FRZ_AMT and investment from
 * AggregateInvestment, while sumMoney, payerTotalPayment and totalPayment come from keys of their
 * own name.
 */
package com.cydalio.base.entity;

import java.io.Serializable;

/**
 * 资金信息（balanace 的拼写与 FundModel 相同）。
 */
public class FundInfo implements Serializable {

	private String sumMoney;
	/**
	 * Spelled balanace in the field and both accessors; callers must use that spelling.
	 */
	private String balanace;
	private String freezeAmount;
	private String payerTotalPayment;
	private String totalPayment;
	private String investment;

	public String getSumMoney() {
		return sumMoney;
	}

	public void setSumMoney(String sumMoney) {
		this.sumMoney = sumMoney;
	}

	public String getBalanace() {
		return balanace;
	}

	public void setBalanace(String balanace) {
		this.balanace = balanace;
	}

	public String getFreezeAmount() {
		return freezeAmount;
	}

	public void setFreezeAmount(String freezeAmount) {
		this.freezeAmount = freezeAmount;
	}

	public String getPayerTotalPayment() {
		return payerTotalPayment;
	}

	public void setPayerTotalPayment(String payerTotalPayment) {
		this.payerTotalPayment = payerTotalPayment;
	}

	public String getTotalPayment() {
		return totalPayment;
	}

	public void setTotalPayment(String totalPayment) {
		this.totalPayment = totalPayment;
	}

	public String getInvestment() {
		return investment;
	}

	public void setInvestment(String investment) {
		this.investment = investment;
	}
}
