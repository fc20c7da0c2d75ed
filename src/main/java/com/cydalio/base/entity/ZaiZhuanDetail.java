/*
 * Holds many String values with a getter and setter apiece. Every field is a String, so no field
 * blocks Java serialization. No method reads more than one field, so any agreement between related
 * amounts, copy counts, dates and rates depends entirely on whoever fills the object. Values
 * default to null, and setters store any text unchanged.
 */
package com.cydalio.base.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class's members. Adding,
 * removing or retyping a member changes that value, and instances serialized before the change
 * then fail to deserialize.
 */
public class ZaiZhuanDetail implements Serializable {
	private String srcLnNo;
	private String srcLnNM;
	private String lnNo;
	private String ivsNo;// 出让编号
	private String lnSts; // 是否流标
	private String lnNm; // 产品名称
	/**
	 * remainMi, remainBegSs and remainEndSs are separate Strings. None is computed from another.
	 */
	private String remainMi;
	private String lstPrdTyp;
	private String lnRate;
	
	private String payMethDesc;
	private String memEndTm;
	private String memBegTm;
	private String lstLnNo;
	/**
	 * outTrfAmt2 is independent of outTrfAmt. Setting either leaves the other unchanged.
	 */
	private String outTrfAmt2;
	private String extsEndDt;// 扩展日期
	private String trfIntAmt;// 转出利息
	private String trfSrvAmt;// 转出服务费
	private String outTrfAmt;//纯受让和代理受让用转让金额
	private String credLnSts;
	private String credLnStsDesc;
	private String lnTerm;
	/**
	 * exitsDay is separate from extsEndDt. No method derives one from the other.
	 */
	private String exitsDay;//存续期
	
	private String lnCopies;
	/**
	 * lnCopies, lnBalCopies and valInCopies are all text. Nothing checks that they are numbers or
	 * that they stay consistent with one another.
	 */
	private String lnBalCopies;
	private String valInCopies;
	private String lnTermUnit;
	private String remainBegSs;
	private String remainEndSs;
	private String lnEndDt;
	private String cashTotBal; // 现金加活期
	private String extsLnRate; // 扩展年化收益率
	/**
	 * Nothing keeps valBal at or below valInvAmt. Both hold whatever text was set.
	 */
	private String valInvAmt;  //持有金额
	private String valBal;	//持有剩余金额
	private String trfAmt;	//原始转让价格
	private String lstUpdTs;//冲销日期
	/**
	 * srcTrfAmt and trfAmt are stored apart. Neither setter updates the other field.
	 */
	private String srcTrfAmt;//委托价格
	private String memMinAmt;//最低投资金额
	private String leftTerm;//剩余期数
	private String lnTermUnitDes;  //单位
	private String rekMethDesc;//赎回方式
	/**
	 * sysTm only holds the value a caller supplies. The class never reads a clock, so the time is
	 * only as current as the moment it was set.
	 */
	private String sysTm;//系统时间
	private String bidSchd;//出让进度
	private String lnParams;
	private String payMeth;
	/**
	 * lnRateUp is kept apart from lnRate and extsLnRate. No method adds or compares these rates.
	 */
	private String lnRateUp; // 赎回后续加息

	
	public String getLnTerm() {
		return lnTerm;
	}
	public void setLnTerm(String lnTerm) {
		this.lnTerm = lnTerm;
	}
	public String getSrcTrfAmt() {
		return srcTrfAmt;
	}
	public void setSrcTrfAmt(String srcTrfAmt) {
		this.srcTrfAmt = srcTrfAmt;
	}
	public String getLstLnNo() {
		return lstLnNo;
	}
	public void setLstLnNo(String lstLnNo) {
		this.lstLnNo = lstLnNo;
	}
	public String getLnTermUnitDes() {
		return lnTermUnitDes;
	}
	public void setLnTermUnitDes(String lnTermUnitDes) {
		this.lnTermUnitDes = lnTermUnitDes;
	}
	public String getExitsDay() {
		return exitsDay;
	}
	public void setExitsDay(String exitsDay) {
		this.exitsDay = exitsDay;
	}
	public String getOutTrfAmt() {
		return outTrfAmt;
	}
	public void setOutTrfAmt(String outTrfAmt) {
		this.outTrfAmt = outTrfAmt;
	}
	/**
	 * These accessors appear before their field's declaration. Java allows a field to be declared
	 * anywhere in the class body, so the order has no effect, and the field still defaults to
	 * null.
	 */
	public String getTrfPrnAmt() {
		return trfPrnAmt;
	}
	public void setTrfPrnAmt(String trfPrnAmt) {
		this.trfPrnAmt = trfPrnAmt;
	}
	/**
	 * trfPrnAmt is declared here, among the accessors, but it behaves like every other instance
	 * field: null until setTrfPrnAmt is called.
	 */
	private String trfPrnAmt; //	本金金额
	public String getIvsNo() {
		return ivsNo;
	}
	public void setIvsNo(String ivsNo) {
		this.ivsNo = ivsNo;
	}
	public String getLnRate() {
		return lnRate;
	}
	public void setLnRate(String lnRate) {
		this.lnRate = lnRate;
	}
	public String getSysTm() {
		return sysTm;
	}
	public void setSysTm(String sysTm) {
		this.sysTm = sysTm;
	}
	public String getSrcLnNo() {
		return srcLnNo;
	}
	public void setSrcLnNo(String srcLnNo) {
		this.srcLnNo = srcLnNo;
	}
	public String getSrcLnNM() {
		return srcLnNM;
	}
	public void setSrcLnNM(String srcLnNM) {
		this.srcLnNM = srcLnNM;
	}
	public String getLstUpdTs() {
		return lstUpdTs;
	}
	public void setLstUpdTs(String lstUpdTs) {
		this.lstUpdTs = lstUpdTs;
	}
	public String getLnNo() {
		return lnNo;
	}
	public void setLnNo(String lnNo) {
		this.lnNo = lnNo;
	}
	public String getLnRateUp() {
		return lnRateUp;
	}
	public void setLnRateUp(String lnRateUp) {
		this.lnRateUp = lnRateUp;
	}
	public String getLnNm() {
		return lnNm;
	}
	public void setLnNm(String lnNm) {
		this.lnNm = lnNm;
	}
	public String getLnCopies() {
		return lnCopies;
	}
	public void setLnCopies(String lnCopies) {
		this.lnCopies = lnCopies;
	}
	public String getLstPrdTyp() {
		return lstPrdTyp;
	}
	public void setLstPrdTyp(String lstPrdTyp) {
		this.lstPrdTyp = lstPrdTyp;
	}
	public String getRemainMi() {
		return remainMi;
	}
	public void setRemainMi(String remainMi) {
		this.remainMi = remainMi;
	}
	public String getPayMeth() {
		return payMeth;
	}
	public void setPayMeth(String payMeth) {
		this.payMeth = payMeth;
	}
	public String getCredLnSts() {
		return credLnSts;
	}
	public void setCredLnSts(String credLnSts) {
		this.credLnSts = credLnSts;
	}
	public String getTrfIntAmt() {
		return trfIntAmt;
	}
	public void setTrfIntAmt(String trfIntAmt) {
		this.trfIntAmt = trfIntAmt;
	}
	public String getMemEndTm() {
		return memEndTm;
	}
	public void setMemEndTm(String memEndTm) {
		this.memEndTm = memEndTm;
	}
	public String getRekMethDesc() {
		return rekMethDesc;
	}
	public void setRekMethDesc(String rekMethDesc) {
		this.rekMethDesc = rekMethDesc;
	}
	public String getTrfSrvAmt() {
		return trfSrvAmt;
	}
	public void setTrfSrvAmt(String trfSrvAmt) {
		this.trfSrvAmt = trfSrvAmt;
	}
	public String getTrfAmt() {
		return trfAmt;
	}
	public void setTrfAmt(String trfAmt) {
		this.trfAmt = trfAmt;
	}
	public String getBidSchd() {
		return bidSchd;
	}
	public void setBidSchd(String bidSchd) {
		this.bidSchd = bidSchd;
	}
	public String getLnSts() {
		return lnSts;
	}
	public void setLnSts(String lnSts) {
		this.lnSts = lnSts;
	}
	public String getLnParams() {
		return lnParams;
	}
	public void setLnParams(String lnParams) {
		this.lnParams = lnParams;
	}
	public String getExtsLnRate() {
		return extsLnRate;
	}
	public void setExtsLnRate(String extsLnRate) {
		this.extsLnRate = extsLnRate;
	}
	public String getCredLnStsDesc() {
		return credLnStsDesc;
	}
	public void setCredLnStsDesc(String credLnStsDesc) {
		this.credLnStsDesc = credLnStsDesc;
	}
	public String getExtsEndDt() {
		return extsEndDt;
	}
	public void setExtsEndDt(String extsEndDt) {
		this.extsEndDt = extsEndDt;
	}
	public String getLnEndDt() {
		return lnEndDt;
	}
	public void setLnEndDt(String lnEndDt) {
		this.lnEndDt = lnEndDt;
	}
	public String getMemBegTm() {
		return memBegTm;
	}
	public void setMemBegTm(String memBegTm) {
		this.memBegTm = memBegTm;
	}
	public String getPayMethDesc() {
		return payMethDesc;
	}
	public void setPayMethDesc(String payMethDesc) {
		this.payMethDesc = payMethDesc;
	}
	public String getLnTermUnit() {
		return lnTermUnit;
	}
	public void setLnTermUnit(String lnTermUnit) {
		this.lnTermUnit = lnTermUnit;
	}
	public String getLnBalCopies() {
		return lnBalCopies;
	}
	public void setLnBalCopies(String lnBalCopies) {
		this.lnBalCopies = lnBalCopies;
	}
	/**
	 * outTrfAmt2 has its own accessors and shares no state with getOutTrfAmt or setOutTrfAmt.
	 */
	public String getOutTrfAmt2() {
		return outTrfAmt2;
	}
	public void setOutTrfAmt2(String outTrfAmt2) {
		this.outTrfAmt2 = outTrfAmt2;
	}
	public String getMemMinAmt() {
		return memMinAmt;
	}
	public void setMemMinAmt(String memMinAmt) {
		this.memMinAmt = memMinAmt;
	}
	public String getValInvAmt() {
		return valInvAmt;
	}
	public void setValInvAmt(String valInvAmt) {
		this.valInvAmt = valInvAmt;
	}
	public String getValInCopies() {
		return valInCopies;
	}
	public void setValInCopies(String valInCopies) {
		this.valInCopies = valInCopies;
	}
	public String getValBal() {
		return valBal;
	}
	public void setValBal(String valBal) {
		this.valBal = valBal;
	}
	/**
	 * leftTerm is text, so it must be parsed before any comparison with lnTerm.
	 */
	public String getLeftTerm() {
		return leftTerm;
	}
	public void setLeftTerm(String leftTerm) {
		this.leftTerm = leftTerm;
	}
	public String getRemainEndSs() {
		return remainEndSs;
	}
	public void setRemainEndSs(String remainEndSs) {
		this.remainEndSs = remainEndSs;
	}
	public String getRemainBegSs() {
		return remainBegSs;
	}
	public void setRemainBegSs(String remainBegSs) {
		this.remainBegSs = remainBegSs;
	}
	/**
	 * cashTotBal is returned as stored, so a caller must parse it before comparing it with
	 * memMinAmt or other amounts.
	 */
	public String getCashTotBal() {
		return cashTotBal;
	}
	public void setCashTotBal(String cashTotBal) {
		this.cashTotBal = cashTotBal;
	}
	
}
