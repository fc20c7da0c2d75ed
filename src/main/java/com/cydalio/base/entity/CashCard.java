/*
 * Holds one cash voucher as String properties plus a selected flag, with direct getters and
 * setters. TransferInvestModel.onTransferViewResponse builds these from each cashlist item,
 * copying every String property from the JSON key of the same upper-case name, and puts them in
 * its cashCards list, which it clears before each rebuild.
 */
package com.cydalio.base.entity;

import java.io.Serializable;

/**
 * 现金券。
 */
public class CashCard implements Serializable {

	private String ACTVY_NO;
	private String CASH_NO;
	private String CRE_DT;
	private String CRE_TM;
	private String LN_NO;
	/**
	 * Amounts such as MIN_MONEY and RB_BAL stay as the text the response held; a missing key
	 * arrives as an empty string through optString, not null.
	 */
	private String MIN_MONEY;
	private String RB_BAL;
	private String RELATE_NO;
	private String TX_NO;
	private String TX_TY;
	private String TX_TY_DESC;
	private String VAL_TERM;
	/**
	 * Not taken from the response; a new card starts false, so selection lives only in the object
	 * and is lost when the list is rebuilt.
	 */
	private boolean selected;

	public String getACTVY_NO() {
		return ACTVY_NO;
	}

	public void setACTVY_NO(String ACTVY_NO) {
		this.ACTVY_NO = ACTVY_NO;
	}

	public String getCASH_NO() {
		return CASH_NO;
	}

	public void setCASH_NO(String CASH_NO) {
		this.CASH_NO = CASH_NO;
	}

	public String getCRE_DT() {
		return CRE_DT;
	}

	public void setCRE_DT(String CRE_DT) {
		this.CRE_DT = CRE_DT;
	}

	public String getCRE_TM() {
		return CRE_TM;
	}

	public void setCRE_TM(String CRE_TM) {
		this.CRE_TM = CRE_TM;
	}

	public String getLN_NO() {
		return LN_NO;
	}

	public void setLN_NO(String LN_NO) {
		this.LN_NO = LN_NO;
	}

	public String getMIN_MONEY() {
		return MIN_MONEY;
	}

	public void setMIN_MONEY(String MIN_MONEY) {
		this.MIN_MONEY = MIN_MONEY;
	}

	public String getRB_BAL() {
		return RB_BAL;
	}

	public void setRB_BAL(String RB_BAL) {
		this.RB_BAL = RB_BAL;
	}

	public String getRELATE_NO() {
		return RELATE_NO;
	}

	public void setRELATE_NO(String RELATE_NO) {
		this.RELATE_NO = RELATE_NO;
	}

	public String getTX_NO() {
		return TX_NO;
	}

	public void setTX_NO(String TX_NO) {
		this.TX_NO = TX_NO;
	}

	public String getTX_TY() {
		return TX_TY;
	}

	public void setTX_TY(String TX_TY) {
		this.TX_TY = TX_TY;
	}

	public String getTX_TY_DESC() {
		return TX_TY_DESC;
	}

	public void setTX_TY_DESC(String TX_TY_DESC) {
		this.TX_TY_DESC = TX_TY_DESC;
	}

	public String getVAL_TERM() {
		return VAL_TERM;
	}

	public void setVAL_TERM(String VAL_TERM) {
		this.VAL_TERM = VAL_TERM;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
