/*
 * Binds up to three transfer items from an InvestmentModel into home-screen cards. It follows the
 * same recycle-and-holder pattern as the loan cards: inflate once, cache child views in the tag,
 * then set the title, rate, amount in 元, and either a bid start time or a progress wheel. The "%"
 * and "元" suffixes are drawn at the smaller textSize through spans. setItems swaps the model
 * without calling notifyDataSetChanged.
 */
package com.cydalio.ui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telmetro.lib.utils.JUtils;
import com.telmetro.view.zbd.ProgressWheel;
import com.cydalio.R;
import com.cydalio.base.model.InvestmentModel;
import com.cydalio.model.LoanItem;

public class HomeTransferAdapter extends BaseAdapter {
    private Context context;
    private InvestmentModel items;
    /**
     * Unit suffix appended to loanAmount and shrunk to textSize dip.
     */
    private String yuanUnit = "元";
    private int textSize = 12;

    public HomeTransferAdapter(Context context, InvestmentModel items) {
	this.context = context;
	this.items = items;
    }

    public void setItems(InvestmentModel items) {
	this.items = items;
    }

    @Override
    public int getCount() {
	int size = items.getLoanItems().size();
	// At most three cards are shown. Six items still give a count of 3.
	if (size > 3) {
	    size = 3;
	}
	return size;
    }

    @Override
    public Object getItem(int position) {
	return items.getLoanItems().get(position);
    }

    @Override
    public long getItemId(int position) {
	return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	HomeTransferViewHolder holder = null;
	if (convertView == null) {
	    convertView = View.inflate(context, R.layout.item_transfer_home2, null);
	    holder = new HomeTransferViewHolder();

	    holder.title = (TextView) convertView.findViewById(R.id.tv_title);
	    holder.rate = (TextView) convertView.findViewById(R.id.tv_rate);

	    holder.money = (TextView) convertView.findViewById(R.id.tv_money);
	    holder.progressText = (TextView) convertView.findViewById(R.id.tv_progress);
	    holder.progressWheel = (ProgressWheel) convertView.findViewById(R.id.pw_progress);

	    // Storing the holder lets recycled views skip the findViewById lookups above.
	    convertView.setTag(holder);
	} else {
	    holder = (HomeTransferViewHolder) convertView.getTag();
	}

	LoanItem itemModel = (LoanItem) getItem(position);

	holder.title.setText(itemModel.loanName);

	String rateStr = itemModel.loanRate + "%";

	SpannableString ss_rate = new SpannableString(rateStr);
	// Only the "%" is shrunk. A loanRate of "8.5" gives "8.5%" and the span [3,4).
	ss_rate.setSpan(new AbsoluteSizeSpan(textSize, true), itemModel.loanRate.length(), itemModel.loanRate.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	holder.rate.setText(ss_rate);

	String amountStr = itemModel.loanAmount + yuanUnit;
	SpannableString ss_amount = new SpannableString(amountStr);
	// A loanAmount of "1000" gives "1000元" and the span [4,5). loanAmount must be non-null for
	// length().
	ss_amount.setSpan(new AbsoluteSizeSpan(textSize, true), itemModel.loanAmount.length(), yuanUnit.length() + itemModel.loanAmount.length(),
		Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	holder.money.setText(ss_amount);

	// Status "34" hides the wheel and shows when bidding starts. Other statuses show parsed
	// progress.
	if (itemModel.loanStatus.equals("34")) {
	    holder.progressWheel.setVisibility(View.GONE);
	    int fLen = itemModel.memBegTm.length();
	    // Keeps at most the first 16 characters of memBegTm. Shorter values are used as they are.
	    String time = fLen > 16 ? (String) itemModel.memBegTm.subSequence(0, 16) : itemModel.memBegTm;
	    String content = "竞标开始时间\n" + time;
	    SpannableString sstime = new SpannableString(content);
	    sstime.setSpan(new AbsoluteSizeSpan(8, true), 0, content.length(),
		    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	    holder.progressText.setText(sstime);
	} else {
	    // Stays 0 if bidProgress is missing or not numeric, so the card still binds.
	    double bidProgress = 0.0d;
	    try {
		bidProgress = Double.parseDouble(itemModel.bidProgress);
	    } catch (Exception e) {
	    }
	    String content = JUtils.formatProgress(bidProgress);
	    SpannableString span = new SpannableString(content);
	    // Enlarges all but the last character to 18dip. An empty formatProgress result would make
	    // the end index -1.
	    span.setSpan(new AbsoluteSizeSpan(18, true), 0, content.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	    holder.progressText.setText(span);

	    holder.progressWheel.setVisibility(View.VISIBLE);
	    // Maps progress onto 360 units. A value of 25 sets 90, with the decimal part truncated by
	    // the int cast.
	    holder.progressWheel.setProgress((int) (3.60 * bidProgress));
	}

	return convertView;
    }

    /**
     * Cached child views of one transfer card, kept in the card's tag.
     */
    public final class HomeTransferViewHolder {
	// 标题
	public TextView title;

	// 利率
	public TextView rate;

	public TextView termLabel;

	// 金额
	public TextView money;

	// 进度圈
	public ProgressWheel progressWheel;

	public TextView progressText;
    }
}
