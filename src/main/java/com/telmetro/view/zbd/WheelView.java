/*
 * Builds a picker from a ScrollView holding a column of fixed-height TextViews, with offset blank
 * rows before and after the items so that every item can reach the middle slot. The view measures
 * to exactly 2*offset+1 rows, and scrolling by one row height moves the selection by one. Colours
 * follow the scroll. After a touch ends, a polling task waits for the fling to stop, then snaps to
 * the nearest row and calls the listener. setItems and setOffset rebuild the rows and apply the
 * current selection again.
 */
package com.telmetro.view.zbd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker: 2*offset+1 rows are visible, the middle one is the selection. After a scroll
 * it snaps to a row and reports it through {@link OnWheelViewListener#onSelected}.
 */
public class WheelView extends ScrollView {

	/**
	 * A class with an empty default method, so a subclass needs to override only onSelected.
	 */
	public static class OnWheelViewListener {
		public void onSelected(int selectedIndex, String item) {
		}
	}

	private final LinearLayout views;
	private final Paint linePaint = new Paint();
	private final int itemHeight;
	private List<String> items = new ArrayList<String>();
	private int offset = 1;
	private int selection;
	private int lastScrollY;
	/**
	 * Set by setSeletion and cleared in onLayout, which scrolls again once the rows have their
	 * real size.
	 */
	private boolean selectionPending;
	private OnWheelViewListener onWheelViewListener;

	private final Runnable scrollerTask = new Runnable() {
		@Override
		public void run() {
			// Polls every 50 ms until two readings match, so a running fling keeps putting the
			// task back on the queue until it stops.
			if (getScrollY() != lastScrollY) {
				lastScrollY = getScrollY();
				postDelayed(this, 50);
				return;
			}
			// The scroll has stopped: snap to the nearest row and report it.
			if (items.isEmpty()) {
				return;
			}
			// Scroll 0 maps to item 0, because the blank rows above take up the offset. For
			// example, with 120 px rows a scroll of 250 rounds 2.08 to item 2 and snaps to 240;
			// the result is kept between 0 and the last item.
			selection = Math.max(0, Math.min(items.size() - 1,
					Math.round(getScrollY() / (float) itemHeight)));
			// scrollTo calls onScrollChanged, which colours the rows for the snapped item.
			scrollTo(0, selection * itemHeight);
			if (onWheelViewListener != null) {
				onWheelViewListener.onSelected(selection, items.get(selection));
			}
		}
	};

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
		setVerticalScrollBarEnabled(false);
		linePaint.setColor(0xff83cde6);
		linePaint.setStrokeWidth(2);
		views = new LinearLayout(context);
		views.setOrientation(LinearLayout.VERTICAL);
		addView(views);
	}

	public void setOffset(int offset) {
		this.offset = offset;
		fillViews();
	}

	public void setItems(List<String> list) {
		// Copied, so later changes to the caller's list do not reach the wheel.
		items = new ArrayList<String>(list);
		fillViews();
	}

	/**
	 * May come before {@link #setItems}; the index is kept and shown once items exist.
	 */
	public void setSeletion(int position) {
		selection = position;
		selectionPending = true;
		// ScrollView limits scrollTo to its content height, so this may fall short before the rows
		// exist; selectionPending makes onLayout repeat it.
		scrollTo(0, selection * itemHeight);
		refreshItemColors(selection);
	}

	public void setOnWheelViewListener(OnWheelViewListener listener) {
		onWheelViewListener = listener;
	}

	private void fillViews() {
		views.removeAllViews();
		// offset blank rows above and below, so the first and last items can reach the middle row
		for (int i = 0; i < offset; i++) {
			views.addView(createItemView(""));
		}
		for (String item : items) {
			views.addView(createItemView(item));
		}
		for (int i = 0; i < offset; i++) {
			views.addView(createItemView(""));
		}
		// Applies the stored selection again, so the rebuilt rows scroll to it and colour it.
		setSeletion(selection);
		requestLayout();
	}

	private TextView createItemView(String text) {
		TextView view = new TextView(getContext());
		view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
		view.setGravity(Gravity.CENTER);
		view.setTextSize(18);
		view.setText(text);
		return view;
	}

	private void refreshItemColors(int selected) {
		// Child i holds item i-offset, so the highlighted child is selected+offset, and the blank
		// rows stay grey.
		for (int i = 0; i < views.getChildCount(); i++) {
			((TextView) views.getChildAt(i)).setTextColor(i == selected + offset ? 0xff0288ce : 0xffbbbbbb);
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Colours the row nearest the middle while scrolling, before the snap settles the
		// selection.
		refreshItemColors(Math.round(t / (float) itemHeight));
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			// Remembers the scroll at lift-off, so the first poll 50 ms later can tell whether a
			// fling is still moving.
			lastScrollY = getScrollY();
			postDelayed(scrollerTask, 50);
		}
		return super.onTouchEvent(ev);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// a selection set before the rows were laid out is scrolled to now
		if (selectionPending) {
			selectionPending = false;
			scrollTo(0, selection * itemHeight);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Forces the height to the visible rows; for example, offset 1 with 120 px rows gives 360
		// px, three rows.
		super.onMeasure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY));
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		// two lines around the middle row, fixed in the viewport
		float top = getScrollY() + itemHeight * offset;
		// getScrollY is added because the canvas uses content coordinates; the lines then stay
		// offset rows from the top of the viewport.
		canvas.drawLine(0, top, getWidth(), top, linePaint);
		canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
	}
}
