/*
 * Feeds a ViewPager with banner images from a BannerModel and loops them by reporting a very large
 * page count. Each page maps to banner position modulo banner count. Every page is an ImageView
 * whose id is its page position, and that id is used both to find an existing view in the pager
 * and to pick the banner on click. Callers must keep currentPosition up to date through
 * setCurrentPosition, because instantiateItem itself removes every child outside currentPosition
 * plus or minus one. A click opens the banner's link as a web page.
 */
package com.cydalio.ui.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.cydalio.base.model.BannerModel;
import com.cydalio.util.AppUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class HomeBannerPagerAdapter extends PagerAdapter implements OnClickListener {
	
	private Context context;
	private BannerModel bannerModel = null;
	private int currentPosition;
	
	public HomeBannerPagerAdapter(BannerModel bannerModel, Context context) {
		this.bannerModel = bannerModel;
		this.context = context;
	}
	
	public void setBannerModel(BannerModel bannerModel) {
		this.bannerModel = bannerModel;
	}
	
	public void setCurrentPosition(int current) {
		this.currentPosition = current;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		super.finishUpdate(container);
	}

	@Override
	public int getCount() {
		if (bannerModel.getBannerCount() <=0 ) return 0;
		// The huge count makes swiping look endless. For example, with 3 banners, page 7 shows
		// banner 7 % 3 = 1.
		return 999999;
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		
		if (bannerModel.getBanners().size() <= 0) return null;
		
		int bannerIndex = position % bannerModel.getBanners().size();
		
		// The lookup by id equal to position reuses a page that is already in the pager instead of
		// building it again.
		ImageView view = (ImageView) container.findViewById(position);
		
		ViewPager vp = (ViewPager) container;
		
		if (view == null) {
			view = new ImageView(context);
			view.setScaleType(ScaleType.CENTER_CROP);
			view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			ImageLoader.getInstance().displayImage(bannerModel.getBanners().get(bannerIndex).getIMG_URL(), view, AppUtils.getImageOptions());
			view.invalidate();
			view.setId(position);
			view.setOnClickListener(this);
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

	@Override
	public void onClick(View view) {
		int position = view.getId() % bannerModel.getBanners().size();
		String uriString = bannerModel.getBanners().get(position).getLNK_URL();
		
		// An empty link, or any link containing "#", opens nothing.
		if (uriString.equals("") || uriString.contains("#")) return;
		
		// Links that do not start with "http" are treated as relative and get a fixed site root in
		// front. Links starting with "https" also pass this test and stay unchanged.
		if (!uriString.startsWith("http")) {
			uriString = "http://www.lender.example/" + uriString;
		}
		
		AppUtils.openWebPage(context, uriString, "");
		
	}

	@Override
	public Parcelable saveState() {
		return null;
	}
}
