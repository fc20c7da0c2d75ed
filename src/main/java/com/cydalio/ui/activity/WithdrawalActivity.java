/*
 * Lets the user withdraw funds to their bound quick card. onCreate sends requests for the fund
 * balance and the bank card list and starts a poundage load with a WithdrawalPoundageCallback.
 * onResult handles the replies by command id, and since they may come in either order, both the
 * card-list and the fund-info paths call refreshBankCardView. The submit button runs
 * submitWithdrawal, which checks identity, card and input, then hands the password to
 * AppUtils.encrypt with a WithdrawalJsCallback that carries the user number, amount, card number
 * and session key. A successful withdrawal reply opens the records screen and finishes this one.
 */
package com.cydalio.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmetro.lib.utils.JUtils;
import com.cydalio.R;
import com.cydalio.base.model.PoundageModel;
import com.cydalio.model.BankItem;
import com.cydalio.model.FundModel;
import com.cydalio.model.UserBankModel;
import com.cydalio.util.ApiClient;
import com.cydalio.util.AppSession;
import com.cydalio.util.AppUtils;
import com.cydalio.util.ServiceCmd;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

public class WithdrawalActivity extends BaseActivity implements View.OnClickListener {

	private View poundageView;
	private View poundageRuleLayout;

	/**
	 * Index into userBankModel.records of the first card with AcQuick == 1, or -1 when there is
	 * none; each place that indexes the card list by it checks for a negative value first.
	 */
	int bankIndex = -1;
	private UserBankModel userBankModel = null;
	ApiClient helper = null;
	private FundModel fundModel = null;
	private View rootView = null;
	private TextView tipText = null;
	EditText amountEdit = null;// 提现金额输入框
	EditText freeAmountInput = null;
	EditText realMoneyInput = null;// 实际到账金额输入框
	private TextView ruleTipText = null;

	TextView curFreeText = null;
	TextView leftTimeText = null;
	TextView poundageRuleText = null;
	private ImageView ruleArrowImage = null;

	PoundageModel poundageLoader = null;

	double fundBalance = 0, amount = 0;// 账户余额
	int leftFreeCount = 0;
	float feeRate = 0;
	float minFee = 0;
	double fee = 0;
	double freeLimit = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vip_withdrawal);

		helper = new ApiClient(this, this);
		fundModel = new FundModel(this);
		userBankModel = new UserBankModel(this);
		poundageLoader = new PoundageModel(this);

		// initViews must run first because refreshBankCardView, which the replies trigger, writes
		// to tipText and to views found there.
		initViews();
		loadAccountInfo();
		loadBankCards();

		poundageLoader.loadPoundage(new WithdrawalPoundageCallback(this));

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * 隐藏费用相关控件
	 */
	private void hidePoundageViews() {
		freeAmountInput.setVisibility(View.GONE);
		poundageView.setVisibility(View.GONE);
		poundageRuleLayout.setVisibility(View.GONE);

	}

	private void initViews() {
		titleBar.setTitle(getString(R.string.withdrawl_title));
		titleBar.setBackVisible(true);
		titleBar.setRightText("记录", this);

		this.findViewById(R.id.withdrawal_commit_btn).setOnClickListener(this);
		this.findViewById(R.id.bankcard_layout).setOnClickListener(this);
		this.findViewById(R.id.no_bankcard_tips_layout).setOnClickListener(
				this);

		((TextView) this.findViewById(R.id.withdrawal_freeamount)).setText("");
		freeAmountInput = (EditText) this
				.findViewById(R.id.withdrawal_freeamount);
		realMoneyInput = (EditText) this.findViewById(R.id.withdrawal_real_money);
		tipText = (TextView) this.findViewById(R.id.withdrawl_tip);
		ruleTipText = (TextView) this.findViewById(R.id.tip_tv);

		curFreeText = (TextView) this.findViewById(R.id.withdrawal_cur_free);
		leftTimeText = (TextView) this.findViewById(R.id.withdrawal_left_time);
		poundageRuleText = (TextView) this
				.findViewById(R.id.tv_withdrawal_poundage_rule);

		poundageView = this.findViewById(R.id.ll_withdrawal_poundage_view);
		poundageView.setOnClickListener(this);
		poundageRuleLayout = this
				.findViewById(R.id.ll_withdrawal_poundage_rule);

		// 隐藏提现规则布局
		poundageRuleLayout.setVisibility(View.GONE);

		ruleArrowImage = (ImageView) this.findViewById(R.id.img_rule_left);

		ruleTipText
				.setText(Html
						.fromHtml("<p><font color='red'><strong>温馨提示：</strong></font></p>为了您的资金安全，"
								+ "<font color='red'>资金采用同卡进出，请保证提现的快捷卡与充值时的卡片一致。</font>"));

		amountEdit = (EditText) this.findViewById(R.id.withdrawal_amount);
		amountEdit.addTextChangedListener(new WithdrawalAmountWatcher(this));

	}

	private void loadAccountInfo() {
		String userNo = AppSession.getInstance().getUser().userNo;
		String skey = AppSession.getInstance().getSessionKey();
		helper.getFundInfo(userNo, skey);
	}

	private void loadBankCards() {
		String userNo = AppSession.getInstance().getUser().userNo;
		String skey = AppSession.getInstance().getSessionKey();
		helper.getBankCardList(userNo, skey);
	}

	/**
	 * The card view is refreshed before the balance is parsed, since it reads fundModel.balanace
	 * directly; only fundBalance depends on the parse. A balance that is not a number is logged
	 * and leaves fundBalance at its earlier value, which starts at 0.
	 */
	private void handleFundInfo(JSONObject data) {
		String status = this.helper.parseFundInfoResult(data, this.fundModel);
		if (this.helper.handleLoginStatusMessage(status))
			return;

		refreshBankCardView();

		try {
			fundBalance = Double.parseDouble(fundModel.balanace);
		} catch (Exception e) {

			JUtils.e(e.getMessage());

		}

	}

	@Override
	public void onResult(int cmdId, JSONObject data) {
		super.onResult(cmdId, data);
		if (cmdId == ServiceCmd.CmdId.CMD_getBankCardList.ordinal()) {
			String status = this.helper.parseBankCardListResult(data,
					userBankModel);
			if (helper.handleLoginStatusMessage(status))
				return;
			// A response is cached only after it has passed the login-status check.
			userBankModel.saveToCache(data);
			// Reset before the search, so a reloaded list without a quick card clears an earlier
			// selection. Example: cards with AcQuick 0, 1, 1 give bankIndex 1.
			bankIndex = -1;
			if (userBankModel.records.size() > 0)
				for (int i = 0; i < userBankModel.records.size(); i++)
					if (userBankModel.records.get(i).AcQuick == 1) {
						bankIndex = i;
						break;
					}

			// 更新银行卡视图
			refreshBankCardView();
		}

		if (cmdId == ServiceCmd.CmdId.CMD_getFundInfo.ordinal()) {
			handleFundInfo(data);
			fundModel.saveToCache(data);
		}

		if (cmdId == ServiceCmd.CmdId.CMD_doWithDrawal.ordinal()) {
			String status = this.helper.parseWithdrawalResult(data);
			if (helper.handleLoginStatusMessage(status))
				return;
			// Reached only when the status from parseWithdrawalResult was not handled as a login
			// message.
			AppUtils.showToast(this, "交易成功!");
			openActivity(WithDrawalRecordsActivity.class);
			this.finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Back from bank management, where a card may have been bound.
		if (requestCode == 1) {
			// Any result code triggers the reload, so a card bound there shows up even if that
			// screen was left with back.
			loadBankCards();
		}
	}

	@Override
	public void onClick(View v) {

		// The title bar's right text button, set in initViews, opens the records; the other ids
		// are checked one by one below.
		if (v.getId() == R.id.titlebar_textbtn) {
			openActivity(WithDrawalRecordsActivity.class);
		} else {
			if (v.getId() == R.id.withdrawal_commit_btn) {
				submitWithdrawal();
			}
			if (v.getId() == R.id.bankcard_layout) {
				showBankCardPicker();
			}
			if (v.getId() == R.id.no_bankcard_tips_layout) {
				// 如果快捷卡不存在，则跳转到银行卡管理界面
				if (bankIndex < 0) {
					Intent intent = new Intent(this, BankManageActivity.class);
					startActivityForResult(intent, 1);
				} else {
					// 如果快捷卡存在但未认证，则提示去充值界面进行认证
					openActivity(RechargeActivity.class);
				}
			}
			// 点击提现规则时显示提现规则布局
			if (v.getId() == R.id.ll_withdrawal_poundage_view) {
				// The rule layout starts hidden from initViews, so the first tap shows it and
				// swaps the icon to minus, and the next tap hides it again with add2.
				if (poundageRuleLayout.getVisibility() == View.GONE) {
					poundageRuleLayout.setVisibility(View.VISIBLE);
					ruleArrowImage.setImageResource(R.drawable.minus);
				} else {
					poundageRuleLayout.setVisibility(View.GONE);
					ruleArrowImage.setImageResource(R.drawable.add2);
				}

			}

		}
	}

	/**
	 * The checks run in a fixed order, and the first failure shows a toast and stops: identity,
	 * then a quick card, then that card's AcSts being 0, then amount and password. The session is
	 * refreshed and persisted before the inputs are read, so the session key is taken after the
	 * refresh.
	 */
	void submitWithdrawal() {

		if (!AppSession.getInstance().isAuthenticated()) {
			AppUtils.showToast(this, "您尚未进行身份认证，请先认证!");
			openActivity(AuthIdentityActivity.class);
			return;
		}

		if (bankIndex < 0) {
			AppUtils.showToast(this, "您还没有绑定银行卡!");
			return;
		}

		// 存在快捷卡但为经过认证事，提示去充值界面进行认证
		if (userBankModel.records.get(bankIndex).AcSts != 0) {
			AppUtils.showToast(this, "快捷卡未认证，请充值认证！");
			return;
		}

		String userNo = AppSession.getInstance().getUser().userNo;
		AppSession.getInstance().refresh();
		AppSession.getInstance().persist();
		String amountStr = ((TextView) this
				.findViewById(R.id.withdrawal_amount)).getText().toString();
		String skey = AppSession.getInstance().getSessionKey();
		String password = ((TextView) this
				.findViewById(R.id.withdrawal_trade_password)).getText()
				.toString();
		// A value that fails to parse leaves amount at 0. Example: "" gets the empty message
		// first, "abc" gets the under-100 message, and "150.50" passes the amount checks.
		double amount = 0;
		try {
			amount = Double.parseDouble(amountStr);
		} catch (Exception e) {
		}

		// A password of only spaces passes the empty check but is caught by the next one;
		// otherwise its raw length, spaces included, must be from 6 to 16.
		if (amountStr.equals(""))
			AppUtils.showToast(this, "提现金额不能为空!");
		else if (amount < 100)
			AppUtils.showToast(this, "提现金额不能小于100元!");
		else if (!amountStr.matches("^(\\d+(.\\d{1,2})?)$"))
			AppUtils.showToast(this, "提现金额不合法!");
		else if (password.equals(""))
			AppUtils.showToast(this, "交易密码不能为空!");
		else if (password.trim().length() <= 0 && password.length() > 0)
			AppUtils.showToast(this, "交易密码不能为纯空格!");
		else if (password.length() < 6)
			AppUtils.showToast(this, "交易密码不能少于6位!");
		else if (password.length() > 16)
			AppUtils.showToast(this, "交易密码不能多于16位!");
		else {
			// Reached only after all checks, so bankIndex is a valid index here. The password goes
			// only to AppUtils.encrypt, and the callback holds the other request fields.
			String cardNo = userBankModel.records.get(bankIndex).cardNo;

			AppUtils.encrypt(this, password,
					new WithdrawalJsCallback(this, userNo, amountStr, cardNo,
							skey));
		}

	}

	/**
	 * 更新银行卡视图
	 */
	final void refreshBankCardView() {
		// The balance line is always updated. Then either the no-card tip or the card layout is
		// shown: the tip when there is no quick card or when it is not verified (AcSts != 0), and
		// the card layout otherwise.
		JUtils.log("mBankIndex=" + bankIndex);
		((TextView) this.findViewById(R.id.withdrawal_aval_amount))
				.setText("￥" + JUtils.formatMoneyOO(fundModel.balanace));

		if (bankIndex < 0) {
			this.findViewById(R.id.no_bankcard_tips_layout).setVisibility(
					View.VISIBLE);
			this.findViewById(R.id.bankcard_layout).setVisibility(View.GONE);
		} else {
			// 存在快捷卡但未认证时，显示充值认证提示界面
			if (userBankModel.records.get(bankIndex).AcSts != 0) {
				this.findViewById(R.id.no_bankcard_tips_layout).setVisibility(
						View.VISIBLE);
				this.findViewById(R.id.bankcard_layout).setVisibility(
						View.GONE);
				tipText.setText("快捷卡未认证，请充值认证！");
			} else {
				this.findViewById(R.id.no_bankcard_tips_layout).setVisibility(
						View.GONE);
				this.findViewById(R.id.bankcard_layout).setVisibility(
						View.VISIBLE);

				ImageView bankLogo = (ImageView) this
						.findViewById(R.id.bankcard_img_logo);
				BankItem card = userBankModel.records.get(bankIndex);
				String logoUri = "assets://bank_" + card.bankNo + ".png";
				DisplayImageOptions options = new DisplayImageOptions.Builder()
						.showStubImage(R.drawable.bank_default)
						.cacheInMemory(true).cacheOnDisc(true)
						.bitmapConfig(Bitmap.Config.RGB_565).build();
				ImageLoader.getInstance().displayImage(logoUri, bankLogo,
						options);
				((TextView) this.findViewById(R.id.bankcard_name))
						.setText(card.bankName);
				((TextView) this.findViewById(R.id.bankcard_no))
						.setText(JUtils.maskCardNo(card.cardNo));

			}

		}

	}

	/**
	 * Lists every card as "bankName[cardNo]" with the full number, unlike the masked number in the
	 * card view; with no cards the dialog has no items. The chosen item is handled by
	 * WithdrawalDialogClickListener.
	 */
	private void showBankCardPicker() {
		int count = userBankModel.records.size();
		String[] itemArr = new String[count];
		for (int i = 0; i < count; i++) {
			BankItem bankCard = userBankModel.records.get(i);
			itemArr[i] = bankCard.bankName + "[" + bankCard.cardNo + "]";
		}

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setItems(itemArr, new WithdrawalDialogClickListener(this));
		alertDialogBuilder.show();
	}

	// 根据提现金额更新手续费提示
	private void updateFeeTip() {
		double amount = 0;
		try {
			amount = Double.parseDouble(((TextView) this
					.findViewById(R.id.withdrawal_amount)).getText().toString());
		} catch (Exception e) {
		}

		if (amount < 2000) {
			((TextView) this.findViewById(R.id.withdrawal_freeamount))
					.setText("￥2.00");
		} else
			((TextView) this.findViewById(R.id.withdrawal_freeamount))
					.setText("￥0.00");

	}

}
