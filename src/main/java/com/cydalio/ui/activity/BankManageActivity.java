/*
 * Lists the user's bound bank cards and lets them edit or delete a card, bind a new one, or go to
 * recharge. Each onResume requests the list through bankApi, and the reply comes back to onResult
 * under its command tag. showBankList then clears and refills userBankModel.records, redraws the
 * adapter and sets the commit button, and the raw JSON is cached. If that request fails, the
 * cached JSON is replayed through the same path. A row tap stores selectedBank and opens an action
 * sheet; a delete sends a removal request, and a successful reply triggers a fresh list load.
 */
package com.cydalio.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.telmetro.view.zbd.ActionSheet;
import com.cydalio.R;
import com.cydalio.model.BankItem;
import com.cydalio.model.UserBankModel;
import com.cydalio.ui.adapter.BankCardAdapter;
import com.cydalio.util.ApiClient;
import com.cydalio.util.AppSession;
import com.cydalio.util.AppUtils;
import com.cydalio.util.ServiceCmd;

import org.json.JSONObject;

/**
 * 银行卡管理
 */
public class BankManageActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Replies to its requests reach onResult or onRequestFailed, where they are told apart by
	 * comparing the tag with a ServiceCmd.CmdId ordinal.
	 */
	private ApiClient bankApi = null;

	private ListView bankListView = null;
	private BankCardAdapter bankAdapter = null;
	/**
	 * records is the single list read by the adapter, the commit button logic, onClick and the
	 * index guard in onItemClick.
	 */
	private UserBankModel userBankModel;

	/**
	 * Set by onItemClick before the menu opens, then read and cleared by deleteSelectedCard once a
	 * removal request has been sent.
	 */
	BankItem selectedBank = null;
	private TextView tipText = null;
	private Button commitButton = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vip_bank_manage);

		userBankModel = new UserBankModel(this);

		initViews();
		setListeners();

		// Created last in onCreate, but onResume always runs after onCreate, so loadBankCardList
		// never sees it unset.
		bankApi = new ApiClient(this, this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloading on every resume also refreshes the list after returning from BankAddActivity
		// or RechargeActivity.
		loadBankCardList();
	}

	private void initViews() {
		titleBar.setTitle(getString(R.string.bankmgr_title));
		titleBar.showBackButton(true);

		bankListView = (ListView) findViewById(R.id.bankmanage_listview);
		bankAdapter = new BankCardAdapter(this, userBankModel);
		bankListView.setAdapter(bankAdapter);

		// The no-data tip stays hidden until updateListVisibility runs on the first successful
		// list reply.
		findViewById(R.id.nodata_tips).setVisibility(View.GONE);

		setTheme(R.style.ActionSheetStyleIOS7);
		tipText = (TextView) findViewById(R.id.tv_tip);
		tipText.setText(Html.fromHtml("<p><font color='red'><strong>温馨提示：</strong></font></p>" +
				"<p>1、在手机端绑定的银行卡称为快捷卡,<font color='red'>只能绑定一张快捷卡。</font></p>" +
				"<p>2、PC端已绑定的银行卡可在手机端重新绑定为快捷卡,快捷卡可在手机端和PC端充值提现。</p>" +
				"<p>3、初次绑定快捷卡默认未认证,手机端首次充值成功即为已认证。</p>" +
				"<p>4、已认证的快捷卡不可自行修改卡号,如需更换快捷卡,请联系客服<font color='red'>4000000000。</font></p>" +
				"<p>5、为了您的资金安全,<font color='red'>资金采用同卡进出,快捷卡充值的金额只能通过快捷卡提现。</font></p>"));
		commitButton= (Button) findViewById(R.id.bankadd_commit);
	}

	private void setListeners() {
		bankListView.setOnItemClickListener(this);
		commitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if ( id == R.id.bankadd_commit ) {
			// The same size test as in showBankList: with no cards the button reads "绑定银行卡" and
			// opens the bind screen with request code 1; otherwise it opens recharge.
			if (userBankModel.records.size() == 0) {// 绑定银行卡
				startActivityForResult(new Intent(this, BankAddActivity.class), 1);
			} else {// 充值
				startActivity(new Intent(this, RechargeActivity.class));
			}
		}
	}

	public void showBankList(JSONObject jsonObject) {
		// Clearing first means every parse, whether of fresh or cached JSON, starts from an empty
		// list.
		userBankModel.records.clear();
		String errMsg = bankApi.parseBankCardListResult(jsonObject,
				userBankModel);
		// When handleLoginStatusMessage returns true, the adapter, the button and the tip are all
		// left unchanged.
		if (!bankApi.handleLoginStatusMessage(errMsg)) {
			bankAdapter.setBankModel(userBankModel);
			bankAdapter.notifyDataSetChanged();
			// Called after notifyDataSetChanged so the height is measured against the new rows.
			AppUtils.adjustListViewHeight(bankListView);
			findViewById(R.id.tv_bank_add_tip).setVisibility(View.GONE);
			commitButton.setVisibility(View.VISIBLE);

			// Only the first record decides the button. For example, a first card with AcSts 0
			// hides the button; AcSts 1 shows the tip and "去充值"; an empty list shows "绑定银行卡".
			if (userBankModel.records.size() >= 1) {
				if (userBankModel.records.get(0).AcSts == 0) {//认证成功
					commitButton.setVisibility(View.GONE);
				} else {
					findViewById(R.id.tv_bank_add_tip).setVisibility(View.VISIBLE);
					commitButton.setText("去充值");
				}
			} else {
				commitButton.setText("绑定银行卡");
			}

		}
	}

	@Override
	public void onRequestFailed(int tag) {
		// 加载缓存中的银行卡列表
		if (tag == ServiceCmd.CmdId.CMD_getBankCardList.ordinal()) {
			// The cached JSON goes through showBankList only, so list visibility is not updated
			// and the cache is not rewritten on this path.
			showBankList(userBankModel.loadFromCache());
		}
	}

	@Override
	public void onResult(int tag, JSONObject jsonObject) {
		super.onResult(tag, jsonObject);
		// 获取银行卡列表
		if (tag == ServiceCmd.CmdId.CMD_getBankCardList.ordinal()) {
			showBankList(jsonObject);
			// Must run after showBankList, because it reads the records that call has just parsed.
			updateListVisibility();
			userBankModel.saveToCache(jsonObject);
		}
		// 删除银行卡
		if (tag == ServiceCmd.CmdId.CMD_removeBankCard.ordinal()) {
			String errMsg = bankApi.parseRemoveBankCardResult(jsonObject);
			if (!bankApi.handleLoginStatusMessage(errMsg)) {
				// A successful removal only asks for the list again; the display changes when that
				// new CMD_getBankCardList reply arrives.
				loadBankCardList();
			}
		}
	}

	public void showItemMenu() {
		ActionSheet menu = new ActionSheet(this);

		menu.setCancelButtonTitle("取消");
		menu.addItems("编辑", "删除");
		// The listener gets this activity, and the items are added in this order, "编辑" then "删除".
		menu.setItemClickListener(new ItemMenuListener(this));

		menu.setCancelableOnTouchMenuOutside(true);
		menu.showMenu();
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int index, long id) {
		// A tapped position at or beyond the record count is ignored, so the menu only opens once
		// a card has been selected.
		if (index < userBankModel.records.size()) {
			selectedBank = userBankModel.records.get(index);
			showItemMenu();
		}
	}

	public void deleteSelectedCard() {
		if (selectedBank != null) {
			// A quick card (AcQuick 1) that is verified (AcSts 0) only gets a toast. Any other
			// card is removed by its cardNo together with the user's number and session.
			if (selectedBank.AcQuick == 1 && selectedBank.AcSts == 0) {//已认证的快捷卡不能删除
				AppUtils.showToast(this, "已认证的快捷卡不能删除！");
			} else {
				String userNo = AppSession.getInstance().getUser().userNo;
				String accountNo = selectedBank.cardNo;
				String sessionId = AppSession.getInstance().getSessionId();
				bankApi.removeBankCard(userNo, accountNo, sessionId);
				// Cleared only once the request is sent, so a later delete needs a new row tap.
				selectedBank = null;
			}
		}
	}

	public void loadBankCardList() {
		String userNo = AppSession.getInstance().getUser().userNo;
		String sessionId = AppSession.getInstance().getSessionId();
		bankApi.getBankCardList(userNo, sessionId);
	}

	private void updateListVisibility() {
		// An empty list hides the list view and shows the no-data tip.
		if (userBankModel.records.size() <= 0) {
			findViewById(R.id.nodata_tips).setVisibility(View.VISIBLE);
			findViewById(R.id.bankmanage_listview).setVisibility(View.GONE);
		} else {
			findViewById(R.id.nodata_tips).setVisibility(View.GONE);
			findViewById(R.id.bankmanage_listview).setVisibility(View.VISIBLE);
		}
	}

}
