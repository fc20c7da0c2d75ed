/*
 * One recharge record whose amounts, dates, times and statuses are all kept as strings.
 */
package com.cydalio.model;

public class RechargeInfo {

	public String no;
	public String userNo;
	public String type;
	public String useType;
	public String amount;
	public String freeAmount;
	public String applyDate;
	public String applyTime;
	public String acceptDate;
	public String acceptTime;
	public String payStatus;
	public String payStatusDesc;
	public String audStatus;
	public String remark;

	/**
	 * Every field starts as an empty string rather than null.
	 */
	public RechargeInfo() {
		no = "";
		userNo = "";
		type = "";
		useType = "";
		amount = "";
		freeAmount = "";
		applyDate = "";
		applyTime = "";
		acceptDate = "";
		acceptTime = "";
		payStatus = "";
		payStatusDesc = "";
		audStatus = "";
		remark = "";
	}

}
