/*
 * Holds four String fields describing one pending receipt, read and written through plain
 * accessors.
 */
package com.cydalio.base.entity;

import java.io.Serializable;

/**
 * 资金流出流水:待收款模块
 *
 */
public class Receivables implements Serializable{

	private String receiveDate;//应收款日期
	private String uType;//投资人账户名
	private String ovdSts;//民贷逾期状态
	private String rtnSts;//民贷回款状态
	
	public String getReceiveDate() {
		return receiveDate;
	}
	public void setReceiveDate(String receiveDate) {
		this.receiveDate = receiveDate;
	}
	/**
	 * The accessors keep the lowercase u, so JavaBeans introspection names the property uType.
	 * Renaming them to getUType and setUType would change that name to UType.
	 */
	public String getuType() {
		return uType;
	}
	public void setuType(String uType) {
		this.uType = uType;
	}
	public String getOvdSts() {
		return ovdSts;
	}
	public void setOvdSts(String ovdSts) {
		this.ovdSts = ovdSts;
	}
	public String getRtnSts() {
		return rtnSts;
	}
	public void setRtnSts(String rtnSts) {
		this.rtnSts = rtnSts;
	}
	
	
}
