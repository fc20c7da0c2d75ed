/*
 * Counters start at zero and records starts empty. setLoanStatus must run before getKey is used,
 * or every tab gets the same key ending in an underscore.
 */
package com.cydalio.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 借款标分页列表。状态是缓存键的一部分，所以每个状态页签各有自己的缓存。
 */
public class LoanModel extends BaseModel {

	public int recNum = 0;
	public int pageNo = 0;
	public int totalCount = 0;
	public String totalAmount = "";

	public List<LoanItem> records;

	private String loanStatus = "";

	public LoanModel(Context ctx) {
		super(ctx);
		records = new ArrayList<LoanItem>();
	}

	public void setLoanStatus(String loanStatus) {
		this.loanStatus = loanStatus;
	}

	@Override
	public String getKey() {
		// With status "1", the key is com.cydalio.model.LoanModel_1.
		return getClass().getName() + "_" + loanStatus;
	}

	// 首页轮播显示的标数
	public int getHomeBidCount() {
		// This is the size of the current records list, so it is 0 until a page is loaded.
		return records.size();
	}
}
