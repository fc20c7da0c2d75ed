/*
 * Pull-down refresh works by moving the top margin of a header. The header is child 0 with a
 * margin of minus its height; dragging raises the margin toward zero and past it, which pushes the
 * content child down. onInterceptTouchEvent takes the gesture only for a downward move beyond the
 * touch slop while the content is at its top and no refresh is running. onTouchEvent then follows
 * the drag, and on release it either starts a refresh or hides the header again. Only
 * onHeaderRefreshComplete leaves REFRESHING.
 */
package com.telmetro.view.zbd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Wraps one list or scroll child from XML and adds a pull-down header above it. Pulling the child
 * down from its top past the header height and releasing starts a refresh, which calls
 * {@link OnHeaderRefreshListener#onHeaderRefresh}; the caller ends it with
 * {@link #onHeaderRefreshComplete()}.
 */
public class PullToRefreshView extends LinearLayout {

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	private static final int PULL_TO_REFRESH = 0;
	private static final int RELEASE_TO_REFRESH = 1;
	private static final int REFRESHING = 2;

	private final View headerView;
	private final TextView headerText;
	private final ProgressBar headerProgress;
	private final int headerHeight;
	/**
	 * The system's minimum drag distance, so small finger jitter does not pull the header.
	 */
	private final int touchSlop;
	private int headerState;
	/**
	 * Raw screen Y is used so the reading does not shift as the header moves this layout's
	 * children.
	 */
	private int lastY;
	private OnHeaderRefreshListener headerRefreshListener;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		float density = getResources().getDisplayMetrics().density;
		headerHeight = (int) (60 * density);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		LinearLayout header = new LinearLayout(context);
		header.setGravity(Gravity.CENTER);
		headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		header.addView(headerProgress);
		headerText = new TextView(context);
		headerText.setTextColor(0xff666666);
		headerText.setPadding((int) (8 * density), 0, 0, 0);
		header.addView(headerText);
		headerView = header;
		// The header sits above the child, hidden by a negative top margin; the XML child follows it.
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
		params.topMargin = -headerHeight;
		addView(headerView, params);
		setHeaderState(PULL_TO_REFRESH);
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		headerRefreshListener = listener;
	}

	public void onHeaderRefreshComplete() {
		// Restores the hidden position and the first state; until this is called, moves are
		// ignored and the header stays shown.
		setHeaderTopMargin(-headerHeight);
		setHeaderState(PULL_TO_REFRESH);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		int y = (int) event.getRawY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			// Returning true takes the rest of the gesture from the child. The same MOVE then
			// reaches onTouchEvent, whose first step is measured from the DOWN position stored
			// here.
			return headerState != REFRESHING && y - lastY > touchSlop && isContentAtTop();
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int y = (int) event.getRawY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			if (headerState != REFRESHING) {
				// Half the finger distance, so the header follows with some resistance.
				int margin = Math.max(-headerHeight, getHeaderTopMargin() + (y - lastY) / 2);
				// The max stops an upward drag from pushing the header past its hidden position.
				setHeaderTopMargin(margin);
				// Margin 0 means the header is fully shown. For example, with a 180 px header, a
				// total drag of 360 px from the hidden -180 reaches 0 and arms the refresh.
				setHeaderState(margin >= 0 ? RELEASE_TO_REFRESH : PULL_TO_REFRESH);
			}
			lastY = y;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Releasing while armed pins the header fully shown while the refresh runs; releasing
			// short of that snaps it back; releasing during a refresh leaves it as it is.
			if (headerState == RELEASE_TO_REFRESH) {
				setHeaderTopMargin(0);
				setHeaderState(REFRESHING);
				if (headerRefreshListener != null) {
					headerRefreshListener.onHeaderRefresh(this);
				}
			} else if (headerState != REFRESHING) {
				setHeaderTopMargin(-headerHeight);
			}
			break;
		}
		// Always consumes the event, so once the gesture is intercepted every later event stays
		// here.
		return true;
	}

	private boolean isContentAtTop() {
		// Child 1 is the XML content, because the constructor added the header as child 0.
		View content = getChildAt(1);
		if (content instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) content;
			View first = list.getChildAt(0);
			// An empty list counts as at the top; otherwise the first row must be position 0 and
			// not scrolled above the list's top padding.
			return first == null
					|| (list.getFirstVisiblePosition() == 0 && first.getTop() >= list.getPaddingTop());
		}
		// Other views count as at the top when they are not scrolled; with no content child the
		// pull is always allowed.
		return content == null || content.getScrollY() == 0;
	}

	private int getHeaderTopMargin() {
		return ((LayoutParams) headerView.getLayoutParams()).topMargin;
	}

	private void setHeaderTopMargin(int margin) {
		LayoutParams params = (LayoutParams) headerView.getLayoutParams();
		params.topMargin = margin;
		// Setting the params again requests a new layout, which applies the changed margin.
		headerView.setLayoutParams(params);
	}

	private void setHeaderState(int state) {
		headerState = state;
		headerProgress.setVisibility(state == REFRESHING ? View.VISIBLE : View.GONE);
		if (state == REFRESHING) {
			headerText.setText("正在刷新...");
		} else if (state == RELEASE_TO_REFRESH) {
			headerText.setText("松开后刷新");
		} else {
			headerText.setText("下拉刷新");
		}
	}
}
