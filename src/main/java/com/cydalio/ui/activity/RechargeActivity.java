/*
 * Lets a user top up their account with a bound quick-pay card through a third-party pay SDK. On
 * create it asks ApiClient for the fund info and the card list, and both replies come back through
 * onResult keyed by command ordinal; a failed fund request falls back to the cached copy.
 * Submitting first records the recharge on the server. Only when that reply arrives is a signed
 * PayOrder built from the session's back URL and handed to PayLauncher, whose outcome goes to the
 * PayResultHandler. selectedBank, set from the card list, gates the submit checks and supplies the
 * order's card number.
 */
package com.cydalio.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmetro.lib.utils.JUtils;
import com.cydalio.R;
import com.cydalio.base.model.BankLimitModel;
import com.cydalio.model.BankItem;
import com.cydalio.model.FundModel;
import com.cydalio.model.UserBankModel;
import com.cydalio.util.ApiClient;
import com.cydalio.util.AppSession;
import com.cydalio.util.AppUtils;
import com.cydalio.util.DialogUtil;
import com.cydalio.util.PayLauncher;
import com.cydalio.util.PayOrder;
import com.cydalio.util.RsaSigner;
import com.cydalio.util.ServiceCmd;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户充值:通过第三方支付平台进行充值,记录用户的充值的信息 1.调用生成充值记录接口 2.调用第三方支付的接口 3.获取充值的结果进行相应的界面跳转
 */
public class RechargeActivity extends BaseActivity implements View.OnClickListener {

  /**
   * True when the screen is opened from the registration flow; it hides the records button and
   * shows the flow banner.
   */
  private boolean isFlow;
  /* 请求数据对象 */
  private ApiClient userRequester = null;
  // 当然的用户的金账户信息
  private FundModel fundModel = null;
  // 获取银行卡列表
  private UserBankModel bankCardModel = null;
  /**
   * The first card in the list with AcQuick equal to 1, or null when no such card is bound; it is
   * reset on every card-list reply.
   */
  private BankItem selectedBank = null;

  private View bankCardView = null;
  // 金额文本
  EditText amountEdit = null;
  // 银行卡的号
  private String cardNo = "";
  TextView tipView = null;
  /* 银行卡限额 */
  TextView limitView = null;
  BankLimitModel bankLimitLoader = null;

  /**
   * Built during field initialisation, so it exists before onCreate runs and before any payment
   * result can arrive.
   */
  private Handler handler = createHandler();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_vip_recharge);
    this.userRequester = new ApiClient(this, this);
    this.fundModel = new FundModel(this);
    this.bankCardModel = new UserBankModel(this);
    this.bankLimitLoader = new BankLimitModel(this);
    // 从注册流程跳转来的
    this.isFlow = getIntent().getBooleanExtra("isFlow", false);
    this.initViews();
    // Two requests are issued back to back, and onResult handles each reply on its own, in
    // whatever order they arrive.
    this.loadFundInfo();
    this.loadBankCards();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  /*
   * 初始化界面控件
   */
  private void initViews() {
    titleBar.setTitle(getString(R.string.recharge_title));
    titleBar.setBackEnabled(true);
    if (!isFlow) {
      this.titleBar.setTextButton("记录", this);
    }
    // 免费提现金额
    ((TextView) this.findViewById(R.id.recharge_freeamount)).setText("");
    // The free-amount field is display only and starts blank; updateFreeAmount fills it.
    this.findViewById(R.id.recharge_freeamount).setEnabled(false);
    amountEdit = (EditText) this.findViewById(R.id.recharge_amount);
    amountEdit.addTextChangedListener(new TwoDecimalTextWatcher(this));
    this.findViewById(R.id.recharge_commit).setOnClickListener(this);
    this.findViewById(R.id.no_bankcard_tips_layout).setOnClickListener(this);
    tipView = (TextView) findViewById(R.id.tip_tv);
    tipView.setText(Html
        .fromHtml("<p><font color='red'><strong>温馨提示：</strong></font></p>"
            + "<p>1、为了您的资金安全，<font color='red'>资金采用同卡进出,"
            + "快捷卡充值的金额只能通过快捷卡提现。</font></p>"
            + "<p>2、充值手续费目前暂免,由示例平台进行垫付。</p>"));
    limitView = (TextView) this.findViewById(R.id.tv_recharge_limit);
    // The registration-flow banner is shown only when isFlow is set.
    this.findViewById(R.id.ll_regist_flow)
        .setVisibility(this.isFlow ? View.VISIBLE : View.GONE);
  }

  /*
   * 加载用户的金融账户信息
   */
  private void loadFundInfo() {
    String uid = AppSession.getInstance().getUser().userNo;
    String sid = AppSession.getInstance().getSessionId();
    // The reply arrives in onResult as CMD_getFundInfo.
    this.userRequester.getFundInfo(uid, sid);
  }

  /*
   * 加载用户的银行卡信息
   */
  private void loadBankCards() {
    String uid = AppSession.getInstance().getUser().userNo;
    String sid = AppSession.getInstance().getSessionId();
    this.userRequester.getBankCardList(uid, sid);
  }

  /*
   * 处理获得的用户金融账户的数据
   */
  private void handleFundInfo(JSONObject result) {
    if (result == null) {
      AppUtils.showToast(this, "加载数据异常!");
    } else {
      // Parses the reply into fundModel, whose balance then feeds updateAmountAfter.
      String error = this.userRequester.parseFundInfoResult(result, this.fundModel);
      if (this.userRequester.handleLoginStatusMessage(error)) {
        return;
      }
      // 更新充值后的金额
      updateAmountAfter();
    }
  }

  /*
   * 加载数据成功
   */
  @Override
  public void onResult(int cmd, JSONObject result) {
    // 获取账户信息
    if (cmd == ServiceCmd.CmdId.CMD_getFundInfo.ordinal()) {
      this.handleFundInfo(result);
      // The raw reply is cached after handling, and onRequestFailed reads this cache back when a
      // later fund request fails.
      this.fundModel.saveToCache(result);
    }
    // 提交充值记录
    if (cmd == ServiceCmd.CmdId.CMD_doReCharge.ordinal()) {
      String error = this.userRequester.parseRechargeResult(result);
      JUtils.log(error);
      // 提交充值记录接口出错
      if (this.userRequester.handleLoginStatusMessage(error)) {
        return;
      }
      // 调用支付接口
      PayOrder payOrder = buildPayOrder(AppSession.getInstance().getBackUrl());
      String orderInfo = DialogUtil.toOrderString(payOrder);
      PayLauncher lchr = new PayLauncher();
      // The result of the payment is posted to handler rather than returned here.
      lchr.pay(orderInfo, this.handler, 1, this, false);
    }
    if (cmd == ServiceCmd.CmdId.CMD_getBankCardList.ordinal()) {
      // 获取银行卡列表
      String error = this.userRequester.parseBankCardListResult(result, this.bankCardModel);
      if (this.userRequester.handleLoginStatusMessage(error)) {
        return;
      }
      this.bankCardModel.saveToCache(result);
      // Reset first so that a card removed in bank management no longer counts as selected after
      // the reload.
      selectedBank = null;
      if (this.bankCardModel.records.size() > 0) {
        // 获取绑定的快捷卡 acQuick == 1
        for (int idx = 0; idx < this.bankCardModel.records.size(); idx++) {
          // Only the first quick card is used, because the return below ends the loop once one is
          // found.
          if (this.bankCardModel.records.get(idx).AcQuick == 1) {
            selectedBank = this.bankCardModel.records.get(idx);
            // 将没有绑定的信息去掉
            this.findViewById(R.id.no_bankcard_tips_layout).setVisibility(
                View.GONE);
            this.findViewById(R.id.bankcard_layout).setVisibility(View.VISIBLE);
            // 获取银行信息
            // 银行logo
            ImageView iv = (ImageView) this
                .findViewById(R.id.bankcard_img_logo);
            // The logo is looked up in the app's assets by bank number, and bank_default is set as
            // the stub image.
            String uri = "assets://bank_" + selectedBank.bankNo + ".png";
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.bank_default).cacheInMemory(true)
                .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
            ImageLoader.getInstance().displayImage(uri, iv, options);
            // 银行名称
            ((TextView) this.findViewById(R.id.bankcard_name))
                .setText(selectedBank.bankName);
            // 银行卡号码
            ((TextView) this.findViewById(R.id.bankcard_no)).setText(JUtils
                .maskCardNo(selectedBank.cardNo));
            // 加载银行卡的限额
            this.loadBankLimit(selectedBank.bankNo);
            // Returning here skips the no-card layout below.
            return;
          }
        }
      }
      // 没有绑定卡,弹出绑定信息的界面
      this.findViewById(R.id.no_bankcard_tips_layout).setVisibility(
          View.VISIBLE);
      // Reached when the list is empty or holds no quick card, so the bind-card tips replace the
      // card panel.
      this.findViewById(R.id.bankcard_layout).setVisibility(View.GONE);

    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Back from bank management, where a card may have been bound or removed.
    if (requestCode == 1) {
      // Request code 1 is the one onClick uses to open BankManageActivity.
      this.loadBankCards();
    }
  }

  /*
   * 加载数据失败
   */
  @Override
  public void onRequestFailed(int command) {
    // 获取账户信息
    if (command == ServiceCmd.CmdId.CMD_getFundInfo.ordinal()) {
      // Falls back to the cached fund reply; if the cache yields null, handleFundInfo shows the
      // load-error toast.
      this.handleFundInfo(this.fundModel.loadFromCache());
    }
  }

  /*
   * 控件点击事件
   */
  @Override
  public void onClick(View v) {
    // The title text button opens the recharge records and the tips layout opens bank management;
    // every other click, including the commit button, goes through the checks below.
    if (v.getId() == R.id.titlebar_textbtn) {
      this
          .openActivity(com.cydalio.ui.activity.RechargeRecordsActivity.class);
    }else if (v.getId() == R.id.no_bankcard_tips_layout) {
      // 点击绑定银行卡
      startActivityForResult(new Intent(this, BankManageActivity.class), 1);
    } else {
      // 点击提交审核信息
      if (!AppSession.getInstance().isAuthenticated()) {
        // 如果是未通过
        AppUtils.showToast(this, "您尚未进行身份认证，请先认证!");
        // An unauthenticated user is sent to identity verification before any amount or card is
        // checked.
        this.openActivity(AuthIdentityActivity.class);
      } else {
        if (selectedBank == null) {
          AppUtils.showToast(this, "还未绑定银行卡!");
          return;
        }
        cardNo = selectedBank.cardNo;
        String rechargeAmount = ((TextView) this
            .findViewById(R.id.recharge_amount)).getText().toString().trim();
        // 判断充值的金额
        if (rechargeAmount.equals("")) {
          AppUtils.showToast(this, "金额不能为空!");
          return;
        }
        // Accepts a whole number with an optional one or two decimals: 100 and 12.5 pass, while
        // 12.345, .5 and 1. fail.
        if (!rechargeAmount.matches("^(\\d+(\\.\\d{1,2})?)$")) {
          AppUtils.showToast(this, "充值金额不合法!");
          return;
        }
        if (cardNo.equals("")) {
          AppUtils.showToast(this, "银行卡号不能为空!");
          return;
        }
        // Only the commit button reaches the recharge request; any other view that passes the
        // checks stops here.
        if (v.getId() == R.id.recharge_commit) {
          // 进行充值,这里存在第三方支付接口的调用
          String uid = AppSession.getInstance().getUser().userNo;
          String oid = AppSession.getInstance().getOid();
          String key = AppSession.getInstance().getKey();
          String sid = AppSession.getInstance().getSessionId();
          String notifyUrl = "http://203.0.113.10:8020/app/account-charge-list.html";
          // The reply arrives as CMD_doReCharge, and that is what starts the payment.
          this.userRequester.doRecharge(uid, rechargeAmount, key, oid, notifyUrl, sid);
        }
      }
    }
  }

  // 异步处理消息:充值结果处理
  private Handler createHandler() {
    return new PayResultHandler(this);
  }

  /*
   * 更新免费提现的额度
   */
  final void updateFreeAmount() {
    ((TextView) this.findViewById(R.id.recharge_freeamount)).setEnabled(false);
    // A blank or unparsable amount leaves 0.
    double amount = 0;
    try {
      amount = Double.parseDouble(((TextView) this
          .findViewById(R.id.recharge_amount)).getText().toString());
    } catch (Exception e) {
    }
    // 金额小于2000,计算扣除的额度

    if (amount < 2000) {
      // 万分之15,四舍五入
      double limitAmount = (amount * 0.15);
      // The fee is 15 per ten thousand. For 1000, limitAmount is 150, and 150 / 100 rounded half
      // up gives ￥1.5. For 5, limitAmount is 0.75, so the floor of ￥0.01 shows, as it also does
      // for 0. Amounts of 2000 or more show ￥0.00.
      if (limitAmount < 1) {
        ((TextView) this.findViewById(R.id.recharge_freeamount))
            .setText("￥0.01");
      } else {
        double fnum = new BigDecimal(limitAmount / 100).setScale(2,
            BigDecimal.ROUND_HALF_UP).doubleValue();
        ((TextView) this.findViewById(R.id.recharge_freeamount)).setText("￥"
            + fnum);
      }
    } else {
      ((TextView) this.findViewById(R.id.recharge_freeamount)).setText("￥0.00");
    }

  }

  /*
   * 更新充值后的剩余金额
   */
  final void updateAmountAfter() {
    // A blank or unparsable amount counts as 0.
    double amount = 0;
    try {
      amount = Double.parseDouble(((TextView) this
          .findViewById(R.id.recharge_amount)).getText().toString());
    } catch (Exception e) {
    }
    double balance = 0;
    try {
      // For a balance of 100.5 and an amount of 20 the label shows 120.5 formatted; if the balance
      // string fails to parse, the sum stays 0 even when an amount was entered.
      balance = Double.parseDouble(this.fundModel.balanace) + amount;
    } catch (Exception e) {
    }
    ((TextView) this.findViewById(R.id.recharge_amount_after)).setText("￥"
        + JUtils.formatMoneyOO(balance));
  }

  private PayOrder buildPayOrder(String backUrl) {
    String uid = AppSession.getInstance().getUser().userNo;
    String oid = AppSession.getInstance().getOid();
    String token = AppSession.getInstance().getKey();
    String price = ((TextView) this.findViewById(R.id.recharge_amount))
        .getText().toString();
    String sid = AppSession.getInstance().getSessionId();
    SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss",
        Locale.getDefault());
    String dtime = formatter.format(new Date());

    PayOrder order = new PayOrder();
    
    // Only the query part after the last question mark is used; without one, the whole back URL is
    // parsed as the query.
    int urlEnd = backUrl.lastIndexOf("?");
    if (urlEnd >= 0) {
        backUrl = backUrl.substring(urlEnd + 1);
      }
    
      Map<String, String> propMap = new HashMap<String, String>();
      // paraMap serves only as the list of accepted keys; its empty values are never copied into
      // the order.
      Map<String, String> paraMap = new HashMap<String, String>();
      paraMap.put("busi_partner", "");
      paraMap.put("name_goods", "");
      //服务器异步通知页面路径
      paraMap.put("notify_url", "");
      //商户唯一订单号
      paraMap.put("oid_partner", "");
      //付款银行账号户名
      paraMap.put("acct_name", "");
      //付款方用户id
      paraMap.put("user_id", "");
      //订单时间
      paraMap.put("dt_order", "");
      //付款身份证
      paraMap.put("id_no", "");
      //签名方式
      paraMap.put("sign_type", "");
      //商户订单金额
      paraMap.put("money_order", "");
      paraMap.put("no_order", "");
      paraMap.put("valid_order", "");
      // 风险控制参数
      paraMap.put("risk_item", "");
      
      String[] splits = backUrl.split("&");
      for (int i = 0; i < splits.length; i++) {
        String one = splits[i];
        // A pair without = or with nothing after it is skipped, and for a=b=c only b is kept. For
        // example, oid_partner=A&foo=B&money_order= keeps just oid_partner=A.
        String[] items = one.split("=");
        if (items.length < 2) {
          continue;
        }
        String key = items[0];
        String value = items[1];

        // A repeated key keeps its last non-empty value.
        if (paraMap.containsKey(key) && (value != null) && !value.equals("")) {
          propMap.put(key, value);
        }
      }

      // Any field missing from propMap is left at whatever PayOrder holds by default.
      if (propMap.containsKey("busi_partner")) { // 业务类型
        order.setBusi_partner((String) propMap.get("busi_partner"));
      }

      if (propMap.containsKey("name_goods")) { 
        order.setName_goods((String) propMap.get("name_goods"));
      }

      if (propMap.containsKey("notify_url")) { // 服务器异步通知页面路径
        order.setNotify_url((String) propMap.get("notify_url"));
      }

      if (propMap.containsKey("oid_partner")) { // 银通支付平台分配给商户的编号
        order.setOid_partner((String) propMap.get("oid_partner"));
      }

      if (propMap.containsKey("acct_name")) { // 付款银行账号户名
        order.setAcct_name((String) propMap.get("acct_name"));
      }

      if (propMap.containsKey("user_id")) { // 付款方用户id
        order.setUser_id((String) propMap.get("user_id"));
      }

      if (propMap.containsKey("dt_order")) { // 订单时间
        order.setDt_order((String) propMap.get("dt_order"));
      }

      if (propMap.containsKey("id_no")) { // 付款身份证
        order.setId_no((String) propMap.get("id_no"));
      }

      if (propMap.containsKey("sign_type")) { // 签名方式
        order.setSign_type((String) propMap.get("sign_type"));
      }

      if (propMap.containsKey("money_order")) { // 商户订单金额
        order.setMoney_order((String) propMap.get("money_order"));
      }

      if (propMap.containsKey("no_order")) { 
        order.setNo_order((String) propMap.get("no_order"));
      }

      if (propMap.containsKey("valid_order")) { 
        order.setValid_order((String) propMap.get("valid_order"));
      }

      if (propMap.containsKey("risk_item")) { // 风险控制参数
        order.setRisk_item((String) propMap.get("risk_item"));
      }
      
      // 银行卡号
      order.setCard_no(cardNo);
      order.setNo_agree("");
      //是否信息校验
      order.setFlag_modify("1");
      // 进行签名操作:获取签名的源字符串
      String signSource = DialogUtil.buildSignContent(order);
      // The signature covers the content DialogUtil builds from the order as it stands, so every
      // field has to be set before this line; one set afterwards would fall outside the signature.
      order.setSign(RsaSigner.getInstance().sign(signSource, "YOUR_SIGN_KEY"));
      return order;
  }

  private String buildPayParams() {
    JSONObject params = new JSONObject();
    try {
      params.put("user_info_bind_phone", "13800000000"); // 用户绑定到支付方的手机号
      params.put("user_info_dt_register", "201407251110120"); // 用户在支付银通的注册时间
      params.put("frms_ware_category", "4.0"); // 商品类目
      params.put("request_imei", "1122111221"); // 设备的标识码（IMEI）
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return params.toString();
  }

  /*
   * 加载银行卡的限额
   */
  private void loadBankLimit(String bankCode) {
    // The limit loads asynchronously, and BankLimitCallback handles the reply.
    this.bankLimitLoader.loadBankLimit(bankCode, new BankLimitCallback(this));
  }

}
