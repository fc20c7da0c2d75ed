/*
 * Collects a province, city, district and street address for claiming a prize, then submits them
 * against the cash number passed in the intent. All area lists come from one asynchronous API
 * call, and every reply arrives in onResult, told apart by the command ordinal. While the
 * cascading flag is set, the first replies chain province to city to district to fill in defaults.
 * Once it is cleared, a city or district reply opens a pick dialog instead. userInfo holds the
 * chosen names and codes shared by the dialogs, the labels and the submit step, and the activity
 * closes with a result once AwardModel reports the prize received.
 */
package com.cydalio.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telmetro.lib.utils.JUtils;
import com.cydalio.R;
import com.cydalio.base.model.AwardModel;
import com.cydalio.model.AreaItem;
import com.cydalio.model.AreaModel;
import com.cydalio.model.UserModel;
import com.cydalio.util.ApiClient;
import com.cydalio.util.AppSession;
import com.cydalio.util.AppUtils;
import com.cydalio.util.ServiceCmd;

import org.json.JSONObject;

public class ReceivePrizeActivity extends BaseActivity implements View.OnClickListener {

  /**
   * Each AreaModel holds the records of the latest reply for its level, and each names array
   * mirrors those records by index for its pick dialog.
   */
  AreaModel provinceModel = null;
  private String[] provinceNames = null;
  AreaModel cityModel = null;
  private String[] cityNames = null;
  AreaModel zoneModel = null;
  private String[] zoneNames = null;

  private ApiClient requester = null;
  UserModel userInfo = null;

  /* 是否连续加载城市的标记:如果省份切换重新加载第一个城市并且加载城名区 */
  private boolean cascading = true;

  private EditText addressEdit = null;

  private TextView submitView = null;
  private AwardModel submitter = null;

  /**
   * Identifies the prize record being claimed; it is read from the intent and sent unchanged with
   * the address.
   */
  private String cashNo = null;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_receiveprize);
    initViews();
    initData();
  }

  private void initViews() {
    this.findViewById(R.id.vip_userinfo_prov).setOnClickListener(this);
    this.findViewById(R.id.vip_userinfo_city).setOnClickListener(this);
    this.findViewById(R.id.vip_userinfo_zone).setOnClickListener(this);
    this.findViewById(R.id.tv_receiveprize).setOnClickListener(this);

    addressEdit = (EditText) this.findViewById(R.id.vip_userinfo_addr);
    submitView = (TextView) this.findViewById(R.id.tv_receiveprize);

    // 消除焦点
    View view = findViewById(R.id.titlebar_title);
    // Giving the title view focus keeps the address field from taking focus, and raising the
    // keyboard, when the screen opens.
    view.setFocusable(true);
    view.setFocusableInTouchMode(true);
    view.requestFocus();
    view.requestFocusFromTouch();
  }

  private void initData() {
    titleBar.setTitle("领奖");
    titleBar.setBackEnabled(true);
    this.provinceModel = new AreaModel(this);
    this.cityModel = new AreaModel(this);
    this.zoneModel = new AreaModel(this);
    this.requester = new ApiClient(this, this);
    this.userInfo = new UserModel(this);
    // The intent is expected to carry every one of these extras, because onResult calls equals on
    // prov, city and zone, and a missing extra would be null there.
    userInfo.prov = this.getIntent().getStringExtra("prov");
    userInfo.provCd = this.getIntent().getStringExtra("provCd");
    userInfo.city = this.getIntent().getStringExtra("city");
    userInfo.cityCd = this.getIntent().getStringExtra("cityCd");
    userInfo.zone = this.getIntent().getStringExtra("zone");
    userInfo.zoneCd = this.getIntent().getStringExtra("zoneCd");
    userInfo.addr = this.getIntent().getStringExtra("addr");
    cashNo = this.getIntent().getStringExtra("cashNo");
    // Starts the cascade; the reply lands in onResult under CMD_getProvList.
    this.requestAreaList("", "", "P", ServiceCmd.CmdId.CMD_getProvList);
    submitter = new AwardModel(this);
  }

  /**
   * level is "P" for provinces, "C" for cities, "D" for districts. provCode is the province
   * code and cityCode the city code. Both are empty for the province list.
   */
  private void requestAreaList(String provCode, String cityCode, String level,
      ServiceCmd.CmdId cmd) {
    String sessionId = AppSession.getInstance().getSessionId();
    String usercode = AppSession.getInstance().getUser().userNo;
    // The reply comes back asynchronously in onResult with cmd.ordinal(), which is the only way
    // the three levels are told apart there.
    this.requester.getAreaList(usercode, "", provCode, cityCode, level, sessionId, cmd);
  }

  private void showProvinceDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setItems(this.provinceNames, new ReceivePrizeProvinceSelectListener(this));
    builder.show();
  }

  /**
   * Copies the names held in userInfo into the three labels and the address field, so a change to
   * userInfo shows on screen only after this runs.
   */
  final void refreshAreaViews() {
    ((TextView) this.findViewById(R.id.vip_userinfo_prov))
        .setText(this.userInfo.prov);
    ((TextView) this.findViewById(R.id.vip_userinfo_city))
        .setText(this.userInfo.city);
    ((TextView) this.findViewById(R.id.vip_userinfo_zone))
        .setText(this.userInfo.zone);
    addressEdit.setText(this.userInfo.addr);
  }

  @Override
  public void onResult(int cmd, JSONObject result) {
    JUtils.log(result);
    // A null result covers all three commands, so a failed area request just shows a toast and
    // leaves the cascade where it stopped.
    if (result == null) {
      AppUtils.showToast(this, "加载数据异常!");
    } else {
      // 省
      if (cmd == ServiceCmd.CmdId.CMD_getProvList.ordinal()) {
        String error = this.requester.parseAreaListResult(result, this.provinceModel);
        // When the error is a login-status message it is handled there and nothing else in this
        // reply runs.
        if (this.requester.handleLoginStatusMessage(error)) {
          return;
        }
        if (this.provinceModel.records.size() > 0) {
          if (this.userInfo.prov.equals("")) {
            // 默认选择第一个
            this.userInfo.prov = this.provinceModel.records.get(0).PPNAME;
            this.userInfo.provCd = this.provinceModel.records.get(0).PPKEY;
            this.refreshAreaViews();
          }
          // 初始化区域选择对话框
          this.provinceNames = this.toNameArray(this.provinceModel);
          // 如果没有城市就更新城市
          if (this.cascading) {
            // 加载第一个省的城市
            if (this.cityModel.records.size() <= 0) {
              // Cities are requested for the first province in the list, not for userInfo.provCd,
              // and only when no cities have been loaded yet.
              this.requestAreaList(this.provinceModel.records.get(0).PPKEY,
                  "", "C", ServiceCmd.CmdId.CMD_getCityList);
            }
          }
        }
      }
      // 市
      if (cmd == ServiceCmd.CmdId.CMD_getCityList.ordinal()) {
        String error = this.requester.parseAreaListResult(result, this.cityModel);
        if (this.requester.handleLoginStatusMessage(error)) {
          return;
        }
        if (this.cascading) {
          if (this.cityModel.records.size() > 0) {
            // 选择第一个市
            if (this.userInfo.city.equals("")) {
              this.userInfo.city = this.cityModel.records.get(0).PPNAME;
              this.userInfo.cityCd = this.cityModel.records.get(0).PPKEY;
              this.refreshAreaViews();
            }
            // 加载市下默认选择的区
            if (this.zoneModel.records.size() <= 0) {
              // Districts are requested for the first province and the first city of the lists,
              // matching the defaults picked above when the intent brought none.
              AreaItem province = this.provinceModel.records.get(0);
              AreaItem city = this.cityModel.records.get(0);
              this.requestAreaList(province.PPKEY, city.PPKEY, "D",
                  ServiceCmd.CmdId.CMD_getZoneList);
            }
          } else {
            // An empty city list ends the cascade, so no district request follows and later city
            // replies open the dialog.
            this.cascading = false;
          }
        } else {
          // Outside the cascade a city reply answers a click on the city label, so the fresh list
          // is offered for picking.
          this.showCityDialog(); // 弹出对话框
        }
      }
      // 区县
      if (cmd == ServiceCmd.CmdId.CMD_getZoneList.ordinal()) {
        String error = this.requester.parseAreaListResult(result, this.zoneModel);
        if (this.requester.handleLoginStatusMessage(error)) {
          return;
        }
        if (this.cascading) {
          // 选择第一个区
          if (this.zoneModel.records.size() > 0
              && this.userInfo.zone.equals("")) {
            this.userInfo.zone = this.zoneModel.records.get(0).PPNAME;
            this.userInfo.zoneCd = this.zoneModel.records.get(0).PPKEY;
          }
          // 更新标签
          this.refreshAreaViews();
          // Clearing the flag ends the cascade; from now on every city or district reply opens a
          // dialog.
          this.cascading = false;
        } else {
          // 选择区县
          this.showZoneDialog();
        }
      }
    }

  }

  private void showCityDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    this.cityNames = this.toNameArray(this.cityModel);
    builder.setItems(this.cityNames, new ReceivePrizeCitySelectListener(this));
    builder.show();

  }

  private void showZoneDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    this.zoneNames = this.toNameArray(this.zoneModel);
    builder.setItems(this.zoneNames, new ReceivePrizeZoneSelectListener(this));
    builder.show();
  }

  /**
   * Builds the names in record order, so the index a dialog reports for a tap is the same index
   * into model.records; an empty model gives an empty array.
   */
  private String[] toNameArray(AreaModel model) {
    String[] names = new String[model.records.size()];
    for (int i = 0; i < model.records.size(); i++) {
      names[i] = model.records.get(i).PPNAME;
    }
    return names;
  }

  @Override
  public void onClick(View v) {
    // 选择省份
    if (v.getId() == R.id.vip_userinfo_prov) {
      this.showProvinceDialog();
    }
    // 选择城市
    if (v.getId() == R.id.vip_userinfo_city) {
      // Old cities are cleared before the request, and because cascading is off by now, the reply
      // opens the city dialog.
      this.cityModel.records.clear();
      this.requestAreaList(this.userInfo.provCd, "", "C",
          ServiceCmd.CmdId.CMD_getCityList);
    }
    // 选择区县
    if (v.getId() == R.id.vip_userinfo_zone) {
      this.zoneModel.records.clear();
      // Districts are asked for with the currently chosen province and city codes, not with the
      // first entries of the lists.
      this.requestAreaList(this.userInfo.provCd, this.userInfo.cityCd, "D",
          ServiceCmd.CmdId.CMD_getZoneList);
    }
    if (v.getId() == R.id.tv_receiveprize) {// 提交领取
      submitAddress();
    }
  }

  private void submitAddress() {
    // Trimming means an address made only of spaces counts as empty.
    this.userInfo.addr = addressEdit.getText().toString().trim();
    // Checks run in the order province, city, district, address, and only the first missing field
    // is reported.
    if (TextUtils.isEmpty(userInfo.provCd)) {
      AppUtils.showToast(this, "省份不能为空！");
    } else if (TextUtils.isEmpty(userInfo.cityCd)) {
      AppUtils.showToast(this, "市不能为空！");
    } else if (TextUtils.isEmpty(userInfo.zoneCd)) {
      AppUtils.showToast(this, "区不能为空！");
    } else if (TextUtils.isEmpty(userInfo.addr)) {
      AppUtils.showToast(this, "详细地址不能为空！");
    } else {
      // Runs asynchronously, and PrizeLoadCallback receives the outcome.
      submitter.updateCashRevAndAddress(this.cashNo, userInfo.provCd, userInfo.cityCd,
          userInfo.zoneCd, userInfo.addr, new PrizeLoadCallback(this));
    }
  }

  final void onSubmitSuccess() {
    // Nothing happens unless the model reports the prize as received; in that case the caller gets
    // RESULT_OK with receive set to true and this screen closes.
    if (this.submitter.isReceived()) {
      Intent data = new Intent();
      // 返回领取成功的标志
      data.putExtra("receive", true);
      this.setResult(RESULT_OK, data);
      this.finish();
    }
  }

}
