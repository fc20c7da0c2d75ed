/*
 * Feeds a ViewPager with an endless carousel of loan cards from a HomeLoanModel. getCount reports
 * Integer.MAX_VALUE whenever records exist, and instantiateItem maps each pager position onto a
 * record modulo getHomeBidCount. Each page view's id is its pager position. instantiateItem reuses
 * or inflates the page, binds it with bindItemView, then drops children more than one position
 * away from currentPosition, which callers keep current through setCurrentPosition. Tapping a page
 * records its loan number and opens LoanDetailActivity.
 */
package com.cydalio.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telmetro.view.zbd.ProgressWheel;
import com.cydalio.R;
import com.cydalio.model.HomeLoanModel;
import com.cydalio.model.LoanItem;
import com.cydalio.ui.activity.LoanDetailActivity;
import com.cydalio.ui.activity.MainActivity;
import com.cydalio.util.ApiClient;
import com.cydalio.util.AppUtils;

public class HomeLoanPagerAdapter extends PagerAdapter implements OnClickListener {
    private HomeLoanModel model;
    private Context context;
    /**
     * Centre of the window of pages kept attached by instantiateItem. It stays 0 until
     * setCurrentPosition is called.
     */
    private int currentPosition;

    public HomeLoanPagerAdapter(HomeLoanModel model, Context context) {
	this.model = model;
	this.context = context;
    }

    public void setCurrentPosition(int current) {
	this.currentPosition = current;
    }

    public void setModel(HomeLoanModel model) {
	this.model = model;
	notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
	return view == object;
    }

    /**
     * Every page counts as changed, so notifyDataSetChanged (from setModel) instantiates the
     * attached pages again and instantiateItem binds them to the new records.
     */
    @Override
    public int getItemPosition(Object object) {
	return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public void finishUpdate(ViewGroup container) {
	super.finishUpdate(container);
    }

    @Override
    public int getCount() {
	if (model.records.size() > 0) {
	    // Any non-empty record list makes the pager effectively endless. An empty list gives 0
	    // pages.
	    return Integer.MAX_VALUE;
	}
	return 0;

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
	// With no bids there is nothing to map positions onto. Returning early also avoids a modulo by
	// zero on the next line.
	if (model.getHomeBidCount() <= 0)
	    return null;

	// Wraps the pager position onto a record: position 7 with 3 bids binds record 1.
	// getHomeBidCount must not exceed records.size(), or records.get throws.
	int newPosition = position % model.getHomeBidCount();
	ViewPager viewPager = (ViewPager) container;

	// Each page view uses its pager position as its id, so a page that is still attached is found
	// and reused rather than inflated twice. Either way it is bound to the current records.
	View view = container.findViewById(position);
	if (view == null) {
	    view = View.inflate(context, R.layout.item_loan2, null);
	    view.setId(position);
	    view.setOnClickListener(this);
	    viewPager.addView(view);
	}
	bindItemView(view, newPosition);

	// keep only the pages next to the current one
	for (int i = viewPager.getChildCount() - 1; i >= 0; i--) {
	    int viewPos = viewPager.getChildAt(i).getId();
	    // With currentPosition 10, ids 9 to 11 stay attached and all others are removed. The loop
	    // runs backwards so each removal does not shift children not yet checked.
	    if (viewPos < currentPosition - 1 || viewPos > currentPosition + 1) {
		viewPager.removeViewAt(i);

	    }
	}

	return view;
    }

    @Override
    public Parcelable saveState() {
	// Returning null means the pager keeps no adapter state across recreation.
	return null;
    }

    @Override
    public void onClick(View v) {
	// Uses the same modulo as instantiateItem, so a tap on page id 7 with 3 bids opens record 1.
	int id = v.getId() % model.getHomeBidCount();
	LoanItem loan = model.records.get(id);
	if (loan != null) {
	    Intent intent = new Intent(MainActivity.getInstance(), LoanDetailActivity.class);
	    // The loan number is handed over through AppUtils.putValue under "loanNo", not as an
	    // Intent extra, and the intent starts from MainActivity's instance.
	    AppUtils.putValue("loanNo", loan.loanNo);
	    MainActivity.getInstance().startActivity(intent);
	}

    }

    public void bindItemView(View view, int position) {
	// A null record leaves the page's views unchanged.
	LoanItem loan = model.records.get(position);
	if (loan != null) {
	    TextView tvTitle = (TextView) view.findViewById(R.id.item_loan_title);
	    tvTitle.setText(loan.loanName);

	    TextView tvRate = (TextView) view.findViewById(R.id.item_loan_rate);
	    tvRate.setText(loan.loanRate + "%");

	    TextView tvTerm = (TextView) view.findViewById(R.id.item_loan_term);
	    tvTerm.setText(loan.loanTerm + loan.loanTermUnitDesc);

	    TextView tvAmount = (TextView) view.findViewById(R.id.item_loan_amount);
	    tvAmount.setText("\uffe5" + loan.loanAmount);

	    // A missing or non-numeric bidProgress shows as 0 instead of failing the page.
	    double bidProgress = 0.0d;
	    try {
		bidProgress = Double.parseDouble(loan.bidProgress);
	    } catch (Exception e) {
	    }
	    // The label truncates toward zero, so 45.7 shows as "45%". The wheel on the next lines
	    // uses 360 units, so 45.7 sets 164.
	    String progcontent = (int) (bidProgress) + "%";
	    ApiClient.getLoanStatusName(loan.loanStatus);
	    ProgressWheel wheel = (ProgressWheel) view.findViewById(R.id.item_loan_progress);
	    wheel.setProgress((int) (3.60 * bidProgress));
	    wheel.setText(progcontent);

	}
    }
}
