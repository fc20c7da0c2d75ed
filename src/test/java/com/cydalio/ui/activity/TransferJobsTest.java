/*
 * Drives the debt-transfer screens under Robolectric against StubServer: each test builds an
 * activity, clicks its views, waits with TestSupport.waitFor for the asynchronous replies, then
 * checks the screen, the latest toast and the server's balances. The static helpers are shared by
 * the tests. follow reads the activity that the previous screen started and settles it, so a flow
 * moves from screen to screen in the order a user would take. setUp starts every test from
 * TestSupport.freshServer(), and tearDown runs finishRequests after each test.
 */
package com.cydalio.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.cydalio.R;
import com.cydalio.TestSupport;
import com.cydalio.ui.adapter.PlanTabPagerAdapter;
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

/** Issue 7, debt transfer: J16 list and detail, J17 buying, J18 purchase records, J24 applying, J25 my transfers. */
@RunWith(RobolectricTestRunner.class)
public class TransferJobsTest {

	@Before
	public void setUp() {
		TestSupport.freshServer();
	}

	@After
	public void tearDown() {
		TestSupport.finishRequests();
	}

	/** Clicks the view under root that shows exactly this text (popups and dialogs here have no ids). */
	static void click(View root, String text) {
		// Matches the whole text exactly, and Button is a TextView, so buttons match too. The
		// search goes on through the siblings after a match, so every view in the tree that shows
		// this text gets clicked, not only the first one.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			root.performClick();
			return;
		}
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
				click(((ViewGroup) root).getChildAt(i), text);
	}

	static String text(Activity a, int id) {
		// A missing id gives a NullPointerException, and a view that is not a TextView gives a
		// ClassCastException, so the assert fails loudly rather than comparing against nothing.
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static <T extends Activity> T follow(Activity from, Class<T> cls) {
		// Settles right after opening, as the other helpers do, so the new screen's first replies
		// are handled before the caller asserts.
		T a = TestSupport.follow(from, cls);
		TestSupport.settle();
		return a;
	}

	/** Logs in and opens 我的转让 (shortcut 7 of the mine tab) with its first tab loaded. */
	static MyTransferActivity myTransfers(String user) {
		// login gives an empty string on success and the server's message otherwise, so this
		// assert fails on any refusal.
		assertEquals("", TestSupport.login(user, "abc12345"));
		MyTransferActivity my = Robolectric.buildActivity(MyTransferActivity.class).setup().get();
		TestSupport.settle();
		// An account with no transfers in the first tab fails here instead of hanging.
		assertTrue(TestSupport.waitFor(() -> my.adapter.getCount() > 0));
		return my;
	}

	@Test
	public void j16_transferListOpensTheTransferDetail() {
		// The ImageLoader singleton outlives a single test, so it is initialised only once.
		// Universal Image Loader refuses display calls before init.
		if (!ImageLoader.getInstance().isInited())
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(TestSupport.app()));
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.maintab_plan_radiobtn).performClick();
		main.findViewById(R.id.tv_zzzq).performClick();
		// getItem(1) is taken as the fragment that the tv_zzzq click shows.
		ZaiZhuanFragment list = (ZaiZhuanFragment) ((PlanTabPagerAdapter) ((ViewPager) main.findViewById(R.id.vp_plan))
				.getAdapter()).getItem(1);
		// The fresh server has three transfers listed on sale.
		assertTrue(TestSupport.waitFor(() -> list.adapter.getCount() == 3));

		list.listView.performItemClick(null, 1, 1);
		// Robolectric only records the intent and does not launch the activity, so the detail
		// screen is built by hand from that intent.
		Intent next = shadowOf(main).getNextStartedActivity();
		ActivityController<ZaiZhuanDetailActivity> c = Robolectric.buildActivity(ZaiZhuanDetailActivity.class, next).setup();
		ZaiZhuanDetailActivity detail = c.get();
		// Waits for both the enabled button and the countdown text, which arrive later than the
		// detail reply.
		assertTrue(TestSupport.waitFor(() -> detail.actionButton.isEnabled()
				&& detail.timeView.getText().toString().startsWith("竞标剩余时间")));
		assertEquals("供应链借款(转让)", text(detail, R.id.zz_detail_name));
		// The term of a transfer is the number of days left, for example "45天".
		assertTrue(text(detail, R.id.zz_detail_term).matches("\\d+天"));
		c.pause();
	}

	@Test
	public void j17_buyingCopiesOfATransfer() {
		assertEquals("", TestSupport.login("touzi02", "abc12345"));
		// lnSts 04 is the loan status that Api.transferLoanSts gives a transfer on sale (status
		// 1).
		Intent in = new Intent(TestSupport.app(), ZaiZhuanDetailActivity.class).putExtra("lnNo", "ZR0002").putExtra("lnSts", "04");
		ActivityController<ZaiZhuanDetailActivity> c = Robolectric.buildActivity(ZaiZhuanDetailActivity.class, in).setup();
		assertTrue(TestSupport.waitFor(() -> c.get().actionButton.isEnabled()));
		// back on the screen, the reloaded detail holds each cash card once
		int cards = c.get().detailModel.getCashCards().size();
		// Pausing and resuming reloads the detail; an unchanged count shows that the reload
		// replaces the cash cards rather than appending a second copy.
		c.pause().resume();
		TestSupport.finishRequests();
		assertEquals(cards, c.get().detailModel.getCashCards().size());
		c.get().actionButton.performClick();
		c.pause();
		DoZaiZhuanActivity buy = follow(c.get(), DoZaiZhuanActivity.class);
		assertTrue(TestSupport.waitFor(() -> buy.unitAmount > 0)); // set with tv_r4 by the detail reply
		// 100.60 per copy is the unit price. The 20 copies bought below cost 20 × 100.60 = 2012.
		assertEquals("100.60(元/份)", text(buy, R.id.tv_r4));

		buy.findViewById(R.id.tv_dobid).performClick();
		// Buying with the copies field empty is refused before any request is sent.
		assertEquals("请输入投资份数!", ShadowToast.getTextOfLatestToast());

		buy.etNumber.setText("20");
		buy.findViewById(R.id.tv_dobid_cashcard).performClick();
		// The ￥20 card fits the 1% rule of Api's coupon checks: 20 × 100 = 2000 ≤ 2012.
		assertTrue(TestSupport.waitFor(() -> "￥20".equals(buy.tvDobidCashCardAmt.getText().toString())));
		((EditText) buy.findViewById(R.id.et_pwd)).setText("abc12345");
		buy.findViewById(R.id.tv_dobid).performClick();
		assertTrue(TestSupport.waitFor(() -> shadowOf(TestSupport.app()).getLatestPopupWindow() != null));
		// The popup has no ids, so its confirm button is found by its text.
		click(shadowOf(TestSupport.app()).getLatestPopupWindow().getContentView(), "确认投资");
		assertTrue(TestSupport.waitFor(() -> buy.isFinishing()));
		assertEquals("投资成功!", ShadowToast.getTextOfLatestToast());
		// 20000 − 2012 for the 20 copies, plus the 20 of the cash card that createInvest books
		// back as a credit, gives 18008.
		assertEquals(20000 - 2012 + 20, StubServer.balance("touzi02"), 0.001);
		// After the purchase the buy screen opens a further screen for the same transfer.
		assertEquals("ZR0002", shadowOf(buy).getNextStartedActivity().getStringExtra("lnNo"));
	}

	@Test
	public void j18_aTransfersPurchaseRecords() {
		MyTransferActivity my = myTransfers("touzi01");
		my.listView.performItemClick(null, 1, 1);
		MyTransferDetailActivity detail = follow(my, MyTransferDetailActivity.class);
		assertTrue(TestSupport.waitFor(() -> !text(detail, R.id.tv_no).isEmpty())); // showDetail fills tv_no first
		// The first row is the transfer of 50 copies.
		assertTrue(text(detail, R.id.tv_tmoney2).endsWith("元(50份)"));

		detail.findViewById(R.id.ll_transfer_records).performClick();
		ZaiZhuanRecodesActivity records = follow(detail, ZaiZhuanRecodesActivity.class);
		assertTrue(TestSupport.waitFor(() -> records.recordAdapter.getCount() > 0));
		// One purchase of all 50 copies gives exactly one record row.
		assertEquals(1, records.recordAdapter.getCount());
		// A null convertView makes the adapter inflate a fresh row to read from.
		View row = records.recordAdapter.getView(0, null, records.listView);
		assertEquals("50", ((TextView) row.findViewById(R.id.tv_num)).getText().toString());
	}

	@Test
	public void j24_applyingToTransferAnInvestment() {
		MyTransferActivity my = myTransfers("touzi01");
		my.findViewById(R.id.titlebar_textbtn).performClick();
		ApplyTransferListActivity holdings = follow(my, ApplyTransferListActivity.class);
		assertTrue(TestSupport.waitFor(() -> holdings.listAdapter.getCount() > 0));
		// Opens the application form for the first transferable holding.
		holdings.listAdapter.getView(0, null, holdings.listView).findViewById(R.id.tv_apply).performClick();
		ApplyTransferActivity apply = follow(holdings, ApplyTransferActivity.class);
		// the reply fills tv_num and the day spinner, whose selection (after layout) sets the principal
		assertTrue(TestSupport.waitFor(() -> apply.principal > 0));
		// 700 copies is the holding's copies minus those already reserved by other transfers, the
		// count that selApplicant returns.
		assertEquals("700份", text(apply, R.id.tv_num));

		apply.copiesEdit.setText("5");
		apply.findViewById(R.id.tv_subapply).performClick();
		// The minimum of 10 copies matches the check in createTransfer.
		assertEquals("转让份数不能少于10份!", ShadowToast.getTextOfLatestToast());

		apply.copiesEdit.setText("20");
		// 20 copies of 100 each at the 99.5% floor that createTransfer accepts give 2000 × 0.995 =
		// 1990.
		assertEquals("1990", text(apply, R.id.tv_min));
		apply.findViewById(R.id.tv_subapply).performClick();
		TransferIvsActivity sign = follow(apply, TransferIvsActivity.class);
		sign.findViewById(R.id.tv_ok).performClick();
		// Confirming without ticking the contract box is refused.
		assertEquals("请仔细阅读转让债权合同!", ShadowToast.getTextOfLatestToast());

		((CheckBox) sign.findViewById(R.id.cb_agree)).setChecked(true);
		sign.findViewById(R.id.tv_ok).performClick();
		assertTrue(TestSupport.waitFor(() -> sign.isFinishing()));
		assertEquals("转让申请成功!", ShadowToast.getTextOfLatestToast());
		// Logs in again and reopens the list: the two transfers on sale plus the new application
		// make 3.
		assertEquals(3, myTransfers("touzi01").adapter.getCount());
	}

	@Test
	public void j25_myTransfersTerminateAndContract() {
		MyTransferActivity my = myTransfers("touzi01");
		assertEquals(2, my.adapter.getCount());
		View first = my.adapter.getView(0, null, my.listView);
		first.findViewById(R.id.tv_contract).performClick();
		// The contract link opens WebViewActivity.
		assertEquals(WebViewActivity.class.getName(), shadowOf(my).getNextStartedActivity().getComponent().getClassName());

		first.findViewById(R.id.tv_stop).performClick();
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
		// stopTransfer moves the transfer to status 3, so it leaves the first tab and one row
		// remains.
		assertTrue(TestSupport.waitFor(() -> my.adapter.getCount() == 1));
		assertEquals("成功终止债权转让标!", ShadowToast.getTextOfLatestToast());

		my.findViewById(R.id.tv_tab3).performClick();
		// The third tab then lists two transfers.
		assertTrue(TestSupport.waitFor(() -> my.adapter.getCount() == 2));
	}

	@Test
	public void buyFormRefusals() {
		Intent in = new Intent(TestSupport.app(), DoZaiZhuanActivity.class).putExtra("lnNo", "ZR0002");
		// Without a login the buy screen finishes at once.
		assertTrue(Robolectric.buildActivity(DoZaiZhuanActivity.class, in).setup().get().isFinishing());

		assertEquals("", TestSupport.login("touzi02", "abc12345"));
		DoZaiZhuanActivity buy = Robolectric.buildActivity(DoZaiZhuanActivity.class, in).setup().get();
		TestSupport.settle();
		buy.etNumber.setText("10");
		buy.findViewById(R.id.tv_dobid).performClick();
		assertEquals("请输入交易密码!", ShadowToast.getTextOfLatestToast());

		((EditText) buy.findViewById(R.id.et_pwd)).setText("wrong-password");
		buy.findViewById(R.id.tv_dobid).performClick();
		// 交易密码错误 is the text of the server's refusal, so the wait ends only when that reply has
		// arrived.
		assertTrue(TestSupport.waitFor(() -> "交易密码错误".equals(ShadowToast.getTextOfLatestToast())));
		TestSupport.settle();
		// A refused order shows no confirmation popup and leaves the balance at 20000.
		assertNull(shadowOf(TestSupport.app()).getLatestPopupWindow());
		assertEquals(20000, StubServer.balance("touzi02"), 0.001);
	}

	@Test
	public void applyAndTerminateRefusals() {
		Activity apply = Robolectric.buildActivity(ApplyTransferActivity.class).setup().get();
		// Without its extras the apply screen closes with 参数错误!.
		assertTrue(apply.isFinishing());
		assertEquals("参数错误!", ShadowToast.getTextOfLatestToast());

		MyTransferActivity my = myTransfers("touzi01");
		View started = my.adapter.getView(1, null, my.listView);
		// Row 1 already has buyers (IS_START 1), and stopTransfer refuses such transfers, so the
		// screen hides the stop button.
		assertEquals(View.GONE, started.findViewById(R.id.tv_stop).getVisibility());
		my.adapter.getView(0, null, my.listView).findViewById(R.id.tv_stop).performClick();
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消");
		TestSupport.settle();
		// Cancelling closes the dialog, and the reopened list still has both transfers.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(2, myTransfers("touzi01").adapter.getCount());
	}
}
