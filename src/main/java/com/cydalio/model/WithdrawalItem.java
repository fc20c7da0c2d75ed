/*
 * One withdrawal record with bank, amount, date and status details, all held as strings.
 */
package com.cydalio.model;

public class WithdrawalItem {

	public String no;
	public String type;
	public String typeDesc;
	public String bankType;
	public String bankName;
	public String bankAccount;
	public String amount;
	public String freeAmount;
	public String date;
	public String payStatus;
	public String payStatusDesc;

	/**
	 * Every field starts as an empty string.
	 */
	public WithdrawalItem() {
		no = "";
		type = "";
		typeDesc = "";
		bankType = "";
		bankName = "";
		bankAccount = "";
		amount = "";
		freeAmount = "";
		date = "";
		payStatus = "";
		payStatusDesc = "";
	}

}
