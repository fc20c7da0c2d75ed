/*
 * LoanModel whose cache key is its own runtime class name.
 */
package com.cydalio.model;

import android.content.Context;

public class HomeLoanModel extends LoanModel {

	public HomeLoanModel(Context ctx) {
		super(ctx);
	}

	@Override
	public String getKey() {
		return getClass().getName();
	}
}
