/*
 * Lists a user's bank cards from UserBankModel.records, showing each card's bank name, masked
 * number and bank logo. getView recycles rows through a BankCardHolder tag. setBankModel swaps in
 * a new backing model, and the caller then notifies the adapter so the list redraws. Logos are
 * loaded from app assets by bank number through Universal Image Loader.
 */
package com.cydalio.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmetro.lib.utils.JUtils;
import com.cydalio.R;
import com.cydalio.model.BankItem;
import com.cydalio.model.UserBankModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BankCardAdapter extends BaseAdapter {
	
	private Context context;
	private UserBankModel bankModel;
	
	public BankCardAdapter(Context context, UserBankModel bankModel) {
		this.context = context;
		this.bankModel = bankModel;
	}
	
	/**
	 * Only replaces the reference; it does not refresh the list.
	 */
	public void setBankModel(UserBankModel bankModel) {
		this.bankModel = bankModel;
	}

	@Override
	public int getCount() {
		return bankModel.records.size();
	}

	@Override
	public Object getItem(int position) {
		return bankModel.records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		BankCardHolder holder;
		
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_bankcard, null);
			
			holder = new BankCardHolder();
			holder.logoView = (ImageView) convertView.findViewById(R.id.bankcard_img_logo);
			holder.nameView = (TextView) convertView.findViewById(R.id.bankcard_name);
			holder.numberView = (TextView) convertView.findViewById(R.id.bankcard_no);
			convertView.setTag(holder);
		} else {
			holder = (BankCardHolder) convertView.getTag();
		}
		
		BankItem bankItem = (BankItem) getItem(position);
		
		String bankName = bankItem.bankName;
		// An AcSts of 0 appends a green font tag with the verified label. The whole name string is
		// then parsed by Html.fromHtml, so any markup already in bankName is interpreted as well.
		if (bankItem.AcSts == 0) {
			bankName += " <font size='8px' color='green'>已认证</font>";
		}
		holder.nameView.setText(Html.fromHtml(bankName));
		
		// JUtils.maskCardNo produces the masked display form of the number; the full cardNo never
		// reaches the view here.
		holder.numberView.setText(JUtils.maskCardNo(bankItem.cardNo));
		
		String uri = "assets://" + "bank_" + bankItem.bankNo + ".png";
		// Builds new options on every bind. The stub image shows while the logo loads, and RGB_565
		// uses half the memory of ARGB_8888 for the cached bitmaps.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
        	.showStubImage(R.drawable.bank_default)
        	.cacheInMemory(true)
        	.cacheOnDisc(true)
        	.bitmapConfig(Bitmap.Config.RGB_565)
        	.build();
        ImageLoader.getInstance().displayImage(uri, holder.logoView, options);
		
		return convertView;
	}
	
	public final class BankCardHolder {
		public TextView nameView;
		public TextView numberView;
		public ImageView logoView;
	}
}
