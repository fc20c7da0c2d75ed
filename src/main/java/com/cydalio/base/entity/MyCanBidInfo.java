/*
 * Carries a set of balances and bid amounts as a plain bean. Five String fields start null, while
 * cashTxNos and cashAmt start with defaults.
 */
package com.cydalio.base.entity;

public class MyCanBidInfo {
	private String cashMaxBal;//可提现金额
	private String cashTotBal;//总可用余额
	private String memMinAmt;//最小投标数额
	private String valBal;//有效余额
	private String valInvAmt;//有效投资额
	/**
	 * Because cashTxNos starts as an empty string rather than null, it can be appended to or have
	 * its length read before any setter runs.
	 */
	private String cashTxNos = "";//提现交易编号
	/**
	 * Unlike the String amounts beside it, cashAmt is an int, so it holds only whole numbers, up
	 * to 2147483647.
	 */
	private int cashAmt = 0;//累计投标金额
	public String getCashMaxBal() {
		return cashMaxBal;
	}
	public void setCashMaxBal(String cashMaxBal) {
		this.cashMaxBal = cashMaxBal;
	}
	public String getValBal() {
		return valBal;
	}
	public void setValBal(String valBal) {
		this.valBal = valBal;
	}
	public String getMemMinAmt() {
		return memMinAmt;
	}
	public void setMemMinAmt(String memMinAmt) {
		this.memMinAmt = memMinAmt;
	}
	public String getCashTotBal() {
		return cashTotBal;
	}
	public void setCashTotBal(String cashTotBal) {
		this.cashTotBal = cashTotBal;
	}
	public String getValInvAmt() {
		return valInvAmt;
	}
	public void setValInvAmt(String valInvAmt) {
		this.valInvAmt = valInvAmt;
	}
	public String getCashTxNos() {
		return cashTxNos;
	}
	public void setCashTxNos(String cashTxNos) {
		this.cashTxNos = cashTxNos;
	}
	public int getCashAmt() {
		return cashAmt;
	}
	public void setCashAmt(int cashAmt) {
		this.cashAmt = cashAmt;
	}
	
	
	
}
