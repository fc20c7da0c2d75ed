/*
 * Holds an image string and a url string, both null until set.
 */
package com.cydalio.model;

public class BannerItem {

	public String img;
	public String url;
}
