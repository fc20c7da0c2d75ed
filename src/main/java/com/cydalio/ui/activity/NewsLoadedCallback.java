/*
 * Fills the four home news rows from the loaded list, then starts the ad strip scrolling if it has
 * not started.
 */
package com.cydalio.ui.activity;

import com.telmetro.lib.utils.http.HttpResponseCallBack;
import com.cydalio.base.entity.News;

import java.util.List;

class NewsLoadedCallback implements HttpResponseCallBack {
	final HomeFragment owner;

	NewsLoadedCallback(HomeFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		List<News> newsList = owner.newsModel.getNews();
		// An empty list returns here, before the i % size below could divide by zero.
		if (newsList.size() == 0)
			return;

		// Rows cycle through the list: with 3 items, rows show items 0, 1, 2, 0. Times are cut to
		// their first 10 characters.
		for (int i = 0; i < 4; ++i) {
			owner.newsTitleViews[i].setText(newsList.get(i % newsList.size()).getTitle());
			owner.newsTitleViews[i].setOnClickListener(owner);
			owner.newsTitleViews[i].setTag("http://m.lender.example/news-detail.html?ANC_ID=" + newsList.get(i % newsList.size()).getId());
			String time = newsList.get(i % newsList.size()).getTime();
			owner.newsTimeViews[i].setText(time.length() > 10 ? time.substring(0, 10) : time);
		}
		
		if (owner.scrollHandler == null) {
			owner.startAdScroll();
		}
	}
}
