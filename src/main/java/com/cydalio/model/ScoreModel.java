/*
 * Has the same paging shape as the other list models, plus totalScore as text. The counters start
 * at 0, totalScore starts empty and records starts as an empty list.
 */
package com.cydalio.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分记录分页列表与总积分，由 ApiClient.parseScoreListResult 填充。
 */
public class ScoreModel extends BaseModel {

	public int recNum = 0;
	public int pageNo = 0;
	public int totalCount = 0;

	public String totalScore = "";

	public List<ScoreItem> records;

	public ScoreModel(Context ctx) {
		super(ctx);
		records = new ArrayList<ScoreItem>();
	}
}
