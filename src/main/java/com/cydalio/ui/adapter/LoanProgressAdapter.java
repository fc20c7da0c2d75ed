/*
 * Renders the loan items of an InvestmentModel as list rows with a progress wheel, a rate with a
 * smaller percent sign, a formatted amount, an end time and a status flag. getCount and getItem
 * read model.getLoanItems() on every call, so rows follow whatever list the model holds when the
 * view redraws. getView recycles rows through a ViewHolder and fills the fixed fields, then
 * statusText picks, by status code, the flag background and whether the wheel or the bid-start
 * text is visible. The two flag drawables are loaded once in the constructor and shared by all
 * rows.
 */
package com.cydalio.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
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

public class LoanProgressAdapter extends BaseAdapter {

    /**
     * Groups integer digits in threes and keeps at most two decimals, dropping trailing zeros;
     * with English-style symbols 1234567.5 becomes 1,234,567.5 and 1000 becomes 1,000.
     */
    private DecimalFormat formatter = new DecimalFormat("###,##0.##");

    /**
     * Loaded once in the constructor and reused as the status background of every row, for the
     * "04" and "34" codes.
     */
    private Drawable orangeFlag;

    /**
     * Reused as the status background for every other status code.
     */
    private Drawable blackFlag;

    private Context context;

    private InvestmentModel model;

    public LoanProgressAdapter(Context context, InvestmentModel model) {
        this.context = context;
        this.model = model;
        orangeFlag = context.getResources().getDrawable(R.drawable.flag_orange);
        blackFlag = context.getResources().getDrawable(R.drawable.flag_black);
    }

    @Override
    public int getCount() {
        return model.getLoanItems().size();
    }

    @Override
    public Object getItem(int position) {
        return model.getLoanItems().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent ) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_zai_zhuan, null);
            holder = new ViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.progressView = (ProgressWheel) convertView.findViewById(R.id.item_progress);
            holder.rateView = (TextView) convertView.findViewById(R.id.tv_rate);
            holder.endDateView = (TextView) convertView.findViewById(R.id.tv_time);
            holder.amountView = (TextView) convertView.findViewById(R.id.tv_money);
            holder.statusView = (TextView) convertView.findViewById(R.id.tv_flag);
            holder.predictView = (TextView) convertView.findViewById(R.id.tv_predict);
            // The arrow icon is built only when a row is first inflated; recycled rows keep it
            // since every row shows the same icon.
            Drawable arrowIcon = context.getResources().getDrawable(R.drawable.zricon);
            int len = AppUtils.dip2px(context, 15.0F);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set first to
            // a 15dp square converted to pixels.
            arrowIcon.setBounds(0, 0, len, len);
            holder.titleView.setCompoundDrawables(arrowIcon, null, null, null);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        LoanItem item = (LoanItem) getItem(position);
        holder.titleView.setText(item.loanName);
        // For example "62.5" parses to 62.5, giving wheel progress (int) 225.0 = 225, while the
        // label text comes from JUtils.formatProgress.
        double bidProgress = Double.parseDouble(item.bidProgress);
        // percentage mapped onto the 360 degrees of the wheel
        holder.progressView.setProgress((int) (bidProgress * 3.6));
        holder.progressView.setText(JUtils.formatProgress(bidProgress));
        SpannableString ss = new SpannableString(item.loanRate + "%");
        // The span covers only the appended "%": for loanRate "8.5" the text "8.5%" has length 4
        // and the span runs from 3 to 4; the true flag makes 12 a dip size.
        ss.setSpan(new AbsoluteSizeSpan(12, true), item.loanRate.length(),
                item.loanRate.length() + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        holder.rateView.setText(ss);

        String amountText = formatAmount(item.loanAmount) + "元";
        SpannableString amountSpan = new SpannableString(amountText);
        // The span covers the last character, the one-character suffix, at 11dp; it lands on the
        // suffix even when formatAmount hands the input back unchanged.
        amountSpan.setSpan(new AbsoluteSizeSpan(11, true), amountText.length() - 1, amountText.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        holder.amountView.setText(amountSpan);

        holder.endDateView.setText(item.lnEndTm);

        // statusText also sets visibility and background on the holder's views, so it runs on
        // every bind to undo what a recycled row showed for its previous item.
        holder.statusView.setText(statusText(item.loanStatus, holder, item));
        return convertView;
    }

    private String statusText(String status, ViewHolder holder, LoanItem item) {
        // Resets to the default look first, with the wheel shown and the prediction hidden,
        // because a recycled row may still carry the "34" layout.
        holder.progressView.setVisibility(View.VISIBLE);
        holder.predictView.setVisibility(View.GONE);
        String ret = "";
        // Only the exact code "04" takes this branch; null and empty fall through to the final
        // else.
        if (!TextUtils.isEmpty(status) && status.equals("04")) {
            JUtils.setBackground(holder.statusView, orangeFlag);
            ret = "招标中";
        } else if ("34".equals(status)) {
            JUtils.setBackground(holder.statusView, orangeFlag);
            holder.progressView.setVisibility(View.GONE);
            holder.predictView.setVisibility(View.VISIBLE);
            int len = item.memBegTm.length();
            // Keeps at most the first 16 characters of memBegTm: a 19-character value is cut to
            // 16, while a value of 16 or fewer is shown whole.
            holder.predictView.setText("竞标开始时间\n" + (len > 16 ? item.memBegTm.subSequence(0, 16) : item.memBegTm));
            ret = "即将发布";
        } else {
            JUtils.setBackground(holder.statusView, blackFlag);
            ret = "已结束";
        }
        return ret;
    }

    /**
     * Returns num unchanged when it is null, empty, already contains a comma, or fails to parse
     * (the exception is only logged); otherwise reformats it with formatter, so "50000" becomes
     * "50,000" and "1234.567" becomes "1,234.57".
     */
    public String formatAmount( String num ) {
        String result = num;

        if (!TextUtils.isEmpty(num)) {
            // Strings that already hold a comma are left alone; Double.valueOf would throw
            // NumberFormatException on them anyway.
            if (!num.contains(",")) {
                try {
                    double amt = Double.valueOf(num);
                    result = formatter.format(amt);
                } catch (Exception e) {
                    JUtils.e(e.getMessage());
                }
            }
        }
        return result;
    }

    /**
     * Holds the row's child views, looked up once per inflated row and stored as its tag.
     */
    public final class ViewHolder {
        public TextView titleView;

        public TextView rateView;

        public TextView amountView;

        public TextView endDateView;

        public TextView statusView;

        public TextView predictView;

        public ProgressWheel progressView;
    }
}
