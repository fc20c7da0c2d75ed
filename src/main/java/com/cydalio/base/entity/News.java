/*
 * Holds one news notice as id, title and time Strings with plain accessors;
 * HomeNewsModel.parseNews fills them from the aNC_ID, tOPIC and sHOW_TIME keys of each list item.
 */
package com.cydalio.base.entity;

import java.io.Serializable;

/**
 * 新闻公告。
 */
public class News implements Serializable {

	private String id;
	private String title;
	private String time;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
