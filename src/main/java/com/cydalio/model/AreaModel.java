/*
 * Holds a list of AreaItem records that starts empty, so readers can iterate it before it is
 * filled.
 */
package com.cydalio.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市区列表，由 ApiClient.parseAreaListResult 填充。
 */
public class AreaModel extends BaseModel {

	public List<AreaItem> records;

	public AreaModel(Context ctx) {
		super(ctx);
		records = new ArrayList<AreaItem>();
	}
}
