/*
 * Holds the topic, content and url of one share as Strings with plain accessors; nothing here
 * checks or formats the url or joins the pieces together.
 */
package com.cydalio.base.entity;

import java.io.Serializable;

/**
 * 分享内容。
 */
public class ShareInfo implements Serializable {

	private String topic;
	private String content;
	private String url;

	public String getTopic() {
		return topic;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
