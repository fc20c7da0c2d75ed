/*
 * Shows one transfer's details, picked by the "lnNo" extra that MyTransferActivity sends. On
 * create it binds its views, reads the loan number and, with a loading dialog shown, asks
 * TransferDetailModel to load that detail through a TransferDetailRefreshCallback. showDetail
 * reads the loaded detail from the model and fills the views. It derives the transferred-out and
 * unpaid figures and the fee from the detail's numeric strings. Taps on the records area go to a
 * TransferRecordsClickListener.
 */
package com.cydalio.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telmetro.lib.utils.JUtils;
import com.cydalio.R;
import com.cydalio.base.entity.ZaiZhuanDetail;
import com.cydalio.base.model.TransferDetailModel;
import com.cydalio.base.widget.LoadingHelper;
import com.cydalio.util.AppUtils;

public class MyTransferDetailActivity extends BaseActivity 
{
	private TextView numberView;
	private TextView statusView;
	private TextView totalAmountView;
	private TextView outAmountView;
	private TextView unpaidAmountView;
	private TextView endDateView;
	private TextView sourceAmountView;
	private TextView rateView;
	private TextView remainTimeView;
	private TextView poundageView;
	private View recordsLayout;
	private TransferDetailModel model;
	
	/**
	 * Stays null if the intent has no "lnNo" extra, and is then passed to the model as null.
	 */
	String loanNo=null;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mytransfer_detail);
		
		initViews();
		initData();
	}
	
	private void initViews()
	{
		this.numberView=(TextView) this.findViewById(R.id.tv_no);
		this.statusView=(TextView) this.findViewById(R.id.tv_sts);
		this.totalAmountView=(TextView) this.findViewById(R.id.tv_tmoney);
		this.outAmountView=(TextView) this.findViewById(R.id.tv_tmoney2);
		this.unpaidAmountView=(TextView) this.findViewById(R.id.tv_notmoney);
		this.endDateView=(TextView) this.findViewById(R.id.tv_endtm);
		this.sourceAmountView=(TextView) this.findViewById(R.id.tv_srctmoney);
		this.rateView=(TextView) this.findViewById(R.id.tv_rate);
		this.remainTimeView=(TextView) this.findViewById(R.id.tv_remaintime);
		this.poundageView=(TextView) this.findViewById(R.id.tv_poundage);
		
		this.recordsLayout=this.findViewById(R.id.ll_transfer_records);
	}
	
	private void initData()
	{
		this.titleBar.setTitle("我的转让");
		this.titleBar.setBackVisible(true);
		this.titleBar.setRightButtonVisible(false);
		this.loanNo=this.getIntent().getStringExtra("lnNo");
		
		// The click listener is set before the load, so the records area responds even before data
		// arrives.
		this.recordsLayout.setOnClickListener(new TransferRecordsClickListener(this));
		
		this.model=new TransferDetailModel(this);
		this.loadDetail();
	}
	
	private void loadDetail()
	{
		// The dialog is shown before the request starts.
		LoadingHelper.show(this, "加载...");
		this.model.loadTransferDetail(this.loanNo, new TransferDetailRefreshCallback(this));
	}
	
	
	/**
	 * A parse failure or a null detail stops filling views at that point and shows a load error.
	 * Views set earlier keep their new text, and later ones keep their old text.
	 */
	final void showDetail()
	{
		ZaiZhuanDetail detail=this.model.getDetail();
		try 
		{
			this.numberView.setText(detail.getLnNm());
			this.statusView.setText(detail.getCredLnStsDesc());
			this.totalAmountView.setText(JUtils.formatMoneyOO(detail.getTrfAmt())
					+"元("+detail.getLnCopies()+"份)");
			this.sourceAmountView.setText(JUtils.formatMoneyOO(detail.getSrcTrfAmt())+"元("+detail.getLnCopies()+"份)");
			this.endDateView.setText(detail.getLnEndDt());
			this.rateView.setText(detail.getLnRate()+"%");
			this.remainTimeView.setText(detail.getLeftTerm());
			
			// Copies transferred out are all copies minus those remaining. For example, 10 copies
			// with 4 left gives 6, shown next to outTrfAmt.
			int balCount=Integer.parseInt(detail.getLnCopies())-Integer.parseInt(detail.getLnBalCopies());
			// Unpaid amount is the total transfer amount minus the amount already transferred out.
			// For example, 1000 − 600 = 400, shown with the remaining copies.
			double balX=Double.parseDouble(detail.getTrfAmt())-Double.parseDouble(detail.getOutTrfAmt());
			String balCountStr=JUtils.formatMoneyOO(detail.getOutTrfAmt())+"元("+balCount+"份)";
			this.outAmountView.setText(balCountStr);
			
			String balCountStr2=JUtils.formatMoneyOO(Double.valueOf(balX))+"元("+detail.getLnBalCopies()+"份)";
			this.unpaidAmountView.setText(balCountStr2);
			// Fee: 0.5% of the transferred share, at least 5 unless nothing was transferred
			double poundage=Double.parseDouble(detail.getTrfAmt())*0.005*balCount/Double.parseDouble(detail.getLnCopies());
			// Worked example: 1000 × 0.005 × 6 / 10 = 3, which is below 5 and so becomes 5. With 0
			// copies transferred the formula gives 0, which the balCount check keeps at 0.
			if(poundage<5)
			{
				poundage=balCount==0?0:5;
			}
			this.poundageView.setText(JUtils.formatMoneyOO(Double.valueOf(poundage)) + "元");
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			AppUtils.showToast(this, "加载数据失败");
		}
	}
}
