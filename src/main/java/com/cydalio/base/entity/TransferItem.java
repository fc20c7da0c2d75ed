/*
 * Carries eight String values with a getter and setter apiece. Fields start null, and setters
 * store any text unchanged, including null or non-numeric values.
 */
package com.cydalio.base.entity;

/**
 * 买入债权
 */
public class TransferItem {


	private String lnNo;      //产品编号
	private String lnNm;      //产品名称
	private String credLnSts; //债权状态
	/**
	 * trfAmt and outTrfAmt are independent Strings. No method derives one from the other or checks
	 * that they agree.
	 */
	private String trfAmt;    //债权金额
	private String outTrfAmt; //冲销金额
	private String credLnStsDesc;//债权状态描述
	/**
	 * This is text, so a caller must parse it before using it as a number.
	 */
	private String lnCopies; //总份数
	/**
	 * Even though its comment describes a number of days, the value is held as text, so parse it
	 * before any arithmetic.
	 */
	private String memBegTm; //会员总时间 天

	public String getLnNo() {
		return lnNo;
	}
	public void setLnNo(String lnNo) {
		this.lnNo = lnNo;
	}
	public String getLnNm() {
		return lnNm;
	}
	public void setLnNm(String lnNm) {
		this.lnNm = lnNm;
	}
	
	public String getTrfAmt() {
		return trfAmt;
	}
	public void setTrfAmt(String trfAmt) {
		this.trfAmt = trfAmt;
	}
	public String getCredLnStsDesc() {
		return credLnStsDesc;
	}
	public void setCredLnStsDesc(String credLnStsDesc) {
		this.credLnStsDesc = credLnStsDesc;
	}
	public String getOutTrfAmt() {
		return outTrfAmt;
	}
	public void setOutTrfAmt(String outTrfAmt) {
		this.outTrfAmt = outTrfAmt;
	}
	public String getLnCopies() {
		return lnCopies;
	}
	public void setLnCopies(String lnCopies) {
		this.lnCopies = lnCopies;
	}
	public String getMemBegTm() {
		return memBegTm;
	}
	public void setMemBegTm(String memBegTm) {
		this.memBegTm = memBegTm;
	}
	public String getCredLnSts() {
		return credLnSts;
	}
	public void setCredLnSts(String credLnSts) {
		this.credLnSts = credLnSts;
	}
}
