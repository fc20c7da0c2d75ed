/*
 * Shows the user's bids in two ways: a month calendar filled by ReceivablesModel, and a three-tab
 * ViewPager of bid lists switched by a radio segment; the title bar's right button flips between
 * them. Because it extends FragmentActivity directly, it sets up its own title bar, gesture lock
 * prompt, session registration and analytics calls. onCreate reads the starting tab first, and
 * bindViews, setupViews and setupPager must then run in that order, because each step uses views
 * and fields set by the one before. The query popup and the clear button share the queryType and
 * queryKeyword filter, and the clear button asks the current tab's fragment to reload.
 */
package com.cydalio.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cydalio.R;
import com.cydalio.base.model.ReceivablesModel;
import com.cydalio.model.LoanModel;
import com.cydalio.ui.adapter.MyBidAdapter;
import com.cydalio.ui.adapter.TabPagerAdapter;
import com.cydalio.ui.callback.net.ApiCallback;
import com.cydalio.ui.control.CalendarView;
import com.cydalio.ui.control.GestureLockUtils;
import com.cydalio.ui.control.QueryPopup;
import com.cydalio.util.ApiClient;
import com.cydalio.util.AppSession;
import com.cydalio.util.AppUtils;
import com.cydalio.util.ServiceCmd;
import com.cydalio.util.TitleBarHelper;
import com.umeng.analytics.MobclickAgent;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

public class MyBidActivity extends FragmentActivity implements View.OnClickListener,
		ApiCallback {

	protected TitleBarHelper titleBar;
	protected AppSession appSession;

	private GestureLockUtils gesturePopup;

	private RadioGroup segmentGroup;
	List<RadioButton> segmentButtons;
	ViewPager viewPager = null;
	TabPagerAdapter pagerAdapter = null;

	private int initialTab;
	/**
	 * Segment ids in tab order; index i must match pager page i, and the position extra must be 0
	 * to 2 because it indexes this array.
	 */
	private int[] segmentIds = new int[] { R.id.mybid_segment_posted,
			R.id.mybid_segment_repaying, R.id.mybid_segment_finished };

	CalendarView calendarView = null;
	private TextView lastMonthText = null;
	private TextView nextMonthText = null;
	private TextView monthTitle = null;
	private ListView listView = null;

	SimpleDateFormat dateFormat;

	ReceivablesModel bidService = null;
	LoanModel loanModel = null;

	ApiClient helper = null;
	MyBidAdapter bidAdapter = null;

	private View calendarLayout;
	private View listLayout;

	private QueryPopup queryPopup = null;
	TextView queryButton = null;

	int queryType = 0;
	String queryKeyword = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vip_mybid);

		titleBar = new TitleBarHelper(this);
		gesturePopup = new GestureLockUtils(this);
		appSession = AppSession.getInstance();
		appSession.addActivity(this);

		// Read before bindViews, which already uses it to select the pager page.
		initialTab = getIntent().getIntExtra("position", 0);

		bindViews();
		setupViews();
		setupPager();
	};

	private void setupViews() {
		findViewById(R.id.iv_clean).setOnClickListener(this);
		queryButton.setOnClickListener(this);
		dateFormat = new SimpleDateFormat("yyyyMMdd");
		loanModel = new LoanModel(this);
		helper = new ApiClient(this, this);
		bidAdapter = new MyBidAdapter(this, loanModel);
		listView.setAdapter(bidAdapter);
		
		calendarView.setSelectable(false);
		calendarView.setOnDateClickListener(new BidCalendarListener(this));

		lastMonthText.setText("<");
		lastMonthText.setOnClickListener(this);
		nextMonthText.setOnClickListener(this);

		bidService = new ReceivablesModel(this);

		// The calendar range is requested before the visibility toggle, so data is loaded
		// whichever view ends up shown.
		loadBidsForMonth();

		// Tab 0 or the showList extra flips the current view; toggleCalendarList only inverts
		// whatever layout is visible at this point.
		if (initialTab == 0 || getIntent().getBooleanExtra("showList", false)) {
			toggleCalendarList();
		}

		String date = calendarView.getYearAndMonth();
		// getYearAndMonth is split on '-', year first and month second, and shown as year年month月.
		String dates[]=date.split("-");
		monthTitle.setText(dates[0] +"年"+ dates[1]+"月");
	}

	// loads from the 18th of the previous month to the 12th of the next month
	private void loadBidsForMonth() {
		// The date is moved back one month and then forward two, so the range ends sit on either
		// side of the shown month; for a January date the start rolls back into December of the
		// previous year and the end lands in February.
		DateFormat df = new SimpleDateFormat("yyyyMM");
		Calendar cal = Calendar.getInstance();
		cal.setTime(calendarView.getCalendarDate());
		cal.add(Calendar.MONTH, -1);
		String start = df.format(cal.getTime()) + "18";
		cal.add(Calendar.MONTH, 2);
		String end = df.format(cal.getTime()) + "12";
		bidService.loadCalendar(start, end, new BidLoadCallback(this));
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Only leaving the app entirely marks the lock as pending; moving between this app's own
		// screens leaves the state unchanged.
		if (!AppUtils.isAppOnForeground(this)) {
			AppUtils.gestureLockState = 1;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();

		// Reset to 0 before the pattern check, so the unlock screen opens at most once per return,
		// and not at all if this user has no saved pattern.
		if (AppUtils.gestureLockState == 1) {
			AppUtils.gestureLockState = 0;
			String loginName = AppSession.getInstance().getUserNo();
			if (gesturePopup.hasPatternForUser(loginName)) {
				Intent intent = new Intent(this,
						UnlockGesturePasswordActivity.class);
				startActivity(intent);
			}
		}
	}

	private void bindViews() {
		titleBar.setTitle(getString(R.string.mybid_title));
		titleBar.setBackVisible(true);
		titleBar.setRightButton("列表", new BidRefreshClickListener(this));

		segmentButtons = new ArrayList<RadioButton>();
		segmentGroup = (RadioGroup) findViewById(R.id.mybid_segment);
		segmentButtons.add((RadioButton) findViewById(R.id.mybid_segment_posted));
		segmentButtons.add((RadioButton) findViewById(R.id.mybid_segment_repaying));
		segmentButtons.add((RadioButton) findViewById(R.id.mybid_segment_finished));
		viewPager = (ViewPager) findViewById(R.id.mybid_viewpager);



		// getSupportFragmentManager is available because this class extends FragmentActivity.
		pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(initialTab);

		calendarView = (CalendarView) findViewById(R.id.calendar);
		lastMonthText = (TextView) findViewById(R.id.tv_last_month);
		nextMonthText = (TextView) findViewById(R.id.tv_next_month);
		monthTitle = (TextView) findViewById(R.id.tv_cd_title);
		calendarLayout = findViewById(R.id.sv_mybid_calender);
		listLayout = findViewById(R.id.ll_mybid_list);
		listView = (ListView) findViewById(R.id.lv_mybid);
		queryButton = (TextView) findViewById(R.id.btn_query);
	}

	/**
	 * The right button's label always names the view it would switch to: list while the calendar
	 * shows, calendar while the list shows.
	 */
	final void toggleCalendarList() {
		if(calendarLayout.getVisibility() == View.VISIBLE){
			calendarLayout.setVisibility(View.GONE);
			listLayout.setVisibility(View.VISIBLE);
			titleBar.setRightText("日历");
		}else{
			calendarLayout.setVisibility(View.VISIBLE);
			listLayout.setVisibility(View.GONE);
			titleBar.setRightText("列表");
		}
		
	}

	private void setupPager() {

		// Both listeners are attached before the initial check, so selecting the starting segment
		// already goes through the check listener.
		viewPager.setOnPageChangeListener(new BidPageChangeListener(this));

		segmentGroup.setOnCheckedChangeListener(new BidSegmentCheckListener(this));

		segmentGroup.check(segmentIds[initialTab]);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the call in onPause, so the analytics agent can measure time spent on this
		// screen.
		MobclickAgent.onResume(this);

	};

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	};

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_last_month:
			// lastMonth and nextMonth move the calendar and return the new year-month; the title
			// is updated from it and loadBidsForMonth reloads from the calendar's date.
			String date = calendarView.lastMonth();
			String dates[]=date.split("-");
			monthTitle.setText(dates[0] +"年"+ dates[1]+"月");
			loadBidsForMonth();
			break;
		case R.id.tv_next_month:
			date = calendarView.nextMonth();
			dates=date.split("-");
			monthTitle.setText(dates[0] +"年"+ dates[1]+"月");
			loadBidsForMonth();
			break;
		case R.id.btn_query:
			// Created on first use and reused after that, so its listener is set only once.
			if(queryPopup == null){
				queryPopup = new QueryPopup(this);
				queryPopup.setOnQueryListener(new BidFilterListener(this));
			}
			queryPopup.show();
			break;
		case R.id.iv_clean:
			// Clearing resets the filter to type 0 with an empty keyword, restores the button text
			// and reloads only the fragment now shown, passing true.
			queryType = 0;
			queryKeyword = "";
			queryButton.setText("查询");
			pagerAdapter.getCurrentFragment().requestList(true);
			break;
		default:
			break;
		}
	}

	@Override
	public void onImageLoaded(int requestId, Drawable drawable) {
		// do nothing
	}

	@Override
	public void onResult(int cmd, JSONObject result) {
		// Only bid-list replies with a non-null body are handled; all other commands, failed
		// requests and errors are ignored.
		if (cmd == ServiceCmd.CmdId.CMD_getMyBidList.ordinal() && result != null) {
			String msg = helper.parseMyBidListResult(result, loanModel);
			// If the helper treats the message as a login-status problem, it handles it and the
			// list is not redrawn.
			if (!helper.handleLoginStatusMessage(msg)) {
				bidAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onRequestFailed(int cmd) {
		// do nothing
	}

	@Override
	public void onError(int cmd, String msg) {
		// do nothing
	}

	/**
	 * Public accessors for the current filter, so objects given this activity can read and change
	 * it.
	 */
	public int getQueryType() {
		return queryType;
	}

	public void setQueryType(int queryType) {
		this.queryType = queryType;
	}

	public String getQueryKeyword() {
		return queryKeyword;
	}

	public void setQueryKeyword(String queryKeyword) {
		this.queryKeyword = queryKeyword;
	}

}
