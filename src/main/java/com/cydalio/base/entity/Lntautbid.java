/*
 * Holds one auto-bid setting record as a serializable bean of twenty-three private String fields,
 * each with its own getter and setter. Values pass through unchanged, with no parsing, defaults or
 * validation. Every field therefore starts as null, and rates, amounts, counts and timestamps stay
 * as text until a caller converts them.
 */
package com.cydalio.base.entity;

import java.io.Serializable;

/**
 * Implementing Serializable lets instances go through Java serialization, and every field is a
 * String.
 */
public class Lntautbid implements Serializable{

	private String AUT_BIDNO;//投标标的编号
	private String CI_NO;//客户编号
	private String AUT_BD_TYP;//自动投标规则类型
	private String BD_TYP_VAL;//规则类型值
	/**
	 * The rate bounds are strings, so compare them only after parsing. Text order differs from
	 * numeric order: "9.5" sorts after "10.0".
	 */
	private String MIN_RATE;//最小利率
	private String MAX_RATE;//最大利率
	/**
	 * No setter ties a minimum to its maximum; each stores its argument as given, so MIN_DAYS may
	 * exceed MAX_DAYS unless the caller checks.
	 */
	private String MIN_DAYS;//最小权重
	private String MAX_DAYS;//最大权重
	private String MIN_BID_AMT;//最小投标金额
	private String PAY_METH_DETL;//还款方式
	private String LN_TYP_DETL;//标的类型状态
	private String LN_ARA;//标的区间
	/**
	 * The IS_ flags are strings rather than booleans, so any value, including null or empty, can
	 * be stored.
	 */
	private String IS_BD_OVR;//是否超标
	private String IS_BD_EXC;//是否接收售罄标
	private String AUT_BD_STS;//自动投标状态
	private String COL_METH_DESC;//担保机构名称
	private String RSK_METH_DESC;//风控机构名称
	private String ORG_CD_DESC;//机构名称
	private String LST_UPD_TS;//最后一次变更时间
	private String MY_BID_COUNT;//我的投标数
	private String AUT_INDEXNO;//索引值
	private String AUT_LN_TPYE;//标的类型索引值
	private String TAGTIME;//最后一次时间
	public String getAUT_BIDNO() {
		return AUT_BIDNO;
	}
	/**
	 * Each parameter differs from its field only in the case of its first letter, so the bare name
	 * on the left still means the field. A parameter spelled exactly like the field would make
	 * this a self-assignment.
	 */
	public void setAUT_BIDNO(String aUT_BIDNO) {
		AUT_BIDNO = aUT_BIDNO;
	}
	public String getCI_NO() {
		return CI_NO;
	}
	public void setCI_NO(String cI_NO) {
		CI_NO = cI_NO;
	}
	public String getAUT_BD_TYP() {
		return AUT_BD_TYP;
	}
	public void setAUT_BD_TYP(String aUT_BD_TYP) {
		AUT_BD_TYP = aUT_BD_TYP;
	}
	public String getBD_TYP_VAL() {
		return BD_TYP_VAL;
	}
	public void setBD_TYP_VAL(String bD_TYP_VAL) {
		BD_TYP_VAL = bD_TYP_VAL;
	}
	public String getMIN_RATE() {
		return MIN_RATE;
	}
	public void setMIN_RATE(String mIN_RATE) {
		MIN_RATE = mIN_RATE;
	}
	public String getMAX_RATE() {
		return MAX_RATE;
	}
	public void setMAX_RATE(String mAX_RATE) {
		MAX_RATE = mAX_RATE;
	}
	public String getMIN_DAYS() {
		return MIN_DAYS;
	}
	public void setMIN_DAYS(String mIN_DAYS) {
		MIN_DAYS = mIN_DAYS;
	}
	public String getMAX_DAYS() {
		return MAX_DAYS;
	}
	public void setMAX_DAYS(String mAX_DAYS) {
		MAX_DAYS = mAX_DAYS;
	}
	public String getMIN_BID_AMT() {
		return MIN_BID_AMT;
	}
	public void setMIN_BID_AMT(String mIN_BID_AMT) {
		MIN_BID_AMT = mIN_BID_AMT;
	}
	
	public String getPAY_METH_DETL() {
		return PAY_METH_DETL;
	}
	public void setPAY_METH_DETL(String pAY_METH_DETL) {
		PAY_METH_DETL = pAY_METH_DETL;
	}
	
	public String getLN_TYP_DETL() {
		return LN_TYP_DETL;
	}
	public void setLN_TYP_DETL(String lN_TYP_DETL) {
		LN_TYP_DETL = lN_TYP_DETL;
	}
	public String getLN_ARA() {
		return LN_ARA;
	}
	public void setLN_ARA(String lN_ARA) {
		LN_ARA = lN_ARA;
	}
	public String getIS_BD_OVR() {
		return IS_BD_OVR;
	}
	public void setIS_BD_OVR(String iS_BD_OVR) {
		IS_BD_OVR = iS_BD_OVR;
	}
	
	public String getIS_BD_EXC() {
		return IS_BD_EXC;
	}
	public void setIS_BD_EXC(String iS_BD_EXC) {
		IS_BD_EXC = iS_BD_EXC;
	}
	public String getAUT_BD_STS() {
		return AUT_BD_STS;
	}
	public void setAUT_BD_STS(String aUT_BD_STS) {
		AUT_BD_STS = aUT_BD_STS;
	}
	
	public String getCOL_METH_DESC() {
		return COL_METH_DESC;
	}
	public void setCOL_METH_DESC(String cOL_METH_DESC) {
		COL_METH_DESC = cOL_METH_DESC;
	}
	public String getRSK_METH_DESC() {
		return RSK_METH_DESC;
	}
	public void setRSK_METH_DESC(String rSK_METH_DESC) {
		RSK_METH_DESC = rSK_METH_DESC;
	}
	
	public String getORG_CD_DESC() {
		return ORG_CD_DESC;
	}
	public void setORG_CD_DESC(String oRG_CD_DESC) {
		ORG_CD_DESC = oRG_CD_DESC;
	}
	public String getLST_UPD_TS() {
		return LST_UPD_TS;
	}
	public void setLST_UPD_TS(String lST_UPD_TS) {
		LST_UPD_TS = lST_UPD_TS;
	}
	
	/**
	 * MY_BID_COUNT is a string, so the count must be parsed before any arithmetic.
	 */
	public String getMY_BID_COUNT() {
		return MY_BID_COUNT;
	}
	public void setMY_BID_COUNT(String mY_BID_COUNT) {
		MY_BID_COUNT = mY_BID_COUNT;
	}
	public String getAUT_INDEXNO() {
		return AUT_INDEXNO;
	}
	public void setAUT_INDEXNO(String aUT_INDEXNO) {
		AUT_INDEXNO = aUT_INDEXNO;
	}
	/**
	 * The accessors keep the AUT_LN_TPYE spelling, so bean-style property lookups must use that
	 * exact name.
	 */
	public String getAUT_LN_TPYE() {
		return AUT_LN_TPYE;
	}
	public void setAUT_LN_TPYE(String aUT_LN_TPYE) {
		AUT_LN_TPYE = aUT_LN_TPYE;
	}
	public String getTAGTIME() {
		return TAGTIME;
	}
	public void setTAGTIME(String tAGTIME) {
		TAGTIME = tAGTIME;
	}
	
	
}
