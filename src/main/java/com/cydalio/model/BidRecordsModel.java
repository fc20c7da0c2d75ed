/*
 * Paged list of BidRecord entries, starting at pageNo 1 with recNum 5 and totalCount 0.
 */
package com.cydalio.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class BidRecordsModel extends BaseModel {

	public int recNum;
	public int pageNo;
	public int totalCount;

	public List<BidRecord> records;

	public BidRecordsModel(Context ctx) {
		super(ctx);

		recNum = 5;
		pageNo = 1;
		totalCount = 0;
		records = new ArrayList<BidRecord>();
	}
}
