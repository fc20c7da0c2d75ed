/*
 * Holds a list of name/value LoanerAttr pairs that starts empty.
 */
package com.cydalio.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LoanerModel extends BaseModel {

	public List<LoanerAttr> attrs;

	public LoanerModel(Context ctx) {
		super(ctx);
		attrs = new ArrayList<LoanerAttr>();
	}

	/**
	 * LoanerAttr is an inner class that needs an enclosing model, so this creates one tied to this
	 * model.
	 */
	public LoanerAttr newAttr() {
		return new LoanerAttr();
	}

	public class LoanerAttr {
		public String name;
		public String value;
	}
}
