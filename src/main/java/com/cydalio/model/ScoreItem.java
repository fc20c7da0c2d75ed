/*
 * One score entry as strings; all start empty except flag, which starts null.
 */
package com.cydalio.model;

public class ScoreItem {

	public String userName;
	public String type;
	public String typeName;
	public String bidName;
	public String bidAmount;
	public String bidDate;
	public String score;
	public String flag;

	public ScoreItem() {
		userName = "";
		type = "";
		typeName = "";
		bidName = "";
		bidAmount = "";
		bidDate = "";
		score = "";
		flag = null;
	}
}
