/*
 * Tapping the empty-state tip reloads the fragment's list through loadData with refresh set to
 * true.
 */
package com.cydalio.ui.activity;

import android.view.View;

class ZaiZhuanEmptyClickListener implements View.OnClickListener {
	final ZaiZhuanFragment fragment;

	ZaiZhuanEmptyClickListener(ZaiZhuanFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.loadData(true);
	}
}
