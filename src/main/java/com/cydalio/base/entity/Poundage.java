/*
 * Holds one fee parameter set as seven String fields in a serializable bean. Values are stored and
 * returned unchanged, and toString joins them all into one line.
 */
package com.cydalio.base.entity;

import java.io.Serializable;

public class Poundage implements Serializable{

	private String parmNm;//参数名称
	/**
	 * The rate, unit and starting values stay as text, so any fee computed from them must first
	 * parse baseVal and initVal.
	 */
	private String baseVal;//基准费率
	private String baseUnit;//基准计量单位
	private String initVal;//起始值
	private String initIncrUnit;//起始增幅单位
	private String freeRej;//免保机构名称
	/**
	 * leftFreeCount is a String, so a count of zero and an unset count differ only as "0" versus
	 * null.
	 */
	private String leftFreeCount;//剩余免保次数
	public String getParmNm() {
		return parmNm;
	}
	public void setParmNm(String parmNm) {
		this.parmNm = parmNm;
	}
	public String getBaseVal() {
		return baseVal;
	}
	public void setBaseVal(String baseVal) {
		this.baseVal = baseVal;
	}
	public String getBaseUnit() {
		return baseUnit;
	}
	public void setBaseUnit(String baseUnit) {
		this.baseUnit = baseUnit;
	}
	public String getInitVal() {
		return initVal;
	}
	public void setInitVal(String initVal) {
		this.initVal = initVal;
	}
	public String getInitIncrUnit() {
		return initIncrUnit;
	}
	public void setInitIncrUnit(String initIncrUnit) {
		this.initIncrUnit = initIncrUnit;
	}
	public String getFreeRej() {
		return freeRej;
	}
	public void setFreeRej(String freeRej) {
		this.freeRej = freeRej;
	}
	public String getLeftFreeCount() {
		return leftFreeCount;
	}
	public void setLeftFreeCount(String leftFreeCount) {
		this.leftFreeCount = leftFreeCount;
	}
	/**
	 * Fields appear in declaration order, each as name=value, wrapped in "Poundage [...]".
	 */
	@Override
	public String toString() {
		return "Poundage [parmNm=" + parmNm + ", baseVal=" + baseVal + ", baseUnit=" + baseUnit + ", initVal=" + initVal
				+ ", initIncrUnit=" + initIncrUnit + ", freeRej=" + freeRej + ", leftFreeCount=" + leftFreeCount + "]";
	}
	
	
}
