/*
 * One bid row as six string fields, each starting empty.
 */
package com.cydalio.model;

public class BidRecord {
	public String biderName = "";
	public String bidStatus = "";
	public String bidType = "";
	public String bidDate = "";
	public String bidEffectAmt = "";
	public String bidAmount = "";
}
