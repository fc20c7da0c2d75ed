/*
 * Opens the notice-list screen: it inflates activity_news_list and gives the title bar the
 * app_notice_title string and a back button.
 */
package com.cydalio.ui.activity;

import android.os.Bundle;

import com.telmetro.view.zbd.AutoLoadListView;
import com.telmetro.view.zbd.PullToRefreshView;
import com.cydalio.R;
import com.cydalio.model.NewsModel;
import com.cydalio.ui.adapter.NewsAdapter;
import com.cydalio.util.ApiClient;

/**
 * 消息列表。
 *
 */
public class NewsListActivity extends BaseActivity {

	@SuppressWarnings("unused")
	private ApiClient helper = null;

	private NewsModel newsModel = null;

	/**
	 * 消息列表显示
	 */
	private AutoLoadListView newsList = null;

	private PullToRefreshView refreshView = null;

	private NewsAdapter newsAdapter = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_list);
		setupTitleBar();
	}

	private void setupTitleBar() {
		// The title comes from a string resource, unlike the literal titles used by the other
		// screens here.
		titleBar.setTitle(getString(R.string.app_notice_title));
		titleBar.setBackVisible(true);
	}
}
