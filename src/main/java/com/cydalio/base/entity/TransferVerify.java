/*
 * Carries seventeen values, sixteen Strings and one boolean, through getters and setters that
 * touch only their own field. Callers fill each value independently, and no method validates,
 * combines or derives any of them. Numeric-looking values such as amounts and num stay as raw text
 * until a caller parses them.
 */
package com.cydalio.base.entity;

public class TransferVerify {
	private String valInvAmt;
	private String expAmt;
	private String valBal;
	/**
	 * lnNo is plain text here. Nothing links it to the other identifiers in this object.
	 */
	private String lnNo;
	private String bdTxNo;
	private String cnFlMd5;
	private String cnFlNo;
	private String cnSgnRole;
	private String usrId;
	private String ivsIntAmt;
	private String bidTotAmt;
	private String effBidAmt;
	private String num;
	/**
	 * cashCard is a String like the other amounts, so a caller must parse it before comparing it
	 * with valBal or expAmt.
	 */
	private String cashCard;//现金加活期
	/**
	 * A primitive boolean, so it defaults to false rather than null and cannot represent an unset
	 * state.
	 */
	private boolean isVerify;
	/**
	 * txNo is kept apart from bdTxNo. No method copies one into the other or compares the two.
	 */
	private String txNo;
	private String token;

	public String getBdTxNo() {
		return bdTxNo;
	}
	public void setBdTxNo(String bdTxNo) {
		this.bdTxNo = bdTxNo;
	}
	public String getCnFlMd5() {
		return cnFlMd5;
	}
	public void setCnFlMd5(String cnFlMd5) {
		this.cnFlMd5 = cnFlMd5;
	}
	public String getCnFlNo() {
		return cnFlNo;
	}
	public void setCnFlNo(String cnFlNo) {
		this.cnFlNo = cnFlNo;
	}
	public String getCnSgnRole() {
		return cnSgnRole;
	}
	public void setCnSgnRole(String cnSgnRole) {
		this.cnSgnRole = cnSgnRole;
	}
	public String getLnNo() {
		return lnNo;
	}
	public void setLnNo(String lnNo) {
		this.lnNo = lnNo;
	}
	public String getUsrId() {
		return usrId;
	}
	public void setUsrId(String usrId) {
		this.usrId = usrId;
	}
	public String getIvsIntAmt() {
		return ivsIntAmt;
	}
	public void setIvsIntAmt(String ivsIntAmt) {
		this.ivsIntAmt = ivsIntAmt;
	}
	public String getBidTotAmt() {
		return bidTotAmt;
	}
	public void setBidTotAmt(String bidTotAmt) {
		this.bidTotAmt = bidTotAmt;
	}
	public String getEffBidAmt() {
		return effBidAmt;
	}
	public void setEffBidAmt(String effBidAmt) {
		this.effBidAmt = effBidAmt;
	}
	public String getValBal() {
		return valBal;
	}
	public void setValBal(String valBal) {
		this.valBal = valBal;
	}
	public String getExpAmt() {
		return expAmt;
	}
	public void setExpAmt(String expAmt) {
		this.expAmt = expAmt;
	}
	public String getValInvAmt() {
		return valInvAmt;
	}
	public void setValInvAmt(String valInvAmt) {
		this.valInvAmt = valInvAmt;
	}
	public String getNum() {
		return num;
	}
	public void setNum(String num) {
		this.num = num;
	}
	public String getCashCard() {
		return cashCard;
	}
	public void setCashCard(String cashCard) {
		this.cashCard = cashCard;
	}
	/**
	 * These accessors are named isVerify and setVerify, so JavaBeans introspection and any mapper
	 * following that convention see a boolean property called verify, not isVerify.
	 */
	public boolean isVerify() {
		return isVerify;
	}
	public void setVerify(boolean isVerify) {
		this.isVerify = isVerify;
	}

	public String getTxNo() {
		return txNo;
	}

	public void setTxNo(String txNo) {
		this.txNo = txNo;
	}

	/**
	 * token is stored and returned as given, with no transformation on either path.
	 */
	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
