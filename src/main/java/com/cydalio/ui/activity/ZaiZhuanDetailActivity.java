/*
 * Shows one transfer's details and, while the transfer is open or about to open, a countdown that
 * ticks each second. onResume loads the detail through TransferInvestModel with
 * ZaiZhuanDetailCallback, and refreshUi redraws from the model's current detail. For a status
 * other than 04 or 34, the button only shows the status text. Otherwise refreshUi starts a
 * CountdownThread for the opening or the closing, and the thread posts the remaining milliseconds
 * to ZaiZhuanDetailHandler. onPause and refreshUi stop any earlier thread, so only one posts at a
 * time.
 */
package com.cydalio.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telmetro.lib.utils.JUtils;
import com.cydalio.R;
import com.cydalio.base.entity.ZaiZhuanDetail;
import com.cydalio.base.model.TransferInvestModel;
import com.cydalio.base.widget.LoadingHelper;
import com.cydalio.util.ApiClient;
import com.cydalio.util.AppSession;

/**
 * 债权转让详情 (extras "lnNo" and "lnSts"). Counts down to the opening or the end of the bidding;
 * the action button opens DoZaiZhuanActivity.
 */
public class ZaiZhuanDetailActivity extends BaseActivity implements View.OnClickListener {

	TransferInvestModel detailModel;
	View bidLayout;
	TextView countdownView;
	TextView timeView;
	Button actionButton;

	private TextView nameView;
	private TextView rateView;
	private TextView termView;
	private TextView amountView;
	private TextView balanceView;
	private TextView minAmountView;
	private TextView payMethodView;
	private TextView endDateView;

	private String lnNo;
	private String lnSts;
	/**
	 * The single running countdown, or null; it is replaced only after stopCountdown.
	 */
	private CountdownThread countdown;

	/** CountdownThread posts here; views change only in its message handling. */
	private Handler handler = new ZaiZhuanDetailHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zaizhuan_detail);

		titleBar.setTitle("债权详情");
		titleBar.setBackVisible(true);
		lnNo = getIntent().getStringExtra("lnNo");
		lnSts = getIntent().getStringExtra("lnSts");

		nameView = (TextView) findViewById(R.id.zz_detail_name);
		rateView = (TextView) findViewById(R.id.zz_detail_rate);
		termView = (TextView) findViewById(R.id.zz_detail_term);
		amountView = (TextView) findViewById(R.id.zz_detail_amount);
		balanceView = (TextView) findViewById(R.id.zz_detail_balance);
		minAmountView = (TextView) findViewById(R.id.zz_detail_min_amount);
		payMethodView = (TextView) findViewById(R.id.zz_detail_pay_method);
		endDateView = (TextView) findViewById(R.id.zz_detail_end_date);
		bidLayout = findViewById(R.id.zz_detail_bid_layout);
		countdownView = (TextView) findViewById(R.id.zz_detail_countdown);
		timeView = (TextView) findViewById(R.id.zz_detail_time);
		actionButton = (Button) findViewById(R.id.zz_detail_action);
		actionButton.setOnClickListener(this);
		// Stays disabled until the detail arrives and the countdown decides.
		actionButton.setEnabled(false);

		detailModel = new TransferInvestModel(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume, which also restarts a countdown stopped in onPause.
		LoadingHelper.show(this, "加载中...");
		// lnNo comes from the intent; a missing extra is passed on as null.
		detailModel.loadTransferView(lnNo, true, new ZaiZhuanDetailCallback(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		stopCountdown();
	}

	private void stopCountdown() {
		if (countdown != null) {
			countdown.setRunning(false);
			// Dropping the reference makes later calls to this method do nothing; the stopped
			// thread ends by itself after its current sleep.
			countdown = null;
		}
	}

	/** Remaining seconds as sent by the server, in ms; 0 when absent. */
	private long remainingMillis(String seconds) {
		try {
			// Seconds may be fractional: "12.5" gives 12500, and null or non-numeric text gives 0.
			return (long) (Double.parseDouble(seconds) * 1000);
		} catch (Exception e) {
			return 0;
		}
	}

	final void refreshUi() {
		ZaiZhuanDetail detail = detailModel.getDetail();
		// Nothing loaded yet (the request failed): the screen stays as it is.
		if (detail.getLnNo() == null)
			return;
		nameView.setText(detail.getLnNm());
		rateView.setText(detail.getLnRate() + "%");
		termView.setText(detail.getLeftTerm());
		amountView.setText(JUtils.formatMoneyOO(detail.getTrfAmt()) + "元(" + detail.getLnCopies() + "份)");
		balanceView.setText(detail.getLnBalCopies() + "份");
		minAmountView.setText(JUtils.formatMoneyOO(detail.getMemMinAmt()) + "元");
		payMethodView.setText(detail.getPayMethDesc());
		endDateView.setText(detail.getLnEndDt());

		// Any earlier countdown is stopped and the button disabled before the status is checked
		// again, so a redraw never leaves an old thread posting or the button enabled from earlier
		// state.
		stopCountdown();
		actionButton.setEnabled(false);
		timeView.setVisibility(View.VISIBLE);
		// Only a transfer open for bids (04) or about to open (34) counts down; any other shows
		// its status on the button.
		if (!"04".equals(lnSts) && !"34".equals(lnSts)) {
			bidLayout.setVisibility(View.VISIBLE);
			countdownView.setText(detail.getBidSchd() + "%");
			timeView.setVisibility(View.GONE);
			actionButton.setText(ApiClient.getLoanStatusDetail(lnSts == null ? "" : lnSts));
			return;
		}

		long beginLeft = remainingMillis(detail.getRemainBegSs());
		long endLeft = remainingMillis(detail.getRemainEndSs());
		// Only a positive time to the opening counts toward it; zero, negative or unparsable
		// values fall to the bidding branch. For example, remainBegSs "0" and remainEndSs "3600"
		// give a countdown of type 1 over 3600000 ms.
		if (beginLeft > 0) {
			bidLayout.setVisibility(View.GONE);
			// More than 10 minutes ahead the opening time stays; the handler counts down below.
			countdownView.setText("开标时间:" + detail.getMemBegTm());
			countdown = new CountdownThread(0, beginLeft);
		} else {
			// Already open: the handler shows the progress and enables the button.
			handler.sendMessage(handler.obtainMessage(0, Long.valueOf(0)));
			countdown = new CountdownThread(1, endLeft);
		}
		countdown.start();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.zz_detail_action) {
			if (!AppSession.getInstance().isLoggedIn()) {
				// When not logged in, the login screen opens without a result, so the user must
				// tap again afterwards.
				openActivity(LoginActivity.class);
				return;
			}
			Intent intent = new Intent(this, DoZaiZhuanActivity.class);
			// DoZaiZhuanActivity receives only lnNo; lnSts stays here.
			intent.putExtra("lnNo", lnNo);
			startActivity(intent);
		}
	}

	/**
	 * Posts the remaining milliseconds about once a second. The type is the message what: 0 before
	 * opening, 1 before the bidding ends.
	 */
	class CountdownThread extends Thread {
		/**
		 * Milliseconds left; the first value posted is the full amount.
		 */
		private long remaining;
		/**
		 * Cleared through setRunning by stopCountdown, and read by this thread after each sleep.
		 */
		private boolean running = true;
		private long interval = 1000;
		private int type;

		public CountdownThread(int type, long remaining) {
			this.type = type;
			this.remaining = remaining;
		}

		@Override
		public void run() {
			while (true) {
				Message msg = handler.obtainMessage();
				// The value is boxed to a Long, the same type refreshUi posts for a transfer that
				// is already open.
				msg.obj = remaining;
				msg.what = type;
				handler.sendMessage(msg);
				remaining -= interval;

				try {
					// An interrupt only cuts this sleep short; the loop carries on with the same
					// checks.
					sleep(interval);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				// Posts one final value when stopped or expired.
				if (!running || remaining <= 0) {
					// Only an expired countdown posts again; a stopped one exits without posting.
					// Starting from 2500, the posts are 2500, 1500 and 500, then -500 before the
					// thread ends.
					if (running) {
						msg = handler.obtainMessage();
						msg.obj = remaining;
						msg.what = type;
						handler.sendMessage(msg);
					}
					break;
				}
			}
		}

		/**
		 * Takes effect only when the thread wakes, up to one interval later.
		 */
		public void setRunning(boolean running) {
			this.running = running;
		}
	}
}
