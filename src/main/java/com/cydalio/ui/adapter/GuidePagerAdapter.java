/*
 * Feeds guide pages to a ViewPager from an array of image resource ids. Every page but the last is
 * a full-size ImageView stretched with FIT_XY. The last page inflates item_guide_last, whose
 * button forwards clicks to the listener given to the constructor. instantiateItem adds each page
 * to the container and destroyItem removes it, with the page view itself serving as the key
 * object.
 */
package com.cydalio.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.cydalio.R;

public class GuidePagerAdapter extends PagerAdapter {
	
	private Context context;
	private int[] guideImages;
	private LayoutInflater inflater;
	private View.OnClickListener clickListener;
	
	public GuidePagerAdapter(Context context, int[] guideImages, View.OnClickListener listener) {
		this.context = context;
		this.guideImages = guideImages;
		this.inflater = LayoutInflater.from(context);
		this.clickListener = listener;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		super.finishUpdate(container);
	}

	@Override
	public int getCount() {
		// A null array gives an empty pager instead of failing on length.
		if (guideImages == null) return 0;
		return guideImages.length;
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		
		View view = null;
		
		// With four images, position 3 is the last page and gets the button layout; positions 0 to
		// 2 are plain images.
		if (position == guideImages.length - 1) {
			view = inflater.inflate(R.layout.item_guide_last, null);
			view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			ImageView imageView = (ImageView) view.findViewById(R.id.guide_last_page_content);
			imageView.setImageResource(guideImages[position]);
			ImageView useNowButton = (ImageView) view.findViewById(R.id.use_now_btn);
			// The button on the last page is the only view this adapter wires to the supplied
			// listener.
			useNowButton.setOnClickListener(this.clickListener);
			
			((ViewPager) container).addView(view);
		} else {
			view = new ImageView(context);
			((ImageView) view).setScaleType(ScaleType.FIT_XY);
			view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			((ImageView) view).setImageResource(guideImages[position]);

			((ViewPager) container).addView(view);
		}
		
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself, so an identity check is enough to match a page
		// to its key.
		return view == object;
	}

}
