/*
 * Drives the investment screens end to end under Robolectric against the stub server. Each test
 * builds real activities, taps their views and waits for the server's replies with
 * TestSupport.waitFor. It then checks text, list sizes, toasts and account balances. setUp gives
 * every test a fresh server and a MainActivity already through its lifecycle. Screens started by a
 * tap are reached with follow, and tearDown lets pending requests finish before the next test
 * starts.
 */
package com.cydalio.ui.activity;

import static com.cydalio.TestSupport.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cydalio.R;
import com.cydalio.TestSupport;
import com.cydalio.ui.adapter.PlanTabPagerAdapter;
import com.cydalio.util.AppSession;
import com.cydalio.util.AppUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Issue 6: the invest tab, loan detail, bidding, the legacy loan list and the calculator. */
@RunWith(RobolectricTestRunner.class)
public class InvestJobsTest {

	private ActivityController<MainActivity> mainController;

	@Before
	public void setUp() {
		TestSupport.freshServer();
		// ImageLoader is a process-wide singleton that outlives each test, so it is configured
		// only the first time.
		if (!ImageLoader.getInstance().isInited())
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(TestSupport.app()));
		mainController = Robolectric.buildActivity(MainActivity.class).setup();
	}

	@After
	public void tearDown() {
		TestSupport.finishRequests();
	}

	/**
	 * A missing id or a view that is not a TextView ends the test with an exception rather than a
	 * failed assertion.
	 */
	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void browseFilterAndOpenLoan() {
		MainActivity main = mainController.get();
		main.findViewById(R.id.maintab_plan_radiobtn).performClick();
		NewPlanFragment plan = NewPlanFragment.getInstance();
		InvestFragment invest = (InvestFragment) ((PlanTabPagerAdapter) ((ViewPager) plan.getView()
				.findViewById(R.id.vp_plan)).getAdapter()).getItem(0);
		// Waits until the list holds eight loans and the second tab title is filled. The first
		// title is checked afterwards without waiting, so it must already be set by then.
		assertTrue(TestSupport.waitFor(() -> invest.dataSource.getLoanItems().size() == 8
				&& plan.tabTitles[1].getText().toString().equals("2)")));
		assertEquals("3)", plan.tabTitles[0].getText().toString());

		invest.getView().findViewById(R.id.tv_tab1).performClick();
		// The status filter opens as a popup whose content is a ListView. Choosing item 1 reloads
		// the list with three loans and writes the choice into the tab label.
		ListView choices = (ListView) shadowOf(TestSupport.app()).getLatestPopupWindow().getContentView();
		choices.performItemClick(null, 1, 1);
		assertTrue(TestSupport.waitFor(() -> invest.dataSource.getLoanItems().size() == 3));
		assertEquals("标的状态\n(招标中)", text(invest.getView(), R.id.tv_tab1));

		// Opening row 0 stores that loan's number under loanNo. The other tests set the same value
		// by hand before building the detail screen.
		invest.listView.performItemClick(null, 0, 0);
		follow(main, LoanDetailActivity.class);
		assertEquals("JK0001", AppUtils.getValue("loanNo"));
	}

	@Test
	public void loanDetailShowsInfoLoanerAndRecords() {
		TestSupport.login("touzi01", "abc12345");
		AppUtils.putValue("loanNo", "JK0001");
		LoanDetailActivity detail = Robolectric.buildActivity(LoanDetailActivity.class).setup().get();
		View root = detail.getWindow().getDecorView();
		// The bid button becoming enabled is the test's signal that the loan has loaded. Only then
		// are the title and the remaining amount read.
		assertTrue(TestSupport.waitFor(() -> root.findViewById(R.id.loaninfo_dobid_button).isEnabled()));
		assertEquals("车辆抵押借款一期", text(root, R.id.item_loan_title));
		assertEquals("可投余额 ￥350,000", text(root, R.id.loaninfo_total_principal));
		assertTrue(TestSupport.waitFor(() -> ((ListView) root.findViewById(R.id.loaninfo_listview)).getCount() == 7));

		// The records tab fills after the tap, so the bidder view is waited for. The bidder name
		// comes back masked.
		root.findViewById(R.id.loan_detail_tab_records).performClick();
		assertTrue(TestSupport.waitFor(() -> root.findViewById(R.id.loaninfo_bidrecords_bider) != null));
		assertEquals("to***2", text(root, R.id.loaninfo_bidrecords_bider));
		assertTrue(root.findViewById(R.id.loan_detail_tab_records).isSelected());
	}

	@Test
	public void bidWithRedBag() {
		TestSupport.login("touzi01", "abc12345");
		AppUtils.putValue("loanNo", "JK0001");
		LoanDetailActivity detail = Robolectric.buildActivity(LoanDetailActivity.class).setup().get();
		View button = detail.findViewById(R.id.loaninfo_dobid_button);
		assertTrue(TestSupport.waitFor(button::isEnabled));
		button.performClick();
		DoBidActivity bid = follow(detail, DoBidActivity.class);
		ListView bags = (ListView) bid.findViewById(R.id.lv_dobid_red_packet);
		// three replies: red bags, identity, and the balances the bid checks (loadCanBidInfo)
		assertTrue(TestSupport.waitFor(() -> bags.getChildCount() == 1 && AppSession.getInstance().isAuthenticated()
				&& text(bid.getWindow().getDecorView(), R.id.dobid_balance).equals("￥50000.00")));

		bid.findViewById(R.id.titlebar_textbtn).performClick();
		// getNextStartedActivity takes the intent off Robolectric's queue, so this recharge start
		// does not hide the MyBidActivity start checked at the end.
		assertEquals(RechargeActivity.class.getName(), shadowOf(bid).getNextStartedActivity().getComponent().getClassName());

		((EditText) bid.findViewById(R.id.dobid_amount)).setText("1000");
		// With 1000 entered, ticking the only red bag row lowers the real payment to ￥970, which
		// is 30 less.
		bags.getChildAt(0).findViewById(R.id.cb_red_packet_msg).performClick();
		assertEquals("￥970", text(bid.getWindow().getDecorView(), R.id.dobid_bid_realpay));
		((EditText) bid.findViewById(R.id.dobid_password)).setText("abc12345");
		// A valid commit shows an agreement dialog first. The bid goes out only after its box is
		// checked and the agree button is tapped.
		bid.findViewById(R.id.dobid_commit).performClick();
		Dialog agreement = ShadowDialog.getLatestDialog();
		((CheckBox) agreement.findViewById(R.id.cb_agreement)).setChecked(true);
		agreement.findViewById(R.id.btn_agree).performClick();

		assertTrue(TestSupport.waitFor(() -> "投标成功".equals(ShadowToast.getTextOfLatestToast())));
		// 1000 bid, three 10-yuan red bags paid by the platform
		assertEquals(49030.0, StubServer.balance("touzi01"), 0.001);
		assertTrue(bid.isFinishing());
		assertEquals(MyBidActivity.class.getName(), shadowOf(bid).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void legacyLoanListWithMenu() {
		MainActivity main = mainController.get();
		main.findViewById(R.id.maintab_plan_radiobtn).performClick();
		PlanFragment plan = new PlanFragment();
		main.getSupportFragmentManager().beginTransaction().add(R.id.main_content, plan).commit();
		// executePendingTransactions commits the hand-added PlanFragment at once, so getView is
		// not null on the next line.
		main.getSupportFragmentManager().executePendingTransactions();
		ListView list = (ListView) plan.getView().findViewById(R.id.plan_loan_list);
		// getCount includes footer views, so they are subtracted to count loans only: 8 at first,
		// 2 after the term filter.
		assertTrue(TestSupport.waitFor(() -> list.getCount() - list.getFooterViewsCount() == 8));

		plan.getView().findViewById(R.id.plan_loan_term).performClick();
		LoanMenuActivity menu = follow(main, LoanMenuActivity.class);
		ListView choices = (ListView) menu.findViewById(R.id.loan_menu_listview);
		choices.performItemClick(null, 2, 2);
		assertTrue(menu.isFinishing());
		// The menu finishes on its own, but the filtered list is only awaited after the main
		// screen goes through pause and resume.
		mainController.pause().resume();
		assertTrue(TestSupport.waitFor(() -> list.getCount() - list.getFooterViewsCount() == 2));
		assertEquals("(1-3个月)", ((TextView) ((android.view.ViewGroup) plan.getView()
				.findViewById(R.id.plan_loan_term)).getChildAt(1)).getText().toString());

		list.performItemClick(null, 1, 1);
		follow(main, LoanDetailActivity.class);
		assertEquals("JK0006", AppUtils.getParam("loanNo"));
	}

	@Test
	public void financialCalculator() {
		MainActivity main = mainController.get();
		main.findViewById(R.id.home_guide_aboutus).performClick();
		FinancialCalculatorActivity calc = follow(main, FinancialCalculatorActivity.class);
		EditText money = calc.etFinancialMoney;
		money.requestFocus();
		// Robolectric's activity keeps its own record of the focused view
		shadowOf(calc).setCurrentFocus(money);
		money.setText("20000");
		// 20,000 principal earns 470.00 interest, and the 47.00 fee is a tenth of it. 470 − 47 =
		// 423.00 net, and the result list shows four rows.
		calc.findViewById(R.id.tv_financial_calculation).performClick();
		assertEquals("本金20,000.00元,利息470.00元,扣除居间服务费47.00元,实际纯收益423.00元。",
				text(calc.getWindow().getDecorView(), R.id.tv_financial_result));
		assertEquals(4, ((ListView) calc.findViewById(R.id.lv_financial_result)).getCount());

		calc.findViewById(R.id.tv_financial_reset).performClick();
		assertEquals("10000", money.getText().toString());
	}

	@Test
	public void bidRules() {
		TestSupport.login("touzi01", "abc12345");
		AppUtils.putValue("loanNo", "JK0001");
		DoBidActivity bid = Robolectric.buildActivity(DoBidActivity.class).setup().get();
		assertTrue(TestSupport.waitFor(() -> AppSession.getInstance().isAuthenticated()
				&& text(bid.getWindow().getDecorView(), R.id.dobid_balance).equals("￥50000.00")));
		// Each row holds an amount, a trade password and the expected toast. 150 is not a multiple
		// of 100, 60000 exceeds the 50000 balance, 50 is under the 100 minimum, and 1000 fails on
		// the empty password.
		String[][] cases = {
				{"150", "abc12345", "投标金额必须是100的整数倍!"},
				{"60000", "abc12345", "投标金额大于账户可用余额!"},
				{"50", "abc12345", "投资金额不能少于起投金额￥100"},
				{"1000", "", "交易密码不能为空!"}};
		for (String[] c : cases) {
			((EditText) bid.findViewById(R.id.dobid_amount)).setText(c[0]);
			((EditText) bid.findViewById(R.id.dobid_password)).setText(c[1]);
			bid.findViewById(R.id.dobid_commit).performClick();
			// The toast is compared straight after the click with no wait, so each refusal happens
			// on the screen before any request is sent.
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
		}
		// No agreement dialog is showing and the balance is still 50000, so none of the four cases
		// reached the bid.
		assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		assertEquals(50000.0, StubServer.balance("touzi01"), 0.001);
	}
}
