/*
 * A mutable holder for eighteen String values, each with its own getter and setter. No method
 * reads or writes any field but its own. The class keeps no rule between fields and does no
 * parsing, checking or formatting, so each value is exactly the text, or null, that a caller last
 * set.
 */
package com.cydalio.base.entity;

public class Transfer {
	/**
	 * Amounts, rates, dates and copy counts below are all Strings, so any arithmetic or date
	 * comparison must parse them first. Every field starts as null until its setter runs.
	 */
	private String credLnSts;   //产品状态
	private String trfAmt;
	private String bidSchd;
	/**
	 * isStart is a String, not a boolean, so callers compare its text rather than test it as true
	 * or false.
	 */
	private String isStart;
	private String lnParams;	
	private String credLnStsDesc;
	private String lnRate;
	private String lnEndDt;
	private String memBegTm;
	private String lnNo;
	private String lmNm;
	private String lnCopies;
	/**
	 * Nothing here ties this value to lnCopies or outLnCopies. A caller that needs them to add up
	 * must parse and check all three itself.
	 */
	private String lnBalCopies; //剩余份
	private String outLnCopies;
	private String cnFlPath0;
	private String cnSts;
	private String cnFlNo;
	/**
	 * outTrfAmt and trfAmt are stored separately, and setting one never changes the other.
	 */
	private String outTrfAmt;

	/**
	 * Each accessor below returns or stores the reference unchanged and accepts null. Since String
	 * is immutable, a value handed out cannot be altered through this object.
	 */
	public String getOutTrfAmt() {
		return outTrfAmt;
	}
	public void setOutTrfAmt(String outTrfAmt) {
		this.outTrfAmt = outTrfAmt;
	}
	public String getCredLnSts() {
		return credLnSts;
	}
	public void setCredLnSts(String credLnSts) {
		this.credLnSts = credLnSts;
	}
	public String getBidSchd() {
		return bidSchd;
	}
	public void setBidSchd(String bidSchd) {
		this.bidSchd = bidSchd;
	}
	public String getTrfAmt() {
		return trfAmt;
	}
	public void setTrfAmt(String trfAmt) {
		this.trfAmt = trfAmt;
	}
	public String getIsStart() {
		return isStart;
	}
	public void setIsStart(String isStart) {
		this.isStart = isStart;
	}
	public String getLnParams() {
		return lnParams;
	}
	public void setLnParams(String lnParams) {
		this.lnParams = lnParams;
	}
	public String getCredLnStsDesc() {
		return credLnStsDesc;
	}
	public void setCredLnStsDesc(String credLnStsDesc) {
		this.credLnStsDesc = credLnStsDesc;
	}
	public String getLnRate() {
		return lnRate;
	}
	public void setLnRate(String lnRate) {
		this.lnRate = lnRate;
	}
	public String getLnEndDt() {
		return lnEndDt;
	}
	public void setLnEndDt(String lnEndDt) {
		this.lnEndDt = lnEndDt;
	}
	public String getMemBegTm() {
		return memBegTm;
	}
	public void setMemBegTm(String memBegTm) {
		this.memBegTm = memBegTm;
	}
	public String getLnNo() {
		return lnNo;
	}
	public void setLnNo(String lnNo) {
		this.lnNo = lnNo;
	}
	public String getLmNm() {
		return lmNm;
	}
	public void setLmNm(String lmNm) {
		this.lmNm = lmNm;
	}
	public String getLnCopies() {
		return lnCopies;
	}
	public void setLnCopies(String lnCopies) {
		this.lnCopies = lnCopies;
	}
	public String getLnBalCopies() {
		return lnBalCopies;
	}
	public void setLnBalCopies(String lnBalCopies) {
		this.lnBalCopies = lnBalCopies;
	}
	public String getOutLnCopies() {
		return outLnCopies;
	}
	public void setOutLnCopies(String outLnCopies) {
		this.outLnCopies = outLnCopies;
	}
	public String getCnFlPath0() {
		return cnFlPath0;
	}
	public void setCnFlPath0(String cnFlPath0) {
		this.cnFlPath0 = cnFlPath0;
	}
	public String getCnSts() {
		return cnSts;
	}
	public void setCnSts(String cnSts) {
		this.cnSts = cnSts;
	}
	public String getCnFlNo() {
		return cnFlNo;
	}
	public void setCnFlNo(String cnFlNo) {
		this.cnFlNo = cnFlNo;
	}
}
