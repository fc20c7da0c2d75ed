package com.cydalio.model;

/**
 * 账单计划Item
 * 
 */
public class BackPlanItem {

	// 还款日期
	public String MST_RTN_DT;
	// 本金
	public String MST_PRN_AMT;
	// 利息
	public String MST_INT_AMT;
	/**
	 * Amounts and dates are held as strings; no field has a default value.
	 */
	public String TRM;
	// 状态
	public String OVD_STS_DESC;
	// 状态code
	public String OVD_STS;
	// 还款状态
	public String RTN_STS_DESC;
	// 还款状态code
	public String RTN_STS;
	public String MST_INTAMT_PAY;
	// 分期计划id
	public String PL_DT_ID;

	public String PAY_METHS;
}
