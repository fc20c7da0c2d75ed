/*
 * Covers the mine tab's reward, recommendation, QR code and message screens under Robolectric
 * against the stub server, with every test starting logged in. fromMine opens a screen through a
 * mine-tab shortcut and an action-sheet item, and returns the intent it started. The test then
 * builds that activity from the intent itself. Robolectric gives lists no layout pass, so row
 * forces one before reading child views. tapGetAward, prizeScreen and pick step through a prize
 * claim, and openFirstMessage does the same for a message.
 */
package com.cydalio.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cydalio.R;
import com.cydalio.TestSupport;
import com.cydalio.base.entity.Award;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import stubserver.StubServer;

/** Issue 10: rewards, prize claim, recommendations, QR code, system messages, news list. */
@RunWith(RobolectricTestRunner.class)
public class MessagesJobsTest {

	@Before
	public void setUp() {
		TestSupport.freshServer();
		// Every test here depends on this login succeeding, so a failed login stops the test in
		// setUp.
		assertEquals("", TestSupport.login("touzi01", "abc12345"));
		if (!ImageLoader.getInstance().isInited())
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(TestSupport.app()));
	}

	@After
	public void tearDown() {
		TestSupport.finishRequests();
	}

	/** Mine tab: taps shortcut n (or the title's message button for -1) and the sheet item; returns what it starts. */
	private static Intent fromMine(int shortcut, String sheetItem) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.maintab_mine_radiobtn).performClick();
		// A negative shortcut means the title bar's left button rather than a grid item.
		if (shortcut < 0)
			main.findViewById(R.id.titlebar_left_btn).performClick();
		else
			((GridView) main.findViewById(R.id.shortcuts_grid)).performItemClick(null, shortcut, shortcut);
		if (sheetItem != null)
			tap(sheetItem);
		// Returns the queued intent, not an activity. The caller builds the screen from it.
		return shadowOf(main).getNextStartedActivity();
	}

	/** Taps the item with this text in the latest dialog (ActionSheet). */
	private static void tap(String text) {
		ArrayList<View> found = new ArrayList<>();
		// get(0) throws if no view in the dialog carries the text, and the first match wins if
		// several do.
		ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
	}

	private static View row(ListView list, int position) {
		// Lists get no layout pass by themselves, so the children would not exist. A tall 480x4000
		// box lays them out from position 0, which makes the child index match the adapter
		// position.
		list.measure(0, 0);
		list.layout(0, 0, 480, 4000);
		return list.getChildAt(position);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The award list: opens the goods row's 领取 area and taps 领取; returns what it starts (the prize screen). */
	private static Intent tapGetAward(MyAwardActivity awards) {
		assertTrue(TestSupport.waitFor(() -> awards.awardService.getAwards().size() == 3));
		int goods = 0;
		// Finds the first award whose cash type is "0". The loop throws if the three awards
		// contain none.
		while (!awards.awardService.getAwards().get(goods).getCashTyp().equals("0"))
			goods++;
		awards.awardList.performItemClick(row(awards.awardList, goods), goods, goods);
		// The row is laid out again after the click so that it shows the expanded claim area.
		View row = row(awards.awardList, goods);
		assertEquals(View.VISIBLE, row.findViewById(R.id.ll_getaward).getVisibility());
		row.findViewById(R.id.tv_getaward).performClick();
		return shadowOf(awards).getNextStartedActivity();
	}

	/** The prize screen once its province/city/district lists have filled the pickers. */
	private static ReceivePrizeActivity prizeScreen(Intent intent) {
		ReceivePrizeActivity r = Robolectric.buildActivity(ReceivePrizeActivity.class, intent).setup().get();
		// The zone text is only filled once the area lists have arrived, so it serves as the ready
		// signal.
		assertTrue(TestSupport.waitFor(() -> !text(r, R.id.vip_userinfo_zone).isEmpty()));
		return r;
	}

	/** Waits for a picker dialog (not the loading one) and picks its item i. */
	private static void pick(int i) {
		// ProgressDialog is itself an AlertDialog, so it is skipped to avoid clicking the loading
		// dialog.
		assertTrue(TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(i);
		// Clearing the latest dialog makes the next pick wait for a new picker instead of reusing
		// this one.
		ShadowAlertDialog.reset();
	}

	@Test
	public void browseAndFilterRewards() {
		MyAwardActivity a = Robolectric.buildActivity(MyAwardActivity.class, fromMine(4, "用户奖励")).setup().get();
		// All three awards show until a type filter is chosen. The physical-goods filter leaves
		// one award, and adding the status filter leaves none, which shows the no-data tip.
		assertTrue(TestSupport.waitFor(() -> a.awardService.getAwards().size() == 3));
		a.cashTypeText.performClick();
		tap("实物");
		assertTrue(TestSupport.waitFor(() -> a.awardService.getAwards().size() == 1));
		assertEquals("定制U盘", a.awardService.getAwards().get(0).getPrizeNm());
		assertEquals("奖励类型(实物)", a.cashTypeText.getText().toString());
		a.cashStatusText.performClick();
		tap("已发放");
		assertTrue(TestSupport.waitFor(() -> a.awardService.getAwards().isEmpty()));
		assertEquals(View.VISIBLE, a.findViewById(R.id.nodata_tips).getVisibility());
	}

	@Test
	public void claimPhysicalPrize() {
		MyAwardActivity a = Robolectric.buildActivity(MyAwardActivity.class).setup().get();
		ReceivePrizeActivity r = prizeScreen(tapGetAward(a));
		// The province starts as 北京市. Picking index 1 switches to 上海市 and clears the city, so city
		// and zone must be picked again.
		assertEquals("北京市", text(r, R.id.vip_userinfo_prov));
		r.findViewById(R.id.vip_userinfo_prov).performClick();
		pick(1); // 上海市: the city and district are cleared
		assertEquals("", text(r, R.id.vip_userinfo_city));
		r.findViewById(R.id.vip_userinfo_city).performClick();
		pick(0);
		r.findViewById(R.id.vip_userinfo_zone).performClick();
		pick(1);
		assertEquals("浦东新区", text(r, R.id.vip_userinfo_zone));
		((TextView) r.findViewById(R.id.vip_userinfo_addr)).setText("世纪大道1号");
		r.findViewById(R.id.tv_receiveprize).performClick();
		assertTrue(TestSupport.waitFor(r::isFinishing));
		assertEquals("成功领取，请耐心等待收货", ShadowToast.getTextOfLatestToast());
		// The prize screen's result is passed back to the award list, which then reloads the
		// address and zone code.
		shadowOf(a).receiveResult(new Intent(a, ReceivePrizeActivity.class), Activity.RESULT_OK, shadowOf(r).getResultIntent());
		assertTrue(TestSupport.waitFor(() -> "世纪大道1号".equals(a.awardService.getAddress())));
		assertEquals("310115", a.awardService.getZoneCode());
		// Only awards of cash type "0" are marked with the receive flag "1" after the claim, and
		// every other award keeps "0".
		for (Award award : a.awardService.getAwards())
			assertEquals(award.getCashTyp().equals("0") ? "1" : "0", award.getRevFlg());
	}

	@Test
	public void prizeClaimRules() {
		Intent intent = tapGetAward(Robolectric.buildActivity(MyAwardActivity.class).setup().get());
		StubServer.stop(); // the area lists never arrive: nothing fills the province
		ReceivePrizeActivity offline = Robolectric.buildActivity(ReceivePrizeActivity.class, intent).setup().get();
		// With the server stopped, the province picker stays empty, so the screen's own check
		// refuses the claim.
		offline.findViewById(R.id.tv_receiveprize).performClick();
		assertEquals("省份不能为空！", ShadowToast.getTextOfLatestToast());
		StubServer.start();
		ReceivePrizeActivity r = prizeScreen(intent);
		((TextView) r.findViewById(R.id.vip_userinfo_addr)).setText("  ");
		r.findViewById(R.id.tv_receiveprize).performClick();
		assertEquals("详细地址不能为空！", ShadowToast.getTextOfLatestToast());
		// Neither screen finishes after a refused claim.
		assertFalse(offline.isFinishing() || r.isFinishing());
	}

	@Test
	public void myRecommendations() {
		MyRecommentActivity m = Robolectric.buildActivity(MyRecommentActivity.class, fromMine(4, "我的推荐")).setup().get();
		assertTrue(TestSupport.waitFor(() -> m.model.getRecommends().size() == 1));
		// The one recommendation shows 已发放. Popup item 1 then filters the list down to nothing.
		assertEquals("已发放", ((TextView) row(m.awardList, 0).findViewById(R.id.tv_sts)).getText().toString());
		m.findViewById(R.id.tv_cashtype).performClick();
		ListView menu = (ListView) shadowOf(TestSupport.app()).getLatestPopupWindow().getContentView();
		menu.performItemClick(null, 1, 1);
		assertTrue(TestSupport.waitFor(() -> m.model.getRecommends().isEmpty()));
		assertEquals(View.VISIBLE, m.findViewById(R.id.nodata_tips).getVisibility());
	}

	@Test
	public void myQrcode() {
		MyQrcodeActivity q = Robolectric.buildActivity(MyQrcodeActivity.class, fromMine(7, null)).setup().get();
		ImageView image = q.findViewById(R.id.iv_qrcode);
		// The QR image arrives asynchronously, so the test waits for the drawable.
		assertTrue(TestSupport.waitFor(() -> image.getDrawable() != null));
		q.findViewById(R.id.tv_regist).performClick();
		assertEquals(Intent.ACTION_VIEW, shadowOf(q).getNextStartedActivity().getAction());
	}

	/** Opens the message list and its first message (the newest, 充值成功). */
	private static MessageInfoActivity openFirstMessage(ListView list) {
		// Two messages are expected once footers are left out. Row 0, the newest, is opened by
		// building MessageInfoActivity from the intent that the click queued.
		assertTrue(TestSupport.waitFor(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == 2));
		list.performItemClick(row(list, 0), 0, 0);
		Intent next = shadowOf((Activity) list.getContext()).getNextStartedActivity();
		return Robolectric.buildActivity(MessageInfoActivity.class, next).setup().get();
	}

	@Test
	public void readSystemMessages() {
		ActivityController<MessageCenterActivity> c = Robolectric.buildActivity(MessageCenterActivity.class, fromMine(-1, null)).setup();
		ListView list = c.get().findViewById(R.id.message_listview);
		MessageInfoActivity info = openFirstMessage(list);
		// The row still reads 未读 while the message is open. It turns 已读 only after the list screen
		// passes through pause and resume.
		assertEquals("未读", ((TextView) row(list, 0).findViewById(R.id.message_status)).getText().toString());
		WebView content = info.findViewById(R.id.message_content);
		// The content is loaded into the WebView as data, so the shadow's last loaded data is
		// searched for the text.
		assertTrue(TestSupport.waitFor(() -> shadowOf(content).getLastLoadData() != null));
		assertTrue(shadowOf(content).getLastLoadData().data.contains("您的充值50000"));
		assertEquals("充值成功", text(info, R.id.titlebar_title));
		c.pause().resume();
		assertTrue(TestSupport.waitFor(() -> "已读".equals(((TextView) row(list, 0).findViewById(R.id.message_status)).getText().toString())));
	}

	@Test
	public void deleteSystemMessage() {
		ActivityController<MessageCenterActivity> c = Robolectric.buildActivity(MessageCenterActivity.class).setup();
		ListView list = c.get().findViewById(R.id.message_listview);
		MessageInfoActivity info = openFirstMessage(list);
		info.findViewById(R.id.message_delbtn).performClick();
		// Deleting finishes the message screen. After the list screen resumes, one message is
		// left, 欢迎注册.
		assertTrue(TestSupport.waitFor(info::isFinishing));
		c.pause().resume();
		assertTrue(TestSupport.waitFor(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == 1));
		assertEquals("欢迎注册", ((TextView) row(list, 0).findViewById(R.id.message_title)).getText().toString());
	}
}
