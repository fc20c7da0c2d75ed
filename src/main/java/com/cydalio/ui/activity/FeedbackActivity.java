/*
 * Collects a feedback entry and posts it through ApiClient. The type starts at 2 with the label
 * 改善意见. It is changed from a dialog whose listener gets this activity and the label array. The
 * commit button checks the content length and sends the content, the type, the session and device
 * ids, and the optional phone, QQ and email. The answer arrives in onResult, which closes the
 * screen after success.
 */
package com.cydalio.ui.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.cydalio.R;
import com.cydalio.util.ApiClient;
import com.cydalio.util.AppSession;
import com.cydalio.util.AppUtils;
import com.cydalio.util.ServiceCmd;

import org.json.JSONObject;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity implements OnClickListener {

	private ApiClient apiClient = null;
	private View typeLayout = null;
	/**
	 * Numeric type, sent as a string; 2 pairs with the default label set in initViews.
	 */
	int feedbackType = 2;
	TextView feedbackTypeView = null;
	private EditText feedbackContent = null;
	private EditText phone = null;
    private EditText qq = null;
    private EditText email = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vip_feedback);
		apiClient = new ApiClient(this, this);
		initViews();
	}

	private void initViews() {
		titleBar.setTitle("意见反馈");
		titleBar.setBackVisible(true);
		
		feedbackTypeView = (TextView) findViewById(R.id.feedback_type);
		feedbackContent = (EditText) findViewById(R.id.feedback_content);

		feedbackTypeView.setText("改善意见");
		feedbackType = 2;

		findViewById(R.id.feedback_type_layout).setOnClickListener(this);
		findViewById(R.id.feedback_commit).setOnClickListener(this);


		phone = (EditText) findViewById(R.id.feedback_phone);
        qq = (EditText) findViewById(R.id.feedback_qq);
        email = (EditText) findViewById(R.id.feedback_email);
	}

	private void submitFeedback() {
		String userNo = AppSession.getInstance().getUserInfo().userNo;
		String sessionid = AppSession.getInstance().getSessionId();
		String content = feedbackContent.getText().toString().trim();
		String deviceId = AppSession.getInstance().getDeviceId();
		
		String phoneStr = phone.getText().toString().trim();
        String qqStr = qq.getText().toString().trim();
        String emailStr = email.getText().toString().trim();
		
		// Content must be 1 to 100 characters after trimming; phone, QQ and email are sent as
		// typed, even when empty.
		if (content.length() < 1) {
			AppUtils.showToast(FeedbackActivity.this, "意见内容不能为空!");
			return ;
		} else if(content.length()>100){
			AppUtils.showToast(FeedbackActivity.this, "意见内容不能多于100个字符!");
			return ;
		}
		apiClient.postFeedback(
				userNo, 
				content, 
				feedbackType + "", 
				sessionid, 
				deviceId,
				phoneStr,
                qqStr,
                emailStr);
	}

	@Override
	public void onResult(int cmdid, JSONObject data) {
		// Only the feedback command's result is handled; results for other command ids are
		// ignored.
		if (cmdid == ServiceCmd.CmdId.CMD_postFeedback.ordinal()) {
			AppUtils.log(data.toString());
			String msg = apiClient.parseFeedbackResult(data);
			// When the parsed message is handled as a login status, no success toast is shown and
			// the screen stays open.
			if (!apiClient.handleLoginStatusMessage(msg)) {
				AppUtils.showToast(FeedbackActivity.this, "意见发表成功!");
				this.finish();
			}
		}
	}

	/**
	 * 显示意见类型列表
	 */
	private void showTypeDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The listener gets this same array, so the order of these labels is what a chosen
		// position refers to.
		final String items[] = { "故障申诉", "改善意见", "内容需求", "其他" };
		builder.setItems(items, new FeedbackTypeListener(this, items));
		builder.show();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.feedback_commit) {
			submitFeedback();
		} else if (v.getId() == R.id.feedback_type_layout) {
			showTypeDialog();
		} 
	}
}
