/*
 * Holds a list of RedBagItem records that starts empty; caching comes from BaseModel.
 */
package com.cydalio.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class RedBagModel extends BaseModel {

	public List<RedBagItem> records;

	public RedBagModel(Context ctx) {
		super(ctx);
		records = new ArrayList<RedBagItem>();
	}
}
