/*
 * Returns true for every touch, consuming it so the view's own touch handling never runs.
 */
package com.cydalio.ui.activity;

import android.view.MotionEvent;
import android.view.View;

class TouchBlockListener implements View.OnTouchListener {
    final HomeFragment fragment;

    TouchBlockListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
