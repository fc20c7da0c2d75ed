/*
 * Binds every loan item of an InvestmentModel, with no cap, into investment list rows. Each row
 * shows a title with a loan-type icon, a progress wheel or start time, and the rate, amount in 万,
 * term and a status flag. Icon and flag drawables are loaded once in the constructor and shared by
 * all rows. statusLabel both returns the flag text and sets the flag background and the
 * wheel/predict visibility, so each bind resets that state.
 */
package com.cydalio.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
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
import com.cydalio.util.AppUtils;

import java.text.DecimalFormat;

public class InvestListAdapter extends BaseAdapter {
    private Context context;
    private InvestmentModel items;

    private Drawable loanTypeIcon21;
    private Drawable loanTypeIcon23;
    private Drawable loanTypeIconOther;
    private Drawable orangeFlag, blackFlag;
    /**
     * Keeps at least one integer digit and up to four decimals, dropping trailing zeros. 5.0
     * formats as "5" and 12.34567 rounds to "12.3457".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("##0.####");

    public InvestListAdapter(Context context, InvestmentModel items) {
	this.context = context;
	this.items = items;

	// Icon edge is 15dp converted to pixels for this screen's density.
	int iconSize = AppUtils.dpToPx(context, 15.0F);
	Resources res = context.getResources();

	loanTypeIcon21 = res.getDrawable(R.drawable.ya);
	// Bounds are required because setCompoundDrawables draws using the drawable's existing bounds,
	// unlike the WithIntrinsicBounds variant.
	loanTypeIcon21.setBounds(0, 0, iconSize, iconSize);

	loanTypeIcon23 = res.getDrawable(R.drawable.dan);
	loanTypeIcon23.setBounds(0, 0, iconSize, iconSize);

	loanTypeIconOther = res.getDrawable(R.drawable.bao);
	loanTypeIconOther.setBounds(0, 0, iconSize, iconSize);

	// The flags are used as view backgrounds, so they need no bounds.
	orangeFlag = res.getDrawable(R.drawable.flag_orange);
	blackFlag = res.getDrawable(R.drawable.flag_black);
    }

    @Override
    public int getCount() {
	// Every item is shown, unlike the home adapters, which cap at three.
	return items.getLoanItems().size();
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
	InvestListViewHolder holder = null;
	if (convertView == null) {
	    convertView = View.inflate(context, R.layout.item_invest, null);
	    holder = new InvestListViewHolder();

	    holder.title = (TextView) convertView.findViewById(R.id.tv_title);
	    holder.progressWheel = (ProgressWheel) convertView.findViewById(R.id.item_progress);
	    holder.rate = (TextView) convertView.findViewById(R.id.tv_rate);
	    holder.term = (TextView) convertView.findViewById(R.id.tv_time_limit);
	    holder.amount = (TextView) convertView.findViewById(R.id.tv_money);
	    holder.flag = (TextView) convertView.findViewById(R.id.tv_flag);
	    holder.predict = (TextView) convertView.findViewById(R.id.tv_predict);
	    convertView.setTag(holder);
	} else {
	    holder = (InvestListViewHolder) convertView.getTag();
	}
	LoanItem itemModel = (LoanItem) getItem(position);
	holder.title.setText(itemModel.loanName);

	// bidProgress must parse as a number here. A parse failure is not caught and leaves getView.
	double bidProgress = Double.parseDouble(itemModel.bidProgress);
	holder.progressWheel.setProgress((int) (3.60 * bidProgress));
	holder.progressWheel.setText(JUtils.formatProgress(bidProgress));

	String rateStr = itemModel.loanRate + "%";
	SpannableString ss_rate = new SpannableString(rateStr);
	// Shrinks only the "%". A loanRate of "9" gives "9%" with the span [1,2).
	ss_rate.setSpan(new AbsoluteSizeSpan(12, true), itemModel.loanRate.length(), itemModel.loanRate.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	holder.rate.setText(ss_rate);

	String amountStr = itemModel.loanAmount + "万";
	SpannableString ss_amount = new SpannableString(amountStr);
	// Shrinks the trailing "万" to 11dip. "30" gives "30万" with the span [2,3).
	ss_amount.setSpan(new AbsoluteSizeSpan(11, true), amountStr.length() - 1, amountStr.length(),
		Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	holder.amount.setText(ss_amount);

	String termStr = itemModel.loanTerm + itemModel.loanTermUnitDesc;
	SpannableString ss_term = new SpannableString(termStr);
	// Shrinks everything after the numeric term to 11dip, whatever the length of loanTermUnitDesc.
	ss_term.setSpan(new AbsoluteSizeSpan(11, true), itemModel.loanTerm.length(), termStr.length(),
		Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	holder.term.setText(ss_term);

	// statusLabel also sets the flag background and the wheel/predict visibility for this row.
	holder.flag.setText(statusLabel(itemModel.loanStatus, holder, itemModel));

	// Same type codes as the home cards: "21" selects the ya icon, "23" selects dan, and anything
	// else selects bao.
	if (itemModel.lnTpy.equals("21")) {
	    holder.title.setCompoundDrawables(loanTypeIcon21, null, null, null);
	} else if (itemModel.lnTpy.equals("23")) {
	    holder.title.setCompoundDrawables(loanTypeIcon23, null, null, null);
	} else {
	    holder.title.setCompoundDrawables(loanTypeIconOther, null, null, null);
	}

	return convertView;
    }

    /**
     * 投资进度-标志文本 与 背景色
     * 
     * @param loanStatus
     * @param holder
     */
    private String statusLabel(String loanStatus, InvestListViewHolder holder, LoanItem itemModel) {
	// Visibility is reset first because a recycled row may have been hidden by a previous "34"
	// status.
	String label = "";
	// 初始值
	holder.progressWheel.setVisibility(View.VISIBLE);
	holder.predict.setVisibility(View.GONE);
	// "04" and "34" get the orange flag. "34" also swaps the wheel for the start time. Every other
	// status gets the black flag and a label from the chain below.
	if (loanStatus.equals("04")) { // 招标中
	    JUtils.setBackground(holder.flag, orangeFlag);
	    label = "招标中";
	} else if (loanStatus.equals("34")) { // 即将发布
	    JUtils.setBackground(holder.flag, orangeFlag);
	    holder.progressWheel.setVisibility(View.GONE);
	    holder.predict.setVisibility(View.VISIBLE);
	    int fLen = itemModel.memBegTm.length();
	    // Like the home cards, memBegTm is cut to its first 16 characters.
	    holder.predict.setText("竞标开始时间\n" + (fLen > 16 ? (String) itemModel.memBegTm.subSequence(0, 16) : itemModel.memBegTm));
	    label = "即将发布";
	} else {
	    JUtils.setBackground(holder.flag, blackFlag);
	    // Several codes share a label: "06" and "09" map to one label, and "10", "11" and "12" map
	    // to another. An unknown code gives an empty label on a black flag.
	    if (loanStatus.equals("01")) {
		label = "申请中";
	    } else if (loanStatus.equals("05")) {
		label = "复审中";
	    } else if (loanStatus.equals("06")) {
		label = "还款中";
	    } else if (loanStatus.equals("09")) {
		label = "还款中";
	    } else if (loanStatus.equals("10")) {
		label = "还款完成";
	    } else if (loanStatus.equals("11")) {
		label = "还款完成";
	    } else if (loanStatus.equals("12")) {
		label = "还款完成";
	    } else if (loanStatus.equals("98")) {
		label = "流标";
	    } else if (loanStatus.equals("99")) {
		label = "终止";
	    } else {
		label = "";
	    }
	}
	return label;
    }

    /**
     * Strips commas and converts to units of ten thousand. "123,456" becomes 12.3456, and "50,000"
     * becomes "5". Null or empty input returns "". If parsing fails, the error is logged and the
     * comma-stripped text is returned, because result was already reassigned.
     */
    public String formatAmount(String amountStr) {
	String result = "";
	if (!TextUtils.isEmpty(amountStr)) {
	    try {
		// 去掉 ,
		result = amountStr.replaceAll(",", "");
		// 转换为 万为单位
		double amount = Double.valueOf(result) / (10000);
		// 最多保留四位小数
		result = decimalFormat.format(amount);
	    } catch (Exception e) {
		JUtils.e(e.getMessage());
	    }
	}
	return result;
    }

    /**
     * Cached child views of one investment row, stored in the row's tag.
     */
    public final class InvestListViewHolder {
	// 标题
	public TextView title;
	// 截至日期
	public TextView term;
	// 利率
	public TextView rate;
	// 标签
	public TextView flag;
	// 金额
	public TextView amount;
	// 进度圈
	public ProgressWheel progressWheel;
	public TextView predict; // 发布日期
    }
}
