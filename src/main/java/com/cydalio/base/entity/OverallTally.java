/*
 * Carries six platform-wide totals as Strings in a serializable bean, with plain accessors and a
 * toString that prints every field.
 */
package com.cydalio.base.entity;

import java.io.Serializable;

public class OverallTally implements Serializable{

	private String totTxnAmt;//总成交额
	
	private String ivsIncAmt;//投资总收益额
	
	private String totCiNum;//用户总数
	
	/**
	 * txnAmt is a separate value from totTxnAmt, and no method here derives one from the other.
	 */
	private String txnAmt;//预计本月成交额

	private String fxAmt;//平台临时垫付款
	
	private String totPayAmt;//投资人总资产
	
	
	
	public String getTotPayAmt() {
		return totPayAmt;
	}

	public void setTotPayAmt(String totPayAmt) {
		this.totPayAmt = totPayAmt;
	}

	public String getFxAmt() {
		return fxAmt;
	}

	public void setFxAmt(String fxAmt) {
		this.fxAmt = fxAmt;
	}

	public String getTotTxnAmt() {
		return totTxnAmt;
	}

	public void setTotTxnAmt(String totTxnAmt) {
		this.totTxnAmt = totTxnAmt;
	}

	public String getIvsIncAmt() {
		return ivsIncAmt;
	}

	public void setIvsIncAmt(String ivsIncAmt) {
		this.ivsIncAmt = ivsIncAmt;
	}

	public String getTotCiNum() {
		return totCiNum;
	}

	public void setTotCiNum(String totCiNum) {
		this.totCiNum = totCiNum;
	}

	public String getTxnAmt() {
		return txnAmt;
	}

	public void setTxnAmt(String txnAmt) {
		this.txnAmt = txnAmt;
	}

	/**
	 * Lists all six fields in declaration order, not accessor order. A null field prints as the
	 * text null, for example totTxnAmt=null.
	 */
	@Override
	public String toString() {
		return "OverallTally [totTxnAmt=" + totTxnAmt + ", ivsIncAmt=" + ivsIncAmt + ", totCiNum=" + totCiNum
				+ ", txnAmt=" + txnAmt + ", fxAmt=" + fxAmt + ", totPayAmt=" + totPayAmt + "]";
	}
	
	
	
	
}
