/*
 * The paging fields recNum, pageNo and totalCount start at 0 and records starts as an empty list,
 * so an unloaded model reads as empty, not null.
 */
package com.cydalio.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值记录分页列表，由 ApiClient.parseRechargeListResult 填充。
 */
public class RechargeModel extends BaseModel {

	public int recNum = 0;
	public int pageNo = 0;
	public int totalCount = 0;

	public List<RechargeInfo> records;

	public RechargeModel(Context ctx) {
		super(ctx);
		records = new ArrayList<RechargeInfo>();
	}
}
