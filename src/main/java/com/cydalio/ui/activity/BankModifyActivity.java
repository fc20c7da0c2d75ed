/*
 * Edit form for an existing bank card, which arrives as the "item" intent extra. onCreate sends
 * two requests, the bank list and the province list, and their replies reach onResult by tag. The
 * province reply selects the card's province and, on the first pass, asks for that province's
 * cities. The city reply selects the card's city. The firstPass and initialPlace flags decide
 * whether a city reply only fills the fields or opens a picker. submit checks the form and calls
 * updateBankCard; a success reply sets result 1 and closes the screen.
 */
package com.cydalio.ui.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telmetro.lib.utils.JUtils;
import com.cydalio.R;
import com.cydalio.model.AreaItem;
import com.cydalio.model.AreaModel;
import com.cydalio.model.BankItem;
import com.cydalio.model.BankModel;
import com.cydalio.util.ApiClient;
import com.cydalio.util.AppSession;
import com.cydalio.util.AppUtils;
import com.cydalio.util.ServiceCmd;

import org.json.JSONObject;

/**
 * 银行卡编辑
 */
public class BankModifyActivity extends BaseActivity implements View.OnClickListener {

	private ApiClient bankApi = null;

	/**
	 * Must be non-null: initViews, submit and onResult read its fields without checking.
	 */
	private BankItem editingItem = null;
	BankModel bankModel = null;
	/**
	 * Starts as the card itself and is replaced by an entry from the bank list once that reply
	 * arrives; submit takes bankNo and bankName from it.
	 */
	BankItem matchedBank;

	private EditText ownerNameEdit = null;
	private EditText idNoEdit = null;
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
	private EditText branchEdit = null;
	private TextView tipText = null;

	/**
	 * Each area level has its own model, and each is filled only by its own command tag in
	 * onResult.
	 */
	AreaModel provModel = null;
	private String[] provNames = null;
	AreaModel cityModel = null;
	private String[] cityNames = null;
	AreaModel zoneModel = null;
	private String[] zoneNames = null;

	// 第一次全部加载完毕时的标志
	private boolean firstPass = true;
	/**
	 * True until the first city reply has been matched against the card's own city; cleared there.
	 */
	private boolean initialPlace = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vip_bank_add);

		bankModel = new BankModel(this);
		bankApi = new ApiClient(this, this);
		editingItem = (BankItem) getIntent().getSerializableExtra("item");
		matchedBank = editingItem;

		provModel = new AreaModel(this);
		cityModel = new AreaModel(this);
		zoneModel = new AreaModel(this);

		initViews();
		initFields();
		loadBankList();
		// An empty province and city with level "P" asks for the province list; this reply starts
		// the chain that fills the city fields.
		requestAreaList("", "", "P",
				ServiceCmd.CmdId.CMD_getProvList);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initViews() {
		titleBar.setTitle(getString(R.string.bankmodify_title));
		titleBar.showBackButton(true);

		ownerNameEdit = (EditText) findViewById(R.id.bankadd_owner_name);
		idNoEdit = (EditText) findViewById(R.id.bankadd_owner_idno);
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
		// The zone row stays hidden, although a click listener may still be attached to it below.
		zoneLayout.setVisibility(View.GONE);
		branchEdit = (EditText) findViewById(R.id.bankadd_branch);

		tipText = (TextView) findViewById(R.id.tv_tip);

		ownerNameEdit.setText(AppSession.getInstance().getRealName());
		// 证件号只显示前三位和后三位
		String idNo = AppSession.getInstance().getIdNo();
		// For example, an 18-character number "AAABBBBBBBBBBBBCCC" shows as "AAA****CCC". A value
		// of six characters or fewer is shown in full.
		String maskedIdNo = (idNo.length() > 6 ? idNo.substring(0, 3) + "****"
				+ idNo.substring(idNo.length() - 3, idNo.length()) : idNo);
		idNoEdit.setText(maskedIdNo);

		findViewById(R.id.bankadd_commit).setOnClickListener(this);

		if (matchedBank != null)
			bankNameText.setText(matchedBank.bankName);

		// Moving focus to the bank row means none of the edit fields starts focused.
		bankLayout.setFocusable(true);
		bankLayout.setFocusableInTouchMode(true);
		bankLayout.requestFocus();
		bankLayout.requestFocusFromTouch();

		// A verified card (AcSts 0) keeps its number read-only, matching the rule in submit that
		// reuses the stored number.
		if (editingItem.AcSts == 0) {
			cardNoEdit.setFocusable(false);
		}
		// When TxAcSts and AcSts are both 0, the branch field is locked and no picker rows get
		// listeners; submit refuses this case as well.
		if (editingItem.TxAcSts == 0 && editingItem.AcSts == 0) {
			branchEdit.setFocusable(false);
		} else {
			bankLayout.setOnClickListener(this);

			provLayout.setOnClickListener(this);
			cityLayout.setOnClickListener(this);
			zoneLayout.setOnClickListener(this);
		}

	}

	private void initFields() {
		if (editingItem != null) {
			// The card number is shown in its maskCardNo form. submit() compares against that
			// form to tell whether the user changed it.
			cardNoEdit.setText(JUtils.maskCardNo(editingItem.cardNo));
			bankNameText.setText(editingItem.bankName);
			branchEdit.setText(editingItem.branchName);
		}
		tipText.setText(Html
				.fromHtml("<p><font color='red'><strong>温馨提示：</strong></font></p><p>1、认证中的银行卡用户可自行更换，已认证的银行卡可修改开户行，<font color='red'>不可修改卡号</font>；有过成功提现记录的银行卡<font color='red'>不能修改该卡信息</font>。</p><p>2、绑定并充值认证成功后如需更换卡片，请联系客服<font color='red'>4000000000</font>。</p>"));
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if ( id == R.id.bankadd_commit ) {
			submit();
		} else {
			if ( v.getId() == R.id.bankadd_bank_layout ) {
				showBankPicker();
			}
			if ( v.getId() == R.id.bankadd_prov_layout ) {
				showProvincePicker();
			}
			if ( v.getId() == R.id.bankadd_city_layout ) {
				// The old cities are cleared before the request. Once firstPass is false, the
				// reply opens the city picker.
				cityModel.records.clear();
				// provIdText holds the key chosen by the province reply or by the province picker.
				requestAreaList(provIdText.getText().toString(), "",
						"C",
						ServiceCmd.CmdId.CMD_getCityList);
			}
			if ( v.getId() == R.id.bankadd_zone_layout ) {
				zoneModel.records.clear();
				requestAreaList(provIdText.getText().toString(),
						cityIdText.getText().toString(),
						"D",
						ServiceCmd.CmdId.CMD_getZoneList);
			}
		}
	}

	private void loadBankList() {
		String sessionId = AppSession.getInstance().getSessionId();
		bankApi.getBankList(sessionId);
	}

	private void requestAreaList(String province, String city, String zone,
			ServiceCmd.CmdId requestTag) {
		String sessionId = AppSession.getInstance().getSessionId();
		String userNo = AppSession.getInstance().getUser().userNo;
		bankApi.getAreaList(userNo, "", province, city, zone, sessionId,
				requestTag);
	}

	private void showBankPicker() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setItems(bankModel.getNames(), new BankPickListener(this));
		builder.show();
	}

	private void showProvincePicker() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// provNames is built in the province reply, so this list shows whatever that reply parsed.
		builder.setItems(provNames, new ProvincePickListener(this));
		builder.show();
	}

	private void showCityPicker() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Rebuilt from cityModel on every call, so the picker shows the cities from the latest
		// reply.
		cityNames = toNameArray(this.cityModel);
		builder.setItems(cityNames, new CityPickListener(this));
		builder.show();
	}

	private void showZonePicker() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		zoneNames = toNameArray(zoneModel);
		builder.setItems(zoneNames, new ZonePickListener(this));
		builder.show();
	}

	/**
	 * Names are copied in record order, so picker position i matches records.get(i).
	 */
	private String[] toNameArray(AreaModel areaModel) {
		String[] nameArray = new String[areaModel.records.size()];
		for (int i = 0; i < areaModel.records.size(); i++) {
			nameArray[i] = areaModel.records.get(i).PPNAME;
		}
		return nameArray;
	}

	private void submit() {
		if (editingItem.TxAcSts == 0 && editingItem.AcSts == 0) {//已提现认证的银行卡不可修改
			AppUtils.showToast(this, "已提现认证的银行卡不能修改！");
		} else {
			String ownerName = ownerNameEdit.getText().toString().trim();
			String userNo = AppSession.getInstance().getUser().userNo;
			String oldAcctNo = editingItem.cardNo;
			String newAcctNo = cardNoEdit.getText().toString().trim();
			// matchedBank is the card's own bank until the bank list response picks one from the
			// list.
			String bankNo = matchedBank.bankNo;
			String bankName = matchedBank.bankName;
			String session = AppSession.getInstance().getSessionId();
			String branchName = branchEdit.getText().toString().trim();

			if (!AppSession.getInstance().isIdentityVerified()) {
				AppUtils.showToast(this, "您尚未进行身份认证，暂时无法绑定银行卡!");
			} else if (ownerName.equals("")) {
				AppUtils.showToast(this, "持卡人姓名不能为空!");
			} else {
				// 已认证或卡号未改动时沿用原卡号
				if (editingItem.AcSts == 0
						|| newAcctNo.equals(JUtils
								.maskCardNo(editingItem.cardNo))) {
					newAcctNo = editingItem.cardNo;
				}
				if (newAcctNo.equals("")) {
					AppUtils.showToast(this, "银行卡号不能为空!");
				} else if (newAcctNo.length() < 16 || newAcctNo.length() > 19
						|| newAcctNo.length() == 17) {
					AppUtils.showToast(this, "银行卡只能是16,18,19位!");
				} else {
					String provId = provIdText.getText().toString();
					// Both the province and the city key must be filled, either by the automatic
					// load or by a picker.
					if (provIdText.getText().equals("")) {
						AppUtils.showToast(this, "请选择开户行所在的省!");
					} else {
						String cityId = cityIdText.getText().toString();
						if (cityIdText.getText().equals("")) {
							AppUtils.showToast(this, "请选择开户行所在的市!");
						} else {
							if (branchName.equals("")) {
								AppUtils.showToast(this, "请填写支行名称!");
							} else if (branchName.length() >= 50) {
								AppUtils.showToast(this, "支行名称过长!");
							} else {
								// oldAcctNo identifies the stored card; newAcctNo is either the
								// same number or the replacement.
								bankApi.updateBankCard(ownerName, userNo, oldAcctNo, newAcctNo,
										bankNo, bankName, provId, cityId, branchName, session);
							}
						}
					}
				}
			}
		}
	}

	@Override
	public void onResult(int tag, JSONObject jsonObject) {
		super.onResult(tag, jsonObject);
		if (tag == ServiceCmd.CmdId.CMD_getBankList.ordinal()) {
			String errMsg = bankApi.parseBankListResult(jsonObject, bankModel);
			if (!bankApi.handleLoginStatusMessage(errMsg)) {
				// The first bank is the default and is replaced by the first bank whose name
				// equals the card's bankName. If no name matches, the first bank is shown and
				// later submitted.
				if (bankModel.mBanks.size() > 0) {
					matchedBank = bankModel.mBanks.get(0);
					for (BankItem item : bankModel.mBanks) {
						if (editingItem.bankName.equals(item.bankName)) {
							matchedBank = item;
							break;
						}
					}

					bankNameText.setText(matchedBank.bankName);
				}
			}
		} else if (tag == ServiceCmd.CmdId.CMD_addBankCard.ordinal()) {
			String errMsg = bankApi.parseAddBankCardResult(jsonObject);
			if (!bankApi.handleLoginStatusMessage(errMsg)) {
				AppUtils.showToast(this, "修改成功！");
				setResult(1);
				finish();
			}
		} else if (tag == ServiceCmd.CmdId.CMD_getProvList.ordinal()) {
			String errMsg = bankApi.parseAreaListResult(jsonObject, provModel);
			if (!bankApi.handleLoginStatusMessage(errMsg)) {
				if (provModel.records.size() > 0) {
					// 默认使用第一项内容
					provText.setText(provModel.records.get(0).PPNAME);
					provIdText.setText(provModel.records.get(0).PPKEY);
					for (AreaItem item : provModel.records) {
						if (item.PPKEY.equals(editingItem.province)) {
							provText.setText(item.PPNAME);
							provIdText.setText(item.PPKEY);
							break;
						}
					}
					provNames = toNameArray(provModel);

					// 初始化开户行信息
					if (initialPlace) {
						// On the first pass the cities are requested for the card's stored
						// province, not for the province currently shown.
						requestAreaList(editingItem.province, "",
								"C",
								ServiceCmd.CmdId.CMD_getCityList);
					} else {
						// 如果城市列表为空，则请求加载
						if (firstPass && cityModel.records.size() <= 0) {
							String provId = provModel.records.get(0).PPKEY;
							requestAreaList(provId, "", "C",
									ServiceCmd.CmdId.CMD_getCityList);
						}
					}
				}
			}
		} else if (tag == ServiceCmd.CmdId.CMD_getCityList.ordinal()) {
			String errMsg = bankApi.parseAreaListResult(jsonObject, cityModel);
			if (!bankApi.handleLoginStatusMessage(errMsg)) {
				// If no city key matches the card's city, the city fields stay as they are, and
				// submit asks for a city while cityIdText is empty.
				if (initialPlace) {
					for (AreaItem item : cityModel.records) {
						if (item.PPKEY.equals(editingItem.city)) {
							cityText.setText(item.PPNAME);
							cityIdText.setText(item.PPKEY);
							break;
						}
					}
					initialPlace = false;
				}

				// Traced: onCreate loads provinces, then cities, and that first city reply only
				// clears firstPass. A later tap on the city row refetches, and its reply opens the
				// picker.
				if (firstPass) {
					firstPass = false;
				} else {
					showCityPicker();
				}
			}
		} else if (tag == ServiceCmd.CmdId.CMD_getZoneList.ordinal()) {
			// 第一次自动加载完毕
			String errMsg = bankApi.parseAreaListResult(jsonObject, zoneModel);
			if (!bankApi.handleLoginStatusMessage(errMsg)) {
				// Also clears firstPass if a zone reply arrives while it is still set.
				if (firstPass) {
					zoneModel.records.size();
					firstPass = false;
				}
			}
		}
	}
}
