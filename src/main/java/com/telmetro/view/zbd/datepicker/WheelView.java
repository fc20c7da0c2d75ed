/*
 * Draws a wheel picker straight onto a canvas from a WheelAdapter, without child views. A tinted
 * band marks the middle row, and the current item and its neighbours are drawn around it, shifted
 * by dragOffset while a finger moves. Dragging adds up dragOffset and turns each half row of
 * travel into a one-step change through setCurrentItem, which keeps the index in range and tells
 * the changed listeners. Touch down and touch up bracket the drag with start and finish calls to
 * the scrolling listeners.
 */
package com.telmetro.view.zbd.datepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel picker over a {@link WheelAdapter}: five rows, the middle one current. Dragging moves the
 * current item row by row; changes go to the {@link OnWheelChangedListener}s, and the start and end
 * of a drag to the {@link OnWheelScrollListener}s.
 */
public class WheelView extends View {

	private static final int VISIBLE_ITEMS = 5;

	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
	private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint bandPaint = new Paint();
	private final int itemHeight;
	private WheelAdapter adapter;
	private int currentItem;
	/**
	 * Pixel shift of the drawn rows from the current item; it stays near half a row during a drag
	 * and goes back to 0 on release.
	 */
	private float dragOffset;
	private float lastY;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		itemHeight = (int) (36 * density);
		itemPaint.setTextSize(16 * density);
		itemPaint.setColor(0xff999999);
		itemPaint.setTextAlign(Paint.Align.CENTER);
		valuePaint.setTextSize(18 * density);
		valuePaint.setColor(0xff333333);
		valuePaint.setTextAlign(Paint.Align.CENTER);
		bandPaint.setColor(0x2283cde6);
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		invalidate();
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		// With no items there is no valid index, so the call is ignored and currentItem keeps its
		// value.
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		// Keeps the index in range; for example, 12 on a 10-item adapter becomes 9. An index that
		// does not change sends no notification.
		index = Math.max(0, Math.min(adapter.getItemsCount() - 1, index));
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, index);
			}
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Default size is three rows wide and five rows tall, adjusted by resolveSize to the
		// parent's spec.
		setMeasuredDimension(resolveSize(itemHeight * 3, widthMeasureSpec),
				resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float center = getHeight() / 2f;
		canvas.drawRect(0, center - itemHeight / 2f, getWidth(), center + itemHeight / 2f, bandPaint);
		if (adapter == null) {
			return;
		}
		// Draws one extra row past each visible edge, so rows sliding in during a drag are already
		// painted; with five rows, half is 3 and seven indices are visited.
		int half = VISIBLE_ITEMS / 2 + 1;
		for (int i = currentItem - half; i <= currentItem + half; i++) {
			// Indices outside the adapter and null items are skipped, which leaves blank space at
			// the ends.
			String text = i >= 0 && i < adapter.getItemsCount() ? adapter.getItem(i) : null;
			if (text == null) {
				continue;
			}
			Paint paint = i == currentItem ? valuePaint : itemPaint;
			float y = center + (i - currentItem) * itemHeight + dragOffset
					- (paint.ascent() + paint.descent()) / 2;
			canvas.drawText(text, getWidth() / 2f, y, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false for a disabled wheel or one with no adapter lets the touch go to other
		// views.
		if (!isEnabled() || adapter == null) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingStarted(this);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			dragOffset += event.getY() - lastY;
			lastY = event.getY();
			// a drag of half a row moves the current item by one
			while (dragOffset > itemHeight / 2f && currentItem > 0) {
				// Taking off a full row keeps the drawn rows in place; with 100 px rows, a 70 px
				// drag becomes -30 px on the new current item. At the first or last item the loops
				// stop, so dragOffset can grow past half a row there.
				dragOffset -= itemHeight;
				setCurrentItem(currentItem - 1);
			}
			while (dragOffset < -itemHeight / 2f && currentItem < adapter.getItemsCount() - 1) {
				dragOffset += itemHeight;
				setCurrentItem(currentItem + 1);
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Release drops the partial shift, so the current item shows centred at once, without
			// animation.
			dragOffset = 0;
			invalidate();
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingFinished(this);
			}
			break;
		}
		return true;
	}
}
