/*
 * Shows a debt-transfer application for the user to sign. The application is read from the
 * intent's "entity" extra, and LoanTransferModel creates the contract only if the agreement box is
 * checked. initViews must run before bindData, which fills those views and attaches the click
 * handlers.
 */
package com.cydalio.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cydalio.R;
import com.cydalio.base.entity.ApplyTransfer;
import com.cydalio.base.model.LoanTransferModel;
import com.cydalio.util.AppUtils;

public class TransferIvsActivity extends BaseActivity implements View.OnClickListener{
	private TextView okButton, cancelButton, nameView, startTimeView, endTimeView, amountView, rateView,
					poundageView, receiveView;
	private CheckBox agreeCheck;
	private ApplyTransfer transfer;
	private LoanTransferModel signer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_transfer_ivs);
		initViews();
		bindData();
	}

	private void initViews() {
		okButton = (TextView) findViewById(R.id.tv_ok);
		cancelButton = (TextView) findViewById(R.id.tv_cancel);
		nameView = (TextView) findViewById(R.id.tv_r1);
		startTimeView = (TextView) findViewById(R.id.tv_starttm);
		endTimeView = (TextView) findViewById(R.id.tv_endtm);
		amountView = (TextView) findViewById(R.id.tv_tsmoney);
		rateView = (TextView) findViewById(R.id.tv_rate);
		poundageView = (TextView) findViewById(R.id.tv_poundage);
		receiveView = (TextView) findViewById(R.id.tv_getmoney);
		agreeCheck = (CheckBox) findViewById(R.id.cb_agree);
	}

	private void bindData() {
		titleBar.setTitle("债权转让申请签署");
		titleBar.showBackButton(true);
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		
		try {
			// A failed read or cast is caught and printed. transfer then stays null, and the
			// detail views keep their layout defaults.
			transfer = (ApplyTransfer) this.getIntent().getSerializableExtra("entity");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if(transfer != null) {
			nameView.setText(transfer.getLnNm());
			// A PshDt value that is non-empty and not "0" gives "次日" (next-day) times; an empty or
			// "0" value gives "当日" (same-day) times. Either way, the end time is 22:00.
			if(!TextUtils.isEmpty(transfer.getPshDt()) && !transfer.getPshDt().equals("0")) {
				startTimeView.setText("次日 "+transfer.getMemMinAmt());
				endTimeView.setText("次日 22:00");
			} else{
				startTimeView.setText("当日 "+transfer.getMemMinAmt());
				endTimeView.setText("当日 22:00");
			}
			// Amounts get the 元 suffix and the rate gets %, appended to the raw values from the
			// entity.
			amountView.setText(transfer.getTrfAmt()+"元");
			rateView.setText(transfer.getBuyLnRate()+"%");
			poundageView.setText(transfer.getTrfPrcAmt()+"元");
			receiveView.setText(transfer.getPreGetMoney()+"元");
		}
		signer = new LoanTransferModel(this);
	}

	private void submitSign() {
			// If the box is unchecked, only a toast is shown and no contract is created.
			if(!agreeCheck.isChecked()) 
				AppUtils.showToast(this, "请仔细阅读转让债权合同!");
			else signer.createContract(this.transfer);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_ok:
			submitSign();
			break;
		case R.id.tv_cancel:
			finish();
			break;
		}
	}

}
