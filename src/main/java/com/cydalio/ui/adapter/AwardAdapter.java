/*
 * Shows a user's prizes from an AwardModel using one row layout that holds three alternative
 * containers. Each bind first calls updateContainerVisibility, which shows the container for the
 * prize's cash type and hides the claim area. Only that container's views are then filled:
 * physical prizes ("0") get an image, name, time and claim button; cash ("1") and points ("3")
 * share one container; coupons ("2") show amount, number, validity and minimum investment. The
 * claim button uses AwardClickListener, which reads address data from awardData.
 */
package com.cydalio.ui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydalio.R;
import com.cydalio.base.entity.Award;
import com.cydalio.base.model.AwardModel;
import com.cydalio.ui.control.ConfirmDialog;
import com.cydalio.util.AppUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class AwardAdapter extends BaseAdapter{
	
	private ConfirmDialog controller;
	
	/**
	 * Read directly by AwardClickListener, which uses it to start the prize activity.
	 */
	Context context;
	
	/**
	 * Supplies the rows here and, through AwardClickListener, the address extras for the claim
	 * screen.
	 */
	AwardModel awardData;
	
	public AwardAdapter(Context context, AwardModel awardData){
		
		this.context = context;
		this.awardData = awardData;
	}
	
	@Override
	public int getCount() {
		return awardData.getAwards().size();
	}

	@Override
	public Object getItem(int position) {
		return awardData.getAwards().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Award award = (Award) getItem(position);
		AwardHolder holder;
		if(convertView==null){
			convertView = View.inflate(context, R.layout.item_awards, null);
			holder = new AwardHolder();
			
			holder.award0Layout = convertView.findViewById(R.id.ll_award0);
			holder.award1Layout = convertView.findViewById(R.id.ll_award1);
			holder.award2Layout = convertView.findViewById(R.id.ll_award2);
			holder.getAwardLayout = convertView.findViewById(R.id.ll_getaward);
			holder.bgImage = (ImageView) convertView.findViewById(R.id.iv_award_bg);
			
			holder.flagImage = (ImageView) convertView.findViewById(R.id.iv_flg);
			holder.cardMoneyView = (TextView) convertView.findViewById(R.id.tv_card_money);
			holder.cardNoView = (TextView) convertView.findViewById(R.id.tv_card_no);
			holder.cardTimeLimitView = (TextView) convertView.findViewById(R.id.tv_card_time_limit);
			holder.cardLimitView = (TextView) convertView.findViewById(R.id.tv_card_limit);
			holder.entityImage = (ImageView) convertView.findViewById(R.id.iv_entity);
			holder.entityNameView = (TextView) convertView.findViewById(R.id.tv_entity_name);
			holder.getTimeView0 = (TextView) convertView.findViewById(R.id.tv_gettime0);
			holder.getAwardView = (TextView) convertView.findViewById(R.id.tv_getaward);
			holder.cashView = (TextView) convertView.findViewById(R.id.tv_cash);
			holder.sourceView = (TextView) convertView.findViewById(R.id.tv_source);
			holder.getTimeView1 = (TextView) convertView.findViewById(R.id.tv_gettime1);
			convertView.setTag(holder);
			
		}else{
			holder = (AwardHolder) convertView.getTag();
		}
		
		 // Must run before the per-type branches: it resets the containers and hides the claim
		 // layout, which the physical branch may show again. For a recycled row this clears the
		 // previous prize's layout. getCashTyp must be non-null, since every branch calls equals
		 // on it.
		 updateContainerVisibility(award.getCashTyp(),holder);
		 
		 if(award.getCashTyp().equals("0")){
			 //实物
			 holder.bgImage.setImageResource(R.drawable.award_bg2);
			 
			 // The listener captures this award, so the claim screen opens for the prize the row
			 // currently shows.
			 holder.getAwardView.setOnClickListener(new AwardClickListener(this,award));
			 
			 // A revFlg of "1" disables the claim button; any other value enables it, which also
			 // re-enables a recycled row.
			 if(award.getRevFlg().equals("1")){
				 
				 holder.getAwardView.setEnabled(false);
				 
			 }else{
				 
				 holder.getAwardView.setEnabled(true);
			 }
			 
            // For physical, cash and points prizes only cashFlg "0" selects the unprovided flag;
            // every other value selects the provided one.
            if(award.getCashFlg().equals("0")){
				 
				 holder.flagImage.setImageResource(R.drawable.award_unprovide);
				 
			 } else{
				 
				 holder.flagImage.setImageResource(R.drawable.award_provide);
				 
			 }
			 
			 // The award's image path is appended to a fixed site root and loaded asynchronously
			 // with the app's shared display options.
			 ImageLoader.getInstance().displayImage("http://www.lender.example/"+award.getImgUrl(), holder.entityImage, AppUtils.getImageOptions());
			 holder.entityNameView.setText(award.getPrizeNm());
			 holder.getTimeView0.setText("获得时间："+award.getGetTm());
			 
			 // Shown only when the award asks for it; updateContainerVisibility hid it just before
			 // this.
			 holder.getAwardLayout.setVisibility( award.isShowGetAward()? View.VISIBLE:View.GONE);
			
		 }else if(award.getCashTyp().equals("1")){
			 //现金红包
			 holder.bgImage.setImageResource(R.drawable.award_bg1);
			
			 if(award.getCashFlg().equals("0")){
				 
				 holder.flagImage.setImageResource(R.drawable.award_unprovide);
				 
			 } else{
				 
				 holder.flagImage.setImageResource(R.drawable.award_provide);
				 
			 }
			 holder.cashView.setText(""+award.getPrizeNm());
			 holder.sourceView.setText("来源:"+award.getRelateNm());
			 holder.getTimeView1.setText("获得时间:"+award.getGetTm());
			 
		 }else if(award.getCashTyp().equals("2")){
			 //优惠券
			 holder.bgImage.setImageResource(R.drawable.award_bg0);	 
			
			 // Coupon flags "2" to "5" map onto four images; any other value leaves whatever flag
			 // image the row showed before.
			 if(award.getCashFlg().equals("2")){
				 
				 holder.flagImage.setImageResource(R.drawable.award_inactive);
				 
			 }else if(award.getCashFlg().equals("3")){
				 
				 holder.flagImage.setImageResource(R.drawable.award_available);
				 
			 }else if(award.getCashFlg().equals("4")){
				 
				 holder.flagImage.setImageResource(R.drawable.award_yitouzi);
				 
			 }else if(award.getCashFlg().equals("5")){
				 
				 holder.flagImage.setImageResource(R.drawable.award_retired);
				 
			 }
			 
			 holder.cardMoneyView.setText(award.getPrizeNm());
			 holder.cardNoView.setText("编号："+award.getCashNo());
			 holder.cardTimeLimitView.setText("有效期："+award.getValTerm());
			 holder.cardLimitView.setText("单笔投资≥"+award.getMinMoney());
			 
		 }else if(award.getCashTyp().equals("3")){
			 //积分
			 holder.bgImage.setImageResource(R.drawable.award_bg3);
			
			 if(award.getCashFlg().equals("0")){
				 
				 holder.flagImage.setImageResource(R.drawable.award_unprovide);
				 
			 } else{
				 
				 holder.flagImage.setImageResource(R.drawable.award_provide);
				 
			 }
			 
			 // Example: a prize name of "120" gives the text "120" followed by the points suffix,
			 // so the span below starts at index 3 and covers only the suffix.
			 String text=award.getPrizeNm()+"分（积分）";
			 SpannableString ss = new SpannableString(text);
			 // AbsoluteSizeSpan(16, true) sizes the suffix at 16 dip; exclusive-exclusive keeps
			 // the span from growing when text is inserted at its edges.
			 ss.setSpan(new AbsoluteSizeSpan(16,true), award.getPrizeNm().length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			 holder.cashView.setText(ss);
			 holder.sourceView.setText("来源:"+award.getRelateNm());
			 holder.getTimeView1.setText("获得时间:"+award.getGetTm());
			 
		 }
		
		return convertView;
	}
	
	/**
	 * Shows exactly one container for cash types "0" to "3" (cash and points share award1Layout)
	 * and always hides the claim layout. An unknown type leaves the three containers as they were.
	 */
	private void updateContainerVisibility(String cashType,AwardHolder holder){
		
		 if(cashType.equals("0")){
			 //实物
			 holder.award0Layout.setVisibility(View.VISIBLE);
			 holder.award1Layout.setVisibility(View.GONE);
			 holder.award2Layout.setVisibility(View.GONE);
			
		 }else if(cashType.equals("1") || cashType.equals("3")){
			 //现金红包  积分
			 holder.award0Layout.setVisibility(View.GONE);
			 holder.award1Layout.setVisibility(View.VISIBLE);
			 holder.award2Layout.setVisibility(View.GONE);
			
		 }else if(cashType.equals("2")){
			 //优惠券
			 holder.award0Layout.setVisibility(View.GONE);
			 holder.award1Layout.setVisibility(View.GONE);
			 holder.award2Layout.setVisibility(View.VISIBLE);
			
		 }
		 holder.getAwardLayout.setVisibility(View.GONE);
	}
	
	/**
	 * Holds the views of all three containers, because a recycled row may be rebound to any cash
	 * type.
	 */
	public final class AwardHolder{
		
		public ImageView bgImage;
		public ImageView flagImage;
		public View award0Layout;
		public View award1Layout;
		public View award2Layout;
		public View getAwardLayout;
		public TextView cardMoneyView;//金额
		public TextView cardLimitView;//投资门槛
		public TextView cardNoView;//编号
		public TextView cardTimeLimitView;//有效期
		public ImageView entityImage;
		public TextView entityNameView;
		public TextView getTimeView0;//获得时间0
		public TextView getAwardView;//我要兑奖
		public TextView cashView;//现金
		public TextView sourceView;//来源
		public TextView getTimeView1;//获得时间1
	}
}
