package com.telmetro.view.zbd.datepicker;

/**
 * Wheel scrolled listener interface.
 * <p>
 * The onScrollingStarted() is called when wheel scrolling begins.
 * <br>
 * The onScrollingFinished() is called when wheel scrolling has ended
 */
public interface OnWheelScrollListener {

    /**
     * Callback method to be invoked when scrolling started.
     *
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * Callback method to be invoked when scrolling ended.
     *
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingFinished(WheelView wheel);
}
