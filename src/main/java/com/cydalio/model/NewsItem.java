/*
 * One news entry held as sixteen strings, with counts and flags such as hitsCount and topmost kept
 * as text.
 */
package com.cydalio.model;

public class NewsItem {

	public String no;
	public String title;
	public String subTitle;
	public String author;
	public String source;
	public String imageUrl;
	public String intro;
	public String content;
	public String keyword;
	public String recommand;
	public String topmost;
	public String hotflag;
	public String hitsCount;
	public String metaTitle;
	public String url;
	public String timestamp;

	/**
	 * Each field starts as an empty string, so none is null until reassigned.
	 */
	public NewsItem() {
		no = "";
		title = "";
		subTitle = "";
		author = "";
		source = "";
		imageUrl = "";
		intro = "";
		content = "";
		keyword = "";
		recommand = "";
		topmost = "";
		hotflag = "";
		hitsCount = "";
		metaTitle = "";
		url = "";
		timestamp = "";
	}
}
