/*
 * Bank list read from the banks.json asset, where each BankItem gets only a name and a number.
 * Lookups go by index or by name. Caching is turned off by overriding both BaseModel cache
 * methods.
 */
package com.cydalio.model;

import android.content.Context;

import com.cydalio.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BankModel extends BaseModel {

	private Context mContext;
	public List<BankItem> mBanks;

	public BankModel(Context ctx) {
		super(ctx);

		mContext = ctx;
		mBanks = new ArrayList<BankItem>();
	}

	public int getCount() {
		return mBanks.size();
	}

	public BankItem getItem(int index) {
		if ((0 <= index) && (index < mBanks.size())) {
			return mBanks.get(index);
		}
		return null;
	}

	/**
	 * Returns the first exact name match; with no match a new empty BankItem comes back rather
	 * than null.
	 */
	public BankItem getItemByName(String key) {
		for (int i = 0; i < mBanks.size(); i++) {
			BankItem bank = mBanks.get(i);
			if (bank.bankName.equals(key)) {
				return bank;
			}
		}
		return new BankItem();
	}

	/**
	 * The list is cleared first, so a missing asset leaves it empty. A JSONException stops parsing
	 * with no log and keeps the entries already read.
	 */
	public void loadItems() {
		mBanks.clear();

		try {
			JSONObject json = AppUtils.loadJsonAsset(mContext, "banks.json");
			if (json == null) {
				AppUtils.log("load banks.json failed");
				return;
			}

			JSONArray array = (JSONArray) json.get("banks");
			for (int i = 0; i < array.length(); ++i) {
				JSONObject object = (JSONObject) array.get(i);
				if (object == null) {
					continue;
				}

				BankItem bankItem = new BankItem();
				bankItem.bankName = object.getString("name");
				bankItem.bankNo = object.getString("no");
				mBanks.add(bankItem);
			}
		} catch (JSONException e) {

		}
	}

	/**
	 * Names come out in asset order, at the same indexes getItem uses.
	 */
	public String[] getNames() {
		String[] names = new String[mBanks.size()];
		for (int i = 0; i < mBanks.size(); i++) {
			names[i] = mBanks.get(i).bankName;
		}
		return names;
	}

	// 暂不缓存
	@Override
	public void saveToCache(JSONObject json) {
	}

	// 银行列表没有缓存功能
	@Override
	public JSONObject loadFromCache() {
		return null;
	}

}
