/*
 * Lets the user set up automatic bidding rules and turn the feature on or off. Setup binds the
 * views, wires the listeners, creates AutoBidModel and loads any saved rules through
 * AutoBidStatusCallback. Submitting checks the agreement box, the rate and term ranges, the chosen
 * bid type with its amount, and the loan-type and time selections, then passes every value as a
 * string to saveAutoBid. A switch change goes through requestAutoBidStatus to startAutoBid, which
 * checks identity and the loaded config before calling toggleAutoBid, or schedules a switch update
 * when it refuses. selectedTypeId links the radio group to the submit step.
 */
package com.cydalio.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.telmetro.lib.utils.JUtils;
import com.cydalio.R;
import com.cydalio.base.model.AutoBidModel;
import com.cydalio.ui.control.ConfirmDialog;
import com.cydalio.ui.control.DropdownPopup;
import com.cydalio.ui.control.SwitchView;
import com.cydalio.util.AppSession;
import com.cydalio.util.AppUtils;

public class AutoDoBidActivity extends BaseActivity implements View.OnClickListener {
    SwitchView switchView;
    TextView switchText;
    private ImageView ruleArrow;
    private TextView ruleText;
    private RadioGroup typeGroup;
    RadioButton option0Radio;
    RadioButton option1Radio;
    RadioButton option2Radio;
    RadioButton option3Radio;
    EditText maxAmountInput;
    EditText fixedAmountInput;
    EditText reserveAmountInput;
    EditText rateInput1;
    EditText rateInput2;
    EditText dayInput1;
    EditText dayInput2;
    /**
     * Resource id of the chosen bid-type radio button. Only updateInputState sets it, starting
     * with radioGroup2Button0, and submitRules reads it to choose the type code and which amount
     * field to read.
     */
    private int selectedTypeId;
    private CheckBox agreeCheck;
    private TextView balanceText;
    TextView indexText;
    CheckBox bid1Check;
    CheckBox bid2Check;
    CheckBox bid3Check;
    CheckBox time1Check;
    CheckBox time2Check;
    /**
     * Set in setupPage. Holds the loaded config that startAutoBid reads and the items that
     * showIndexList shows.
     */
    AutoBidModel autoBidManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_autobid);
        initViews();
        setupPage();
    }

    private void initViews() {
        switchView = (SwitchView) findViewById(R.id.sv_auto_switch);
        switchText = (TextView) findViewById(R.id.tv_auto_switch);
        ruleArrow = (ImageView) findViewById(R.id.img_rule_left);
        ruleText = (TextView) findViewById(R.id.tv_auto_rule);
        typeGroup = (RadioGroup) findViewById(R.id.rg_auto_type);
        option0Radio = (RadioButton) findViewById(R.id.radioGroup2Button0);
        option1Radio = (RadioButton) findViewById(R.id.radioGroup2Button1);
        option2Radio = (RadioButton) findViewById(R.id.radioGroup2Button2);
        option3Radio = (RadioButton) findViewById(R.id.radioGroup2Button3);
        maxAmountInput = (EditText) findViewById(R.id.et_auto_1);
        fixedAmountInput = (EditText) findViewById(R.id.et_auto_2);
        reserveAmountInput = (EditText) findViewById(R.id.et_auto_3);
        rateInput1 = (EditText) findViewById(R.id.et_auto_rate1);
        rateInput2 = (EditText) findViewById(R.id.et_auto_rate2);
        dayInput1 = (EditText) findViewById(R.id.et_auto_day1);
        dayInput2 = (EditText) findViewById(R.id.et_auto_day2);
        agreeCheck = (CheckBox) findViewById(R.id.cb_auto_agree);
        balanceText = (TextView) findViewById(R.id.tv_auto_count);
        indexText = (TextView) findViewById(R.id.tv_index);
        bid1Check = (CheckBox) findViewById(R.id.cb_bid1);
        bid2Check = (CheckBox) findViewById(R.id.cb_bid2);
        bid3Check = (CheckBox) findViewById(R.id.cb_bid3);
        time1Check = (CheckBox) findViewById(R.id.cb_time1);
        time2Check = (CheckBox) findViewById(R.id.cb_time2);
    }

    /**
     * Listeners are attached before the first updateInputState call. Focus is then moved to the
     * rule arrow so that none of the inputs holds it when the page opens.
     */
    private void setupPage() {
        titleBar.setTitleText("自动投标");
        titleBar.setBackVisible(true);
        findViewById(R.id.tv_rule_title).setOnClickListener(this);
        findViewById(R.id.tv_suto_submit).setOnClickListener(this);
        findViewById(R.id.tv_auto_protocol).setOnClickListener(this);

        String ruleDesc = "1.用户设置并启用自动投标功能后立即生效。\n\n"
                + "2.借款标发布前10分钟开始自动投标。如未投满，则在每天凌晨4：00按发标顺序再次执行自动投标。\n\n"
                + "3.借款用户在获得借款时会自动关闭自动投标，以避免借款被用作自动投标资金。\n\n"
                + "4.投资者在不需要执行“自动投标”功能时请切记关闭此功能，以免造成前期投标回款金额自动投出。投标排序规则如下:\n"
                + "\t\ta）投标序列按照开启自动投标的时间先后进行排序。修改自动投标条件后，也按时间先后重新排序。\n"
                + "\t\tb）每个用户每个标可自动投标多次，投标成功后，重新排序。\n"
                + "\t\tc）当用户账户余额充足，轮到用户投标时没有符合用户条件的标，原地等待，不重新排序，直至成功投标。";
        ruleText.setText(ruleDesc);

        // Reads the available balance from the session once, so it is not refreshed while the page
        // stays open.
        String balanceInfo = "当前账户可用余额: ￥"
                + JUtils.formatMoneyOO(AppSession.getInstance().getAvailableBalance());
        balanceText.setText(balanceInfo);
        typeGroup.setOnCheckedChangeListener(new AutoDoBidCheckedListener(this));
        switchView.setOnSwitchChangeListener(new AutoDoBidSwitchListener(this));

        // Sets the first bid type's state directly instead of waiting for the group listener, so
        // all three amount fields start disabled and selectedTypeId is set before any submit.
        updateInputState(R.id.radioGroup2Button0);
        ruleArrow.setFocusable(true);
        ruleArrow.setFocusableInTouchMode(true);
        ruleArrow.requestFocus();
        ruleArrow.setOnClickListener(this);
        indexText.setOnClickListener(this);

        // Must be set before loadRules and before any handler that reads autoBidManager.
        autoBidManager = new AutoBidModel(activity);
        loadRules();
    }

    /**
     * Package-private and final so callbacks holding this activity can reload. Results arrive in
     * AutoBidStatusCallback.
     */
    final void loadRules() {
        autoBidManager.loadAutoBid(new AutoBidStatusCallback(this));
    }

    /**
     * Clears only the agreement box and the three amount fields. The rate, term, checkbox inputs
     * and selectedTypeId keep their values.
     */
    final void resetForm() {
        agreeCheck.setChecked(false);
        maxAmountInput.setText("");
        fixedAmountInput.setText("");
        reserveAmountInput.setText("");
    }

    /**
     * Clears focus on all three amount fields first, so a field about to be disabled does not keep
     * focus. Then it enables and focuses only the field for the chosen type. For example,
     * radioGroup2Button2 leaves only fixedAmountInput active, and radioGroup2Button0 disables all
     * three. An unknown id still updates selectedTypeId but leaves enabled states unchanged.
     */
    protected void updateInputState(int typeId) {
        selectedTypeId = typeId;
        maxAmountInput.clearFocus();
        fixedAmountInput.clearFocus();
        reserveAmountInput.clearFocus();
        switch (typeId) {
        case R.id.radioGroup2Button0:
            maxAmountInput.setEnabled(false);
            fixedAmountInput.setEnabled(false);
            reserveAmountInput.setEnabled(false);
            break;
        case R.id.radioGroup2Button1:
            maxAmountInput.setEnabled(true);
            maxAmountInput.requestFocus();
            fixedAmountInput.setEnabled(false);
            reserveAmountInput.setEnabled(false);
            break;
        case R.id.radioGroup2Button2:
            maxAmountInput.setEnabled(false);
            fixedAmountInput.setEnabled(true);
            fixedAmountInput.requestFocus();
            reserveAmountInput.setEnabled(false);
            break;
        case R.id.radioGroup2Button3:
            maxAmountInput.setEnabled(false);
            fixedAmountInput.setEnabled(false);
            reserveAmountInput.setEnabled(true);
            reserveAmountInput.requestFocus();
            break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // The arrow and the rule title both toggle the same rule text.
        case R.id.img_rule_left:
        case R.id.tv_rule_title:
            toggleRuleVisibility();
            break;
        case R.id.tv_index:
            showIndexList();
            break;
        case R.id.tv_auto_protocol:
            // Opens the protocol page with the current session id appended as a query parameter.
            AppUtils.openWebPage(activity,
                    "https://mobile.lender.example:8087/app/Investment/getContract?SESSION_ID="
                    + AppSession.getInstance().getSessionId(), "");
            break;
        case R.id.tv_suto_submit:
            submitRules();
            break;
        }
    }

    private void showIndexList() {
        // Shows the popup only when items exist, anchored at indexText with no offset.
        if (autoBidManager.getAutoBidItems().size() > 0) {
            new DropdownPopup(this).show(indexText, 0, 0, autoBidManager.getAutoBidItems());
        }
    }

    /**
     * Checks run in a fixed order. The first failure shows a toast and returns without saving.
     */
    private void submitRules() {
        if (!agreeCheck.isChecked()) {
            AppUtils.showToast(this, "请您仔细阅读《晨星网站自动投标协议》");
            return;
        }
        String bidType = "";
        String amount = "";
        String rate1 = rateInput1.getText().toString().trim();
        String rate2 = rateInput2.getText().toString().trim();
        String day1 = dayInput1.getText().toString().trim();
        String day2 = dayInput2.getText().toString().trim();
        // An empty lower rate becomes 10 in both the number and the string that is sent. Text such
        // as "12.5" makes parseInt throw and ends in the same toast.
        int rate1No1 = 0;
        try {
            if (!TextUtils.isEmpty(rate1)) {
                rate1No1 = Integer.parseInt(rate1);
                if (rate1No1 < 10 || rate1No1 > 20) {
                    AppUtils.showToast(this, "借款利率范围填写有误，请重新填写");
                    return;
                }
            } else {
                rate1No1 = 10;
                rate1 = "10";
            }
        } catch (Exception e) {
            AppUtils.showToast(this, "借款利率范围填写有误，请重新填写");
            return;
        }
        // An empty upper rate defaults to 20, so an empty range is sent as 10 to 20.
        int rete2No2 = 0;
        try {
            if (!TextUtils.isEmpty(rate2)) {
                rete2No2 = Integer.parseInt(rate2);
                if (rete2No2 < 10 || rete2No2 > 20) {
                    AppUtils.showToast(this, "借款利率范围填写有误，请重新填写");
                    return;
                }
            } else {
                rete2No2 = 20;
                rate2 = "20";
            }
        } catch (Exception e) {
            AppUtils.showToast(this, "借款利率范围填写有误，请重新填写");
            return;
        }
        // Both rates are already within 10–20 here, so a reversed range is refused. For example,
        // 18 to 12 fails and 12 to 12 passes.
        if (rate1No1 > rete2No2 && rete2No2 > 0) {
            AppUtils.showToast(this, "借款利率范围填写有误，请重新填写");
            return;
        }
        // Terms must be from 0 to 365. An empty field becomes 0, both as a number and as the
        // string sent.
        int day1No1 = 0;
        try {
            if (!TextUtils.isEmpty(day1)) {
                day1No1 = Integer.parseInt(day1);
                if (day1No1 < 0 || day1No1 > 365) {
                    AppUtils.showToast(this, "借款期限范围填写有误，请重新填写");
                    return;
                }
            } else {
                day1No1 = 0;
                day1 = "0";
            }
        } catch (Exception e) {
            AppUtils.showToast(this, "借款期限范围填写有误，请重新填写");
            return;
        }
        int day2No2 = 0;
        try {
            if (!TextUtils.isEmpty(day2)) {
                day2No2 = Integer.parseInt(day2);
                if (day2No2 < 0 || day2No2 > 365) {
                    AppUtils.showToast(this, "借款期限范围填写有误，请重新填写");
                    return;
                }
            } else {
                day2No2 = 0;
                day2 = "0";
            }
        } catch (Exception e) {
            AppUtils.showToast(this, "借款期限范围填写有误，请重新填写");
            return;
        }
        // An upper term of 0 skips the order test. For example, 30 with an empty upper term
        // passes, and 30 to 20 fails.
        if (day1No1 > day2No2 && day2No2 > 0) {
            AppUtils.showToast(this, "借款期限范围填写有误，请重新填写");
            return;
        }
        // Maps the radio buttons to type codes "1" to "4". Type "1" sends amount "0" without
        // reading any field. The other types need their own non-empty field.
        switch (selectedTypeId) {
        case R.id.radioGroup2Button0:
            bidType = "1";
            amount = "0";
            break;
        case R.id.radioGroup2Button1:
            bidType = "2";
            amount = maxAmountInput.getText().toString().trim();
            if (TextUtils.isEmpty(amount)) {
                AppUtils.showToast(this, "请输入单笔最大金额");
                return;
            }
            break;
        case R.id.radioGroup2Button2:
            bidType = "3";
            amount = fixedAmountInput.getText().toString().trim();
            if (TextUtils.isEmpty(amount)) {
                AppUtils.showToast(this, "请输入固定投资金额");
                return;
            }
            break;
        case R.id.radioGroup2Button3:
            bidType = "4";
            amount = reserveAmountInput.getText().toString().trim();
            if (TextUtils.isEmpty(amount)) {
                AppUtils.showToast(this, "请输入账户保留余额");
                return;
            }
            break;
        }
        // Max-per-bid and fixed amounts must be multiples of 100
        if ((bidType.equals("2") || bidType.equals("3"))
                && !amount.endsWith("00")) {
            // The test is on the text only. "500" and "1200" pass, "550" fails, and the reserve
            // amount of type "4" is not checked.
            AppUtils.showToast(this, "请填写100的整数倍金额");
            return;
        }
        // The codes are not in checkbox order: bid2 maps to "2" and bid3 to "1". The trailing
        // comma is kept, so bid1 with bid3 gives "0,1,".
        String tagTypes = "";
        if (bid1Check.isChecked()) tagTypes += "0,";
        if (bid2Check.isChecked()) tagTypes += "2,";
        if (bid3Check.isChecked()) tagTypes += "1,";
        if (tagTypes.length() == 0) {
            AppUtils.showToast(this, "请至少选择一项标的类型!");
            return;
        }
        // Time codes follow checkbox order. Both boxes checked give "0,1,".
        String whenTypes = "";
        if (time1Check.isChecked()) whenTypes += "0,";
        if (time2Check.isChecked()) whenTypes += "1,";
        if (whenTypes.length() == 0) {
            AppUtils.showToast(this, "请至少选择一项投标时间!");
            return;
        }
        // The rate and term strings already hold any defaults filled in above.
        // AutoDoBidLoadCallback receives this activity to handle the result.
        autoBidManager.saveAutoBid(bidType, amount, rate1, rate2, day1, day2,
                tagTypes, whenTypes, new AutoDoBidLoadCallback(this));
    }

    // Lets the switch listener request a status change on the private handler
    static void requestAutoBidStatus(AutoDoBidActivity activity, String status) {
        activity.startAutoBid(status);
    }

    /**
     * Acts only when identity is verified and a config has been loaded. Each refusal shows a
     * dialog or toast and schedules a switch update.
     */
    private void startAutoBid(final String status) {
        if (!AppSession.getInstance().isIdentityVerified()) {
            showIdentityDialog();
            scheduleSwitchReset();
        } else if (autoBidManager.getAutoBidConfig() != null) {
            String configStatus = autoBidManager.getAutoBidConfig()
                    .getAUT_BD_STS();
            // When the requested status equals the saved one, nothing happens.
            if (!status.equals(configStatus)) {
                int activeCount = 0;
                try {
                    activeCount = Integer.parseInt(autoBidManager
                            .getAutoBidConfig().getMY_BID_COUNT());
                } catch (Exception e) {}
                // For example, a saved status of "2" with a count of 1 is refused. A status of
                // "1", or a count of 0, goes to toggleAutoBid.
                if ((configStatus.equals("0") || configStatus.equals("2"))
                        && activeCount >= 1) {
                    scheduleSwitchReset();
                    AppUtils.showToast(activity, "您有借款标正在审核中，不能开启自动投标");
                } else autoBidManager.toggleAutoBid(status,
                        new AutoDoBidReloadCallback(this));
            }
        } else {
            // No config has loaded yet, so rules must be saved before the switch can act.
            AppUtils.showToast(activity, "请先设置并保存自动投标规则");
            scheduleSwitchReset();
        }
    }

    private void showIdentityDialog() {
        // Clears the pending flag on MainActivity before the dialog shows. Cancel only dismisses
        // the dialog, and confirm is handled by AutoDoBidAuthClickListener, which receives the
        // dialog.
        MainActivity.getInstance().realNameTipPending = false;
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTitle("温馨提示");
        dialog.setMessageText("您还未进行身份认证,是否立刻去认证?或者稍后点击\"更多\"去认证");
        dialog.setCancelButton("取消", null).setConfirmButton("去认证",
                new AutoDoBidAuthClickListener(this, dialog)).show();
    }

    private void scheduleSwitchReset() {
        // Posts AutoDoBidSwitchUpdater on the switch view to run after 1000 ms. Every refused
        // change in startAutoBid goes through here.
        switchView.postDelayed(new AutoDoBidSwitchUpdater(this), 1000);
    }

    /**
     * Applies the same ranges and defaults as submitRules but returns a result instead of saving.
     * Its order checks are stricter. For example, terms 30 with an empty upper term give 30 > 0
     * and return false, where submitRules would accept them.
     */
    private boolean validateRules(String rate1, String rate2, String day1,
            String day2) {
        int rate1No1 = 0;
        try {
            if (!TextUtils.isEmpty(rate1)) {
                rate1No1 = Integer.parseInt(rate1);
                if (rate1No1 < 10 || rate1No1 > 20) {
                    AppUtils.showToast(this, "借款利率范围填写有误，请重新填写");
                    return false;
                }
            } else {
                rate1No1 = 10;
            }
        } catch (Exception e) {
            AppUtils.showToast(this, "借款利率范围填写有误，请重新填写");
            return false;
        }
        int rate2No2 = 0;
        try {
            if (!TextUtils.isEmpty(rate2)) {
                rate2No2 = Integer.parseInt(rate2);
                if (rate2No2 < 10 || rate2No2 > 20) {
                    AppUtils.showToast(this, "借款利率范围填写有误，请重新填写");
                    return false;
                }
            } else {
                rate2No2 = 20;
            }
        } catch (Exception e) {
            AppUtils.showToast(this, "借款利率范围填写有误，请重新填写");
            return false;
        }
        if (rate1No1 > rate2No2) {
            AppUtils.showToast(this, "借款利率范围填写有误，请重新填写");
            return false;
        }
        int day1No1 = 0;
        try {
            if (!TextUtils.isEmpty(day1)) {
                day1No1 = Integer.parseInt(day1);
                if (day1No1 < 0 || day1No1 > 365) {
                    AppUtils.showToast(this, "借款期限范围填写有误，请重新填写");
                    return false;
                }
            } else {
                day1No1 = 0;
            }
        } catch (Exception e) {
            AppUtils.showToast(this, "借款期限范围填写有误，请重新填写");
            return false;
        }
        int day2No2 = 0;
        try {
            if (!TextUtils.isEmpty(day2)) {
                day2No2 = Integer.parseInt(day2);
                if (day2No2 < 0 || day2No2 > 365) {
                    AppUtils.showToast(this, "借款期限范围填写有误，请重新填写");
                    return false;
                }
            } else {
                day2No2 = 0;
            }
        } catch (Exception e) {
            AppUtils.showToast(this, "借款期限范围填写有误，请重新填写");
            return false;
        }
        if (day1No1 > day2No2) {
            AppUtils.showToast(this, "借款期限范围填写有误，请重新填写");
            return false;
        }
        return true;
    }

    private void toggleRuleVisibility() {
        // The starting visibility comes from the layout. The arrow icon shows minus while the
        // rules are open and add2 while they are hidden.
        if (ruleText.getVisibility() == View.GONE) {
            ruleText.setVisibility(View.VISIBLE);
            ruleArrow.setImageResource(R.drawable.minus);
        } else {
            ruleText.setVisibility(View.GONE);
            ruleArrow.setImageResource(R.drawable.add2);
        }
    }
}
