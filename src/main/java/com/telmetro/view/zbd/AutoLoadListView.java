/*
 * Adds a load-more footer to a ListView and runs it as a small state machine. NONE hides the
 * footer row, MORE invites a load, LOADING shows the spinner after the listener has been called,
 * and NO_MORE and FAILED show end and retry text. A load starts when a scroll stops with the
 * footer row visible, or when the footer is tapped. The caller must then report the result;
 * otherwise the footer stays in LOADING and never starts another load.
 */
package com.telmetro.view.zbd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A list with a "load more" footer. When the list is scrolled to its last row, or the footer is
 * tapped, while more data is available, the footer shows its progress and calls
 * {@link OnFooterLoadingListener#onFooterLoading}. The caller ends the load with
 * {@link #onFooterLoadComplete(int)} (the server total) or {@link #onFooterLoadComplete(boolean)},
 * or with {@link #onLoadFailure()}, after which a tap on the footer retries.
 */
public class AutoLoadListView extends ListView {

	public interface OnFooterLoadingListener {
		void onFooterLoading(AutoLoadListView view);
	}

	private static final int STATE_NONE = 0;
	private static final int STATE_MORE = 1;
	private static final int STATE_LOADING = 2;
	private static final int STATE_NO_MORE = 3;
	private static final int STATE_FAILED = 4;

	private final LinearLayout footerView;
	/**
	 * For NONE only this inner row is hidden; footerView stays attached, so the footer takes no
	 * height without being removed.
	 */
	private final View footerContent;
	private final ProgressBar footerProgress;
	private final TextView footerText;
	private int footerState;
	/**
	 * Kept separately because the list's own count includes the footer row, and the data count
	 * must leave it out.
	 */
	private ListAdapter dataAdapter;
	private OnFooterLoadingListener footerLoadingListener;

	public AutoLoadListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		footerView = new LinearLayout(context);
		LinearLayout content = new LinearLayout(context);
		content.setGravity(Gravity.CENTER);
		content.setMinimumHeight((int) (48 * density));
		footerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		content.addView(footerProgress);
		footerText = new TextView(context);
		footerText.setTextColor(0xff666666);
		footerText.setPadding((int) (8 * density), 0, 0, 0);
		content.addView(footerText);
		footerContent = content;
		footerView.addView(footerContent, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		footerView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap loads in MORE and retries in FAILED; in LOADING or NO_MORE it does
				// nothing, so a second load cannot start while one is running.
				if (footerState == STATE_MORE || footerState == STATE_FAILED) {
					startLoading();
				}
			}
		});
		setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// getCount includes the footer, so the last position is the footer itself; the
				// load starts only when scrolling has stopped with it on screen.
				if (scrollState == SCROLL_STATE_IDLE && footerState == STATE_MORE
						&& getLastVisiblePosition() == getCount() - 1) {
					startLoading();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
			}
		});
		setFooterState(STATE_NONE);
	}

	/**
	 * Adds the footer, then sets the adapter (the footer must come first).
	 */
	public void setAdapterWithFooter(ListAdapter adapter) {
		// The check keeps repeated calls from adding a second footer, and passing false makes the
		// footer row not selectable.
		if (getFooterViewsCount() == 0) {
			addFooterView(footerView, null, false);
		}
		dataAdapter = adapter;
		setAdapter(adapter);
	}

	public void setOnFooterLoadingListener(OnFooterLoadingListener listener) {
		footerLoadingListener = listener;
	}

	/**
	 * More data is available while the adapter holds fewer rows than totalCount.
	 */
	public void onFooterLoadComplete(int totalCount) {
		// For example, 20 rows loaded of a total of 45 gives true and MORE; 45 of 45 gives false.
		onFooterLoadComplete(getDataCount() < totalCount);
	}

	public void onFooterLoadComplete(boolean hasMore) {
		if (hasMore) {
			setFooterState(STATE_MORE);
		} else {
			// An empty list shows no footer text at all instead of the no-more message.
			setFooterState(getDataCount() == 0 ? STATE_NONE : STATE_NO_MORE);
		}
	}

	public void onLoadFailure() {
		setFooterState(STATE_FAILED);
	}

	private int getDataCount() {
		return dataAdapter == null ? 0 : dataAdapter.getCount();
	}

	private void startLoading() {
		// The state changes before the listener runs, so a listener that completes at once can set
		// the final state without it being overwritten.
		setFooterState(STATE_LOADING);
		if (footerLoadingListener != null) {
			footerLoadingListener.onFooterLoading(this);
		}
	}

	private void setFooterState(int state) {
		footerState = state;
		// Only NONE hides the row; NONE keeps the earlier text, since no branch below sets it.
		footerContent.setVisibility(state == STATE_NONE ? View.GONE : View.VISIBLE);
		footerProgress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
		if (state == STATE_MORE) {
			footerText.setText("点击加载更多");
		} else if (state == STATE_LOADING) {
			footerText.setText("数据加载中，请稍候...");
		} else if (state == STATE_NO_MORE) {
			footerText.setText("没有更多数据了");
		} else if (state == STATE_FAILED) {
			footerText.setText("数据加载失败，点击重试");
		}
	}
}
