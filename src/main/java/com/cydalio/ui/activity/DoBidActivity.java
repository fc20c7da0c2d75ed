/*
 * Runs the bid screen for the loan whose number AppUtils.getValue("loanNo") returns. On resume it
 * loads red packets, the authentication state and the loan's bid limits, and server replies arrive
 * in onResult by command id. The user types an amount, picks red packets and may add a cash card;
 * the real pay shown is the typed amount minus the red packet total. Submitting runs
 * validateAndBid, which stores the request fields in shared members and shows the agreement
 * dialog. Agreeing verifies the trade password and sends doBid using those stored fields, so
 * validation must always run before the dialog.
 */
package com.cydalio.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cydalio.R;
import com.cydalio.base.model.CashCardModel;
import com.cydalio.model.AuthenModel;
import com.cydalio.model.RedBagModel;
import com.cydalio.ui.adapter.RedBagAdapter;
import com.cydalio.util.AppSession;
import com.cydalio.util.AppUtils;
import com.cydalio.util.ServiceCmd;

import org.json.JSONObject;
import org.xml.sax.XMLReader;

public class DoBidActivity extends BaseActivity implements View.OnClickListener {

	private View emptyView = null;
	private ListView redPacketList = null;
	RedBagAdapter redPacketAdapter = null;
	private RedBagModel redBagModel = null;

	private TextView realPayText = null;
	private Button agreeButton = null;
	private Button cancelButton = null;
	private CheckBox agreementCheck = null;
	private TextView agreementText = null;

	private Dialog agreementDialog = null;
	private String tradePassword;
	private String loanNo;
	/**
	 * Integer value of the amount field, updated on each keystroke; 0 when the text is empty or
	 * not a whole number, for example "100.5".
	 */
	int availableBid = 0;
	EditText amountInput = null;

	/**
	 * Sends the server commands; constructed with this activity, whose onResult receives the
	 * replies.
	 */
	com.cydalio.util.ApiClient requestHelper = null;
	/**
	 * Holds the loan's bid info (balances, limits, selected cash card) that validation, display
	 * and doBid all read.
	 */
	com.cydalio.base.model.CashCardModel bidService = null;

	private TextView cashCardLink = null;
	TextView cashCardAmountText = null;
	ImageView cashCardIcon = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vip_dobid);
		this.loanNo = AppUtils.getValue("loanNo");
		requestHelper = new com.cydalio.util.ApiClient(this, this);
		this.redBagModel = new RedBagModel(this);
		this.bidService = new com.cydalio.base.model.CashCardModel(this);
		initViews();
	}

	@Override
	protected void onActivityResult(int aRequestCode, int aResultCode,
			Intent aData) {

		// If the user comes back from the login request without being logged in, the screen
		// closes.
		if ((aRequestCode == this.loginRequestCode)
				&& (!AppSession.getInstance().isLoggedIn())) {
			this.finish();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (AppSession.getInstance().isLoggedIn()) {
			// Red packets are requested only while the list is empty, so returning to the screen
			// does not fetch them again.
			if(this.redBagModel.records.size() <= 0)
			{
				requestHelper.requestRedBag(this.loanNo);
			}
			if (!AppSession.getInstance().isAuthenticated()) {
				String custId = AppSession.getInstance().getUser().userNo;
				String token = AppSession.getInstance().getToken();
				requestHelper.queryAuthen(custId, token);
			}
			// Fresh bid info drops any cash card chosen earlier by clearing it when its amount is
			// positive, then redraws the balances.
			this.bidService.loadCanBidInfo(loanNo,new CashCardModel.OperationListener(){
				@Override
				public void onOperationResult(int aResult, String aMsg){
					//clear cashcard 
					if(bidService.getCanBidInfo().getCashAmt() > 0){
					         clearCashCard();
					}
					refreshBalances();
					
				}
			});
		}
		
	}

	private void initViews() {
		this.titleBar.setTitle("我要投标");
		this.titleBar.setBackEnabled(true);
		// The right title button opens the recharge screen.
		this.titleBar.setRightButton("充值", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DoBidActivity.this
						.openActivity(com.cydalio.ui.activity.RechargeActivity.class);

			}
		});
		findViewById(R.id.dobid_commit).setOnClickListener(this);
		redPacketList = (ListView) this.findViewById(R.id.lv_dobid_red_packet);
		redPacketAdapter = new RedBagAdapter(this, this.redBagModel);
		redPacketList.setAdapter(redPacketAdapter);
		this.realPayText = (TextView) this.findViewById(R.id.dobid_bid_realpay);
		this.amountInput = (EditText) findViewById(R.id.dobid_amount);
		amountInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// For example, typing "300" sets availableBid to 300, and clearing the field sets
				// it to 0.
				try {
					availableBid = Integer.parseInt(s.toString());
				} catch (NumberFormatException e) {
					availableBid = 0;
				}
				refreshAfterRedBag(availableBid);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		this.cashCardLink = (TextView) findViewById(R.id.tv_dobid_cashcard);
		this.cashCardAmountText = (TextView) findViewById(R.id.tv_dobid_cashcard2);
		this.cashCardLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		this.cashCardLink.setOnClickListener(this);

		this.cashCardIcon = (ImageView) findViewById(R.id.iv_dobid_cashcard);
		this.cashCardIcon.setOnClickListener(this);
		// Moves initial focus onto the pay label instead of the amount field.
		realPayText.setFocusable(true);
		realPayText.setFocusableInTouchMode(true);
		realPayText.requestFocus();
	}

	private void refreshAfterRedBag(int amount) {
		// A selection worth more than the amount is cleared entirely, for example 80 in red
		// packets on a 50 bid, leaving real pay at 50.
		if (amount < this.redPacketAdapter.getSelectedTotal()) {
			redPacketAdapter.clearSelection();
		}
		refreshRealPay();
	}

	@Override
	public void onResult(int aCmdId, JSONObject aRespObject) {
		super.onResult(aCmdId, aRespObject);
		// Authentication and bid replies are acted on only when handleLoginStatusMessage returns
		// false for the parsed error text.
		if (aCmdId == ServiceCmd.CmdId.CMD_authenQuery.ordinal()) {
			AuthenModel authenRecord = new AuthenModel(this);
			String errorMsg = requestHelper.parseAuthenQueryResult(
					aRespObject, authenRecord);
			if (!requestHelper.handleLoginStatusMessage(errorMsg)) {
				AppSession.getInstance().setAuthenInfo(authenRecord);
			}
		} else if (aCmdId == ServiceCmd.CmdId.CMD_doBid.ordinal()) {
			String errorMsg = requestHelper.parseDoBidResult(aRespObject);
			if (!requestHelper.handleLoginStatusMessage(errorMsg)) {
				AppUtils.showToast(this, "投标成功");
				this.finish();
				openActivity(com.cydalio.ui.activity.MyBidActivity.class);
			}
		}else if (aCmdId == ServiceCmd.CmdId.CMD_REDBAG.ordinal()) {
			// The real-pay row is shown only once at least one red packet record is present.
			requestHelper.parseRedBagListResult(aRespObject,this.redBagModel);
			if(this.redBagModel.records.size() > 0)
			{
				redPacketAdapter.notifyDataSetChanged();
				this.findViewById(R.id.layout_realpay).setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == (R.id.dobid_commit)) {
			validateAndBid();
		} else if (v == agreeButton) {
			// Buttons are compared by reference because showAgreementDialog reassigns these fields
			// each time it builds a dialog.
			if (agreementCheck.isChecked()) {
				agreementDialog.dismiss();
				AppUtils.verifyTradePassword(DoBidActivity.this,tradePassword, new CashCardModel.OperationListener() {
					@Override
					public void onOperationResult(int aResult, String aMessage) {
						// Only a verification result of 1 sends the bid. The red packet selection
						// and total, and the cash card transaction numbers and amount, travel with
						// it; clearCashCard makes the latter empty and 0.
						if (aResult == 1) {
							requestHelper.doBid(userNo, currentLoanNo, bidAmountText,
									tradePassword, sessionToken, redPacketAdapter.buildSelectionString(),
									"" + redPacketAdapter.getSelectedTotal(),
									bidService.getCanBidInfo().getCashTxNos(),
									"" + bidService.getCanBidInfo().getCashAmt());
						}
					}
				});
			} else {
				AppUtils.showToast(this, "同意条款才能继续投标！");
			}
		} else if (v == cancelButton) {
			agreementDialog.dismiss();
		} else if(v == cashCardLink){
			this.submitRecharge();
		}
		else if (v == this.cashCardIcon) {
			this.clearCashCard();
		} else if(v == this.agreementText){
			// Tapping the agreement text toggles the checkbox too.
			if (agreementCheck.isChecked()) {
				agreementCheck.setChecked(false);
			}else{
				agreementCheck.setChecked(true);
			}
		}
	}

	/**
	 * Requests a cash card for the typed amount and the current available balance; on a result of
	 * 1 it shows the clear icon and the card amount, otherwise the returned message.
	 */
	private void submitRecharge(){
		String money = (amountInput.getText().toString());
		if(TextUtils.isEmpty(money))
			AppUtils.showToast(this, "请输入金额!");
		else
		bidService.selectCashCard(loanNo,money, "1", bidService.getCanBidInfo().getValBal(),new CashCardModel.OperationListener(){
			@Override
			public void onOperationResult(
					int aResult,
					String aMessage) {

				if(aResult == 1)
				{
					cashCardIcon.setVisibility(View.VISIBLE);
					cashCardAmountText.setText("￥" + bidService.getCanBidInfo().getCashAmt());
				}else{
					AppUtils.showToast(DoBidActivity.this,aMessage);
				}
			}
		});
	}

	private void clearCashCard(){
		this.cashCardIcon.setVisibility(View.GONE);
		this.cashCardAmountText.setText("");
		// Zeroing the amount and emptying the transaction numbers makes later validation and doBid
		// run without a cash card.
		this.bidService.getCanBidInfo().setCashAmt(0);
		this.bidService.getCanBidInfo().setCashTxNos("");
	}
	// 投标
	String userNo, currentLoanNo, bidAmountText, sessionToken;

	/**
	 * Stores the request fields that the agree handler reads later, then runs the checks in order.
	 * The first failing check shows a toast and no dialog opens.
	 */
	private void validateAndBid() {

		userNo = AppSession.getInstance().getUser().userNo;
		currentLoanNo = AppUtils.getValue("loanNo");
		bidAmountText = amountInput.getText().toString();
		sessionToken = AppSession.getInstance().getToken();
		tradePassword = ((TextView) findViewById(R.id.dobid_password)).getText().toString();
		try {
			Double.parseDouble(AppUtils.getValue("bidAvailable"));
		} catch (Exception e) {
		}
		double bidAmount = 0.00;
		double balance = 0.00;
		double avaliableBidAmount = 0.00;
		int minMemberInvest = 0;
		// Parsing stops at the first failure, so a bad amount leaves balance, minimum and limit at
		// 0 too.
		try {
			bidAmount = Double.parseDouble(bidAmountText);
			balance = Double.parseDouble(this.bidService.getCanBidInfo().getValBal());
			minMemberInvest = Integer.parseInt(this.bidService.getCanBidInfo().getMemMinAmt());
			avaliableBidAmount = Double.parseDouble(this.bidService.getCanBidInfo().getValInvAmt());
		} catch (Exception e) {
			// any parse failure invalidates the amount and the bid limit
			bidAmount = 0.00;
			avaliableBidAmount = 0.00;
		}

		// Checks in order: identity authenticated; typed whole-number amount within the loan's
		// investable amount; amount at least the member minimum; a multiple of 100 (250 fails, 300
		// passes); amount minus cash card within balance, for example a 1000 bid with a 200 card
		// needs 800; then amount present and positive.
		if (!AppSession.getInstance().isAuthenticated()) {
			AppUtils.showToast(this, "您尚未进行身份认证，暂时无法投标!");
		}
		else if(getAvailableBid() > avaliableBidAmount)
		{
			AppUtils.showToast(this, "投标金额大于该标可投金额!");
		} 
		else if (minMemberInvest > bidAmount) {
			AppUtils.showToast(this, "投资金额不能少于起投金额￥"+minMemberInvest);
		}
		else if (bidAmount % 100 != 0) {
			AppUtils.showToast(this, "投标金额必须是100的整数倍!");
		}else if (bidAmount - this.bidService.getCanBidInfo().getCashAmt() > balance) {
			AppUtils.showToast(this, "投标金额大于账户可用余额!");
		}else if (bidAmountText.equals("") || bidAmount <= 0) {
			// With an empty field every parsed value is 0, so while no cash card amount is set the
			// earlier checks pass and this one reports it.
			AppUtils.showToast(this, "投标金额不合法!");
		} else {
			if (tradePassword.equals("")) {
				AppUtils.showToast(this, "交易密码不能为空!");
			} else if (tradePassword.trim().length() <= 0
					&& tradePassword.length() > 0) {
				// Whitespace-only passwords are reported before the length rule, which accepts 6
				// to 16 characters.
				AppUtils.showToast(this, "交易密码不能为纯空格!");
			} else if (tradePassword.length() < 6) {
				AppUtils.showToast(this, "交易密码不能少于6位!");
			} else if (tradePassword.length() > 16) {
				AppUtils.showToast(this, "交易密码不能多于16位!");
			} else {
				try
				{
					// The cash card amount times 100 must not exceed the bid; a card worth 50
					// needs a bid of at least 5000.
					if(this.bidService.getCanBidInfo().getCashAmt()*100 > bidAmount)
					{
						AppUtils.showToast(this, "你选择的现金劵不满足最少投资金额!");
						return;
					}
				} catch(Exception e)
				{
					
				}
				showAgreementDialog();
			}
		}
	}

	/**
	 * Html.fromHtml calls handleTag for tags it does not handle itself; the start offset is
	 * recorded on the opening tag and the span is added on the closing tag. Only one start is kept
	 * per tag name, so nested tags of the same name would overwrite it.
	 */
	class AgreementTagHandler implements Html.TagHandler {

		private int tagAStart = 0;
		private int tagAEnd = 0;

		private int tagBStart = 0;
		private int tagBEnd = 0;

		@Override
		public void handleTag(boolean opening, String tag,
				Editable output, XMLReader xmlReader) {
			if (tag.equals("mytaga")) {
				if (opening) {
					// 开始标签
					tagAStart = output.length();
				} else {
					// 结束标签
					tagAEnd = output.length();
					// 安插特定的 span。
					output.setSpan(new TagASpan(), tagAStart, tagAEnd,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			} else if (tag.equals("mytagb")) {
				if (opening) {
					tagBStart = output.length();
				} else {
					tagBEnd = output.length();
					output.setSpan(new TagBSpan(), tagBStart, tagBEnd,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
		}

		private class TagASpan extends ClickableSpan implements View.OnClickListener {

			@Override
			public void onClick(View widget) {

			}
		}

		private class TagBSpan extends ClickableSpan implements View.OnClickListener {

			@Override
			public void onClick(View widget) {

			}
		}
	}

	/**
	 * Builds a new dialog view on every submit; the typed amount is inserted into the agreement
	 * text in red.
	 */
	private void showAgreementDialog() {
		View convertView = getLayoutInflater().inflate(R.layout.dialog_agreement, null);
		agreeButton = (Button) convertView.findViewById(R.id.btn_agree);
		agreeButton.setOnClickListener(this);
		cancelButton = (Button) convertView.findViewById(R.id.btn_cancel);
		cancelButton.setOnClickListener(this);
		agreementCheck = (CheckBox) convertView.findViewById(R.id.cb_agreement);
		agreementText = (TextView) convertView.findViewById(R.id.tv_agreement);
		agreementText.setOnClickListener(this);
		String agreenment = "我同意投资<font color='red'>" + bidAmountText+ "</font>元，并已阅读及同意签署<font color='red'>《贷款及担保合同》</font>，附件<font color='red'>《出借人及出借金额明细表》</font>";
		agreementText.setText(Html.fromHtml(agreenment,
				null, new AgreementTagHandler()));
		// LinkMovementMethod lets taps reach any ClickableSpan in the text.
		agreementText.setMovementMethod(LinkMovementMethod.getInstance());
		agreementDialog = new AlertDialog.Builder(this)
		.setTitle("提示")
		.setView(convertView).create();
		agreementDialog.show();
	}

	// 刷新资金金额账户
	final void refreshBalances() {
		((TextView) findViewById(R.id.dobid_balance)).setText("￥"  + this.bidService.getCanBidInfo().getValBal());
		((TextView) findViewById(R.id.dobid_bid_avaliable)).setText("￥" + this.bidService.getCanBidInfo().getValInvAmt());
		((TextView) findViewById(R.id.dobid_bid_cash_max)).setText("￥" + this.bidService.getCanBidInfo().getCashTotBal());
		try {
			// The cash card row is shown only when the total cash card balance parses to more than
			// 0; if it does not parse, visibility stays unchanged.
			if(Double.parseDouble(this.bidService.getCanBidInfo().getCashTotBal()) > 0){
				this.findViewById(R.id.ll_dobid_cashcard).setVisibility(View.VISIBLE);
			}else{
				this.findViewById(R.id.ll_dobid_cashcard).setVisibility(View.GONE);
			}
		} catch (Exception e) {
		}

	}
	
	@Override
	protected void onDestroy() {
		// Dismissing here keeps the dialog's window from outliving the activity.
		if (agreementDialog != null && agreementDialog.isShowing()) {
			agreementDialog.dismiss();
		}
		agreementDialog = null;

		super.onDestroy();
	}

	public int getAvailableBid(){
		return availableBid;
	}
	
	public void refreshRealPay(){
		// For example, an amount of 1000 with 50 in red packets shows "￥950".
		this.realPayText.setText("￥" + (getAvailableBid() - this.redPacketAdapter.getSelectedTotal()));
	}
}
