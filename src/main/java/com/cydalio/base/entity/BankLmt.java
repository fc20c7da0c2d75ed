/*
 * Holds three recharge limits as text, per transaction, per day and per month, with plain
 * accessors; nothing here parses them or checks that they fit inside each other.
 */
package com.cydalio.base.entity;

import java.io.Serializable;

/**
 * 银行卡充值限额：单笔、单日、单月。
 */
public class BankLmt implements Serializable {

	private String timeLmt;
	private String dayLmt;
	private String monthLmt;

	public String getTimeLmt() {
		return timeLmt;
	}

	public void setTimeLmt(String timeLmt) {
		this.timeLmt = timeLmt;
	}

	public String getDayLmt() {
		return dayLmt;
	}

	public void setDayLmt(String dayLmt) {
		this.dayLmt = dayLmt;
	}

	public String getMonthLmt() {
		return monthLmt;
	}

	public void setMonthLmt(String monthLmt) {
		this.monthLmt = monthLmt;
	}
}
