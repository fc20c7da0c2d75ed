/*
 * Builds a title, two side-by-side wheels and three buttons in code. The wheel listeners keep the
 * year and month fields current. Each query button reads those fields when clicked and joins year
 * and month into one six-character string for the listener. Both fields start at the current year
 * and month, matching the wheels' first selections, so querying without scrolling sends the
 * current month.
 */
package com.cydalio.ui.control;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telmetro.view.zbd.WheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Picks a year and month on two wheels. "按起息年月查询" reports type 1 and "按收款年月查询" type 2 to
 * the {@link OnQueryChangeListener}, with the month as "yyyyMM".
 */
public class QueryPopup extends Dialog {

	public interface OnQueryChangeListener {
		void onQueryChanged(int type, String content);
	}

	/**
	 * Index 0 is January, which matches Calendar.MONTH's zero-based numbering, so the array can be
	 * indexed with it directly.
	 */
	private static final String[] MONTHS = { "01", "02", "03", "04", "05", "06", "07", "08", "09",
			"10", "11", "12" };

	private String year;
	private String month;
	private OnQueryChangeListener queryListener;

	public QueryPopup(Activity activity) {
		super(activity);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		float density = activity.getResources().getDisplayMetrics().density;
		int pad = (int) (16 * density);

		Calendar calendar = Calendar.getInstance();
		int currentYear = calendar.get(Calendar.YEAR);
		// Zero-based, so it serves both as the MONTHS index and as the month wheel's selection.
		int currentMonth = calendar.get(Calendar.MONTH);
		year = String.valueOf(currentYear);
		month = MONTHS[currentMonth];

		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(0xffffffff);
		root.setPadding(pad, pad, pad, pad);

		TextView title = new TextView(activity);
		title.setText("请选择查询年月");
		title.setTextSize(18);
		title.setTextColor(0xff333333);
		title.setGravity(Gravity.CENTER);
		root.addView(title);

		List<String> years = new ArrayList<String>();
		// Years run from 2014 up to and including the current one, so the last entry is this year
		// and is the one selected below.
		for (int y = 2014; y <= currentYear; y++) {
			years.add(String.valueOf(y));
		}
		WheelView yearWheel = new WheelView(activity, null);
		yearWheel.setItems(years);
		yearWheel.setSeletion(years.size() - 1);
		yearWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
			@Override
			public void onSelected(int selectedIndex, String item) {
				year = item;
			}
		});
		WheelView monthWheel = new WheelView(activity, null);
		monthWheel.setItems(Arrays.asList(MONTHS));
		monthWheel.setSeletion(currentMonth);
		monthWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
			@Override
			public void onSelected(int selectedIndex, String item) {
				month = item;
			}
		});
		LinearLayout wheels = new LinearLayout(activity);
		// Zero width with equal weights splits the row evenly between the two wheels.
		wheels.addView(yearWheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		wheels.addView(monthWheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		root.addView(wheels);

		root.addView(createQueryButton("按起息年月查询", 1));
		root.addView(createQueryButton("按收款年月查询", 2));
		TextView cancel = createButton("取消");
		cancel.setTextColor(0xff666666);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		root.addView(cancel);
		setContentView(root);
	}

	public void setOnQueryListener(OnQueryChangeListener listener) {
		queryListener = listener;
	}

	private TextView createQueryButton(String text, final int type) {
		TextView button = createButton(text);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissed before reporting, so the listener can open other UI freely.
				dismiss();
				if (queryListener != null) {
					// The type names the button (1 or 2); both buttons send the same
					// year-plus-month string.
					queryListener.onQueryChanged(type, year + month);
				}
			}
		});
		return button;
	}

	private TextView createButton(String text) {
		TextView button = new TextView(getContext());
		button.setText(text);
		button.setTextSize(16);
		button.setTextColor(0xffff7e00);
		button.setGravity(Gravity.CENTER);
		// The 44dp minimum height gives each text button a row large enough to tap.
		button.setMinHeight((int) (44 * getContext().getResources().getDisplayMetrics().density));
		return button;
	}
}
