/*
 * Keeps every shortcut read from the shortcuts/shortcuts.json asset plus a sublist of the selected
 * ones, which getCount and getItem expose. loadItems must run first: it fills both lists from the
 * asset, then applies the per-user selection that save stored in the session. selectItem changes
 * an item's flag and the sublist together, then re-sorts.
 */
package com.cydalio.model;

import android.content.Context;

import com.cydalio.ui.json.JsonUtils;
import com.cydalio.util.AppSession;
import com.cydalio.util.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShortcutsModel {

	private Context mContext;
	private boolean mEnableAll;
	/**
	 * Holds the same objects as mShortcuts, at most one per id, in the order sortSelectedItems
	 * gives.
	 */
	private List<ShortcutItem> mSelectedShortcuts;
	private List<ShortcutItem> mShortcuts;

	/**
	 * Puts lower ids first.
	 */
	public class ShortcutItemComparator implements Comparator<ShortcutItem> {
		@Override
		public int compare(ShortcutItem item1, ShortcutItem item2) {
			if (item1.id < item2.id)
				return -1;
			else if (item1.id > item2.id)
				return 1;
			else
				return 0;
		}
	}

	public ShortcutsModel(Context ctx, boolean enableAll) {
		mContext = ctx;
		mEnableAll = enableAll;
		mShortcuts = new ArrayList<ShortcutItem>();
		mSelectedShortcuts = new ArrayList<ShortcutItem>();
	}

	public int getCount() {
		return mSelectedShortcuts.size();
	}

	public ShortcutItem getItem(int position) {
		if ((position >= 0) && (position < mSelectedShortcuts.size()))
			return mSelectedShortcuts.get(position);
		else
			return null;
	}


	public void selectItem(int id, boolean selected) {
		// Id 0 is never toggled here, so its selection from the asset stands.
		if (id == 0) {
			return;
		}

		ShortcutItem item = getItemById(id);
		if (item != null) {
			item.selected = selected;
		}

		// An unknown id leaves item null; adding ignores it and removing finds nothing, but the
		// list is still re-sorted.
		if (selected)
			addIntoSelected(item);
		else
			mSelectedShortcuts.remove(item);
		sortSelectedItems();
	}

	/**
	 * Both lists are cleared first. Items flagged selected in the asset file are selected before
	 * the saved flags are applied.
	 */
	public void loadItems() {
		mShortcuts.clear();
		mSelectedShortcuts.clear();

		try {
			JSONObject json = AppUtils.loadJsonAsset(mContext, "shortcuts/shortcuts.json");

			// A JSONException is logged and ends parsing; entries read before it are kept.
			JSONArray array = (JSONArray) json.get("shortcuts");
			for (int i = 0; i < array.length(); ++i) {
				JSONObject object = (JSONObject) array.get(i);
				if (object == null) {
					continue;
				}

				ShortcutItem item = new ShortcutItem();
				item.id = object.getInt("id");
				item.name = object.getString("name");
				item.src = object.getString("src");
				item.selected = object.getBoolean("selected");
				mShortcuts.add(item);
				if (item.selected) {
					mSelectedShortcuts.add(item);
				}
			}
		} catch (JSONException e) {
			AppUtils.log(e.getMessage());
		}

		if (mShortcuts.size() > 0) {
			loadSelectedShortcuts();
		}
	}

	private void loadSelectedShortcuts() {
		String content = AppSession.getSession().getShortcutSetting();
		// With nothing saved, the asset's selection stands and no sort runs, so the selected list
		// stays in asset order.
		if (content.equals("{}") || content.equals("")) {
			return;
		}
		
		List<ShortcutItem> list = null;
		try {
			// A parse error leaves list null, so the loop is skipped but the sort below still
			// runs.
			list = (List<ShortcutItem>) JsonUtils.fromJson(
					content, List.class,
					ShortcutItem.class);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		// Saved flags override the asset's, e.g. saved {id 5, selected false} removes id 5 from
		// the selection.
		for (int i = 0; (list != null) && (i < list.size()); ++i){
			selectItem(list.get(i).id, list.get(i).selected);
		}

		sortSelectedItems();
	}

	public void save() {
		// All items are written, deselected ones too, so loading can turn off shortcuts the asset
		// selects.
		String data = JsonUtils.toJson(mShortcuts);
		AppSession.getSession().setShortcutSetting(data);
	}

	private ShortcutItem getItemById(int id) {
		for (int i = 0; i < mShortcuts.size(); ++i) {
			ShortcutItem item = mShortcuts.get(i);
			if (item.id == id) {
				return item;
			}
		}
		return null;
	}

	private void addIntoSelected(ShortcutItem item) {
		if (item == null) {
			return;
		}
		boolean found = false;
		for (int i = 0; i < mSelectedShortcuts.size(); ++i) {
			if (mSelectedShortcuts.get(i).id == item.id) {
				found = true;
				break;
			}
		}

		if (!found) {
			mSelectedShortcuts.add(item);
		}
	}

	// Sorts by ascending id, then moves the first item (添加, id 0) to the end
	private void sortSelectedItems() {
		ShortcutItemComparator comparator = new ShortcutItemComparator();
		Collections.sort(mSelectedShortcuts, comparator);

		// An empty selection makes get(0) throw. Example: ids [3, 0, 5] sort to [0, 3, 5] and end
		// as [3, 5, 0].
		ShortcutItem addItem = mSelectedShortcuts.get(0);
		mSelectedShortcuts.remove(0);
		mSelectedShortcuts.add(addItem);
	}
}
