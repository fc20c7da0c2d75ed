/*
 * Lets the user offer part of a held loan investment for transfer by choosing a number of copies,
 * a price offset of up to ±0.5% and a push time, then passes an ApplyTransfer to
 * TransferIvsActivity. onCreate needs a LoanItem extra, wires the views, and asks
 * LoanTransferModel to load the applicant data, with a callback object built around this activity.
 * The seek bar, spinners and copies field use listener objects that also hold this activity, and
 * they share its package-visible fields and methods. Changes to transferCount or sliderProgress
 * flow through refreshAmounts, which recomputes every displayed amount and the buyer's rate from
 * the shared fields.
 */
package com.cydalio.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.telmetro.lib.utils.JUtils;
import com.cydalio.R;
import com.cydalio.base.entity.ApplyTransfer;
import com.cydalio.base.model.LoanTransferModel;
import com.cydalio.base.widget.LoadingHelper;
import com.cydalio.model.LoanItem;
import com.cydalio.util.AppUtils;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 申请转让
 */
public class ApplyTransferActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * moveRateView floats over the seek bar thumb and shows the principal price, while
	 * rateOffsetView shows the offset percentage; trMoneyView's text is read back as the transfer
	 * amount on submit.
	 */
	private TextView lnNmView, countView, descView, copiesView, applyButton, addButton, reduceButton, minView, maxView,
			moveRateView, rateOffsetView, rateView, rateDescView, trMoneyView, transferDescView;
    //标签位移
	private int labelOffset;
	SeekBar rateSeekBar;
	// 转让份数
	int transferCount = 10, totalCopies = 10, sliderProgress = 50, pshDtMode = 0;
	/**
	 * principal, interest and serviceFee feed the displayed breakdown, while termDays and loanRate
	 * appear only in the expectedRate formula.
	 */
	double principal, interest, serviceFee, termDays, loanRate;
	// 利率偏离额
	private double rateOffset, expectedRate, baseRate, totalAmount, srcRate = 0;
	LoanTransferModel dataManager;
	private LoanItem loanItem;
	private List<String> dayList, hours, minuteList;
	ArrayAdapter<String> dayAdapter, hourAdapter;
	private ArrayAdapter<String> minuteAdapter;
	private Spinner daySpinner, hourSpinner, minuteSpinner;
	EditText copiesEdit;
	/**
	 * Drops trailing zeros and keeps at most two decimals, so 995.0 prints as "995" and 1002.5
	 * prints as "1002.5".
	 */
	DecimalFormat moneyFormat = new DecimalFormat("#.##");

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_applytransfer);

		// get args from intent
        Serializable param = getIntent().getSerializableExtra("params");
		// A missing extra or one of another type leaves loanItem null, and the activity then
		// closes with an error toast.
		if (param != null && param instanceof LoanItem) {
			loanItem = (LoanItem) param;
		}
		if (null == loanItem) {
            AppUtils.showToast(this, "参数错误!");
			finish();
			return;
		}
		// 初始化界面
		initViews();
		initListeners();
	}

	private void initViews() {
		applyButton = (TextView) findViewById(R.id.tv_subapply);
		daySpinner = (Spinner) findViewById(R.id.sp_d);
		hourSpinner = (Spinner) findViewById(R.id.sp_h);
		minuteSpinner = (Spinner) findViewById(R.id.sp_s);
		lnNmView = (TextView) findViewById(R.id.tv_src_lnnm);
		copiesView = (TextView) findViewById(R.id.tv_num);
		countView = (TextView) findViewById(R.id.tv_count);
		descView = (TextView) findViewById(R.id.tv_desc);
		transferDescView = (TextView) findViewById(R.id.tv_desc2);
		copiesEdit = (EditText) findViewById(R.id.et_num);
		addButton = (TextView) findViewById(R.id.tv_add);
		reduceButton = (TextView) findViewById(R.id.tv_reduce);
		moveRateView = (TextView) findViewById(R.id.tv_moverate);
		rateOffsetView = (TextView) findViewById(R.id.tv_moverate2);
		rateDescView = (TextView) findViewById(R.id.tv_ratedesc);
		rateView = (TextView) findViewById(R.id.tv_rate);
		rateSeekBar = (SeekBar) findViewById(R.id.sb_rate);
		minView = (TextView) findViewById(R.id.tv_min);
		maxView = (TextView) findViewById(R.id.tv_max);
		trMoneyView = (TextView) findViewById(R.id.tv_tr_money);
		// set focus
		applyButton.setFocusable(true);
		applyButton.setFocusableInTouchMode(true);
		applyButton.requestFocus();
	}

	private void initListeners() {
		titleBar.setTitle("申请转让");
		titleBar.setBackVisible(true);
		applyButton.setOnClickListener(this);
		findViewById(R.id.tv_back).setOnClickListener(this);
		findViewById(R.id.img_reduce).setOnClickListener(this);
		findViewById(R.id.img_add).setOnClickListener(this);
		reduceButton.setOnClickListener(this);
		addButton.setOnClickListener(this);
		copiesEdit.addTextChangedListener(new CopiesTextWatcher(this));
		// Half of a 60dp label width, in pixels. Used to center rateOffsetView over the thumb.
		labelOffset = AppUtils.dip2px(getApplicationContext(), 60.0F) / 2;
		rateSeekBar.setOnSeekBarChangeListener(new RateSeekBarListener(this));
		dataManager = new LoanTransferModel(this);
		// The loading indicator is shown before the asynchronous request, and the callback
		// receives this activity to update the screen when data arrives.
		LoadingHelper.show(this, "加载中...");
		dataManager.loadApplicant(loanItem.loanNo, loanItem.bidNo,
                new ApplyTransferProgressCallback(this));
	}

	final void updateSliderLabels() {
		// Assumes equal left and right padding. The thumb centre is the track start plus
		// progress/100 of the track width, so a 50 progress on a 400px track starting at 20 gives
		// 220.
		float trackWidth = rateSeekBar.getWidth() - 2 * rateSeekBar.getPaddingLeft();
		float offset = rateSeekBar.getX() + rateSeekBar.getPaddingLeft();
		float sliderX = offset + (trackWidth * sliderProgress / 100.0F);
		moveRateView.setX(sliderX - moveRateView.getWidth() / 2);
		moveRateView.invalidate();
		rateOffsetView.setX(sliderX - labelOffset);
		rateOffsetView.invalidate();
		// Snaps progress to the nearest multiple of 5 and maps it to a percentage: 73 gives 14.6,
		// formatted as "15", then 75 − 50 = 25 and 25/100 = 0.25.
		rateOffset = (Integer.parseInt(String.format("%.0f", sliderProgress / 5.0D)) * 5 - 50) / 100.0D;
		String rateText = rateOffset + "%";
		// Amounts are recomputed only when this comparison finds a difference, not on every drag
		// event.
		if (!rateText.equals(rateOffsetView.toString())) {
			rateOffsetView.setText(rateText);
			refreshAmounts();
		}
	}

    /** 显示转让信息并初始化日期选项. */
	final void fillTransferInfo() {
		ApplyTransfer entity = dataManager.getTransfer();
		// When the day field is empty, nothing is filled in and the day spinner keeps no adapter.
		if (!TextUtils.isEmpty(entity.getDay())) {
			lnNmView.setText(entity.getLnNm());
			copiesView.setText(entity.getIvsCopies() + "份");
			copiesEdit.setText(String.valueOf(transferCount));
			rateDescView.setText("受让人年利率：" + entity.getLnSrcRate() + "%");
			// A parse failure is printed and skips every later step, including setting the day
			// spinner, while the name and copies already shown stay in place.
			try {
				baseRate = Double.parseDouble(entity.getLnSrcRate());
				totalCopies = Integer.parseInt(entity.getIvsCopies());
				srcRate = Double.parseDouble(entity.getLnSrcRate());
				dayList = new ArrayList<String>();
				// Day "0" offers "当日" (today), plus "次日" (next day) when the next-day status is
				// "000000". Any other day offers only "次日" under that status, so the list can be
				// empty.
				if (entity.getDay().equals("0")) {
					dayList.add("当日");
					if (entity.getNextDayCheckSts().equals("000000")) {
						dayList.add("次日");
					}
				} else {
					if (entity.getNextDayCheckSts().equals("000000")) {
						dayList.add("次日");
					}
				}
				dayAdapter = new ArrayAdapter<String>(ApplyTransferActivity.this,
						android.R.layout.simple_spinner_item,
						dayList.toArray(new String[dayList.size()]));
				daySpinner.setAdapter(dayAdapter);
				daySpinner.setOnItemSelectedListener(new TransferSpinnerListener(this));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

    /** 更新转让详情. */
	final void refreshAmounts() {
		descView.setText("其中本金" + principal + "元，应收利息" + interest + "元，居间服务费" + serviceFee + "元");
		// Net amount is principal plus interest minus the service fee, formatted with two
		// decimals.
		countView.setText(new DecimalFormat("#.00").format(principal + interest - serviceFee) + "元");
		// This is the principal share for the chosen copies: 10000 over 100 copies times 10 copies
		// gives 1000, so the min and max labels show 995 and 1005.
		double limitMoney = principal / (totalCopies * 1.0d) * transferCount;
		minView.setText(moneyFormat.format(0.995d * limitMoney));
		maxView.setText(moneyFormat.format(1.005d * limitMoney));
		// Applies the offset as a percentage: 1000 × (1 + 0.01 × 0.25) = 1002.5.
		double rangeAmt = limitMoney * (1.0d + 0.01d * rateOffset);
		moveRateView.setText(moneyFormat.format(rangeAmt));
		// The interest share for the chosen copies, net of the service fee, is added to the offset
		// principal to form totalAmount.
		double trIntAmt = (interest - serviceFee) * transferCount / totalCopies;
		totalAmount = rangeAmt + trIntAmt;
		trMoneyView.setText(JUtils.formatMoneyOO(totalAmount));
		transferDescView.setText("其中本金" + JUtils.formatMoneyOO(rangeAmt) + "元，应收利息" + JUtils.formatMoneyOO(trIntAmt) + "元 (已扣除居间服务费)");
		// Annualises the buyer's return on a 360-day basis. The copy-proportional interest
		// difference minus transferCount × rateOffset is scaled by 100 × 360 and divided by
		// totalAmount × termDays.
		expectedRate = (((loanRate - interest) * transferCount / totalCopies - transferCount
                * (rateOffset)) * 100D * 360D) / (totalAmount * termDays);

		// 受让人利率低于8%时下调利率
		if (expectedRate - baseRate + srcRate < 8) {
			adjustRate(-0.05);
		} else {
			// rateView shows the signed difference from the base rate, and stays empty when there
			// is none.
			if (expectedRate - baseRate == 0) {
				rateView.setText("");
			} else {
				if (expectedRate - baseRate < 0) {
					rateView.setText(" - "
							+ JUtils.formatMoneyOO(Math.abs(expectedRate - baseRate)) + "%");
				} else {
					rateView.setText(" + " + JUtils.formatMoneyOO(expectedRate - baseRate) + "%");
				}
			}
		}
	}

	void loadHours(String startHour) {
		try {
			hours = new ArrayList<String>();
			// With no start hour the choices are 08 to 16. Otherwise they start at the given hour
			// and stop at 16.
			if (startHour != null) {
				int sTime = Integer.parseInt(startHour);
				Date serverData = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
						.parse(dataManager.getTransfer().getSysDt());
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(serverData);
				int currentMinute = calendar.get(Calendar.MINUTE);
				// Half past or later on the server clock skips the start hour: a start of "14" at
				// 14:45 offers 15 and 16.
				if (currentMinute >= 30) {
					sTime = sTime + 1;
				}
				for (int i = sTime; i < 17; i++) {
					hours.add(i < 10 ? "0" + i : i + "");
				}
			} else {
				for (int i = 8; i < 17; i++) {
					hours.add(i < 10 ? "0" + i : i + "");
				}
			}
			hourAdapter = new ArrayAdapter<String>(ApplyTransferActivity.this,
					android.R.layout.simple_spinner_item,
					hours.toArray(new String[hours.size()]));
			hourSpinner.setAdapter(hourAdapter);
			hourSpinner.setOnItemSelectedListener(new ApplyTransferSpinnerListener(this));
		} catch (Exception e) {
		}
	}

	void loadMinutes(String startHour) {
		try {
			String items[] = new String[] { "00", "30" };
			int sTime = Integer.parseInt(startHour);
			Date serverData = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
					.parse(dataManager.getTransfer().getSysDt());
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(serverData);
			int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
			int currentMinute = calendar.get(Calendar.MINUTE);
			// When the chosen hour is the server's current hour, or the server hour is 16, only
			// "30" is offered unless pshDtMode is 1.
			if ((sTime == currentHour) || (currentHour == 16)) {
				if (pshDtMode != 1) {
					items = new String[] { "30" };
				} else {
					items = new String[] { "00", "30" };
				}
			}
			minuteAdapter = new ArrayAdapter<String>(ApplyTransferActivity.this,
					android.R.layout.simple_spinner_item, items);
			minuteSpinner.setAdapter(minuteAdapter);
			minuteSpinner.setOnItemSelectedListener(new ApplyTransferMinuteSpinnerListener(this));
		} catch (Exception e) {
		}
	}

	final void resetCopies() {
		String val = transferCount + "";
		copiesEdit.setText(val);
		copiesEdit.setSelection(val.length());
	}

	private void submitTransfer() {
		// An empty field is rejected before the count check, because transferCount may still hold
		// an earlier value.
		if (TextUtils.isEmpty(copiesEdit.getText().toString().trim())) {
            AppUtils.showToast(this, "请输入转让份数!");
			return;
		}
		if (transferCount < 10) {
            AppUtils.showToast(this, "转让份数不能少于10份!");
			return;
		}
		Intent ivs = new Intent(this, TransferIvsActivity.class);
		ApplyTransfer validTransfer = dataManager.getTransfer();
		ApplyTransfer applyTransfer = new ApplyTransfer();
		applyTransfer.setLnNm(validTransfer.getLnNm());
		applyTransfer.setLnNo(validTransfer.getLnNo());// 借据号
		applyTransfer.setIvsNo(validTransfer.getIvsNo());
		applyTransfer.setIvsCopies(copiesEdit.getText().toString()); // 转让份数
		// The amount is taken from the displayed text with thousands separators removed, not from
		// totalAmount.
		applyTransfer.setTrfAmt(trMoneyView.getText().toString().replace(",", ""));// 转让金额
		applyTransfer.setPshDt(pshDtMode + ""); // 推送模式
		applyTransfer.setTrfSrvAmt(serviceFee + "");// 服务费
		// Buyer rate is the source rate plus the difference between expectedRate and baseRate.
		applyTransfer.setBuyLnRate(new DecimalFormat("#.00").format(srcRate + expectedRate - baseRate));
		// 服务费
		double serviceAmt = totalAmount * 0.0050;
		if (serviceAmt < 5) {
			serviceAmt = 5;
		}
		applyTransfer.setTrfPrcAmt(new DecimalFormat("#.00").format(serviceAmt));
		applyTransfer.setMemMinAmt(hourSpinner.getSelectedItem() + ":" + minuteSpinner.getSelectedItem());
		applyTransfer.setLnAmt(principal / totalCopies * transferCount + "");
		// Addition runs before string concatenation, so an offset of 0.25 is sent as "100.25".
		applyTransfer.setRate(100 + rateOffset + "");
		applyTransfer.setPreGetMoney(new DecimalFormat("#.00").format((totalAmount - serviceAmt)));
		applyTransfer.setTrfIntAmt(new DecimalFormat("#.00").format(interest * transferCount / totalCopies));
		ivs.putExtra("entity", applyTransfer);
		startActivity(ivs);
		// The form is closed after handing off, so going back from the next screen does not return
		// here.
		finish();
	}

    /** 调整利率额. */
	private void adjustRate(double offset) {
		// Re-snaps the current progress to a 0.05 step, adds the change, clamps to ±0.5, and maps
		// back to progress with 50 as zero, so setProgress keeps the bar and the offset in sync.
		rateOffset = (Integer.parseInt(String.format("%.0f", sliderProgress / 5.0D)) * 5 - 50)
				/ 100.0D;
		rateOffset += offset;
		if (rateOffset < -0.5) {
			rateOffset = -0.5;
		}
		if (rateOffset > 0.5) {
			rateOffset = 0.5;
		}
		sliderProgress = (int) (rateOffset * 100.0 + 50.0);
		rateSeekBar.setProgress(sliderProgress);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_back:
				finish();
				break;

			case R.id.img_reduce:
				adjustRate(-0.05);
				break;

			case R.id.img_add:
				adjustRate(0.05);
				break;

			case R.id.tv_reduce:
				// Decrease stops at 10 copies, the same minimum submitTransfer enforces.
				if (transferCount - 1 >= 10) {
					transferCount--;
					resetCopies();
					refreshAmounts();
				}
				break;

			case R.id.tv_add:
				// Increase stops at totalCopies, the number of copies held.
				if (transferCount + 1 <= totalCopies) {
					transferCount++;
					resetCopies();
					refreshAmounts();
				}
				break;

			case R.id.tv_subapply:
				submitTransfer();
				break;
		}
	}
}
