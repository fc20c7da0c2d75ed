package com.cydalio.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class WithdrawalModel extends BaseModel {

	public int recNum = 0;
	public int pageNo = 0;
	public int totalCount = 0;

	public List<WithdrawalItem> records;

	/**
	 * Paging counters start at zero and records starts empty, never null.
	 */
	public WithdrawalModel(Context ctx) {
		super(ctx);
		records = new ArrayList<WithdrawalItem>();
	}

	// Number of records on the current page: full pages hold recNum, the last one the remainder
	public int getPageRecordCount() {
		// E.g. totalCount 23 and recNum 10 give 3 pages; pages 1 and 2 return 10, page 3 returns
		// 3. With totalCount 20, page 2 returns 10; with recNum still 0 there are no records.
		if (recNum == 0) {
			return 0;
		}
		int page = totalCount / recNum;
		int m = totalCount % recNum;
		if (m > 0) {
			page += 1;
		} else if (totalCount > 0) {
			m = recNum;
		}

		if (pageNo < page) {
			m = recNum;
		}
		return m;
	}
}
