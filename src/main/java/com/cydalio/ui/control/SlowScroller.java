/*
 * Overrides both startScroll forms to use its own duration field, in milliseconds, so any duration
 * a caller requests is replaced.
 */
package com.cydalio.ui.control;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * A Scroller whose scrolls always take the set duration, so a ViewPager using it turns pages
 * slowly.
 */
public class SlowScroller extends Scroller {

	/**
	 * 800 ms unless setDuration changes it.
	 */
	private int duration = 800;

	public SlowScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}

	/**
	 * Takes effect from the next scroll that starts; a scroll already running keeps its duration.
	 */
	public void setDuration(int duration) {
		this.duration = duration;
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, duration);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
		super.startScroll(startX, startY, dx, dy, duration);
	}
}
