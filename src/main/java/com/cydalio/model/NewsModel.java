/*
 * Paged list of NewsItem records; the counters start at 0 and the list starts empty.
 */
package com.cydalio.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class NewsModel extends BaseModel {

	public int recNum = 0;
	public int pageNo = 0;
	public int totalCount = 0;

	public List<NewsItem> records;

	public NewsModel(Context ctx) {
		super(ctx);
		records = new ArrayList<NewsItem>();
	}
}
