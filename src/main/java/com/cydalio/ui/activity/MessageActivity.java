/*
 * Lists pushed messages with paging and marks them read. PushMsgModel owns the message list that
 * both the adapter and onItemClick read. onCreate, a pull-down and the list footer all go through
 * loadMessages. It passes true for onCreate and a pull-down, and false for the footer, to both the
 * model and MessageRefreshCallback.
 */
package com.cydalio.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.telmetro.lib.base.DBCache;
import com.telmetro.view.zbd.AutoLoadListView;
import com.telmetro.view.zbd.PullToRefreshView;
import com.cydalio.R;
import com.cydalio.base.entity.PushMsg;
import com.cydalio.base.model.PushMsgModel;
import com.cydalio.ui.adapter.PushMessageAdapter;
import com.cydalio.util.AppUtils;

/**
 * 推送消息列表. A tapped message is marked read and its page, if it has one, is opened.
 */
public class MessageActivity extends BaseActivity implements AutoLoadListView.OnFooterLoadingListener,
		PullToRefreshView.OnHeaderRefreshListener, AdapterView.OnItemClickListener {

	PullToRefreshView refreshView;
	AutoLoadListView listView;
	PushMessageAdapter messageAdapter;
	PushMsgModel messageRepository;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);

		titleBar.setTitle("消息");
		titleBar.setBackVisible(true);

		refreshView = (PullToRefreshView) findViewById(R.id.message_push_content);
		listView = (AutoLoadListView) findViewById(R.id.message_push_list);
		messageRepository = new PushMsgModel(this);
		messageAdapter = new PushMessageAdapter(this, messageRepository);
		listView.setAdapterWithFooter(messageAdapter);
		refreshView.setOnHeaderRefreshListener(this);
		listView.setOnFooterLoadingListener(this);
		listView.setOnItemClickListener(this);

		loadMessages(true);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The list has been seen, so the home icon drops its badge. Not in onCreate: loading the
		// list sets the badge again for every unread message.
		MainActivity.getInstance().setShowBadge(false);
	}

	private void loadMessages(boolean refresh) {
		messageRepository.loadPushMsgs(refresh, new MessageRefreshCallback(this, refresh));
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		loadMessages(true);
	}

	@Override
	public void onFooterLoading(AutoLoadListView view) {
		loadMessages(false);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions at or past the model's message count are ignored, so only real message rows
		// are handled.
		if (position >= messageRepository.getPushMsgs().size())
			return;
		PushMsg msg = messageRepository.getPushMsgs().get(position);
		// The read state goes to DBCache by tid and onto the loaded message; the adapter then
		// redraws, so the row changes at once.
		DBCache.getInstance(this).setReaded(msg.getTid());
		msg.setRead(true);
		messageAdapter.notifyDataSetChanged();
		// A message without a url is only marked read.
		if (!TextUtils.isEmpty(msg.getUrl())) {
			AppUtils.openWebPage(this, msg.getUrl(), msg.getTitle());
		}
	}
}
