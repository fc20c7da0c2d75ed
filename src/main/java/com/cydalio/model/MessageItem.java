/*
 * One message as six strings; the constructor sets each to empty, so none start null.
 */
package com.cydalio.model;

public class MessageItem {

	public String type;
	public String no;
	public String status;
	public String timestamp;
	public String title;
	public String content;

	public MessageItem() {
		type = "";
		no = "";
		status = "";
		timestamp = "";
		title = "";
		content = "";
	}
}
