/*
 * Holds six string fields for one trade row, all null until set.
 */
package com.cydalio.model;

public class TradeItem {

	public String tradeNO;
	public String tradeDate;
	public String tradeTypeName;
	public String flag;
	public String tradeAmount;
	public String acBal;

}
