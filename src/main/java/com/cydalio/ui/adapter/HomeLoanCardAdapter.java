/*
 * Binds up to three loan records from an InvestmentModel into home-screen cards for an
 * AdapterView. getView inflates a card only when no recycled view is supplied and caches its child
 * views in a HomeLoanCardViewHolder kept as the view's tag. It then fills in the title, term,
 * amount, loan-type icon and rate, and shows either a bid start time or a progress wheel depending
 * on loanStatus. Unit suffixes are drawn smaller through AbsoluteSizeSpan. setItems swaps the
 * model without calling notifyDataSetChanged.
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

import com.telmetro.lib.utils.JUtils;
import com.telmetro.view.zbd.ProgressWheel;
import com.cydalio.R;
import com.cydalio.base.model.InvestmentModel;
import com.cydalio.model.LoanItem;

public class HomeLoanCardAdapter extends BaseAdapter {
    private Context context;
    private InvestmentModel items;
    /**
     * Appended to loanAmount and drawn at textSize, so the number keeps the layout's larger size.
     */
    private String wanUnit = "万元";
    /**
     * Span size in dip, because every AbsoluteSizeSpan here passes true for its dip flag.
     */
    private int textSize = 12;

    public HomeLoanCardAdapter(Context context, InvestmentModel items) {
	this.context = context;
	this.items = items;
    }

    public void setItems(InvestmentModel items) {
	this.items = items;
    }

    @Override
    public int getCount() {
	// Shows at most three cards. For example, five loan items give a count of 3, and getItem is
	// only asked for positions 0 to 2.
	int size = items.getLoanItems().size();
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
	HomeLoanCardViewHolder holder = null;
	// A null convertView means nothing can be recycled, so the layout is inflated and its children
	// are looked up once. A recycled view reuses the holder stored in its tag.
	if (convertView == null) {
	    convertView = View.inflate(context, R.layout.item_loan_home2, null);
	    holder = new HomeLoanCardViewHolder();

	    holder.loanTagIcon = (ImageView) convertView.findViewById(R.id.iv_loan_tag);
	    holder.rateIcon = (ImageView) convertView.findViewById(R.id.iv_rate);
	    holder.plusRate = (TextView) convertView.findViewById(R.id.tv_plus_rate);

	    holder.title = (TextView) convertView.findViewById(R.id.tv_title);
	    holder.rate = (TextView) convertView.findViewById(R.id.tv_rate);

	    holder.term = (TextView) convertView.findViewById(R.id.tv_term);
	    holder.time = (TextView) convertView.findViewById(R.id.tv_time);

	    holder.money = (TextView) convertView.findViewById(R.id.tv_money);
	    holder.progressText = (TextView) convertView.findViewById(R.id.tv_progress);
	    holder.progressWheel = (ProgressWheel) convertView.findViewById(R.id.pw_progress);

	    convertView.setTag(holder);
	} else {
	    holder = (HomeLoanCardViewHolder) convertView.getTag();
	}

	LoanItem itemModel = (LoanItem) getItem(position);

	holder.title.setText(itemModel.loanName);

	String termStr = itemModel.loanTerm + itemModel.loanTermUnitDesc;
	SpannableString ss_term = new SpannableString(termStr);
	// The span covers only the unit part of the term. For a loanTerm of "12" and a two-character
	// unit, the span is [2,4). Calling length() needs both fields to be non-null.
	ss_term.setSpan(new AbsoluteSizeSpan(textSize, true), itemModel.loanTerm.length(),
		itemModel.loanTerm.length() + itemModel.loanTermUnitDesc.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	holder.term.setText(ss_term);

	String amountStr = itemModel.loanAmount + wanUnit;
	SpannableString ss_amount = new SpannableString(amountStr);
	// Same shape as the term span. A loanAmount of "50" plus the two-character wanUnit gives a
	// span of [2,4).
	ss_amount.setSpan(new AbsoluteSizeSpan(textSize, true), itemModel.loanAmount.length(), wanUnit.length() + itemModel.loanAmount.length(),
		Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	holder.money.setText(ss_amount);

	// lnTpy "21" selects the ya icon, "23" selects dan, and any other value selects bao. The icon
	// is set on every bind, so a recycled card never keeps a stale icon.
	if (itemModel.lnTpy.equals("21")) {
	    holder.loanTagIcon.setImageResource(R.drawable.ya);
	} else if (itemModel.lnTpy.equals("23")) {
	    holder.loanTagIcon.setImageResource(R.drawable.dan);
	} else {
	    holder.loanTagIcon.setImageResource(R.drawable.bao);
	}

	// Status "34" replaces the progress wheel with a bid start time. Every other status shows the
	// parsed progress.
	if (itemModel.loanStatus.equals("34")) {
	    holder.progressWheel.setVisibility(View.GONE);
	    int fLen = itemModel.memBegTm.length();
	    // memBegTm is cut to its first 16 characters. A 19-character value loses its last 3
	    // characters, and shorter values pass through unchanged.
	    String time = fLen > 16 ? (String) itemModel.memBegTm.subSequence(0, 16) : itemModel.memBegTm;
	    String content = "竞标开始时间\n" + time;
	    SpannableString sstime = new SpannableString(content);
	    // The whole label and time block is shrunk to 8dip.
	    sstime.setSpan(new AbsoluteSizeSpan(8, true), 0, content.length(),
		    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	    holder.progressText.setText(sstime);
	} else {
	    // A missing or non-numeric bidProgress leaves 0, so the card shows zero progress instead
	    // of failing.
	    double bidProgress = 0.0d;
	    try {
		bidProgress = Double.parseDouble(itemModel.bidProgress);
	    } catch (Exception e) {
	    }
	    String content = JUtils.formatProgress(bidProgress);
	    SpannableString span = new SpannableString(content);
	    // Every character except the last is enlarged to 18dip. This needs formatProgress to
	    // return at least one character, since length() - 1 of an empty string would be -1.
	    span.setSpan(new AbsoluteSizeSpan(18, true), 0, content.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	    holder.progressText.setText(span);

	    holder.progressWheel.setVisibility(View.VISIBLE);
	    // Progress is mapped onto 360 units. A bidProgress of 50 sets 180, and 33.3 sets 119
	    // because the int cast truncates 119.88.
	    holder.progressWheel.setProgress((int) (3.60 * bidProgress));
	}

	// A rate such as "10+2" splits on the literal plus into ["10","2"], which shows the bonus icon
	// and "2%". "10" gives one part, and "10+2+1" gives three parts; both hide the bonus.
	String[] rates = itemModel.loanRate.split("\\+");
	if (rates.length == 2) {
	    holder.rateIcon.setVisibility(View.VISIBLE);
	    holder.plusRate.setVisibility(View.VISIBLE);

	    holder.plusRate.setText(rates[1] + "%");
	} else {
	    holder.rateIcon.setVisibility(View.GONE);
	    holder.plusRate.setVisibility(View.GONE);
	}
	// The full loanRate, including any "+bonus" part, is still shown. Only the trailing "%" is
	// shrunk, so "10+2" becomes "10+2%" with the span [4,5).
	String rateStr = itemModel.loanRate + "%";
	SpannableString ss_rate = new SpannableString(rateStr);
	ss_rate.setSpan(new AbsoluteSizeSpan(textSize, true), rateStr.length() - 1, rateStr.length(),
		Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	holder.rate.setText(ss_rate);
	return convertView;
    }

    /**
     * Child views of one card, looked up once in getView and stored as that card's tag so recycled
     * cards skip findViewById.
     */
    public final class HomeLoanCardViewHolder {
	// 期限
	public TextView term;

	// 标题
	public TextView title;

	// 利率
	public TextView rate;

	// 时间
	public TextView time;

	public TextView limit;

	// 金额
	public TextView money;

	// 进度圈
	public ProgressWheel progressWheel;

	// 投资进度
	public TextView progressText;
	public ImageView loanTagIcon;
	public ImageView rateIcon;
	public TextView plusRate;
    }
}
