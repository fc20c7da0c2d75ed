/*
 * Holds one parameter entry of five String fields, each with a getter and setter that store and
 * return the value unchecked, so all start as null.
 */
package com.cydalio.base.entity;

/**
 * 自动投标设定历史数据实体类
 *
 */
public class LntautbidItem {
	private String paraNo;//参数编号
	private String paraNm;//参数名称
	private String indexI;//索引号
	private String indexVal;//索引值
	private String daysPara;//天数
	public String getParaNo() {
		return paraNo;
	}
	/**
	 * Setters qualify with this because each parameter has the same name as its field.
	 */
	public void setParaNo(String paraNo) {
		this.paraNo = paraNo;
	}
	public String getParaNm() {
		return paraNm;
	}
	public void setParaNm(String paraNm) {
		this.paraNm = paraNm;
	}
	public String getIndexI() {
		return indexI;
	}
	public void setIndexI(String indexI) {
		this.indexI = indexI;
	}
	public String getIndexVal() {
		return indexVal;
	}
	public void setIndexVal(String indexVal) {
		this.indexVal = indexVal;
	}
	public String getDaysPara() {
		return daysPara;
	}
	public void setDaysPara(String daysPara) {
		this.daysPara = daysPara;
	}
	
	
}
