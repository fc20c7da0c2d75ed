/*
 * Holds one push message as String properties plus a boolean read flag, all with direct getters
 * and setters. The times pushTm and overTm are kept as text, so any expiry check is done by the
 * caller.
 */
package com.cydalio.base.entity;

import java.io.Serializable;

/**
 * 推送消息；read 为本地已读标记。
 */
public class PushMsg implements Serializable {

	private String id;
	/**
	 * id and tid are stored separately; nothing here links or compares them.
	 */
	private String tid;
	private String title;
	private String msg;
	private String type;
	private String url;
	private String pushTm;
	private String overTm;
	/**
	 * A primitive boolean, so a new message starts unread until setRead(true) is called.
	 */
	private boolean read;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getPushTm() {
		return pushTm;
	}

	public void setPushTm(String pushTm) {
		this.pushTm = pushTm;
	}

	public String getOverTm() {
		return overTm;
	}

	public void setOverTm(String overTm) {
		this.overTm = overTm;
	}

	public boolean isRead() {
		return read;
	}

	public void setRead(boolean read) {
		this.read = read;
	}
}
