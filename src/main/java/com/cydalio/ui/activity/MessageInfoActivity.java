/*
 * Shows one message and lets the user delete it. onCreate reads the msgNo, msgTitle and msgStatus
 * temp values stored by MessageCenterActivity, and onResume requests the message details. The
 * CMD_getMessageInfo reply is parsed into messageItem and rendered as HTML in a WebView. The
 * delete button sends a delete request, and a successful reply closes the screen.
 */
package com.cydalio.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.cydalio.R;
import com.cydalio.model.MessageItem;
import com.cydalio.util.ApiClient;
import com.cydalio.util.AppSession;
import com.cydalio.util.AppUtils;
import com.cydalio.util.ServiceCmd;

import org.json.JSONObject;

public class MessageInfoActivity extends BaseActivity
	implements View.OnClickListener
{
	private ApiClient presenter = null;
	
	private MessageItem messageItem = null;
	private String msgNo = "";
	private String msgTitle = "";
	private String msgStatus = "";
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_message_info);
        
        // initView sets a placeholder title first; it is replaced with msgTitle once the temp
        // values are read below.
        this.initView();
        
        this.msgNo = AppUtils.getTempValue("msgNo");
		this.msgTitle = AppUtils.getTempValue("msgTitle");
		this.msgStatus = AppUtils.getTempValue("msgStatus");
		this.messageItem = new MessageItem();
		
        this.presenter = new ApiClient(this, this);

        this.titleBar.setTitle(this.msgTitle);
		this.titleBar.showBackButton(true);
    }
	
	@Override
	public void onResume() {
		super.onResume();
		
		String userNo = AppSession.getInstance().getUserInfo().userNo;
		String token = AppSession.getInstance().getToken();
		
		// Requested on every resume, passing along the status the list row had.
		this.presenter.getMessageInfo(userNo, this.msgNo, this.msgStatus, token);
	}
	
	private void initView()
	{
		this.titleBar.setTitle("基本信息");
		this.titleBar.showBackButton(true);
		
		this.findViewById(R.id.message_delbtn).setOnClickListener(this);
	}
	
	private void showContent()
	{
		this.titleBar.setTitle(this.msgTitle);
		this.titleBar.showBackButton(true);
		// This is plain text replacement over the whole HTML, so every occurrence becomes "test",
		// even inside message text; for example, <a href="x"> turns into <a test="x">.
		String newHtmlString = this.messageItem.content.replace("href", "test").replace("target", "test").replace("class", "test");
		WebView messageWV = (WebView)this.findViewById(R.id.message_content);
		messageWV.loadData(newHtmlString, "text/html; charset=UTF-8", null);
	}
	
	@Override
    public void onResult (int cmdId, JSONObject result)
	{
		// A null reply still renders whatever messageItem currently holds.
		if(result == null){
    		AppUtils.showToast(this, "加载数据异常!");
    		this.showContent();
    		return;
    	}
		
		if (cmdId == ServiceCmd.CmdId.CMD_getMessageInfo.ordinal()) {
			String errorMessage = this.presenter.parseMessageInfoResult(result, this.messageItem);
			if (this.presenter.handleLoginStatusMessage(errorMessage)) return;
			
			this.showContent();
		}
		else if (cmdId == ServiceCmd.CmdId.CMD_delMessage.ordinal()) {
			String errorMessage = this.presenter.parseDeleteMessageResult(result);
			if (this.presenter.handleLoginStatusMessage(errorMessage)) return;
			
			// Closing returns to MessageCenterActivity, whose onResume reloads the list from page
			// one.
			this.finish();
		}
	}

	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) {
		case R.id.message_delbtn:
			this.deleteMessage();
			break;

		default:
			break;
		}
	}
	
	private void deleteMessage()
	{
		String userNo = AppSession.getInstance().getUserInfo().userNo;
		String token = AppSession.getInstance().getToken();
		
		this.presenter.deleteMessage(userNo, this.msgNo, token);
	}
}
