/*
 * Supplies a ViewPager with pages inflated from a list of layout resource ids. instantiateItem
 * gives each page its pager position as its view id and looks that id up in the container before
 * inflating, so an attached page is returned again instead of being added twice. destroyItem
 * leaves pages in the container and saveState returns null, so pages stay attached and no pager
 * state is saved.
 */
package com.cydalio.ui.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {
    
    /**
     * Layout resource ids; instantiateItem inflates pages.get(position % size).
     */
    private List<Integer> pages;

    private Context context;

    private int position;

    public BannerPagerAdapter(List<Integer> pages, Context context) {
        this.pages = pages;
        this.context = context;
    }

    @Override
    public void destroyItem( ViewGroup container, int position, Object object ) {
    }

    @Override
    public void finishUpdate( ViewGroup container ) {
        super.finishUpdate(container);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public int getItemPosition( Object object ) {
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem( ViewGroup container, int position ) {
        // Wraps the pager position into the list range: with 3 layouts, position 4 gives index 1.
        int p = position % pages.size();
        // pages are reused by looking them up through their position as view id
        View page = container.findViewById(position);
        if (page == null) {
            page = View.inflate(context, pages.get(p), null);
            // The id is the unwrapped position, so positions 1 and 4 each get their own page
            // instance even though both inflate layout index 1.
            page.setId(position);
            ((ViewPager) container).addView(page);
        }
        return page;
    }

    @Override
    public boolean isViewFromObject( View view, Object object ) {
        // instantiateItem returns the page view itself as the key object, so identity comparison
        // matches a view to its item.
        return view == object;
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    public void setPosition( int position ) {
        this.position = position;
    }
}
