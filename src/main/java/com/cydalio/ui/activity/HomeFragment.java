/*
 * Builds the home tab: a banner pager, a bid pager, collapsible loan and transfer lists, loan and
 * transfer counts, four news rows and a self-scrolling ad strip. Data arrives through model
 * objects whose callback classes keep a reference to this fragment and write its package-private
 * fields. onResume starts a chain: refreshStats, refreshLoanList and refreshTransferList run, and
 * the list callbacks call refreshStats again. StatsLoadedCallback then calls refreshNews, and
 * NewsLoadedCallback starts the ad scroll once. Three Handlers drive the timers: bannerHandler,
 * bidHandler and scrollHandler.
 */
package com.cydalio.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cydalio.R;
import com.cydalio.model.LoanItem;
import com.cydalio.ui.control.GestureLockUtils;
import com.cydalio.ui.control.SlowScroller;
import com.cydalio.util.ApiClient;
import com.cydalio.util.AppUtils;
import com.cydalio.util.ApiRequester;
import com.cydalio.util.ServiceCmd;

import java.lang.reflect.Field;

import org.json.JSONObject;

/**
 * Home tab fragment
 *
 */
public class HomeFragment extends BaseFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Request code passed with the loan detail screen started from onItemClick.
     */
    private static final int LOAN_DETAIL_REQUEST_CODE = 0x8;

	private com.cydalio.base.model.PushMsgModel pushMsgLoader;
	
	/**
	 * Created lazily by loadShareInfo on first use.
	 */
	com.cydalio.base.model.ShareInfoModel shareInfoLoader;
	private ImageView loanArrowImage;
	private ImageView transferArrowImage;
	private ImageView moreArrowImage;
	private View moreContentView;
	/**
	 * Filled by StatsLoadedCallback with the two counts from statsLoader.
	 */
	TextView loanNumText;
	TextView transferNumText;
	
	com.cydalio.base.model.HomeNewsModel newsModel;

	com.cydalio.base.model.BannerModel bannerDataLoader;

	ViewPager bannerViewPager;
	private RelativeLayout bannerLayout;
	LinearLayout bannerIndicator;
	com.cydalio.ui.adapter.HomeBannerPagerAdapter bannerAdapter;
	/**
	 * BidBannerTicker moves this adapter's position forward together with bidViewPager.
	 */
	com.cydalio.ui.adapter.ProductInfoPagerAdapter bidPagerController;
	
	ViewPager bidViewPager;
	View bidMainView;

	com.cydalio.base.model.OverallTallyModel productLoader;
	com.cydalio.base.model.InvestmentModel loanList ;
	ListView loanListView ;
	/**
	 * Replaced with a new adapter by LoanListLoadedCallback after each load.
	 */
	com.cydalio.ui.adapter.HomeLoanCardAdapter loanAdapter;
	com.cydalio.base.model.BidNumModel statsLoader;
	com.cydalio.base.model.InvestmentModel transferList ;
	ListView transferListView;
	com.cydalio.ui.adapter.HomeTransferAdapter transferAdapter;
	private ScrollView homeScrollView;
	ImageView messageImage;
	ScrollView adScrollView;
	private ApiClient apiClient;
	private ApiRequester requester;
	MainActivity mainActivity;
	protected int productCount;

	int startCycles;
	int bannerCount;

	/** Runnable which implements auto scroll for banner ViewPager. */
	Handler bannerHandler;
	/**
	 * Kept so onDestroyView can remove it from bannerHandler.
	 */
	private Runnable bannerRunnable;
	
	/** Runnable which implements auto scroll for bid ViewPager. */
	Handler bidHandler;
	private Runnable bidRunnable;
	
	/**
	 * Stays null until startAdScroll runs; NewsLoadedCallback tests for null so the ad ticker is
	 * started only once.
	 */
	Handler scrollHandler;
	
	/** auto scroll interval for both ViewPagers. */
	long autoScrollInterval;
	
	/**
	 * scrollStep is the pixel distance of one ad page (25dp, set in initViews); adPageIndex is the
	 * page the strip rests on, kept in 0..3 by AdScrollStep.
	 */
	int scrollStep, adPageIndex;

	/** time of stats data loaded. */
	long lastStatsRefreshTime;
	
	/**
	 * Set when the share button is tapped while logged out, and consumed by the next onResume.
	 */
	private boolean loginPending;

	/**
	 * Four rows each, filled by NewsLoadedCallback.
	 */
	TextView newsTitleViews[], newsTimeViews[];
	
	public HomeFragment() {
		startCycles = 10000;
		bannerCount = 0;
		autoScrollInterval = 10000;
		// These Handlers are replaced by startBannerAutoScroll and startBidAutoScroll.
		bannerHandler = new Handler();
		bidHandler = new Handler();
		lastStatsRefreshTime = 0;
		loginPending = false;
		productCount = 0;
		newsTitleViews = new TextView[4];
		newsTimeViews = new TextView[4];
		scrollStep = 0;
		adPageIndex = 0;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mainActivity = ((MainActivity) getActivity());
		
		// The fragment instance outlives its views, so the requester and client are built once and
		// reused when the view is recreated.
		if (requester == null) {
			requester = new ApiRequester(getActivity(), this);
			apiClient = new ApiClient(getActivity(), this);
		}

		View rootView = inflater.inflate(R.layout.fragment_home, null);
		// initViews must run first: bindListeners uses the pagers and messageImage it assigns.
		initViews(rootView);
		bindListeners(rootView);
		
		pushMsgLoader = new com.cydalio.base.model.PushMsgModel(mainActivity);
		pushMsgLoader.loadPushMsgs(true, new MessagePushCallback(this));
		
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		
		// Stops the banner and bid tickers so they no longer post to pagers of a destroyed view.
		bannerHandler.removeCallbacks(bannerRunnable);
		bidHandler.removeCallbacks(bidRunnable);
	}

	/**
	 * Init views.
	 */
	private void initViews(View rootView) {
		homeScrollView = (ScrollView) rootView.findViewById(R.id.home_scrollview);
		loanArrowImage = (ImageView) rootView.findViewById(R.id.iv_loan);
		transferArrowImage = (ImageView) rootView.findViewById(R.id.iv_transfer);
		moreArrowImage = (ImageView) rootView.findViewById(R.id.iv_more);
		
		// banner data
		bannerDataLoader = new com.cydalio.base.model.BannerModel(getActivity());
		
		bannerViewPager = (ViewPager) rootView.findViewById(R.id.home_banner_viewpager);
		// Set banner layout dynamically.
		bannerLayout = (RelativeLayout)rootView.findViewById(R.id.home_banner_main);
		int screenHeight = AppUtils.getScreenHeight(mainActivity);
		ViewGroup.LayoutParams params = bannerLayout.getLayoutParams();
		// Banner height scales with the screen: a 1920 px screen gives 1920 * 588 / 1280 = 882 px;
		// multiplying first keeps precision under integer division.
		params.height = screenHeight * 588 / 1280;
		bannerLayout.setLayoutParams(params);
		
		bannerIndicator = (LinearLayout)rootView.findViewById(R.id.home_banner_viewpager_indicator);
		bannerAdapter = new com.cydalio.ui.adapter.HomeBannerPagerAdapter(bannerDataLoader, getActivity());
		bannerViewPager.setAdapter(bannerAdapter);
		
		bidMainView = rootView.findViewById(R.id.home_bid_main);
		bidViewPager = (ViewPager) rootView.findViewById(R.id.home_bid_viewpager);
		productLoader = new com.cydalio.base.model.OverallTallyModel(mainActivity);

		loanList = new com.cydalio.base.model.InvestmentModel(mainActivity);
		loanList.setPageSize(3);
		loanList.setShowLoading(false);
		loanListView = (ListView) rootView.findViewById(R.id.lv_loan);
		
		loanListView.setOnItemClickListener(this);
		
		transferList = new com.cydalio.base.model.InvestmentModel(mainActivity);
		transferList.setPageSize(3);
		transferList.setShowLoading(false);
		transferListView = (ListView) rootView.findViewById(R.id.lv_transfer);
		transferAdapter = new com.cydalio.ui.adapter.HomeTransferAdapter(mainActivity, transferList);
		transferListView.setOnItemClickListener(new ZaiZhuanItemClickListener(this));

		messageImage = (ImageView) rootView.findViewById(R.id.iv_phone);
		rootView.findViewById(R.id.titlebar_share_btn).setOnClickListener(this);
		moreContentView = rootView.findViewById(R.id.ll_more_content);

		statsLoader = new com.cydalio.base.model.BidNumModel(getActivity());
		loanNumText = ((TextView) rootView.findViewById(R.id.tv_loan_num));
		transferNumText = ((TextView) rootView.findViewById(R.id.tv_transfer_num));
		
		//get news
		newsModel = new com.cydalio.base.model.HomeNewsModel(mainActivity);
		newsTitleViews[0] = ((TextView) rootView.findViewById(R.id.tv_title1));
		newsTitleViews[1] = ((TextView) rootView.findViewById(R.id.tv_title2));
		newsTitleViews[2] = ((TextView) rootView.findViewById(R.id.tv_title3));
		newsTitleViews[3] = ((TextView) rootView.findViewById(R.id.tv_title4));
		newsTimeViews[0] = ((TextView) rootView.findViewById(R.id.tv_time1));
		newsTimeViews[1] = ((TextView) rootView.findViewById(R.id.tv_time2));
		newsTimeViews[2] = ((TextView) rootView.findViewById(R.id.tv_time3));
		newsTimeViews[3] = ((TextView) rootView.findViewById(R.id.tv_time4));
		
		adScrollView = (ScrollView)rootView.findViewById(R.id.sv_ad);
		adScrollView.setOnTouchListener(new TouchBlockListener(this));
		// Converted from dp so the ad step covers the same physical distance on every screen
		// density.
		scrollStep = com.cydalio.util.AppUtils.dipToPx(mainActivity, 25.0F);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Banners and tally items are requested only while their lists are empty, so a successful
		// load is not repeated on later resumes.
		if (bannerDataLoader.getBanners().isEmpty()) {
			bannerDataLoader.loadBanners(new BannerLoadCallback(this));
		}
		
		if (productLoader.getTallyItems().isEmpty()) {
			productLoader.loadOverallTally(new ListLoadCallback(this));
		}
		
		// Resuming after the login screen opened from the share button: if the user is now logged
		// in, share info loads. Otherwise a toast is shown and the method returns, skipping the
		// badge and refresh steps for this resume.
		if (loginPending) {
			loginPending = false;
			
			if (com.cydalio.util.AppSession.getInstance().isLoggedIn()) {
				loadShareInfo();
			} else {
				AppUtils.showToast(mainActivity, "请您先登陆");
				return;
			}
		}
		
		if (MainActivity.getInstance().isShowBadge()) {
			messageImage.setImageResource(R.drawable.message_push);
		} else
			messageImage.setImageResource(R.drawable.message_push2);
		
		// Only the visible lists are reloaded; refreshStats is gated by its own expiry check.
		refreshStats();
		refreshLoanList();
		refreshTransferList();
	}

	/**
	 * Builds the share model on first call, then asks it to load with a ShareCallback.
	 */
	private void loadShareInfo() {
		if (shareInfoLoader == null)
			shareInfoLoader = new com.cydalio.base.model.ShareInfoModel(getActivity());
		shareInfoLoader.loadShareInfo(new ShareCallback(this));
	}

	/**
	 * Set listeners for views.
	 */
	private void bindListeners(View layout) {
		bannerViewPager.setOnPageChangeListener(new BannerPageChangeListener(this));
		bidViewPager.setOnPageChangeListener(new HomeBidPageChangeListener(this));
		
		layout.findViewById(R.id.home_guide_newbee).setOnClickListener(this);
		layout.findViewById(R.id.home_guide_safety).setOnClickListener(this);
		layout.findViewById(R.id.home_guide_register).setOnClickListener(this);
		layout.findViewById(R.id.home_guide_aboutus).setOnClickListener(this);
		layout.findViewById(R.id.home_guide_riskfund).setOnClickListener(this);
		layout.findViewById(R.id.home_guide_media).setOnClickListener(this);
		layout.findViewById(R.id.ll_loan).setOnClickListener(this);
		layout.findViewById(R.id.ll_transfer).setOnClickListener(this);
		layout.findViewById(R.id.ll_more).setOnClickListener(this);
		messageImage.setOnClickListener(this);
		
		// Use reflection to set ViewPager transition speed.
		try {
			Field mScroller;
			mScroller = ViewPager.class.getDeclaredField("mScroller");
			mScroller.setAccessible(true);
			SlowScroller scroller = new SlowScroller(bidViewPager.getContext(), new LinearInterpolator());
			mScroller.set(bidViewPager, scroller);
			scroller.setDuration(800);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			Field mScroller;
			mScroller = ViewPager.class.getDeclaredField("mScroller");
			mScroller.setAccessible(true);
			SlowScroller scroller = new SlowScroller(bannerViewPager.getContext(), new LinearInterpolator());
			mScroller.set(bannerViewPager, scroller);
			scroller.setDuration(800);
			
			// Placed inside the try, so the banner gets its touch listener only when the scroller
			// swap succeeds.
			bannerViewPager.setOnTouchListener(new BannerTouchListener(this));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void startBannerAutoScroll() {
		bannerHandler = new Handler();
		bannerRunnable = new BannerTicker(this);
		// The first advance comes after one interval; BannerTicker then reposts itself.
		bannerHandler.postDelayed(bannerRunnable, autoScrollInterval);
	}
	
	/**
	 * BidBannerTicker reposts itself every autoScrollInterval (10000 ms) and advances only while
	 * the home tab is selected.
	 */
	public void startBidAutoScroll() {
		bidHandler = new Handler();
		bidRunnable = new BidBannerTicker(this);
		bidHandler.postDelayed(bidRunnable, autoScrollInterval);
	}

	/**
	 * Handle result.
	 * 
	 * @param cmdId
	 *            command identifier
	 * @param result
	 *            response from server.
	 */
	@Override
	public void onJsonLoaded(int cmdId, JSONObject result) {
		if (cmdId == ServiceCmd.CmdId.CMD_getHomeBanner.ordinal()) {
		} else if (cmdId == ServiceCmd.CmdId.CMD_getLoanList.ordinal()) {
			showLoanList(result);
		}
	}
	
	@Override
	public void showToast(int cmdId, String message) {
		AppUtils.showToast(getActivity(), message);
		// After the toast, the command is passed on as if its load had failed.
		onLoadFailed(cmdId);
	}
	
	@Override
	public void onLoadFailed(int cmdId) {
		if (cmdId == ServiceCmd.CmdId.CMD_getLoanList.ordinal()) {
		}
	}
	
	/**
	 * With a non-null result, reattaches the current loanAdapter to the list.
	 */
	private void showLoanList(JSONObject result) {
		if (result == null) {
			AppUtils.showToast(getActivity(), "加载数据异常!");
		} else {
			loanListView.setAdapter(loanAdapter);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_loan:
			// Toggles the loan list. The list is made visible before refreshLoanList runs, because
			// that method loads only into a visible list.
			if (loanListView.getVisibility() == View.VISIBLE) {
				loanListView.setVisibility(View.GONE);
				loanArrowImage.setImageResource(R.drawable.open_logo);
			} else {
				loanListView.setVisibility(View.VISIBLE);
				loanArrowImage.setImageResource(R.drawable.close_logo);
				refreshLoanList();
			}
			break;
		case R.id.ll_transfer:
			if (transferListView.getVisibility() == View.VISIBLE) {
				transferListView.setVisibility(View.GONE);
				transferArrowImage.setImageResource(R.drawable.open_logo);
			} else {
				transferListView.setVisibility(View.VISIBLE);
				transferArrowImage.setImageResource(R.drawable.close_logo);
				refreshTransferList();
			}
			break;
		// Expanding "more" also scrolls the page to the bottom so the new content comes into view.
		case R.id.ll_more:
			if (moreContentView.getVisibility() == View.VISIBLE) {
				moreContentView.setVisibility(View.GONE);
				moreArrowImage.setImageResource(R.drawable.open_logo);
			} else {
				moreContentView.setVisibility(View.VISIBLE);
				moreArrowImage.setImageResource(R.drawable.close_logo);
				homeScrollView.fullScroll(ScrollView.FOCUS_DOWN);
			}
			break;
		case R.id.home_guide_register:
			Intent intent = new Intent(MainActivity.getInstance(),
					RegisterActivity.class);
			// Started from MainActivity, so the result goes to that activity, not this fragment.
			MainActivity.getInstance().startActivityForResult(intent, MainActivity.LOGIN_REQUEST_CODE);
			break;
		case R.id.home_guide_safety:
			openWebPage("http://m.lender.example/" + getString(R.string.app_safety_path),getString(R.string.app_safety_title));
			break;
		case R.id.home_guide_media:
			openWebPage("http://m.lender.example/" + getString(R.string.app_news_path),getString(R.string.app_news_title));
			break;
		case R.id.home_guide_newbee:
			openWebPage("http://m.lender.example/" + getString(R.string.app_help_path),getString(R.string.app_help_title));
			break;
		case R.id.home_guide_aboutus:
			openActivity(FinancialCalculatorActivity.class);
			break;
		case R.id.home_guide_riskfund:
			openWebPage("http://m.lender.example/" + getString(R.string.app_notice_path),getString(R.string.app_notice_title));
			break;
		// All four news rows open the same news page.
		case R.id.tv_title1:
		case R.id.tv_title2:
		case R.id.tv_title3:
		case R.id.tv_title4:
			openWebPage("http://m.lender.example/" + getString(R.string.app_news_path),getString(R.string.app_news_title));
			break;
		case R.id.titlebar_share_btn:
			// A logged-in user gets share info at once. Otherwise the gesture unlock screen opens
			// only when the user has a pattern and a non-empty stored password, and the login
			// screen opens in every other case. loginPending then makes onResume finish the share
			// after the user returns.
			if (com.cydalio.util.AppSession.getInstance().isLoggedIn()) {
				loadShareInfo();
    		} else {
				String user = com.cydalio.util.AppSession.getInstance().getUserNo();
				String pwd = com.cydalio.util.AppSession.getStoredValue(getActivity(), "login_password");
    			GestureLockUtils helper = new GestureLockUtils(getActivity());
    			if (!helper.hasPatternForUser(user) || pwd == null || "".equals(pwd)) {
    				// has no gesture password, login
    				startActivity(new Intent(getActivity(), LoginActivity.class));
    			} else {
    				startActivity(new Intent(getActivity(), UnlockGesturePasswordActivity.class));
    			}
    			loginPending = true;
    		}
			break;
		case R.id.iv_phone:
			openActivity(MessageActivity.class);
			break;
		default:
			break;
		}
	}

	/**
	 * A collapsed list is not fetched; the fetch waits until the list is expanded.
	 */
	private void refreshLoanList() {
		if (loanListView.getVisibility() == View.VISIBLE) {
			loanList.loadInvestmentList(new LoanListLoadedCallback(this), true);
		}
	}

	private void refreshTransferList() {
		if (transferListView.getVisibility() == View.VISIBLE) {
			transferList.loadOtherInvestmentList(new TransferListLoadedCallback(this),
					true);
		}
	}

	/**
	 * Update stats view to reflect latest loan/transfer numbers.
	 */
	final void refreshStats() {
		// The count loader runs only when AppUtils.isExpired reports lastStatsRefreshTime as
		// stale, so the repeated calls from both list callbacks do not each start a load.
		if (AppUtils.isExpired(lastStatsRefreshTime)) {
			statsLoader.loadBidNum(new StatsLoadedCallback(this));
		}
	}
	
	/**
	 * Called from StatsLoadedCallback, so news loads after the stats step of each chain.
	 */
	final void refreshNews() {
		newsModel.loadNews(new NewsLoadedCallback(this));
	}
	
	/**
	 * Creates scrollHandler, whose non-null value stops NewsLoadedCallback from starting a second
	 * ticker; the first tick comes after 5 seconds.
	 */
	public void startAdScroll() {
		scrollHandler = new Handler();
		scrollHandler.postDelayed(new AdScrollTicker(this), 5000);
	}
	
	/**
	 * Queues one animation step 50 ms later; each step queues the next, so moving one page takes
	 * 10 steps, about 500 ms.
	 */
	public void scrollAdByStep(int offset) {
		new Handler().postDelayed(new AdScrollStep(this, offset), 50);
	}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignores positions beyond the loaded items.
        if (position < loanList.getLoanItems().size()) {
            LoanItem loan = loanList.getLoanItems().get(position);
            Intent intent = new Intent(getActivity(), LoanDetailActivity.class);
            // The loan number is passed through AppUtils.putValue rather than as an Intent extra.
            AppUtils.putValue("loanNo", loan.loanNo);
            startActivityForResult(intent, LOAN_DETAIL_REQUEST_CODE);
        }
    }
}
