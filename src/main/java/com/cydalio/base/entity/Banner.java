/*
 * Holds one home banner as four String properties with plain accessors. The fields keep their
 * upper-case underscore names and the getters and setters repeat them exactly, such as getIMG_URL,
 * so renaming a field means renaming its accessors too.
 */
package com.cydalio.base.entity;

import java.io.Serializable;

/**
 * 首页广告图：图片地址、链接、序号、标题。
 */
public class Banner implements Serializable {

	private String IMG_URL;
	private String LNK_URL;
	private String SRT_NO;
	private String TOPIC;

	public String getIMG_URL() {
		return IMG_URL;
	}

	public void setIMG_URL(String IMG_URL) {
		this.IMG_URL = IMG_URL;
	}

	public String getLNK_URL() {
		return LNK_URL;
	}

	public void setLNK_URL(String LNK_URL) {
		this.LNK_URL = LNK_URL;
	}

	public String getSRT_NO() {
		return SRT_NO;
	}

	public void setSRT_NO(String SRT_NO) {
		this.SRT_NO = SRT_NO;
	}

	public String getTOPIC() {
		return TOPIC;
	}

	public void setTOPIC(String TOPIC) {
		this.TOPIC = TOPIC;
	}
}
