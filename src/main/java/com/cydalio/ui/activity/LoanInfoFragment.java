/*
 * Shows one loan, fetched by the loan number stored in AppUtils, and decides whether its bid
 * button is usable. onResume calls loadLoanInfo. ApiClient answers through onJsonLoaded, which
 * fills loanItem and calls showLoanDetail. When opening is near or bidding is open, a
 * CountdownThread posts the remaining time each second to CountdownHandler, which rewrites tipView
 * and the button. onPause, or a later detail display, stops the current countdown with
 * setRunning(false).
 */
package com.cydalio.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.telmetro.lib.utils.JUtils;
import com.telmetro.view.zbd.ProgressWheel;
import com.cydalio.R;
import com.cydalio.model.LoanItem;
import com.cydalio.util.ApiClient;
import com.cydalio.util.AppSession;
import com.cydalio.util.AppUtils;
import com.cydalio.util.ServiceCmd;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONObject;

public class LoanInfoFragment extends BaseFragment implements View.OnClickListener{

	private ApiClient bidHelper = null;
	private LoanItem loanItem = null;
	private View rootView = null;
	private CountdownThread countdown;
	/**
	 * bidButton and tipView are package-private so CountdownHandler can update them.
	 */
	Button bidButton = null;
	TextView tipView;

    private long lastTick = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = inflater.inflate(R.layout.pager_loaninfo_basic, null);
		bidButton = (Button) rootView.findViewById(R.id.loaninfo_dobid_button);
		bidButton.setOnClickListener(this);
        tipView = (TextView) rootView.findViewById(R.id.tv_tip);
		bidHelper = new ApiClient(getActivity(), this);
		loanItem = new LoanItem();

		// The button stays disabled until the loan details arrive.
		bidButton.setEnabled(false);
		bidButton.setBackgroundResource(R.drawable.commit_btn2);
		
		return rootView;
	}

    @Override
    public void onResume() {
        super.onResume();
        loadLoanInfo();
    }

    @Override
    public void onPause() {
        super.onPause();
        if(countdown != null){
        	countdown.setRunning(false);
        }
    }

	public void loadLoanInfo() {
		String userNo = AppSession.getInstance().getUserInfo().userNo;
		String authToken = AppSession.getInstance().getAuthToken();
		String loanNo = AppUtils.getValue("loanNo");
		
		bidHelper.getLoanInfo(userNo, loanNo, authToken);
	}

	private void handleLoanInfo(JSONObject json) {
		String errorStatus = bidHelper.parseLoanInfoResult(json, loanItem);
		// When the login-status check returns true, the details are not shown.
		if (bidHelper.handleLoginStatusMessage(errorStatus))
			return;
		showLoanDetail();
	}


	@Override
	public void onJsonLoaded(int callbackCode, JSONObject jo) {
		super.onJsonLoaded(callbackCode, jo);
		JUtils.log(jo);
		// Responses with other callback codes only reach the superclass.
		if (callbackCode == ServiceCmd.CmdId.CMD_getLoanInfo.ordinal())
			handleLoanInfo(jo);
	}

    @Override
    public void onClick(View view) {
        openActivity(DoBidActivity.class);
    }

    private void showLoanDetail() {
        lastTick = System.currentTimeMillis();
    	TextView t = (TextView) rootView.findViewById(R.id.item_loan_title);
    	t.setText(loanItem.loanName);
    	
    	t = (TextView) rootView.findViewById(R.id.item_loan_term);
    	t.setText(loanItem.loanTerm + loanItem.loanTermUnitDesc);
    	
    	t = (TextView) rootView.findViewById(R.id.item_loan_rate);
    	t.setText(loanItem.loanRate + "%");
    	
    	t =(TextView) rootView.findViewById(R.id.loaninfo_total_principal);
    	t.setText("可投余额 ￥" + JUtils.formatMoney(loanItem.bidAvailable));
    	
    	t =(TextView) rootView.findViewById(R.id.item_loan_amount);
    	t.setText("￥"+JUtils.formatMoney(loanItem.loanAmount));
    	
    	t =(TextView) rootView.findViewById(R.id.loaninfo_min_amount);
    	t.setText("￥"+loanItem.minBidAmount);
    	
    	t =(TextView) rootView.findViewById(R.id.loaninfo_pay_method);
    	t.setText(loanItem.payMethodDesc);
    	
    	t =(TextView) rootView.findViewById(R.id.loaninfo_bid_date);
    	t.setText(loanItem.bidBeginTime);
    	
    	t =(TextView) rootView.findViewById(R.id.loaninfo_db_detail);
    	t.setText(loanItem.orgInfo);
    	
    	t =(TextView) rootView.findViewById(R.id.loaninfo_risk_detail);
    	t.setText(loanItem.riskDesc);
    	
        ProgressWheel progressWheel = (ProgressWheel) rootView.findViewById(R.id.item_loan_progress);
        
        double progress = 0;
        try {
        	// A value that can't be parsed leaves progress at 0. Multiplying by 3.6 sends 100 to
        	// 360; for example, 50 becomes 180.
        	progress = Double.parseDouble(loanItem.bidProgress);
		} catch (Exception e) {
		}
        progressWheel.setProgress((int)(progress * 3.6));
        progressWheel.setText(JUtils.formatProgress(progress));
        
        double amt = 0;
        try {
        	amt = Double.parseDouble(loanItem.bidAvailable);
		} catch (Exception e) {
		}
        
        AppUtils.putValue("bidAvailable", loanItem.bidAvailable);
        AppUtils.putValue("minBidAmount", loanItem.minBidAmount);
        
        // The button is enabled first, and each check below may disable it again.
        bidButton.setEnabled(true);
        bidButton.setBackgroundResource(R.drawable.commit_btn_bg);
        
        // An unparsable available amount counts as 0 and so also disables the button.
        if(amt < 100){
        	bidButton.setEnabled(false);
            bidButton.setBackgroundResource(R.drawable.commit_btn2);
        }else{
        	String userNo = AppSession.getInstance().getUserInfo().userNo;
            // The user can't bid on their own loan.
            if (loanItem.loanerNo.equals(userNo)) {
            	bidButton.setEnabled(false);
                bidButton.setBackgroundResource(R.drawable.commit_btn2);
            }
            else {
            	// Any status other than "04" disables the button and shows the status text. The
            	// opening countdown below can still enable it when it reaches zero.
            	if (!loanItem.loanStatus.equals("04")) {
                	bidButton.setEnabled(false);
                	bidButton.setText(ApiClient.getLoanStatusDetail(loanItem.loanStatus));
                	bidButton.setBackgroundResource(R.drawable.commit_btn2);
                }
            	
            	// All three times share one pattern. Both gaps are measured from the server-sent
            	// bidNowTime, not the device clock.
            	SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");				
				try {
					Calendar c = Calendar.getInstance();
					c.setTime(df.parse(loanItem.bidBeginTime));
					long bidBeginTime = c.getTimeInMillis();
					c.setTime(df.parse(loanItem.bidEndTime));
					long bidEndTime = c.getTimeInMillis();
					c.setTime(df.parse(loanItem.bidNowTime));
					long bidNowTime = c.getTimeInMillis();
					
					long beginLeft = bidBeginTime - bidNowTime;
					long endLeft = bidEndTime - bidNowTime;
					
					// Stops the previous thread so two countdowns never post to the handler at
					// once.
					if (countdown != null)
						countdown.setRunning(false);
	
			        tipView.setVisibility(View.GONE);
                    JUtils.log(beginLeft);
	                if (beginLeft > 0) {
	                    tipView.setVisibility(View.VISIBLE);
	                    // More than 10 minutes before opening, only the fixed opening time is
	                    // shown. For example, 300000 ms left starts a type 0 countdown instead.
	                    if (beginLeft > 10*60*1000) {
	                    	tipView.setText("开标时间:" + loanItem.bidBeginTime);
	                    }
	                    else {
	                        countdown = new CountdownThread(0, beginLeft);
	                        countdown.start();
	                    }
	                }
	                else {
	                	// If both times have passed, the tip stays hidden and the button keeps the
	                	// state set above.
	                	if (endLeft > 0) {
	                		tipView.setVisibility(View.VISIBLE);
	                		countdown = new CountdownThread(1, endLeft);
	                        countdown.start();
	                	}
	                }

				} catch (ParseException e) {
					e.printStackTrace();
				}
            }
        }
        
        
    }

    /**
     * Bound to this fragment, and shared by every CountdownThread it starts.
     */
    private Handler handler = new CountdownHandler(this);

    class CountdownThread extends Thread{
		private long remaining;
		private boolean running = true;
		private long interval = 1000;
		private int type; // 0、开标;1、竞标
		
		public CountdownThread(int type, long remaining) {
			this.type = type;
			this.remaining = remaining;
		}
		
		@Override
		public void run() {
			// Each pass posts the current value, subtracts a second and sleeps. Starting at 2500,
			// it posts 2500, 1500 and 500. The final post then carries -500, which the handler
			// treats as finished.
			while(true){
				Message msg = handler.obtainMessage();
				msg.obj = remaining;
				msg.what = type;
				handler.sendMessage(msg);
				remaining -= interval;
				
				try {
					sleep(interval);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				// Stopping early still posts the remaining value once more before the thread
				// exits.
				if(!running || remaining <= 0){
					msg = handler.obtainMessage();
					msg.obj = remaining;
					msg.what = type;
					handler.sendMessage(msg);
					break;
				}
			}
		}
		
		public void setRunning(boolean running) {
			this.running = running;
		}
	};
}
