/*
 * Binds TransferModel transfers to list rows showing amounts, copies, end date, a contract link
 * and an optional stop link. A tap on the contract link opens the contract page. A tap on the stop
 * link builds a ConfirmDialog, stores it in confirmDialog, and wires its buttons to
 * ConfirmTerminateListener or CancelTerminateListener. Those listeners reach back into this
 * adapter's confirmDialog and transferStore.
 */
package com.cydalio.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cydalio.R;
import com.cydalio.base.entity.Transfer;
import com.cydalio.base.model.TransferModel;
import com.cydalio.ui.control.ConfirmDialog;
import com.cydalio.util.AppUtils;

public class TransferAdapter extends BaseAdapter{
	Context context;
	TransferModel transferStore;
	

	/**
	 * A single drawable is shared by every row title. Its bounds are set once here, because
	 * setCompoundDrawables uses the bounds already on the drawable.
	 */
	private Drawable icon;
	
	String  contractTitle = "债权转让合同";
	
	/**
	 * Replaced each time showTerminateDialog runs. Both dialog listeners dismiss whichever dialog
	 * is current at click time.
	 */
	ConfirmDialog confirmDialog;
	public TransferAdapter(TransferModel store, Context context) {
		transferStore = store;
	    this.context  = context;
	    icon = this.context.getResources().getDrawable(R.drawable.zricon);
	    // A 15dp square, converted to pixels for this context.
	    int size = AppUtils.dip2px(this.context, 15.0F);

	    icon.setBounds(0, 0, size, size);
	   
	}
	@Override
	public int getCount() {
		return transferStore.getTransfers().size();
	}

	@Override
	public Object getItem(int position) {
		return transferStore.getTransfers().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final TransferViewHolder holder;
		if(convertView == null)
		{
			convertView = View.inflate(context, R.layout.item_mytransfer, null);
			holder = new TransferViewHolder();
			
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);
			
			holder.transferMoney = (TextView) convertView.findViewById(R.id.tv_transfer_money);
			holder.transferMoney2 = (TextView) convertView.findViewById(R.id.tv_transfer_money2);
			holder.transferNum = (TextView) convertView.findViewById(R.id.tv_transfer_num);
			holder.transferNum2 = (TextView) convertView.findViewById(R.id.tv_transfer_num2);
			
			holder.endTime = (TextView) convertView.findViewById(R.id.tv_endtm);
			
			holder.contract = (TextView) convertView.findViewById(R.id.tv_contract);
			holder.stop = (TextView) convertView.findViewById(R.id.tv_stop);
			// setFlags replaces all existing paint flags. That is why anti-aliasing is turned back
			// on for the contract link afterwards.
			holder.stop.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			holder.contract.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			holder.contract.getPaint().setAntiAlias(true);
			
			
			// Set only when the row is inflated, because every row uses the same icon.
			holder.title.setCompoundDrawables(icon, null, null, null);
			convertView.setTag(holder);
		}else{
			holder = (TransferViewHolder) convertView.getTag();
		}
		
		final Transfer item = (Transfer) getItem(position);
		
		holder.title.setText(item.getLmNm());
		
		holder.transferMoney.setText(item.getTrfAmt());
		holder.transferMoney2.setText(item.getOutTrfAmt());
		holder.transferNum.setText(item.getLnCopies());
		holder.transferNum2.setText(item.getOutLnCopies());
		
		holder.endTime.setText(item.getLnEndDt());
		

		// A new listener is attached on every bind so a recycled row opens the contract of its
		// current transfer.
		holder.contract.setOnClickListener(new ContractLinkClickListener(this, item));
		
		//终止债权转让按钮
		if(item.getIsStart().equals("0") && item.getLnCopies().equals(item.getLnBalCopies()) && item.getCredLnSts().equals("1")){
			holder.stop.setVisibility(View.VISIBLE);
			holder.stop.setOnClickListener(new TerminateClickListener(this, item));
		}else{
			holder.stop.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	/**
	 * Builds a new dialog for each request and overwrites confirmDialog. The confirm button stops
	 * the given transfer, and the cancel button only dismisses the dialog.
	 */
	final void showTerminateDialog(Transfer transfer)
	{
		confirmDialog = new ConfirmDialog(context);
		confirmDialog.setTitle("终止确认");
		confirmDialog.setMessage("确定要终止吗？");
		confirmDialog.setPositiveButton("确认", new ConfirmTerminateListener(this, transfer));
		confirmDialog.setNegativeButton("取消",new CancelTerminateListener(this));
		confirmDialog.show();
	} 
	
	public final class TransferViewHolder{
		public TextView title;
		public TextView transferMoney;
		public TextView transferMoney2;
		public TextView transferNum;
		public TextView transferNum2;
		public TextView endTime;
		public TextView contract;
		public TextView stop;
	}
	
	
}
