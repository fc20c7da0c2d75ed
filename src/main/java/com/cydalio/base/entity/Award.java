/*
 * Holds one award as String properties plus the boolean showGetAward, each read and written
 * directly through its getter and setter with no checks or conversions. Cash values such as
 * minMoney and valTerm are kept as text, so callers parse them as needed.
 */
package com.cydalio.base.entity;

import java.io.Serializable;

/**
 * 奖励（奖品、现金券）。
 */
public class Award implements Serializable {

	private String actvyNo;
	private String cashFlg;
	/**
	 * cashID and cashNo are separate properties; setting one never touches the other.
	 */
	private String cashID;
	private String cashNo;
	private String cashTyp;
	private String getTm;
	private String imgUrl;
	/**
	 * Kept as text; any comparison with an amount is up to the caller.
	 */
	private String minMoney;
	private String prizeNm;
	private String relateNm;
	private String relateNo;
	private String revFlg;
	/**
	 * A primitive boolean, so it starts false on a new instance and can't be null; the is-prefixed
	 * getter follows the JavaBeans form for booleans.
	 */
	private boolean showGetAward;
	private String valTerm;

	public String getActvyNo() {
		return actvyNo;
	}

	public void setActvyNo(String actvyNo) {
		this.actvyNo = actvyNo;
	}

	public String getCashFlg() {
		return cashFlg;
	}

	public void setCashFlg(String cashFlg) {
		this.cashFlg = cashFlg;
	}

	public String getCashID() {
		return cashID;
	}

	public void setCashID(String cashID) {
		this.cashID = cashID;
	}

	public String getCashNo() {
		return cashNo;
	}

	public void setCashNo(String cashNo) {
		this.cashNo = cashNo;
	}

	public String getCashTyp() {
		return cashTyp;
	}

	public void setCashTyp(String cashTyp) {
		this.cashTyp = cashTyp;
	}

	public String getGetTm() {
		return getTm;
	}

	public void setGetTm(String getTm) {
		this.getTm = getTm;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getMinMoney() {
		return minMoney;
	}

	public void setMinMoney(String minMoney) {
		this.minMoney = minMoney;
	}

	public String getPrizeNm() {
		return prizeNm;
	}

	public void setPrizeNm(String prizeNm) {
		this.prizeNm = prizeNm;
	}

	public String getRelateNm() {
		return relateNm;
	}

	public void setRelateNm(String relateNm) {
		this.relateNm = relateNm;
	}

	public String getRelateNo() {
		return relateNo;
	}

	public void setRelateNo(String relateNo) {
		this.relateNo = relateNo;
	}

	public String getRevFlg() {
		return revFlg;
	}

	public void setRevFlg(String revFlg) {
		this.revFlg = revFlg;
	}

	public boolean isShowGetAward() {
		return showGetAward;
	}

	public void setShowGetAward(boolean showGetAward) {
		this.showGetAward = showGetAward;
	}

	public String getValTerm() {
		return valTerm;
	}

	public void setValTerm(String valTerm) {
		this.valTerm = valTerm;
	}
}
