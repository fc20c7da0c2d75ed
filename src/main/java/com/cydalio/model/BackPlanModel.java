/*
 * Paged list of BackPlanItem records; the counters start at 0 and the list starts empty.
 */
package com.cydalio.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class BackPlanModel extends BaseModel {

	public int recNum = 0;
	public int pageNo = 0;
	public int totalCount = 0;

	public List<BackPlanItem> records;

	public BackPlanModel(Context ctx) {
		super(ctx);
		records = new ArrayList<BackPlanItem>();
	}
}
