/*
 * Shows the tally items of an OverallTallyModel in a looping ViewPager. getCount reports a large
 * fixed page count, and instantiateItem maps each page position onto an item with a modulo, using
 * the position as the page view's id. Pages are pruned inside instantiateItem rather than in
 * destroyItem. The caller keeps currentPosition current through setCurrentPosition, because
 * pruning keeps only pages within one position of it.
 */
package com.cydalio.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydalio.R;
import com.cydalio.base.model.OverallTallyModel;

import java.util.Map;

public class ProductInfoPagerAdapter extends PagerAdapter {
	
	private Context context = null;
	private OverallTallyModel infoModel = null;
	/**
	 * Page the pager shows, as last set by setCurrentPosition; only the pruning loop reads it.
	 */
	private int currentPosition;
	
	public ProductInfoPagerAdapter(Context context, OverallTallyModel infoModel) {
		this.context = context;
		this.infoModel = infoModel;
	}

	/**
	 * Left empty because views are removed by the pruning loop in instantiateItem.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		super.finishUpdate(container);
	}

	@Override
	public int getCount() {
		if (infoModel.getTallyItems().size() == 0) return 0;
		// Any non-empty item list yields the same large count, so the pager can be swiped far in
		// either direction while positions wrap onto the items.
		return 999999;
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		
		int length = infoModel.getTallyItems().size();
		
		if (length == 0) return null;
		
		// With 3 items, position 7 shows item 1.
		int itemIndex = position % length;
		
		View view = null;
		
		ViewPager vp = (ViewPager) container;
		// The view's id is its page position, so a page already in the pager is found and returned
		// instead of being inflated again.
		view = vp.findViewById(position);
		
		if (view == null) {
			view = View.inflate(context, R.layout.item_big, null);
			view.setId(position);
			TextView titleView = (TextView) view.findViewById(R.id.tv_title);
			TextView contentView = (TextView) view.findViewById(R.id.tv_content);
			TextView title2View = (TextView) view.findViewById(R.id.tv_title2);
			TextView content2View = (TextView) view.findViewById(R.id.tv_content2);
			
			Map<String, String> item = infoModel.getTallyItems().get(itemIndex);
			titleView.setText(item.get("title1"));
			title2View.setText(item.get("title2"));
			
			// enlarge the digits before "亿" and those between "亿" and "万"
			String contentText = item.get("content1");
			SpannableString contentBigFontSpan = new SpannableString(contentText);
			// For "12亿3456万", 亿 is at index 2, so characters 0 to 2 are enlarged, and 万 at index 7
			// enlarges 3 to 7. With no 亿, end is -1 and the second span starts at 0.
			// AbsoluteSizeSpan(17, true) sets 17dp.
			int end = contentText.indexOf("亿");
			if (end > 0) contentBigFontSpan.setSpan(new AbsoluteSizeSpan(17, true), 0, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			int wanIndex = contentText.indexOf("万");
			if (wanIndex > 0) contentBigFontSpan.setSpan(new AbsoluteSizeSpan(17, true), end + 1, wanIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			contentView.setText(contentBigFontSpan);
			
			contentText = item.get("content2");
			contentBigFontSpan = new SpannableString(contentText);
			end = contentText.indexOf("亿");
			if (end > 0) contentBigFontSpan.setSpan(new AbsoluteSizeSpan(17, true), 0, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			wanIndex = contentText.indexOf("万");
			if (wanIndex > 0) contentBigFontSpan.setSpan(new AbsoluteSizeSpan(17, true), end + 1, wanIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			content2View.setText(contentBigFontSpan);
			
			vp.addView(view);
		}
		
		//destroy invisible view
		for (int i = vp.getChildCount() - 1; i >= 0; i--) {
			int index = vp.getChildAt(i).getId();
			if (index < currentPosition - 1 || index > currentPosition + 1) {
				vp.removeViewAt(i);
			}
		}
		
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	/**
	 * Call this as the shown page changes so that pruning centres on the right position.
	 */
	public void setCurrentPosition(int current) {
		this.currentPosition = current;
	}
}
