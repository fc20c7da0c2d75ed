/*
 * Holds a list of BannerItem records that starts empty; caching comes from BaseModel.
 */
package com.cydalio.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class BannerModel extends BaseModel {

	public List<BannerItem> records;

	public BannerModel(Context ctx) {
		super(ctx);
		records = new ArrayList<BannerItem>();
	}
}
