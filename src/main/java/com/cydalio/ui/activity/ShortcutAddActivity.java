/*
 * Lets the user add shortcuts from a grid. Each tap marks that shortcut as selected in
 * ShortcutsModel and saves it at once, and the close button returns RESULT_OK to the caller.
 * initViews must run before bindListeners, because the listeners are attached to views that
 * initViews looks up.
 */
package com.cydalio.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.cydalio.R;
import com.cydalio.model.ShortcutItem;
import com.cydalio.model.ShortcutsModel;
import com.cydalio.ui.adapter.ShortcutAdapter;

public class ShortcutAddActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private GridView 			shortcutGrid 		= null;
	private ShortcutsModel 		shortcutsModel 		= null;
	private ShortcutAdapter 	shortcutAdapter		= null;

	private View 				closeButton = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_shortcut_add);
		initViews();
		bindListeners();
	}

	private void initViews() {

		closeButton = findViewById(R.id.shortcut_add_close);

		shortcutGrid = (GridView)findViewById(R.id.shortcuts_grid);

		shortcutsModel = new ShortcutsModel(this, true);
		// Items are loaded before the adapter is built, so the grid's first layout already has
		// data.
		shortcutsModel.loadItems();
		shortcutAdapter = new ShortcutAdapter(this, shortcutsModel);
		shortcutGrid.setAdapter(shortcutAdapter);
	}

	private void bindListeners() {

		shortcutGrid.setOnItemClickListener(this);

		closeButton.setOnClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taps at positions that are not below the model's count are ignored.
		if (position < shortcutsModel.getCount()) {
			ShortcutItem item = shortcutsModel.getItem(position);
			shortcutsModel.selectItem(item.id, true);
			// Saving on every tap means closing needs no extra save step.
			shortcutsModel.save();
		}
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
			case R.id.shortcut_add_close:
				// The result Intent carries no extras; the caller only gets the result code.
				Intent intent = new Intent();
				this.setResult(MainActivity.RESULT_OK, intent);
				this.finish();
				break;
		}
	}
}
