/*
 * Holds one transfer application as plain String properties, each with a getter and setter and no
 * logic between them. Nothing is parsed, validated or derived here: amounts, rates, dates and the
 * day, hour and minute parts all stay as the text they were set to, and an unset property reads as
 * null. The trf… properties come in pairs, the second of each pair ending in 2, and the two
 * members of a pair are stored independently. Every field is a String, so an instance can be
 * written whole with Java serialization.
 */
package com.cydalio.base.entity;

import java.io.Serializable;

/**
 * 债权转让申请：可转让的投资及其转让金额、费用和日期。
 */
public class ApplyTransfer implements Serializable {

	/**
	 * Rates and amounts such as this one are kept as text, so any arithmetic or comparison belongs
	 * to the caller, which must parse the value and cope with null or non-numeric content.
	 */
	private String buyLnRate;
	/**
	 * The time of day is split over day, hour and minute; nothing here joins them or checks them
	 * against sysDt or each other, so a caller that reads one must set all of the ones it reads.
	 */
	private String day;
	private String hour;
	private String ivsCopies;
	private String ivsNo;
	private String lnAmt;
	private String lnNm;
	private String lnNo;
	private String lnSrcRate;
	private String memMinAmt;
	private String minute;
	/**
	 * Stored exactly as given; no set of allowed values is checked here.
	 */
	private String nextDayCheckSts;
	private String preGetMoney;
	private String pshDt;
	private String rate;
	private String sysDt;
	/**
	 * Each of the eight trf… values from here down has a twin with suffix 2 holding its own value;
	 * no setter copies between twins and no getter falls back from one to the other, so code that
	 * reads a twin gets null unless that twin was set too.
	 */
	private String trfAdRemday;
	private String trfAdRemday2;
	private String trfAmt;
	private String trfAmt2;
	private String trfAmtClsDt;
	private String trfAmtClsDt2;
	private String trfIntAmt;
	private String trfIntAmt2;
	private String trfIntAmtClsDt;
	private String trfIntAmtClsDt2;
	private String trfPrcAmt;
	private String trfPrcAmt2;
	private String trfRemainedAmt;
	private String trfRemainedAmt2;
	private String trfSrvAmt;
	private String trfSrvAmt2;

	/**
	 * All accessors below read or write one field directly, with no copying, trimming or null
	 * checks; setting null clears a value.
	 */
	public String getBuyLnRate() {
		return buyLnRate;
	}

	public void setBuyLnRate(String buyLnRate) {
		this.buyLnRate = buyLnRate;
	}

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public String getHour() {
		return hour;
	}

	public void setHour(String hour) {
		this.hour = hour;
	}

	public String getIvsCopies() {
		return ivsCopies;
	}

	public void setIvsCopies(String ivsCopies) {
		this.ivsCopies = ivsCopies;
	}

	public String getIvsNo() {
		return ivsNo;
	}

	public void setIvsNo(String ivsNo) {
		this.ivsNo = ivsNo;
	}

	public String getLnAmt() {
		return lnAmt;
	}

	public void setLnAmt(String lnAmt) {
		this.lnAmt = lnAmt;
	}

	public String getLnNm() {
		return lnNm;
	}

	public void setLnNm(String lnNm) {
		this.lnNm = lnNm;
	}

	public String getLnNo() {
		return lnNo;
	}

	public void setLnNo(String lnNo) {
		this.lnNo = lnNo;
	}

	public String getLnSrcRate() {
		return lnSrcRate;
	}

	public void setLnSrcRate(String lnSrcRate) {
		this.lnSrcRate = lnSrcRate;
	}

	public String getMemMinAmt() {
		return memMinAmt;
	}

	public void setMemMinAmt(String memMinAmt) {
		this.memMinAmt = memMinAmt;
	}

	public String getMinute() {
		return minute;
	}

	public void setMinute(String minute) {
		this.minute = minute;
	}

	public String getNextDayCheckSts() {
		return nextDayCheckSts;
	}

	public void setNextDayCheckSts(String nextDayCheckSts) {
		this.nextDayCheckSts = nextDayCheckSts;
	}

	public String getPreGetMoney() {
		return preGetMoney;
	}

	public void setPreGetMoney(String preGetMoney) {
		this.preGetMoney = preGetMoney;
	}

	public String getPshDt() {
		return pshDt;
	}

	public void setPshDt(String pshDt) {
		this.pshDt = pshDt;
	}

	public String getRate() {
		return rate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public String getSysDt() {
		return sysDt;
	}

	public void setSysDt(String sysDt) {
		this.sysDt = sysDt;
	}

	public String getTrfAdRemday() {
		return trfAdRemday;
	}

	public void setTrfAdRemday(String trfAdRemday) {
		this.trfAdRemday = trfAdRemday;
	}

	public String getTrfAdRemday2() {
		return trfAdRemday2;
	}

	public void setTrfAdRemday2(String trfAdRemday2) {
		this.trfAdRemday2 = trfAdRemday2;
	}

	public String getTrfAmt() {
		return trfAmt;
	}

	public void setTrfAmt(String trfAmt) {
		this.trfAmt = trfAmt;
	}

	public String getTrfAmt2() {
		return trfAmt2;
	}

	public void setTrfAmt2(String trfAmt2) {
		this.trfAmt2 = trfAmt2;
	}

	public String getTrfAmtClsDt() {
		return trfAmtClsDt;
	}

	public void setTrfAmtClsDt(String trfAmtClsDt) {
		this.trfAmtClsDt = trfAmtClsDt;
	}

	public String getTrfAmtClsDt2() {
		return trfAmtClsDt2;
	}

	public void setTrfAmtClsDt2(String trfAmtClsDt2) {
		this.trfAmtClsDt2 = trfAmtClsDt2;
	}

	public String getTrfIntAmt() {
		return trfIntAmt;
	}

	public void setTrfIntAmt(String trfIntAmt) {
		this.trfIntAmt = trfIntAmt;
	}

	public String getTrfIntAmt2() {
		return trfIntAmt2;
	}

	public void setTrfIntAmt2(String trfIntAmt2) {
		this.trfIntAmt2 = trfIntAmt2;
	}

	public String getTrfIntAmtClsDt() {
		return trfIntAmtClsDt;
	}

	public void setTrfIntAmtClsDt(String trfIntAmtClsDt) {
		this.trfIntAmtClsDt = trfIntAmtClsDt;
	}

	public String getTrfIntAmtClsDt2() {
		return trfIntAmtClsDt2;
	}

	public void setTrfIntAmtClsDt2(String trfIntAmtClsDt2) {
		this.trfIntAmtClsDt2 = trfIntAmtClsDt2;
	}

	public String getTrfPrcAmt() {
		return trfPrcAmt;
	}

	public void setTrfPrcAmt(String trfPrcAmt) {
		this.trfPrcAmt = trfPrcAmt;
	}

	public String getTrfPrcAmt2() {
		return trfPrcAmt2;
	}

	public void setTrfPrcAmt2(String trfPrcAmt2) {
		this.trfPrcAmt2 = trfPrcAmt2;
	}

	public String getTrfRemainedAmt() {
		return trfRemainedAmt;
	}

	public void setTrfRemainedAmt(String trfRemainedAmt) {
		this.trfRemainedAmt = trfRemainedAmt;
	}

	public String getTrfRemainedAmt2() {
		return trfRemainedAmt2;
	}

	public void setTrfRemainedAmt2(String trfRemainedAmt2) {
		this.trfRemainedAmt2 = trfRemainedAmt2;
	}

	public String getTrfSrvAmt() {
		return trfSrvAmt;
	}

	public void setTrfSrvAmt(String trfSrvAmt) {
		this.trfSrvAmt = trfSrvAmt;
	}

	public String getTrfSrvAmt2() {
		return trfSrvAmt2;
	}

	public void setTrfSrvAmt2(String trfSrvAmt2) {
		this.trfSrvAmt2 = trfSrvAmt2;
	}
}
