/*
 * Holds one referral row of five String fields, including the registration date and the voucher
 * amount, so dates and sums arrive as text.
 */
package com.cydalio.base.entity;

/**
 * 我的推荐实体类
 *
 */
public class Recomment {

	private String ciNm;//客户姓名(money联调字段)
	private String rwBal;//获赠虚拟券额度(money联调字段)
	private String usrStsNm;//客户状态(money联调字段)
	private String regDt;//注册日期(money联调字段)
	private String isAbleNm;//是否可用(money联调字段)
	
	/**
	 * Each getter returns the stored value, which is null until the matching setter runs.
	 */
	public String getCiNm() {
		return ciNm;
	}
	public void setCiNm(String ciNm) {
		this.ciNm = ciNm;
	}
	public String getRwBal() {
		return rwBal;
	}
	public void setRwBal(String rwBal) {
		this.rwBal = rwBal;
	}
	public String getUsrStsNm() {
		return usrStsNm;
	}
	public void setUsrStsNm(String usrStsNm) {
		this.usrStsNm = usrStsNm;
	}
	public String getRegDt() {
		return regDt;
	}
	public void setRegDt(String regDt) {
		this.regDt = regDt;
	}
	public String getIsAbleNm() {
		return isAbleNm;
	}
	public void setIsAbleNm(String isAbleNm) {
		this.isAbleNm = isAbleNm;
	}
	
}
