/*
 * Touch listener on HomeFragment's banner pager that pauses and restarts the auto-scroll chain on
 * bannerHandler.
 */
package com.cydalio.ui.activity;

import android.view.MotionEvent;
import android.view.View;

class BannerTouchListener implements View.OnTouchListener {
    final HomeFragment fragment;

    BannerTouchListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Auto-scroll pauses while the banner is touched and restarts on release. Returning false
        // lets the pager still swipe.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Passing null removes every pending callback and message on bannerHandler, not only
            // the ticker.
            fragment.bannerHandler.removeCallbacksAndMessages(null);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Clearing the handler before restarting keeps a second ticker chain from starting
            // while one is still queued.
            fragment.bannerHandler.removeCallbacksAndMessages(null);
            fragment.startBannerAutoScroll();
        }
        return false;
    }
}
