/*
 * Calculates interest, fees and total repayment for an investment and shows them as a table and a
 * summary. Four inputs (amount, annual rate, term and fee rate) start from defaults set by
 * resetForm. Tapping the term unit switches between months and days and resets the term and rate.
 * calculate validates the inputs, builds IncomeInfo rows for the chosen unit and hands them to
 * showResult, which hides the keyboard, writes the summary and sets the list adapter. Month terms
 * pay interest in every period and the principal in the last; day terms pay everything in one row.
 */
package com.cydalio.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telmetro.lib.utils.JUtils;
import com.cydalio.R;
import com.cydalio.base.entity.IncomeInfo;
import com.cydalio.ui.adapter.IncomeInfoAdapter;
import com.cydalio.util.AppUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 理财计算器
 */
public class FinancialCalculatorActivity extends BaseActivity implements OnClickListener {
	// 月、天
	TextView tvFinancialTerm;
	// 期限
	EditText etFinancialTerm;
	private TextView tvFinancialRepayMethod;
	// 投资金额/年化利率/居间费率
	EditText etFinancialMoney, etFinancialRate, etFinancialFeeRate;
	// 温馨提示
	private TextView tvFinancialTip;
	// 计算结果列表
	private ListView lvFinancialResult;
	// 计算结果说明
	private TextView tvFinancialResult;
	private View llFinancialResult;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_financial);
		initViews();
		initListeners();
	}
	
	private void initViews() {
		setGestureCheckEnabled(false);
		titleBar.setTitle(getString(R.string.financial_calculator));
		titleBar.setBackVisible(true);
		tvFinancialTerm = (TextView) findViewById(R.id.tv_financial_term); findViewById(R.id.v_financial_term).setOnClickListener(this);
		etFinancialTerm = (EditText) findViewById(R.id.et_financial_term);
		tvFinancialRepayMethod = (TextView) findViewById(R.id.tv_financial_repay_method);
		etFinancialMoney = (EditText) findViewById(R.id.et_financial_money);
		etFinancialRate = (EditText) findViewById(R.id.et_financial_rate);
		etFinancialFeeRate = (EditText) findViewById(R.id.et_financial_rate2);
		tvFinancialTip = (TextView) findViewById(R.id.tv_financial_tip);
		lvFinancialResult = (ListView) findViewById(R.id.lv_financial_result);
		tvFinancialResult = (TextView) findViewById(R.id.tv_financial_result);
		llFinancialResult = findViewById(R.id.ll_financial_result);
	}
	
	/**
	 * 提示文字、按钮及输入监听
	 */
	private void initListeners() {
		// Rendered by Html.fromHtml: a bold orange heading over grey text that describes
		// interest-first repayment.
		String text = "<b><font color='#ff8c34'>" + "温馨提示：" +"</font></b><br><font color='#555555'>" + "祥云金融采用的是通用的\"先息后本还款法\"，即借款人收到借款以后每月偿还等额的利息，最后一个月归还本金和当月利息。 此计算器的计算结果仅供参考，实际数额以祥云金融确认的结果为准。" + "</font>";
		tvFinancialTip.setText(Html.fromHtml(text));
		findViewById(R.id.tv_financial_calculation).setOnClickListener(this);
		findViewById(R.id.tv_financial_reset).setOnClickListener(this); 
		// 投资金额
		etFinancialMoney.addTextChangedListener(new MaxLengthWatcher(this));
		// 投资期限
		etFinancialTerm.addTextChangedListener(new LoanTermRateWatcher(this));
		// 年化利率
		etFinancialRate.addTextChangedListener(new RateInputWatcher(this));
		// 居间费率
		etFinancialFeeRate.addTextChangedListener(new SecondRateInputWatcher(this));
		// 重置表格数据
		resetForm();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.v_financial_term:
			toggleTermUnit();
			break;
		case R.id.tv_financial_calculation:
			calculate();
			break;
		case R.id.tv_financial_reset:
			resetForm();
			break;
		}
	}
	
	/*金额 利率 周期 居间费检测及其计算*/
	private void calculate() {
		String money = etFinancialMoney.getText().toString().trim();
		String rate = etFinancialRate.getText().toString().trim();
		String term = etFinancialTerm.getText().toString().trim();
		String rt = etFinancialFeeRate.getText().toString().trim();
		if (TextUtils.isEmpty(money)) {
			AppUtils.showTip(activity, "请输入投资金额!");
		} else if (TextUtils.isEmpty(rate)) {
			AppUtils.showTip(activity, "请输入年化利率!");
		} else if (TextUtils.isEmpty(term)) {
			AppUtils.showTip(activity, "请输入投资期限!");
		} else if (TextUtils.isEmpty(rt)) {
			AppUtils.showTip(activity, "请输入居间费率!");
		} else {
			double moneyValue = 0;
			double rateValue = 0;
			double termValue = 0;
			// Starts at -1 so that a fee rate never parsed fails the 0 to 100 check instead of
			// passing as 0.
			double rtValue = -1;
			// All four values are parsed in one block, so a bad entry leaves it and the later
			// values at 0 (the fee rate at -1). A bad money value then shows the "不能为0" tip, a
			// bad fee rate its range tip.
			try {
				moneyValue = Double.parseDouble(money);
				rateValue = Double.parseDouble(rate);
				termValue = Double.parseDouble(term);
				rtValue = Double.parseDouble(rt);
			} catch (Exception e) {
				JUtils.e(e.getMessage());
			}
			if (moneyValue == 0) {
				AppUtils.showTip(activity, "投资金额不能为0!");	
			} else if (rateValue == 0 || rateValue > 100) {
				AppUtils.showTip(activity, "年化利率请输入0~100的数值!");	
			} else if (rtValue < 0 || rtValue > 100) {
				AppUtils.showTip(activity, "居间费率请输入0~100的数值!");	
			} else {
				//计算后结果
				List<IncomeInfo> list = new ArrayList<IncomeInfo>();
				// The first row holds the column headers for the adapter.
				list.add(new IncomeInfo("期数", "本息(￥)", "本金(￥)", "利息(￥)", "居间服务费(￥)"));
				double monthInterest = 0;
				double monthRt = 0;
				double totalAmount = 0;
				double totalInterest = 0;
				double totalRt = 0;
				// The unit is chosen by comparing the label text with the month string, which
				// toggleTermUnit and resetForm set.
				if (tvFinancialTerm.getText().equals(getString(R.string.financial_month))) {
					//月
					if (termValue != 0 && !(termValue > 12)) {
						// With the defaults of 10000 at 14.1 for 2 months and a fee rate of 10:
						// 10000 / 100 * 14.1 / 12 = 117.5 interest per month, and 117.5 * 10 / 100
						// = 11.75 fee per month.
						monthInterest = moneyValue / 100 * rateValue / 12;
						// Built from the string form, so rounding half up to 2 places works on the
						// printed decimal rather than on the binary double.
						monthInterest = new BigDecimal(String.valueOf(monthInterest)).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
						monthRt = monthInterest * rtValue / 100;
						monthRt = new BigDecimal(String.valueOf(monthRt)).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
						// 最后一期之前每期只付利息
						for (int i = 0; i < termValue - 1; i++) {
							IncomeInfo info = new IncomeInfo(String.valueOf(i + 1), new StringBuilder(monthInterest + "").toString(), "0", new StringBuilder(monthInterest + "").toString(), new StringBuilder(monthRt + "").toString());
							list.add(info);
						}
						// The period label comes from the double, so a term of 2 prints "2.0";
						// this row adds the principal, 10000 + 117.5 = 10117.5.
						IncomeInfo lastRow = new IncomeInfo(new StringBuilder(termValue + "").toString(), new StringBuilder(moneyValue + monthInterest + "").toString(), new StringBuilder(moneyValue + "").toString(), new StringBuilder(monthInterest + "").toString(), new StringBuilder(monthRt + "").toString());
						list.add(lastRow);
						// Totals use the rounded monthly figures times the term, so they match the
						// rows: 10235.0 in total, 235.0 interest and 23.5 fee for the defaults.
						totalAmount = moneyValue + monthInterest * termValue;
						totalInterest = monthInterest * termValue;
						totalRt = monthRt * termValue;
						IncomeInfo totalRow = new IncomeInfo("合计", new StringBuilder(totalAmount + "").toString(), new StringBuilder(moneyValue + "").toString(), new StringBuilder(totalInterest + "").toString(), new StringBuilder(totalRt + "").toString());
						list.add(totalRow);
					} else {// 投资期限 
						AppUtils.showTip(activity, "投资期限请输入1~12的数值!");
						return;
					}
				} else {
					//天
					if (termValue != 0 && !(termValue >= 60)) {
						// Interest for the whole term on a 360-day year: 10000 * 30 / 360 * 13.5 /
						// 100 = 112.5, with a fee of 11.25 at 10 percent.
						monthInterest = moneyValue * termValue / 360 * rateValue/ 100 ;
						monthInterest = new BigDecimal(String.valueOf(monthInterest)).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
						
						monthRt = monthInterest * rtValue / 100;
						monthRt = new BigDecimal(String.valueOf(monthRt)).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
						// Day terms produce one row, labelled "1", that pays principal and
						// interest together.
						IncomeInfo lastRow = new IncomeInfo("1", new StringBuilder(moneyValue + monthInterest + "").toString(), new StringBuilder(moneyValue + "").toString(), new StringBuilder(monthInterest + "").toString(), new StringBuilder(monthRt + "").toString());
						list.add(lastRow);
						totalAmount = moneyValue + monthInterest;
						totalInterest = monthInterest;
						totalRt = monthRt;
						IncomeInfo totalRow = new IncomeInfo("合计", new StringBuilder(totalAmount + "").toString(), new StringBuilder(moneyValue + "").toString(), new StringBuilder(totalInterest + "").toString(), new StringBuilder(totalRt + "").toString());
						list.add(totalRow);
					} else {
						// 投资 期限
						AppUtils.showTip(activity, "投资期限请输入1~59的数值!");
						return;
					}
				}
				showResult(list, moneyValue, totalInterest, totalRt);//显示结果
			}
		}
	}
	
	/*复原原始状态*/
	private void resetForm() {
		String termUnit = getString(R.string.financial_month) ;                      // 投资期限单位
		// Defaults are an amount of 10000, an annual rate of 14.1, a term of 2 months and, below,
		// a fee rate of 10.
		String money = 10000 + "";                     								// 投资金额
		String rate = 14.1 + "";                   									// 年化利率
		String term = 2 + "";                   									// 投资期限
		// 恢复默认输入
		tvFinancialTerm.setText(termUnit);
		etFinancialTerm.setHint(getString(R.string.financial_month_hint));
		tvFinancialRepayMethod.setText(getString(R.string.financial_month_repay_tip));
		etFinancialTerm.setText(term);
		etFinancialMoney.setText(money + "");
		etFinancialRate.setText(rate + "");
		etFinancialFeeRate.setText(10 + "");
		// 结果文字获取焦点
		tvFinancialResult.setFocusable(true); 
		tvFinancialResult.setFocusableInTouchMode(true); 
		tvFinancialResult.requestFocus(); 
		tvFinancialResult.requestFocusFromTouch();
	}

	/*结果显示*/
	private void showResult(List<IncomeInfo> list, double principal, double interest, double fee) {
 
		// 隐藏软件盘
		InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden using the window token of whichever view has focus at that
		// moment.
		inputMgr.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS); 
		// 清除焦点
		tvFinancialResult.setFocusable(true); 
		tvFinancialResult.setFocusableInTouchMode(true); 
		tvFinancialResult.requestFocus(); 
		tvFinancialResult.requestFocusFromTouch();
		
		llFinancialResult.setVisibility(View.VISIBLE);
		// Principal is formatted from its string form and the other figures from doubles; net
		// income is interest minus fee, for example 235.0 - 23.5 = 211.5.
		String moneyAll = JUtils.formatMoneyOO(principal+"");
		String moneyIncome = JUtils.formatMoneyOO(interest);
		String moneyExpense = JUtils.formatMoneyOO(fee);
		String moneyNetIncome = JUtils.formatMoneyOO(interest-fee);
		String text = "本金<font color='#ff8c34'>" + moneyAll + "</font>元,利息<font color='#ff8c34'>" + moneyIncome +
				"</font>元,扣除居间服务费<font color='#ff8c34'>" + moneyExpense + "</font>元,"
				+ "实际纯收益<font color='#ff8c34'>" + moneyNetIncome + "</font>元。";
		tvFinancialResult.setText(Html.fromHtml(text));
		// A new adapter is set on each calculation, replacing the previous table.
		IncomeInfoAdapter adapter = new IncomeInfoAdapter(activity, list);
		lvFinancialResult.setAdapter(adapter);
	}
	
	/*天 月切换*/
	private void toggleTermUnit() {
		// Toggling also writes the matching default term and rate into the fields, 30 days at 13.5
		// or 2 months at 14.1, while the amount and fee rate keep their values.
		if (tvFinancialTerm.getText().toString().equals(getString(R.string.financial_month))) {
			tvFinancialTerm.setText(getString(R.string.financial_day));
			etFinancialTerm.setHint(getString(R.string.financial_day_hint));
			tvFinancialRepayMethod.setText(getString(R.string.financial_day_repay_tip));
			etFinancialTerm.setText("30");
			etFinancialRate.setText("13.5");
			AppUtils.showTip(this, "投资期限切换到天");
		} else {
			tvFinancialTerm.setText(getString(R.string.financial_month));
			etFinancialTerm.setHint(getString(R.string.financial_month_hint));
			tvFinancialRepayMethod.setText(getString(R.string.financial_month_repay_tip));
			etFinancialTerm.setText("2");
			etFinancialRate.setText("14.1");
			AppUtils.showTip(this, "投资期限切换到月");
		}
	}
}
