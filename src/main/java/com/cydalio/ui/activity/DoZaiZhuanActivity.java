/*
 * Lets a logged-in user buy copies of a transferred loan named by the "lnNo" intent extra. On each
 * onResume, and on return from another activity, it checks the session and reloads bid info
 * through transferModel. showDetail then fills the labels from that detail and derives the price
 * of one copy. The submit button checks the inputs and the cash card minimum, copies the choices
 * onto transferModel's verify object and calls verifyTransfer; showVerifyPopup opens the verify
 * popup only when that object asks for it. applyCashCard and clearCashCard fetch or drop a cash
 * card through cashCardModel.
 */
package com.cydalio.ui.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmetro.lib.utils.JUtils;
import com.cydalio.R;
import com.cydalio.base.entity.ZaiZhuanDetail;
import com.cydalio.base.model.CashCardModel;
import com.cydalio.base.model.TransferInvestModel;
import com.cydalio.base.widget.LoadingHelper;
import com.cydalio.ui.control.TransferVerifyPopup;
import com.cydalio.util.AppSession;
import com.cydalio.util.AppUtils;

/**
 * 我要投标
 */
public class DoZaiZhuanActivity extends BaseActivity implements OnClickListener {
	private TextView tvValBal, tvValInCopies, tvCashAmt;
	private TextView tvLnBalCopies, tvMemMinAmt;
	// 投资份数/交易密码
	EditText etNumber;
	private EditText etPwd;
	TransferInvestModel transferModel;
	CashCardModel cashCardModel = null;
	// 现金券
	private TextView tvDobidCashCard = null;
	TextView tvDobidCashCardAmt = null;
	ImageView ivDobidCashCard = null;
	/**
	 * Amount that applyCashCard needs above 0 and that submitInvest compares with the card
	 * minimum; it starts at 0.
	 */
	double cashAmount = 0;
	private String lnNo;
	/**
	 * Price of one copy, set by showDetail; 0 means the detail was missing or could not be parsed,
	 * and it blocks submitInvest.
	 */
	int unitAmount = 0;
	// 安全验证
	private TransferVerifyPopup transferVerifyPopup = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_do_zz);

		initViews();
		initData();
	}

	private void initViews() {
		tvValBal = (TextView) findViewById(R.id.tv_r1);
		tvValInCopies = (TextView) findViewById(R.id.tv_r2);
		tvCashAmt = (TextView) findViewById(R.id.tv_cashamt);
		tvLnBalCopies = (TextView) findViewById(R.id.tv_r3);
		tvMemMinAmt = (TextView) findViewById(R.id.tv_r4);
		etNumber = (EditText) findViewById(R.id.et_number);
		etPwd = (EditText) findViewById(R.id.et_pwd);

		tvDobidCashCard = (TextView) findViewById(R.id.tv_dobid_cashcard);
		tvDobidCashCardAmt = (TextView) findViewById(R.id.tv_dobid_cashcard2);
		tvDobidCashCard.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //获得TextView的画笔并设置画笔的标记
		tvDobidCashCard.setOnClickListener(this);
		ivDobidCashCard = (ImageView) findViewById(R.id.iv_dobid_cashcard);
		ivDobidCashCard.setOnClickListener(this);

		// Focus goes to this label so that no edit field takes it when the screen opens.
		tvMemMinAmt.setFocusable(true);
		tvMemMinAmt.setFocusableInTouchMode(true);
		tvMemMinAmt.requestFocus();
	}

	private void initData() {
		titleBar.setTitle("我要投标");
		titleBar.setBackVisible(true);
		titleBar.setRightButton("充值", new TopUpClickListener(this));
		etNumber.addTextChangedListener(new NumberTextWatcher(this));
		this.findViewById(R.id.tv_dobid).setOnClickListener(this);

		// The loan number is passed to every bid info, cash card and transfer request this screen
		// sends.
		lnNo = getIntent().getStringExtra("lnNo");

		transferModel = new TransferInvestModel(this);
		cashCardModel = new CashCardModel(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Login is checked on every resume; a logged-out user leaves the screen instead of loading
		// data.
		if (AppSession.getInstance().isLogin()) {
			loadDetail(true);
		} else {
			finish();
		}
	}
	
	/*加载数据*/
	private void loadDetail(boolean showloadingdialog) {
		if (showloadingdialog) {
			LoadingHelper.show(this, "加载中...");
		}
		transferModel.loadBidInfo(
				lnNo, 
				new DetailLoadCallback(this));
	}
	
	/*显示详情*/
	final void showDetail() {
		ZaiZhuanDetail detail = transferModel.getDetail();
		tvValBal.setText(JUtils.formatMoneyOO(detail.getValBal()) + "元");
		tvCashAmt.setText(detail.getCashTotBal() + "元");
		tvValInCopies.setText(detail.getValInCopies() + "份(" + detail.getValInvAmt() + "元)");

        tvLnBalCopies.setText(detail.getLnBalCopies() + "份(" + detail.getOutTrfAmt() + "元)");

		tvMemMinAmt.setText(detail.getMemMinAmt() + "(元/份)");

        // Integer division, so the result is truncated: 10000 / 100 gives 100, and 1000 / 3 gives
        // 333. A bad principal or copy count leaves 0, and submitInvest then refuses the bid.
        try {
            unitAmount = Integer.parseInt(detail.getTrfPrnAmt())/Integer.parseInt(detail.getLnCopies());
        } catch (Exception e) {
            unitAmount = 0;
            e.printStackTrace();
        }

        try {
            // The cash card row appears only when the cash balance parses to more than 0; a
            // balance that cannot be parsed leaves the row as it was.
            if (Double.parseDouble(detail.getCashTotBal())>0) {
                findViewById(R.id.ll_dobid_cashcard).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.ll_dobid_cashcard).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
	} 

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (!AppSession.getInstance().isLogin()) {
			finish();
		} else {
			// Returning from another screen reloads without the loading dialog.
			loadDetail(false);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_dobid_cashcard:
			applyCashCard();
			break;
		case R.id.iv_dobid_cashcard:
			clearCashCard();
			break;
		case R.id.tv_dobid:
			submitInvest();
			break;
		}
	}

	/*使用现金券*/
	private void applyCashCard() {
		String cashamt = cashAmount+"";
		// Card lookup needs an amount above 0; for example, cashAmount 300 is sent as the string
		// "300.0".
		if (cashAmount <= 0) {
			AppUtils.showToast(DoZaiZhuanActivity.this, "请输入金额!");
		} else {
			// Passes the loan number, the amount, a fixed "3" and the available balance;
			// CashCardCallback receives the answer.
			cashCardModel.loadMaxCash(
					lnNo, 
					cashamt, 
					"3",
					transferModel.getDetail().getValBal(),
					new CashCardCallback(this));
		}
	} 

	/*投资提交*/
	private void submitInvest() {
		String num = etNumber.getText().toString().trim();
		String pwd = etPwd.getText().toString().trim();
		if (TextUtils.isEmpty(num)) {
			AppUtils.showToast(DoZaiZhuanActivity.this, "请输入投资份数!");
		} else if (TextUtils.isEmpty(pwd)) {
			AppUtils.showToast(DoZaiZhuanActivity.this, "请输入交易密码!");
		} else if (unitAmount <= 0) {
			AppUtils.showToast(DoZaiZhuanActivity.this, "加载数据失败");
		} else {
			//判断现金券金额
			try{
				// The chosen card amount is scaled by 100 before the comparison: a card of 5 gives
				// 500, so with cashAmount 400 the bid is refused. Any exception here skips the
				// check and the bid goes on.
				if (cashCardModel.getCanBidInfo().getCashAmt()*100>cashAmount) {
					AppUtils.showToast(DoZaiZhuanActivity.this, "你选择的现金劵不满足最少投资金额!");
					return;
				}				
			}catch(Exception e){}
			
			String cashTxNos = cashCardModel.getCanBidInfo().getCashTxNos();
			String cashAmt = cashCardModel.getCanBidInfo().getCashAmt()+"";
			// Stored on the verify object so that showVerifyPopup, which hands transferModel to
			// the popup, reaches the same card, copies, transaction numbers and loan.
			transferModel.getTransferVerify().setCashCard(cashAmt);
			transferModel.getTransferVerify().setNum(num);
			transferModel.getTransferVerify().setTxNo(cashTxNos);
			transferModel.getTransferVerify().setLnNo(lnNo);
			
			String amt = "";
			try {
				//总金额
				int total = Integer.parseInt(num)*unitAmount;
				amt = total + "";
			} catch (Exception e1) {}
			
			transferModel.verifyTransfer(
					lnNo, 
					amt, 
					num, 
					pwd, 
					cashAmt, 
					cashTxNos, 
					new InvestSubmitCallback(this));
		}
	}

	/**
	 * 交易前安全权限验证
	 */
	protected void showVerifyPopup() {
		// The popup is shown only when the verify object requires it; it is built once and reused
		// on later calls.
		if (transferModel.getTransferVerify().isVerify()) {
			if (transferVerifyPopup == null) {
				transferVerifyPopup = new TransferVerifyPopup(this);
			}
			transferVerifyPopup.show(getWindow().getDecorView(), Gravity.CENTER, 0, 0, transferModel);
		}
	}

    private void clearCashCard(){
        ivDobidCashCard.setVisibility(View.GONE);
        tvDobidCashCardAmt.setText("");
        // Zeroing the amount and emptying the transaction numbers means the next submitInvest
        // sends no card, and the minimum check passes whenever cashAmount is 0 or more.
        cashCardModel.getCanBidInfo().setCashAmt(0);
        cashCardModel.getCanBidInfo().setCashTxNos("");
    }
}
