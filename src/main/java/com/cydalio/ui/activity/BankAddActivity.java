/*
 * Collects the details needed to bind a bank card and submits them through ApiClient. Every reply
 * arrives in onResult and is dispatched by comparing cmdId with a ServiceCmd.CmdId ordinal: the
 * authentication query, the bank list, the province, city and zone lists, and adding the card. On
 * first entry a chain guarded by autoSelectDefaults fills the first province, then its first city,
 * then that city's first zone. After the chain ends, a tap on the city or zone row refetches that
 * list and opens a picker when it arrives. A successful add opens RechargeActivity and finishes.
 */
package com.cydalio.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydalio.R;
import com.cydalio.model.AreaItem;
import com.cydalio.model.AreaModel;
import com.cydalio.model.AuthenModel;
import com.cydalio.model.BankItem;
import com.cydalio.model.BankModel;
import com.cydalio.util.AccountManager;
import com.cydalio.util.ApiClient;
import com.cydalio.util.AppUtils;
import com.cydalio.util.ServiceCmd;

import org.json.JSONObject;

/***
 * 添加银行卡<br>
 */
public class BankAddActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Sends every request made here and parses each reply in onResult.
	 */
	private ApiClient bankService = null;
	/**
	 * Stays null until the bank-list reply picks its first bank; submitBankCard refuses to send
	 * while it is null.
	 */
	BankItem selectedBank = null;
	BankModel bankModel = null;

	private EditText ownerNameEdit = null;
	private EditText ownerIdEdit = null;
	private EditText cardNoEdit = null;

	private LinearLayout bankLayout = null;
	TextView bankNameText = null;

	private LinearLayout provLayout = null;
	TextView provText = null;
	TextView provIdText = null;

	private LinearLayout cityLayout = null;
	TextView cityText = null;
	TextView cityIdText = null;

	private LinearLayout zoneLayout = null;
	TextView zoneText = null;
	TextView zoneIdText = null;
	private EditText branchEdit = null;

	/**
	 * One model per level keeps each level's records apart; the city and zone models are cleared
	 * before each refetch triggered by a tap.
	 */
	AreaModel provModel = null;
	/**
	 * Filled only when a province reply has records; showProvPicker passes it on as it is.
	 */
	private String[] provNames = null;

	AreaModel cityModel = null;
	private String[] cityNames = null;

	AreaModel zoneModel = null;
	private String[] zoneNames = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vip_bank_add);

		bankModel = new BankModel(this);
		bankService = new ApiClient(this, this);

		// Because this is null, the bank-name branch in initViews does nothing on creation.
		selectedBank = null;

		provModel = new AreaModel(this);
		cityModel = new AreaModel(this);
		zoneModel = new AreaModel(this);

		initViews();
		// This requests the bank list, and its result preselects the first bank.
		// The province request below starts a chain: provinces, then the first province's cities,
		// then the first city's zones. Each step fills its field while autoSelectDefaults is true.
		requestBankList();

		///获取省列表
		requestArea("", "", "P", ServiceCmd.CmdId.CMD_getProvList);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// When the user is not authenticated, the server is asked; the CMD_authenQuery reply then
		// shows either the authentication dialog or the holder details.
		if (!AccountManager.getInstance().isAuthenticated()) {
			final String userNo = AccountManager.getInstance().getUser().userNo;
			final String token = AccountManager.getInstance().getSessionId();
			bankService.queryAuthen(userNo, token);
		} else {
			showAuthInfo();
		}
	}

	private void showAuthInfo() {
		findViewById(R.id.ll_regist_flow).setVisibility(View.VISIBLE);

		ownerNameEdit.setText(AccountManager.getInstance().getRealName());
		String idno = AccountManager.getInstance().getIdNo();
		// IDs longer than 6 characters keep their first and last three characters, e.g.
		// "ABCDEFGHIJ" becomes "ABC****HIJ"; shorter IDs are shown whole.
		if (idno.length() > 6) {
			String headStr = idno.substring(0, 3);
			String footStr = idno.substring(idno.length() - 3, idno.length());
			idno = headStr + "****" + footStr;
		}
		ownerIdEdit.setText(idno);
	}

	private void showAuthDialog() {
		// The positive button's listener receives this activity, and the negative button has no
		// listener and only closes the dialog.
		AlertDialog dialog = new AlertDialog.Builder(activity).setTitle("温馨提示").setMessage("您还未进行身份认证!").setPositiveButton("去认证", new BankAddAuthClickListener(this))
				.setNegativeButton("取消", null).create();
		dialog.show();
	}

	private void initViews() {
		titleBar.setTitle(getString(R.string.bankadd_title));
		titleBar.setBackVisible(true);

		ownerNameEdit = (EditText) findViewById(R.id.bankadd_owner_name);

		ownerIdEdit = (EditText) findViewById(R.id.bankadd_owner_idno);

		cardNoEdit = (EditText) findViewById(R.id.bankadd_cardno);

		bankLayout = (LinearLayout) findViewById(R.id.bankadd_bank_layout);
		bankNameText = (TextView) findViewById(R.id.bankadd_bkname);

		provLayout = (LinearLayout) findViewById(R.id.bankadd_prov_layout);
		provText = (TextView) findViewById(R.id.bankadd_prov);
		provIdText = (TextView) findViewById(R.id.bankadd_prov_id);

		cityLayout = (LinearLayout) findViewById(R.id.bankadd_city_layout);
		cityText = (TextView) findViewById(R.id.bankadd_city);
		cityIdText = (TextView) findViewById(R.id.bankadd_city_id);

		zoneLayout = (LinearLayout) findViewById(R.id.bankadd_zone_layout);
		zoneText = (TextView) findViewById(R.id.bankadd_zone);
		zoneIdText = (TextView) findViewById(R.id.bankadd_zone_id);

		branchEdit = (EditText) findViewById(R.id.bankadd_branch);

		findViewById(R.id.bankadd_commit).setOnClickListener(this);

		bankLayout.setOnClickListener(this);
		provLayout.setOnClickListener(this);
		cityLayout.setOnClickListener(this);
		zoneLayout.setOnClickListener(this);

		if (selectedBank != null) {
			bankNameText.setText(selectedBank.bankName);
		}

		// 让银行选择栏获取焦点
		bankLayout.setFocusable(true);
		bankLayout.setFocusableInTouchMode(true);
		bankLayout.requestFocus();
		bankLayout.requestFocusFromTouch();
	}

	/***
	 * 提交信息，或选择银行、省、市、区<br>
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.bankadd_commit) {
			submitBankCard();
		} else {
			if (v.getId() == R.id.bankadd_bank_layout)
				showBankPicker();
			if (v.getId() == R.id.bankadd_prov_layout)
				showProvPicker();
			// Fetches cities for the province id currently shown. If autoSelectDefaults is still
			// true when the reply arrives, the first city is filled in instead of a picker
			// opening.
			if (v.getId() == R.id.bankadd_city_layout) {
				cityModel.records.clear();
				requestArea(provIdText.getText().toString(), "", "C", ServiceCmd.CmdId.CMD_getCityList);
			}
			// The zone request needs both the shown province id and the shown city id.
			if (v.getId() == R.id.bankadd_zone_layout) {
				zoneModel.records.clear();
				requestArea(provIdText.getText().toString(), cityIdText.getText().toString(), "D", ServiceCmd.CmdId.CMD_getZoneList);
			}
		}
	}

	private void requestBankList() {
		final String token = AccountManager.getInstance().getSessionId();
		bankService.getBankList(token);
	}

	/**
	 * uplevel selects the level ("P", "C" or "D"), and next is passed as the command id that
	 * onResult matches the reply on. Provinces are requested with empty prov and city.
	 */
	private void requestArea(String prov, String city, String uplevel, ServiceCmd.CmdId next) {
		final String userNo = AccountManager.getInstance().getUser().userNo;
		final String token = AccountManager.getInstance().getSessionId();
		bankService.getAreaList(userNo, "", prov, city, uplevel, token, next);
	}

	private void showBankPicker() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setItems(bankModel.getNames(), new BankAddBankSelectListener(this));
		builder.show();
	}

	private void showProvPicker() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setItems(provNames, new BankAddProvinceSelectListener(this));
		builder.show();
	}

	private void showCityPicker() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Rebuilt from the model each time, so a position in the dialog equals the index into
		// cityModel.records.
		cityNames = getAreaNames(cityModel);
		builder.setItems(cityNames, new BankAddCitySelectListener(this));
		builder.show();
	}

	private void showZonePicker() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		zoneNames = getAreaNames(zoneModel);
		builder.setItems(zoneNames, new BankAddDistrictSelectListener(this));
		builder.show();
	}

	/**
	 * names[i] is the PPNAME of records[i]; an empty model gives an empty array.
	 */
	private String[] getAreaNames(AreaModel areaModel) {
		String[] names = new String[areaModel.records.size()];
		for (int i = 0; i < areaModel.records.size(); i++) {
			AreaItem item = areaModel.records.get(i);
			names[i] = item.PPNAME;
		}

		return names;
	}

	///首次进入时自动选中第一个省、市、区
	private boolean autoSelectDefaults = true;

	@Override
	public void onResult(int cmdId, JSONObject object) {
		super.onResult(cmdId, object);
		if (cmdId == ServiceCmd.CmdId.CMD_authenQuery.ordinal()) {
			AuthenModel model = new AuthenModel(activity);
			String msg = bankService.parseAuthenQueryResult(object, model);
			// When this returns true, the rest of this reply is not processed.
			if (bankService.handleLoginStatusMessage(msg))
				return;

			AccountManager.getInstance().setAuthenModel(model);
			if (!AccountManager.getInstance().isAuthenticated()) {
				showAuthDialog();
			} else {
				showAuthInfo();
			}
		}

		///获取银行列表
		if (cmdId == ServiceCmd.CmdId.CMD_getBankList.ordinal()) {
			String msg = bankService.parseBankListResult(object, bankModel);
			if (bankService.handleLoginStatusMessage(msg))
				return;
			// An empty bank list leaves selectedBank null, so submitting shows the choose-a-bank
			// message.
			if (bankModel.mBanks.size() > 0) {
				selectedBank = bankModel.mBanks.get(0);
				///显示在Text上
				bankNameText.setText(selectedBank.bankName);
			}
		}

		///添加银行卡
		if (cmdId == ServiceCmd.CmdId.CMD_addBankCard.ordinal()) {
			String msg = bankService.parseAddBankCardResult(object);
			if (bankService.handleLoginStatusMessage(msg))
				return;
			// Result code 1 is set before finish so that the calling screen receives it.
			setResult(1);

			Intent intent = new Intent(this, RechargeActivity.class);
			intent.putExtra("isFlow", true);
			startActivity(intent);

			finish();
		}

		if (cmdId == ServiceCmd.CmdId.CMD_getProvList.ordinal()) {
			String msg = bankService.parseAreaListResult(object, provModel);
			if (bankService.handleLoginStatusMessage(msg))
				return;
			// Any province reply with records overwrites the shown province with the first one.
			if (provModel.records.size() > 0) {
				///省
				provText.setText(provModel.records.get(0).PPNAME);
				///省Id
				provIdText.setText(provModel.records.get(0).PPKEY);

				///所有省名称
				provNames = getAreaNames(provModel);

				///加载第一个省的市
				if (autoSelectDefaults && cityModel.records.size() <= 0) {
					requestArea(provModel.records.get(0).PPKEY, "", "C", ServiceCmd.CmdId.CMD_getCityList);
				}
			}
		}

		///市列表
		if (cmdId == ServiceCmd.CmdId.CMD_getCityList.ordinal()) {
			String msg = bankService.parseAreaListResult(object, cityModel);
			if (bankService.handleLoginStatusMessage(msg))
				return;
			if (autoSelectDefaults) {
				if (cityModel.records.size() > 0) {
					cityText.setText(cityModel.records.get(0).PPNAME);
					cityIdText.setText(cityModel.records.get(0).PPKEY);
					/// 加载第一个市的区
					if (zoneModel.records.size() <= 0) {
						// Uses the first province record, not provIdText, to request the first
						// city's zones.
						AreaItem areaProv = provModel.records.get(0);
						AreaItem areaCity = cityModel.records.get(0);
						requestArea(areaProv.PPKEY, areaCity.PPKEY, "D", ServiceCmd.CmdId.CMD_getZoneList);
					}
				} else {
					// An empty city list ends the chain, so no zone request is made.
					autoSelectDefaults = false;
				}
			} else {
				showCityPicker();
			}
		}

		///区
		if (cmdId == ServiceCmd.CmdId.CMD_getZoneList.ordinal()) {
			String msg = bankService.parseAreaListResult(object, zoneModel);
			if (bankService.handleLoginStatusMessage(msg))
				return;
			if (autoSelectDefaults) {
				if (zoneModel.records.size() > 0) {
					zoneText.setText(zoneModel.records.get(0).PPNAME);
					zoneIdText.setText(zoneModel.records.get(0).PPKEY);
				}
				// Cleared whether or not zones came back, so the next zone reply opens the picker.
				autoSelectDefaults = false;
			} else {
				showZonePicker();
			}
		}
	}

	/**
	 * Checks run in order: authentication, bank chosen, name, card number present, card length,
	 * province, city, branch present, branch length. The first failure shows a message and returns
	 * without sending anything.
	 */
	private void submitBankCard() {
		if (!AccountManager.getInstance().isAuthenticated()) {
			AppUtils.showMessage(this, "您尚未进行身份认证，暂时无法绑定银行卡!");
			return;
		}

		///持卡人真实姓名
		final String ownName = ownerNameEdit.getText().toString().trim();
		///用户编号
		final String userNo = AccountManager.getInstance().getUser().userNo;
		///银行卡号
		final String cardNo = cardNoEdit.getText().toString().trim();
		if (selectedBank == null) {
			AppUtils.showMessage(this, "请选择银行!");
			return;
		}
		///银行ID
		final String bankno = selectedBank.bankNo;
		///银行名称
		final String bkname = selectedBank.bankName;
		final String sessionId = AccountManager.getInstance().getSessionId();
		///分支名称
		final String brname = branchEdit.getText().toString().trim();

		if (ownName.equals("")) {
			AppUtils.showMessage(this, "持卡人姓名不能为空!");
			return;
		}
		if (cardNo.equals("")) {
			AppUtils.showMessage(this, "银行卡号不能为空!");
			return;
		}
		///卡号只能是16、18、19位
		if (cardNo.length() < 16 || cardNo.length() > 19 || cardNo.length() == 17) {
			AppUtils.showMessage(this, "银行卡只能是16,18,19位!");
			return;
		}

		if (provIdText.getText().equals("")) {
			AppUtils.showMessage(this, "请选择开户行所在的省!");
			return;
		}
		if (cityIdText.getText().equals("")) {
			AppUtils.showMessage(this, "请选择开户行所在的市!");
			return;
		}
		if (brname.equals("")) {
			AppUtils.showMessage(this, "请填写支行名称!");
			return;
		}

		// A 49-character branch name passes; 50 or more is rejected.
		if (brname.length() >= 50) {
			AppUtils.showMessage(this, "支行名称过长!");
			return;
		}
		// Province and city ids come from the id TextViews; the zone is not sent.
		bankService.addBankCard(ownName, userNo, cardNo, bankno, bkname, provIdText.getText().toString(), cityIdText.getText().toString(), brname, sessionId);
	}
}
