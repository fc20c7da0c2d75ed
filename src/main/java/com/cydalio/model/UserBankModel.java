/*
 * A user's bank cards in records, with lookup by index or by name and a list of names; caching
 * comes from BaseModel.
 */
package com.cydalio.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class UserBankModel extends BaseModel {

	/**
	 * Set to the same ctx as the inherited mContext, which this field hides inside the class.
	 */
	private Context mContext;
	public List<BankItem> records;

	public UserBankModel(Context ctx) {
		super(ctx);

		mContext = ctx;
		records = new ArrayList<BankItem>();
	}

	public int getCount() {
		return records.size();
	}

	public BankItem getItem(int index) {
		if ((0 <= index) && (index < records.size())) {
			return records.get(index);
		}
		return null;
	}

	/**
	 * No match yields a new empty BankItem rather than null.
	 */
	public BankItem getItemByName(String key) {
		for (int i = 0; i < records.size(); i++) {
			BankItem bank = records.get(i);
			if (bank.bankName.equals(key)) {
				return bank;
			}
		}
		return new BankItem();
	}

	public String[] getNames() {
		String[] names = new String[records.size()];
		for (int i = 0; i < records.size(); i++) {
			names[i] = records.get(i).bankName;
		}
		return names;
	}
}
