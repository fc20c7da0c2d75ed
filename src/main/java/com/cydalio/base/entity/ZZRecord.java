/*
 * Holds six String values with a getter and setter apiece. Nothing converts, checks or links them,
 * so the amounts, the time and the copy count reach callers as the raw text that was set.
 */
package com.cydalio.base.entity;

/**
 * 转出记录 中间层
 */
public class ZZRecord {

	private String buyCiNm;
	private String ivsIntAmt;
	private String effBidAmt;
	private String bidTotAmt;
	private String bidTm;
	/**
	 * ivsCopies is text, so it must be parsed before any count arithmetic.
	 */
	private String ivsCopies;
	public String getBuyCiNm() {
		return buyCiNm;
	}
	public void setBuyCiNm(String buyCiNm) {
		this.buyCiNm = buyCiNm;
	}
	public String getIvsIntAmt() {
		return ivsIntAmt;
	}
	public void setIvsIntAmt(String ivsIntAmt) {
		this.ivsIntAmt = ivsIntAmt;
	}
	public String getEffBidAmt() {
		return effBidAmt;
	}
	public void setEffBidAmt(String effBidAmt) {
		this.effBidAmt = effBidAmt;
	}
	public String getBidTotAmt() {
		return bidTotAmt;
	}
	public void setBidTotAmt(String bidTotAmt) {
		this.bidTotAmt = bidTotAmt;
	}
	public String getBidTm() {
		return bidTm;
	}
	public void setBidTm(String bidTm) {
		this.bidTm = bidTm;
	}
	public String getIvsCopies() {
		return ivsCopies;
	}
	public void setIvsCopies(String ivsCopies) {
		this.ivsCopies = ivsCopies;
	}
	
}
