/*
 * Builds a full-width popup list from a list of maps, showing each map's "text" entry as a dark
 * grey row. The texts list is filled in the same order as items, so a clicked position indexes
 * straight back into the original maps. The tag is fixed per popup, which lets one listener serve
 * several selectors.
 */
package com.cydalio.ui.control;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A single-choice drop-down list of the items' "text". A tap dismisses it and hands the chosen
 * map, its position and the tag given to the constructor to the {@link ItemSelectListener}.
 */
public class JSelectorPopup extends PopupWindow {

	public interface ItemSelectListener {
		void onItemSelected(Object item, int position, int tag);
	}

	private ItemSelectListener listener;

	public JSelectorPopup(Context context, final List<HashMap<String, String>> items, final int tag) {
		super(context);
		List<String> texts = new ArrayList<String>();
		for (HashMap<String, String> item : items) {
			texts.add(item.get("text"));
		}
		ListView list = new ListView(context);
		list.setBackgroundColor(0xffffffff);
		// Overrides getView only to recolour the stock row's text; layout and view recycling stay
		// with ArrayAdapter.
		list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, texts) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView view = (TextView) super.getView(position, convertView, parent);
				view.setTextColor(0xff333333);
				return view;
			}
		});
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Dismissed before the listener runs, so the listener can open another popup
				// without this one still showing.
				dismiss();
				// With no listener set, a tap only closes the popup.
				if (listener != null) {
					listener.onItemSelected(items.get(position), position, tag);
				}
			}
		});
		setContentView(list);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0));
	}

	public void setListener(ItemSelectListener listener) {
		this.listener = listener;
	}
}
