/*
 * One red-bag entry: eight string fields plus a boolean isChecked and an int count.
 */
package com.cydalio.model;

public class RedBagItem {

	public String ACTVY_NO;
	public String ACTVY_TLE;
	public String TX_NO;
	public String RB_BAL;
	public String RB_COUNTS;
	public String CI_NO;
	public String MIN_MONEY;
	public String ACTVY_BAL;
	public boolean isChecked;
	public int count;

	/**
	 * Strings start empty, isChecked starts false and count starts 0.
	 */
	public RedBagItem() {
		this.ACTVY_NO = "";
		this.ACTVY_TLE = "";
		this.TX_NO = "";
		this.RB_BAL = "";
		this.RB_COUNTS = "";
		this.CI_NO = "";
		this.MIN_MONEY = "";
		this.ACTVY_BAL = "";
		this.isChecked = false;
		count = 0;
	}

	@Override
	public String toString() {
		// count is left out of this text; every other field appears.
		return "RedBagItem [ACTVY_NO=" + ACTVY_NO + ", ACTVY_TLE=" + ACTVY_TLE
				+ ", TX_NO=" + TX_NO + ", RB_BAL=" + RB_BAL + ", RB_COUNTS="
				+ RB_COUNTS + ", CI_NO=" + CI_NO + ", MIN_MONEY=" + MIN_MONEY
				+ ", ACTVY_BAL=" + ACTVY_BAL + ", isChecked=" + isChecked + "]";
	}

}
