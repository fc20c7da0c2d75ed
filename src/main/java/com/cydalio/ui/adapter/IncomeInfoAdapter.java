/*
 * Renders a five-column table (term, principal, corpus, interest, service fee) from a list of
 * IncomeInfo, one row per entry. Row 0 is treated as a header whose values are printed unchanged.
 * Every later row formats its money columns with JUtils.formatMoneyOO. The last row is coloured
 * orange and all others grey.
 */
package com.cydalio.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telmetro.lib.utils.JUtils;
import com.cydalio.R;
import com.cydalio.base.entity.IncomeInfo;

import java.util.List;

public class IncomeInfoAdapter extends BaseAdapter {
    private Context context;
    private List<IncomeInfo> incomeInfos;

    public IncomeInfoAdapter(Context context, List<IncomeInfo> incomeInfos) {
	this.context = context;
	this.incomeInfos = incomeInfos;
    }

    @Override
    public int getCount() {
	return incomeInfos.size();
    }

    @Override
    public Object getItem(int position) {
	return incomeInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
	return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	IncomeInfoViewHolder holder = null;
	// The entry is fetched before the view is resolved. It is the same object for both the fresh
	// and recycled paths.
	IncomeInfo data = (IncomeInfo) getItem(position);
	if (convertView == null) {
	    convertView = View.inflate(context, R.layout.item_income_info, null);
	    holder = new IncomeInfoViewHolder();
	    holder.term = (TextView) convertView.findViewById(R.id.tv_term);
	    holder.principal = (TextView) convertView.findViewById(R.id.tv_principal);
	    holder.corpus = (TextView) convertView.findViewById(R.id.tv_corpus);
	    holder.interest = (TextView) convertView.findViewById(R.id.tv_interest);

	    holder.serviceFee = (TextView) convertView.findViewById(R.id.tv_servicefee);
	    convertView.setTag(holder);
	} else {
	    holder = (IncomeInfoViewHolder) convertView.getTag();
	}

	// Position 0 is the header row, so its cells are shown as raw text and not formatted as money.
	if (position == 0) {
	    // title
	    holder.term.setText(data.getTerm());
	    holder.principal.setText(data.getPrincipal());
	    holder.corpus.setText(data.getCorpus());
	    holder.interest.setText(data.getInterest());
	    holder.serviceFee.setText(data.getServiceFee());
	} else {
	    holder.term.setText(data.getTerm());
	    // The term column is never money-formatted, even in data rows.
	    holder.principal.setText(JUtils.formatMoneyOO(data.getPrincipal()));
	    holder.corpus.setText(JUtils.formatMoneyOO(data.getCorpus()));
	    holder.interest.setText(JUtils.formatMoneyOO(data.getInterest()));
	    holder.serviceFee.setText(JUtils.formatMoneyOO(data.getServiceFee()));
	}

	// The last row is highlighted in orange. With a single entry, row 0 is both the header and the
	// highlighted row.
	if (position == getCount() - 1) {
	    holder.term.setTextColor(0xFFFF8C34);
	    holder.principal.setTextColor(0xFFFF8C34);
	    holder.corpus.setTextColor(0xFFFF8C34);
	    holder.interest.setTextColor(0xFFFF8C34);
	    holder.serviceFee.setTextColor(0xFFFF8C34);
	} else {
	    // Colours are set in both branches because a recycled row may still carry the orange of a
	    // previous last row.
	    holder.term.setTextColor(0xFF555555);
	    holder.principal.setTextColor(0xFF555555);
	    holder.corpus.setTextColor(0xFF555555);
	    holder.interest.setTextColor(0xFF555555);
	    holder.serviceFee.setTextColor(0xFF555555);
	}
	return convertView;
    }

    /**
     * The five cell views of one row, looked up once and stored in the row's tag.
     */
    public final class IncomeInfoViewHolder {
	public TextView term;
	public TextView principal;
	public TextView corpus;
	public TextView interest;
	public TextView serviceFee;
    }
}
