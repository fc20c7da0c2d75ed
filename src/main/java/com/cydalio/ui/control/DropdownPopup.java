/*
 * Wraps a ListView backed by an AutoBidAdapter in a focusable popup that opens below an anchor
 * view. The adapter is created once and reused: each show() swaps in the new entries before
 * displaying, so one instance can be shown again and again with different lists.
 */
package com.cydalio.ui.control;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cydalio.base.entity.LntautbidItem;
import com.cydalio.ui.adapter.AutoBidAdapter;

import java.util.List;

/**
 * Shows the auto-bid queue entries in a list below an anchor. Information only; a tap outside
 * dismisses it.
 */
public class DropdownPopup extends PopupWindow {

	private final AutoBidAdapter adapter;

	public DropdownPopup(Context context) {
		super(context);
		adapter = new AutoBidAdapter(context);
		ListView list = new ListView(context);
		list.setBackgroundColor(0xffffffff);
		list.setAdapter(adapter);
		setContentView(list);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		// Transparent, so only the list's own white background shows around the rows.
		setBackgroundDrawable(new ColorDrawable(0));
	}

	public void show(View anchor, int xoff, int yoff, List<LntautbidItem> items) {
		adapter.setItems(items);
		adapter.notifyDataSetChanged();
		showAsDropDown(anchor, xoff, yoff);
	}
}
