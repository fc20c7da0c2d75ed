/*
 * Lists the user's system messages in a pull-to-refresh list that loads more pages from its
 * footer. A first-page load resets the paging state in messageModel. Replies come back through
 * onResult, onError or onRequestFailed, keyed by command id: CMD_getMessageListFirst marks a first
 * page and CMD_getMessageList a later one. First-page replies are cached, and when that request
 * fails the cached JSON is shown instead. Tapping a row passes its number, title and status to
 * MessageInfoActivity through AppUtils temp values.
 */
package com.cydalio.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.telmetro.view.zbd.AutoLoadListView;
import com.telmetro.view.zbd.PullToRefreshView;
import com.cydalio.R;
import com.cydalio.model.MessageItem;
import com.cydalio.model.MessageModel;
import com.cydalio.ui.adapter.MessageListAdapter;
import com.cydalio.util.ApiClient;
import com.cydalio.util.AppSession;
import com.cydalio.util.AppUtils;
import com.cydalio.util.ServiceCmd;

import org.json.JSONObject;

public class MessageCenterActivity extends BaseActivity
	implements AdapterView.OnItemClickListener, AutoLoadListView.OnFooterLoadingListener, PullToRefreshView.OnHeaderRefreshListener
{
	/**
	 * Created in initView with this activity as its callback target, so replies arrive in
	 * onResult, onError and onRequestFailed below.
	 */
	private ApiClient presenter = null;
	
	/**
	 * Holds the paging state and the loaded records. resetPaging replaces this object, so the
	 * adapter must be handed the new one again in handleMessageList.
	 */
	private MessageModel messageModel = null;
	private AutoLoadListView messageListView = null;
	private PullToRefreshView refreshView = null;
	private MessageListAdapter messageAdapter = null;
	private LinearLayout listLayout = null;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_vip_message_center);
        
        initView();
    }
    
    /**
     * Reloads from page one each time the screen becomes visible, including the return from
     * MessageInfoActivity after a message is deleted.
     */
    @Override
	public void onResume() {
		super.onResume();
		
		this.loadMessages(true);
	}
    
    private void initView()
	{
		this.titleBar.setTitle("系统消息");
		this.titleBar.showBackButton(true);
		
		this.presenter = new ApiClient(this, this);
		// Must run before the adapter is built, because the adapter is constructed on
		// messageModel.
		this.resetPaging();
		
		this.refreshView = (PullToRefreshView)this.findViewById(R.id.message_listcontent);
		
		this.messageListView = (AutoLoadListView)this.findViewById(R.id.message_listview);
		this.messageAdapter = new MessageListAdapter(this, this.messageModel);
		this.messageListView.setAdapterWithFooter(this.messageAdapter);
		
		this.refreshView.setOnHeaderRefreshListener(this);
		this.messageListView.setOnFooterLoadingListener(this);
		this.messageListView.setOnItemClickListener(this);
	}
    
    /**
     * Runs for every first-page load, so both pull-to-refresh and onResume drop earlier records
     * and start again from page 1.
     */
    private void resetPaging()
    {
    	this.messageModel = new MessageModel(this);
    	this.messageModel.totalCount = 0;
    	this.messageModel.pageNo = 1;
    	this.messageModel.recNum = 10;
    	this.messageModel.records.clear();
    }
    
    public void loadMessages(boolean isFirst)
	{
    	if (isFirst)
    		this.resetPaging();
    	
		String userNo = AppSession.getInstance().getUserInfo().userNo;
		String token = AppSession.getInstance().getToken();

		// pageNo is not advanced here. With pageNo 1 and recNum 10, a first load sends "1" and
		// "10" and a footer load sends "2" and "10"; both numbers become strings by concatenation.
		if (isFirst)
			this.presenter.getMessageList(userNo, "" + this.messageModel.pageNo, "" + this.messageModel.recNum, token);
		else
			this.presenter.getMessageList(userNo, "" + (this.messageModel.pageNo + 1), "" + this.messageModel.recNum, token);
	}
    
    private void handleMessageList(JSONObject result, boolean isFirst)
	{
    	if(result == null){
    		AppUtils.showToast(this, "加载数据异常!");
    		return;
    	}
    	// Fills messageModel from the reply. When handleLoginStatusMessage returns true for the
    	// parse result, the list is left untouched.
    	String errorMessage = this.presenter.parseMessageListResult(result, this.messageModel);
		if (this.presenter.handleLoginStatusMessage(errorMessage)) return;
		
		if (isFirst)
			this.refreshView.onHeaderRefreshComplete();
		
		// Needed because a first-page load replaced messageModel with a new object after the
		// adapter was built.
		this.messageAdapter.setModel(this.messageModel);
		this.messageAdapter.notifyDataSetChanged();
		
		// The footer receives the server's total count after every handled reply, whether it was a
		// first or a later page.
		this.messageListView.onFooterLoadComplete(this.messageModel.totalCount);
	}
    
    @Override
    public void onResult(int cmdId, JSONObject result) 
	{
		super.onResult(cmdId, result);
		
		if (cmdId == ServiceCmd.CmdId.CMD_getMessageListFirst.ordinal()) {
			this.handleMessageList(result, true);
			// Only first-page replies are saved; later pages are neither cached nor checked for
			// emptiness.
			this.messageModel.saveToCache(result);
			this.updateEmptyView();
		}
		if (cmdId == ServiceCmd.CmdId.CMD_getMessageList.ordinal())
			this.handleMessageList(result, false);
	}
    
    @Override
	public void onRequestFailed(int cmdId)
	{
		if (cmdId == ServiceCmd.CmdId.CMD_getMessageListFirst.ordinal()) {
			// Offline fallback: the cached first page is handled as if it had just arrived. If
			// loadFromCache returns null, handleMessageList shows the load-error toast.
			JSONObject result = this.messageModel.loadFromCache();
			this.handleMessageList(result, true);
			this.updateEmptyView();
		}
	}
    
    @Override
	public void onError(int cmdId, String errorMessage)
	{
		super.onError(cmdId, errorMessage);

		if (cmdId == ServiceCmd.CmdId.CMD_getMessageListFirst.ordinal()) {
			this.refreshView.onHeaderRefreshComplete();
			this.updateEmptyView();
		}
		// A failed later page only notifies the footer, and rows already loaded stay in place.
		if (cmdId == ServiceCmd.CmdId.CMD_getMessageList.ordinal())
			this.messageListView.onLoadFailure();
	}
    
    @Override
	public void onHeaderRefresh(PullToRefreshView view)
	{
		this.loadMessages(true);
	}
    
    @Override
	public void onFooterLoading(AutoLoadListView view) 
	{
		this.loadMessages(false);
	}
    
    private void updateEmptyView()
	{
		// Shows the no-data tip in place of the list layout when no records are loaded.
		if (this.messageModel.records.size() <= 0) {
			this.findViewById(R.id.message_nodata_tips).setVisibility(View.VISIBLE);
			this.findViewById(R.id.message_list_layout).setVisibility(View.GONE);
		}
		else {
			this.findViewById(R.id.message_nodata_tips).setVisibility(View.GONE);
			this.findViewById(R.id.message_list_layout).setVisibility(View.VISIBLE);
		}
	}
    
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) 
	{
		// Clicks past the last loaded record are ignored.
		if (position < this.messageModel.records.size()) {
			
			MessageItem messageItem = this.messageModel.records.get(position); 
			
			Intent intent = new Intent(this, MessageInfoActivity.class);
			// The values go through AppUtils temp storage under these keys, which
			// MessageInfoActivity reads back in onCreate; the Intent itself carries no extras.
			AppUtils.putTempValue("msgNo", messageItem.no);
			AppUtils.putTempValue("msgTitle", messageItem.title);
			AppUtils.putTempValue("msgStatus", messageItem.status);
			this.startActivity(intent);
		}
	}
}
