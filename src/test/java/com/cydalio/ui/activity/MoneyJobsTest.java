/*
 * Runs the mine tab and the money screens opened from it in Robolectric against StubServer,
 * covering funds, shortcuts, investments, recharge, withdrawal and the record lists. setUp gives
 * every test fresh server data and an image loader, and tearDown lets requests still running
 * finish. Most tests log in with mineTab, tap a grid entry through shortcut, and build the next
 * screen from the intent the previous one started. They then poll with waitFor, or with
 * waitTicking when delayed posts must run, until the replies show on screen. The helpers find
 * views by the text they show, so a test fails when a label differs from the one asserted.
 */
package com.cydalio.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cydalio.R;
import com.cydalio.TestSupport;
import com.cydalio.ui.control.GestureLockUtils;
import com.cydalio.ui.control.LockPatternView;
import com.cydalio.util.AppSession;
import com.cydalio.util.AppUtils;
import com.telmetro.view.zbd.AutoLoadListView;
import com.telmetro.view.zbd.WheelView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Issue 8: the mine tab and the money screens against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MoneyJobsTest {

	@Before
	public void setUp() {
		// Each test starts from the server's starting data, so later tests again expect touzi01's
		// balance of 50000 even after another test has booked a withdrawal of 1000.
		TestSupport.freshServer();
		// The image loader is a singleton that lives for the whole process, so it is initialised
		// only on the first run and the guard skips it after that.
		if (!ImageLoader.getInstance().isInited())
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(TestSupport.app()));
	}

	@After
	public void tearDown() {
		// Lets the requests still running finish after each test, so a late reply cannot land in
		// the session of the next test's login.
		TestSupport.finishRequests();
	}

	/** Logs in and opens the mine tab as the user does; returns the tab host. */
	private static MainActivity mineTab(String user, String password) {
		assertEquals("", TestSupport.login(user, password));
		// setup() takes the activity through create, start and resume, so the tab's first requests
		// have been sent when it returns.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The radio button is clicked as a user would tap it, so the tab switches through the same
		// listener the app uses instead of the pager being moved directly.
		main.findViewById(R.id.maintab_mine_radiobtn).performClick();
		return main;
	}

	/** Clicks the view showing the text inside root (a dialog's or a screen's). */
	static boolean click(View root, String text) {
		// Depth-first walk: a TextView whose whole text equals the label is clicked, and its click
		// result is returned. The first match ends the search, so a label that appears twice is
		// clicked only once.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString()))
			return root.performClick();
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
				if (click(((ViewGroup) root).getChildAt(i), text))
					return true;
		// Neither a matching TextView nor a group that holds one, so callers can assert that the
		// label was found.
		return false;
	}

	/** waitFor with the main looper's clock moving on, so delayed posts run as they would. */
	static boolean waitTicking(BooleanSupplier condition) {
		// Each poll first moves the main looper's clock on by 50 ms, so work posted with a delay
		// gets to run between the checks.
		return TestSupport.waitFor(() -> {
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			return condition.getAsBoolean();
		});
	}

	/**
	 * Reads the shown text of the view with the id; the cast fails if that view is not a TextView.
	 */
	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void j20MineTabShowsTheFundsAndAsksForIdentityThenCard() {
		MainActivity main = mineTab("touzi01", "abc12345");
		// also the identity reply, so it cannot land after the next login (it would store this identity and ask for a card)
		assertTrue(TestSupport.waitFor(() -> text(main, R.id.mybid_val_banlance).equals("￥50,000.00")
				&& AppSession.getInstance().isAuthenticated()));
		assertEquals("touzi01", text(main, R.id.mybid_username));

		// A new user has neither an identity nor a card, so the tab's dialog offers identity
		// first. Once StubServer.identify has run, the next login offers card binding instead.
		StubServer.createUser("xinren01", "13900000009", "abc12345");
		// Each mineTab call logs in again and builds a new MainActivity, so the second check sees
		// the identity stored on the server in between.
		dialogButtonOpens(mineTab("xinren01", "abc12345"), "去认证", AuthIdentityActivity.class);
		StubServer.identify("xinren01", "王五", "110101199001011234");
		dialogButtonOpens(mineTab("xinren01", "abc12345"), "去绑定", BankAddActivity.class);
	}

	private static void dialogButtonOpens(Activity screen, String button, Class<?> next) {
		// Clears the record of shown dialogs, so only the dialogs this tab shows are searched. The
		// loading dialogs also appear in the list, so the poll tries every dialog that is still
		// showing until one holds the button.
		ShadowDialog.reset();
		// the loading dialogs of the tab's requests come and go around it
		assertTrue(TestSupport.waitFor(() -> ShadowDialog.getShownDialogs().stream()
				.anyMatch(d -> d.isShowing() && click(d.getWindow().getDecorView(), button))));
		// getNextStartedActivity removes the intent from the shadow's queue, so the intent checked
		// here is the one the button started.
		assertEquals(next.getName(), next(screen).getComponent().getClassName());
	}

	static Intent next(Activity screen) {
		// Takes the oldest intent the activity has started and not yet handed out; a second call
		// returns the one after it, or null when none is left.
		return shadowOf(screen).getNextStartedActivity();
	}

	/** Taps the shortcut with the id in the mine tab's grid and starts the screen it opens. */
	private static <T extends Activity> T shortcut(MainActivity main, int id, Class<T> cls) {
		// Index 2 of the pager adapter holds the mine fragment. Its model is searched by shortcut
		// id and not by grid position, because a saved setting can reorder entries or drop them,
		// as j21 shows.
		MineFragment mine = (MineFragment) main.fragmentAdapter.getItem(2);
		GridView grid = (GridView) mine.getView().findViewById(R.id.shortcuts_grid);
		// Every position whose id matches is clicked. When no entry has the id, nothing is
		// started, and next(main) returns null.
		for (int i = 0; i < mine.shortcutsModel.getCount(); i++)
			if (mine.shortcutsModel.getItem(i).id == id)
				grid.performItemClick(null, i, i);
		// A null class is for entries that open a sheet instead of a screen, as in j38. Otherwise
		// the started intent is used to build the screen, so it receives the intent's extras.
		return cls == null ? null : Robolectric.buildActivity(cls, next(main)).setup().get();
	}

	/** Picks the entry showing the text in a list (a popup's or a menu screen's). */
	static void pick(ListView list, String text) {
		// Adapter items are either maps whose "text" entry is what the row shows, or the shown
		// values themselves. Every entry that matches is clicked, not only the first one.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (text.equals(item instanceof Map ? ((Map<?, ?>) item).get("text") : item))
				list.performItemClick(null, i, i);
		}
	}

	/** Waits until the first row of a list shows the text in the view with the id. */
	static boolean firstRowShows(AutoLoadListView list, int id, String text) {
		// The count of the HeaderViewListAdapter includes the list's header and footer entries as
		// well as the rows, so a count above one is taken to mean a page has arrived. Row 0 of the
		// wrapped adapter is then rendered fresh and the text of its view with the id is compared.
		return TestSupport.waitFor(() -> list.getAdapter().getCount() > 1 && text.equals(((TextView)
				((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list).findViewById(id)).getText()));
	}

	@Test
	public void j21ShortcutAddSavesTheTappedShortcutAndCloses() throws Exception {
		// Shortcut id 0 is the add entry, which the list asserted below shows as the last item of
		// the tab's grid.
		ShortcutAddActivity add = shortcut(mineTab("touzi01", "abc12345"), 0, ShortcutAddActivity.class);
		GridView grid = (GridView) add.findViewById(R.id.shortcuts_grid);
		// Position 3 of the add screen's grid is the withdrawal entry. Tapping it writes the
		// setting at once, before the screen is closed.
		grid.performItemClick(null, 3, 3);
		assertTrue(AppSession.getInstance().getShortcutSetting().contains("我要提现"));
		add.findViewById(R.id.shortcut_add_close).performClick();
		// Closing the screen both finishes it and sets RESULT_OK as its result.
		assertTrue(add.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
		// A new login and tab read the saved setting again. Each name is followed by one space, so
		// the expected string also ends with a space after the add entry.
		ListAdapter shown = ((GridView) mineTab("touzi01", "abc12345").findViewById(R.id.shortcuts_grid)).getAdapter();
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < shown.getCount(); i++)
			names.append(((TextView) shown.getView(i, null, null).findViewById(R.id.shortcut_item_text)).getText()).append(' ');
		assertEquals("我的投资 我要充值 我要提现 银行卡管理 我的奖励 交易记录 我的转让 我的二维码 添加 ", names.toString());

		// a shortcut saved as unselected stays off the tab, one the app no longer has is skipped
		JSONArray saved = new JSONArray(AppSession.getInstance().getShortcutSetting());
		saved.getJSONObject(7).put("selected", false);
		saved.put(new JSONObject().put("id", 9).put("selected", true));
		AppSession.getInstance().setShortcutSetting(saved.toString());
		MineFragment mine = (MineFragment) mineTab("touzi01", "abc12345").fragmentAdapter.getItem(2);
		// Eight entries remain: the nine listed above lose the one switched off, and the id-9
		// entry adds nothing. The shortcut with id 7 now sits at index 6, with the add entry (id
		// 0) still last.
		assertEquals(8, mine.shortcutsModel.getCount());
		assertEquals(7, mine.shortcutsModel.getItem(6).id);
		assertEquals(0, mine.shortcutsModel.getItem(7).id);
	}

	@Test
	public void j22j23MyInvestmentsCalendarListAndRepaymentPlan() {
		// Shortcut 1 opens the investments screen. Its receivables arrive first, and after that
		// the title-bar button switches to the list layout.
		MyBidActivity bids = shortcut(mineTab("touzi01", "abc12345"), 1, MyBidActivity.class);
		assertTrue(TestSupport.waitFor(() -> bids.bidService.getReceivables() != null
				&& !bids.bidService.getReceivables().isEmpty()));
		bids.findViewById(R.id.titlebar_textbtn).performClick();
		assertEquals(View.VISIBLE, bids.findViewById(R.id.ll_mybid_list).getVisibility());
		// The pager creates its current fragment only some time after the click, so the test polls
		// for it before reading its list.
		assertTrue(TestSupport.waitFor(() -> bids.pagerAdapter.getCurrentFragment() != null));
		MyBidListFragment repaying = bids.pagerAdapter.getCurrentFragment();
		AutoLoadListView list = (AutoLoadListView) repaying.getView().findViewById(R.id.mybid_listview);
		// waitTicking is used because the fragment's first page only shows once work posted with a
		// delay on the main looper has run.
		assertTrue(waitTicking(() -> list.getAdapter().getCount() > 1));
		ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		// The first unfiltered row is kept as an object reference, so the test can tell when the
		// query's reply has replaced the rows.
		Object unfiltered = rows.getItem(0);
		bids.queryButton.performClick();
		// The dialog's receipt-month button both runs the query and changes the query button's
		// label to start with the month prefix.
		assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "按收款年月查询"));
		assertTrue(text(bids, R.id.btn_query).startsWith("收款年月:"));
		// the adapter keeps the unfiltered rows until the query's reply replaces them
		assertTrue(TestSupport.waitFor(() -> list.getAdapter().getCount() > 1 && rows.getItem(0) != unfiltered));
		View row = rows.getView(0, null, list);
		// Tapping a row starts the repayment plan screen, which is built from that intent so it
		// receives the row's extras.
		row.performClick();
		BackPlanActivity plan = Robolectric.buildActivity(BackPlanActivity.class, next(bids)).setup().get();
		assertTrue(TestSupport.waitFor(() -> plan.backPlanModel.getBackPlans().size() > 0));
		assertEquals(View.VISIBLE, plan.findViewById(R.id.backplan_listcontent).getVisibility());
		AutoLoadListView planList = (AutoLoadListView) plan.findViewById(R.id.backplan_listview);
		View planRow = ((HeaderViewListAdapter) planList.getAdapter()).getWrappedAdapter().getView(0, null, planList);
		// the interest alone stands in that column
		ViewGroup interest = (ViewGroup) planRow.findViewById(R.id.mybid_backplan_bx).getParent();
		assertEquals("应收利息", ((TextView) interest.getChildAt(1)).getText().toString());

		// Back from the background, the user's gesture pattern (kept by user number) is asked for.
		new GestureLockUtils(bids).savePatternForUser(Arrays.asList(LockPatternView.PatternCell.of(0, 0),
				LockPatternView.PatternCell.of(1, 1), LockPatternView.PatternCell.of(2, 2)), AppSession.getInstance().getUserNo());
		// The diagonal pattern saved above for this user number, together with this static lock
		// state, makes onRestart start the unlock screen instead of going straight back to the
		// list.
		AppUtils.gestureLockState = 1;
		bids.onRestart();
		assertEquals(UnlockGesturePasswordActivity.class.getName(), next(bids).getComponent().getClassName());
	}

	@Test
	public void j53QueryMyInvestmentsByReceiptMonth() {
		assertEquals("", TestSupport.login("touzi01", "abc12345"));
		// QueryMyBidActivity shows its query dialog when it is created, so the button is clicked
		// without any tap to open the dialog first.
		QueryMyBidActivity query = Robolectric.buildActivity(QueryMyBidActivity.class).setup().get();
		assertTrue(click(query.dialog.getWindow().getDecorView(), "按收款年月查询"));
		assertTrue(TestSupport.waitFor(() -> query.model.getLoanItems().size() > 0));
		assertTrue(text(query, R.id.btn_query).startsWith("收款年月:"));
		assertEquals(View.VISIBLE, query.findViewById(R.id.mybid_listcontent).getVisibility());
		// receipts fall in the coming months, so the year wheel's last entry is next year
		query.queryButton.performClick();
		// The query button reopened the dialog, so the year wheel is looked up in that dialog's
		// views.
		WheelView years = (WheelView) query.dialog.getWindow().getDecorView().findViewById(R.id.wv_yyyy);
		// Scrolling by half of Integer.MAX_VALUE is far beyond any list of years, so the wheel is
		// expected to come to rest on its last entry.
		years.scrollTo(0, Integer.MAX_VALUE / 2);
		// A touch-up at (0, 0) ends the gesture so the wheel settles on an item. The 200 ms of
		// looper time below let that settling run before the dialog is confirmed.
		years.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		assertTrue(click(query.dialog.getWindow().getDecorView(), "按收款年月查询"));
		// Calendar.MONTH counts from zero, hence the +1. For example, in March of year Y the
		// expected label holds the year Y+1 and the month 03.
		Calendar now = Calendar.getInstance();
		assertEquals(String.format("收款年月:%d年%02d月", now.get(Calendar.YEAR) + 1, now.get(Calendar.MONTH) + 1),
				text(query, R.id.btn_query));
	}

	@Test
	public void j26j27RechargeOrderStaysUnpaidThenShowsInTheRecords() {
		RechargeActivity recharge = shortcut(mineTab("touzi01", "abc12345"), 2, RechargeActivity.class);
		// the identity the commit checks comes from the mine tab's reply
		assertTrue(TestSupport.waitFor(() -> text(recharge, R.id.bankcard_name).equals("工商银行")
				&& text(recharge, R.id.tv_recharge_limit).contains("单月") && AppSession.getInstance().isAuthenticated()
				&& text(recharge, R.id.recharge_amount_after).equals("￥50,000.00")));
		// Typing updates the balance shown after recharge at once: 50,000.00 + 100 = 50,100.00.
		recharge.amountEdit.setText("100");
		assertEquals("￥50,100.00", text(recharge, R.id.recharge_amount_after));
		// The commit ends with an alert saying the payment is not complete, and the server balance
		// stays at 50000, so an unpaid order books no money.
		recharge.findViewById(R.id.recharge_commit).performClick();
		assertTrue(TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "支付未完成".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString())));
		assertEquals(50000.0, StubServer.balance("touzi01"), 0.001);

		// The title-bar button starts the recharge records, which are expected to list the order
		// just created.
		recharge.findViewById(R.id.titlebar_textbtn).performClick();
		RechargeRecordsActivity records = Robolectric.buildActivity(RechargeRecordsActivity.class, next(recharge)).setup().get();
		AutoLoadListView list = (AutoLoadListView) records.findViewById(R.id.recharge_listview);
		assertTrue(TestSupport.waitFor(() -> list.getAdapter().getCount() > 1));
	}

	@Test
	public void j54ReturnPageLoadsTheSavedAddressAndBackCloses() {
		// The return page reads the address stored under WEBVIEW_URL, so storing it before the
		// build decides what the web view loads.
		AppUtils.putValue("WEBVIEW_URL", "http://m.lender.example/pay/return.html");
		ReturnWebActivity page = Robolectric.buildActivity(ReturnWebActivity.class).setup().get();
		WebView web = (WebView) page.findViewById(R.id.return_webview_main);
		assertEquals("http://m.lender.example/pay/return.html", shadowOf(web).getLastLoadedUrl());
		// The KeyEvent passed is null, so the back keycode alone must make the page finish.
		page.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertTrue(page.isFinishing());
	}

	@Test
	public void j28j29WithdrawalBooksTheMoneyAndOpensTheRecords() {
		// Shortcut 3 opens withdrawal. The test waits for a balance, a free-withdrawal count, a
		// selected card and the identity before it types anything.
		WithdrawalActivity withdraw = shortcut(mineTab("touzi01", "abc12345"), 3, WithdrawalActivity.class);
		assertTrue(TestSupport.waitFor(() -> withdraw.fundBalance > 0 && withdraw.leftFreeCount > 0 && withdraw.bankIndex >= 0
				&& AppSession.getInstance().isAuthenticated())); // identity: from the mine tab's reply
		withdraw.amountEdit.setText("1000");
		// touzi01 still has free withdrawals, so the fee for 1000 is 0.00.
		assertEquals("0.00(手续费)", withdraw.freeAmountInput.getText().toString());
		((TextView) withdraw.findViewById(R.id.withdrawal_trade_password)).setText("abc12345");
		// With the trade password typed, the commit books the money at once: 50000 − 1000 = 49000
		// on the server. The screen finishes after starting the records screen.
		withdraw.findViewById(R.id.withdrawal_commit_btn).performClick();
		assertTrue(TestSupport.waitFor(() -> withdraw.isFinishing()));
		assertEquals(49000.0, StubServer.balance("touzi01"), 0.001);
		WithDrawalRecordsActivity records = Robolectric.buildActivity(WithDrawalRecordsActivity.class, next(withdraw)).setup().get();
		AutoLoadListView list = (AutoLoadListView) records.findViewById(R.id.withdrawal_listview);
		assertTrue(TestSupport.waitFor(() -> list.getAdapter().getCount() > 1));
	}

	@Test
	public void j34TradeFlowListsAndFiltersByType() {
		// Shortcut 6 opens the trade flow records.
		TradeFlowRecordsActivity trades = shortcut(mineTab("touzi01", "abc12345"), 6, TradeFlowRecordsActivity.class);
		AutoLoadListView list = (AutoLoadListView) trades.findViewById(R.id.tradeflow_listview);
		assertTrue(TestSupport.waitFor(() -> list.getAdapter().getCount() > 1));
		// The condition button shows a popup whose content view is the list of types.
		trades.findViewById(R.id.tradeflow_query_condset).performClick();
		pick((ListView) shadowOf(TestSupport.app()).getLatestPopupWindow().getContentView(), "会员充值");
		assertEquals("会员充值", text(trades, R.id.tradeflow_query_cond));
		// Picking a type both labels the condition and reloads the list, so its first row must
		// show that type.
		assertTrue(firstRowShows(list, R.id.trade_flow_type, "会员充值"));
	}

	@Test
	public void j38ScoreRecordsFromTheAwardSheetFilterByType() {
		MainActivity main = mineTab("touzi01", "abc12345");
		// Shortcut 5 shows the award sheet instead of a screen, so no class is passed, and the
		// sheet's entry is clicked next.
		shortcut(main, 5, null);
		assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "我的积分"));
		ScoreRecordsActivity scores = Robolectric.buildActivity(ScoreRecordsActivity.class, next(main)).setup().get();
		AutoLoadListView list = (AutoLoadListView) scores.findViewById(R.id.score_listview);
		assertTrue(TestSupport.waitFor(() -> list.getAdapter().getCount() > 1));
		// The total score must parse as an integer above zero; a text that is not a number makes
		// the test throw.
		assertTrue(Integer.parseInt(text(scores, R.id.score_total_score)) > 0);
		scores.findViewById(R.id.score_query_condset).performClick();
		pick((ListView) shadowOf(TestSupport.app()).getLatestPopupWindow().getContentView(), "个人身份认证");
		assertEquals("个人身份认证", text(scores, R.id.score_query_cond));
		assertTrue(firstRowShows(list, R.id.score_item_type, "个人身份认证"));
	}

	@Test
	public void j55RecordsScreensAndQueryMenusSetTheLiveFilter() {
		assertEquals("", TestSupport.login("touzi01", "abc12345"));
		ActivityController<ScoreRecordsActivity> scores =
				Robolectric.buildActivity(ScoreRecordsActivity.class).setup();
		AutoLoadListView scoreList = (AutoLoadListView) scores.get().findViewById(R.id.score_listview);
		// the first, unfiltered page must land before resume starts the filtered one (it would be added to it)
		assertTrue(TestSupport.waitFor(() -> scoreList.getAdapter().getCount() > 1));
		// The menu screen sets the filter that the records screen reads. The records screen is not
		// rebuilt; it is only paused and resumed.
		ScoreQueryMenuActivity scoreMenu = Robolectric.buildActivity(ScoreQueryMenuActivity.class).setup().get();
		pick((ListView) scoreMenu.findViewById(R.id.loan_menu_listview), "注册成功");
		// Picking an entry closes the menu and already writes the label on the records screen that
		// is still open.
		assertTrue(scoreMenu.isFinishing());
		assertEquals("注册成功", text(scores.get(), R.id.score_query_cond));
		// pause().resume() replays a return to the screen, and the screen reloads its list with
		// the new filter.
		scores.pause().resume();
		assertTrue(firstRowShows(scoreList, R.id.score_item_type, "注册成功"));

		ActivityController<TradeFlowRecordsActivity> trades =
				Robolectric.buildActivity(TradeFlowRecordsActivity.class).setup();
		AutoLoadListView tradeList = (AutoLoadListView) trades.get().findViewById(R.id.tradeflow_listview);
		assertTrue(TestSupport.waitFor(() -> tradeList.getAdapter().getCount() > 1));
		TradeflowQueryMenuActivity tradeMenu = Robolectric.buildActivity(TradeflowQueryMenuActivity.class).setup().get();
		pick((ListView) tradeMenu.findViewById(R.id.loan_menu_listview), "会员充值");
		assertEquals("会员充值", text(trades.get(), R.id.tradeflow_query_cond));
		trades.pause().resume();
		assertTrue(firstRowShows(tradeList, R.id.trade_flow_type, "会员充值"));
	}

	/** Types the amount, taps the button and returns the toast. */
	static String submit(EditText amount, String text, View button) {
		// The toast record is not reset here, so a click that shows no toast returns the text of
		// the previous toast.
		amount.setText(text);
		button.performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void rechargeAmountRules() {
		// The card list cached by a first visit does not hide the identity after logging in again.
		RechargeActivity first = shortcut(mineTab("touzi01", "abc12345"), 2, RechargeActivity.class);
		assertTrue(TestSupport.waitFor(() -> text(first, R.id.bankcard_name).equals("工商银行")
				&& AppSession.getInstance().isAuthenticated()));
		// Only the login is cleared, so the next mineTab starts a new session while the app keeps
		// whatever the first visit loaded.
		AppSession.getInstance().clearLogin();
		RechargeActivity recharge = shortcut(mineTab("touzi01", "abc12345"), 2, RechargeActivity.class);
		// the commit checks the identity, which only the new mine tab's reply brings back
		assertTrue(TestSupport.waitFor(() -> text(recharge, R.id.bankcard_name).equals("工商银行")
				&& AppSession.getInstance().isAuthenticated()));
		View commit = recharge.findViewById(R.id.recharge_commit);
		// An empty amount and "100." (a point with no decimals) each get their own refusal toast.
		assertEquals("金额不能为空!", submit(recharge.amountEdit, "", commit));
		assertEquals("充值金额不合法!", submit(recharge.amountEdit, "100.", commit));
		// A third decimal is refused as it is typed: a toast appears and the field goes back to
		// 100.55.
		recharge.amountEdit.setText("100.55");
		recharge.amountEdit.append("5");
		assertEquals("金额精确到两位小数！", ShadowToast.getTextOfLatestToast());
		assertEquals("100.55", recharge.amountEdit.getText().toString());
		// pasted into the empty field, three decimals leave it empty
		recharge.amountEdit.setText("");
		recharge.amountEdit.setText("1.234");
		assertEquals("", recharge.amountEdit.getText().toString());
	}

	@Test
	public void aCardBoundFromTheNoCardTipsShowsOnReturn() {
		// A new user with no card makes both screens show the no-card tips. finishRequests lets
		// their card queries answer before the tips are tapped.
		StubServer.createUser("xinren01", "13900000009", "abc12345");
		assertEquals("", TestSupport.login("xinren01", "abc12345"));
		WithdrawalActivity withdraw = Robolectric.buildActivity(WithdrawalActivity.class).setup().get();
		RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
		assertTrue(TestSupport.finishRequests());
		// Tapping the tips on each screen starts bank management from that screen.
		withdraw.findViewById(R.id.no_bankcard_tips_layout).performClick();
		recharge.findViewById(R.id.no_bankcard_tips_layout).performClick();
		// bound in bank management, which ends with no result
		StubServer.addCard("xinren01", "6222020200112233445", "0102", true);
		// The result comes back cancelled, yet each screen must reload its cards and show the card
		// added in the meantime.
		shadowOf(withdraw).receiveResult(next(withdraw), Activity.RESULT_CANCELED, null);
		shadowOf(recharge).receiveResult(next(recharge), Activity.RESULT_CANCELED, null);
		assertTrue(TestSupport.waitFor(() -> text(withdraw, R.id.bankcard_name).equals("工商银行")
				&& text(recharge, R.id.bankcard_name).equals("工商银行")));
	}

	@Test
	public void withdrawalAmountAndFeeRules() {
		WithdrawalActivity withdraw = shortcut(mineTab("touzi01", "abc12345"), 3, WithdrawalActivity.class);
		assertTrue(TestSupport.waitFor(() -> withdraw.fundBalance > 0 && withdraw.leftFreeCount > 0 && withdraw.bankIndex >= 0
				&& AppSession.getInstance().isAuthenticated()));
		View commit = withdraw.findViewById(R.id.withdrawal_commit_btn);
		// An empty amount and an amount under 100 are both refused before any request is sent.
		assertEquals("提现金额不能为空!", submit(withdraw.amountEdit, "", commit));
		assertEquals("提现金额不能小于100元!", submit(withdraw.amountEdit, "50", commit));
		withdraw.amountEdit.setText("100.55");
		withdraw.amountEdit.append("5");
		assertEquals("金额精确到两位小数！", ShadowToast.getTextOfLatestToast());
		assertEquals("100.55", withdraw.amountEdit.getText().toString());
		// 50001 is more than touzi01's balance of 50000, so it is refused while typing and the
		// field goes back to the last accepted text, 100.55.
		withdraw.amountEdit.setText("50001");
		assertEquals("输入金额大于可提金额！", ShadowToast.getTextOfLatestToast());
		assertEquals("100.55", withdraw.amountEdit.getText().toString());

		// A new user has no free quota: 0.5% of the amount, at least 2.00.
		StubServer.createUser("xinren01", "13900000009", "abc12345");
		StubServer.identify("xinren01", "王五", "110101199001011234");
		StubServer.addCard("xinren01", "6222020200112233445", "0102", true);
		StubServer.addMoney("xinren01", 5000);
		WithdrawalActivity fresh = shortcut(mineTab("xinren01", "abc12345"), 3, WithdrawalActivity.class);
		assertTrue(TestSupport.waitFor(() -> fresh.fundBalance > 0 && fresh.leftFreeCount > 0));
		// 1000 × 0.5% = 5.00 fee, leaving 995.00 paid out.
		fresh.amountEdit.setText("1000");
		assertEquals("5.00(手续费)", fresh.freeAmountInput.getText().toString());
		assertEquals("995.00(实际到账)", fresh.realMoneyInput.getText().toString());
		// 200 × 0.5% = 1.00, which is below the floor, so 2.00 is charged.
		fresh.amountEdit.setText("200");
		assertEquals("2.00(手续费)", fresh.freeAmountInput.getText().toString());
	}
}
