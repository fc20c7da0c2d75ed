/*
 * Tests the card, identity, profile, password, auto-bid and feedback screens reached from the More
 * screen against StubServer. Most tests fill a form, tap commit and compare the toast that
 * follows. setUp gives each test fresh server data and clears the API client's login redirect. It
 * then logs touzi01 in, so a test that needs another user creates that user and logs in again.
 * Screens are opened from the intents that earlier screens started, and quiet() runs the looper
 * until requests settle after each step, so the assertions read replies and not loading states.
 * StubServer.delay holds back a named endpoint, so a test can commit before that reply has come
 * in.
 */
package com.cydalio.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cydalio.R;
import com.cydalio.TestSupport;
import com.cydalio.model.BankItem;
import com.cydalio.util.ApiClient;
import com.cydalio.util.AppSession;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Issue 9: bank cards, identity, profile, passwords, auto-bid, feedback and the More screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

	/**
	 * The number under which StubServer files touzi01's SMS codes; lastSmsCode(PHONE) reads back
	 * the code the screen asked for.
	 */
	static final String PHONE = "13900000001";

	@Before
	public void setUp() {
		TestSupport.freshServer();
		// Clears ApiClient's static login-redirect state before the login, so each test starts
		// with it cleared.
		ApiClient.resetLoginRedirect();
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(TestSupport.app()));
		}
		// Every test begins logged in as touzi01.
		assertEquals("", TestSupport.login("touzi01", "abc12345"));
	}

	@After
	public void tearDown() {
		// Lets the requests still running finish, so their replies cannot reach the next test's
		// session.
		TestSupport.finishRequests();
	}

	// ---- helpers ----

	/**
	 * Runs the main looper until no request has been in flight for a while (loopj parses a JSON reply
	 * on a thread of its own after the request's task has ended, so one calm check is not enough).
	 */
	static void quiet() {
		assertTrue(TestSupport.finishRequests());
	}

	/** The More screen, after its identity query has answered (it stores the result in the session). */
	static MoreActivity more() {
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		quiet();
		return more;
	}

	/** Clicks a view and opens the screen it starts. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T open(Activity from, int id) {
		// The click must start a screen, otherwise the assertNotNull below fails.
		from.findViewById(id).performClick();
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull(next);
		try {
			// The class comes from the intent's component, so one helper serves every screen. The
			// screen is built with the intent itself, so extras such as a card item reach it.
			Class<T> cls = (Class<T>) Class.forName(next.getComponent().getClassName());
			T screen = Robolectric.buildActivity(cls, next).setup().get();
			quiet();
			return screen;
		} catch (ClassNotFoundException e) {
			// A component class that cannot be found fails the test as an assertion instead of a
			// checked exception.
			throw new AssertionError(e);
		}
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void type(Activity a, int id, String value) {
		((EditText) a.findViewById(id)).setText(value);
	}

	/** Clicks a button and returns the toast it gives. */
	static String submit(Activity a, int id) {
		// The reset comes first, so a click that shows no toast returns null instead of an older
		// message.
		ShadowToast.reset();
		a.findViewById(id).performClick();
		quiet();
		return ShadowToast.getTextOfLatestToast();
	}

	static void pick(int index) {
		// Clicks the item at the index in the list of the latest alert dialog, which is how the
		// bank, province, city, education and feedback-type pickers are answered.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
	}

	static void clickText(View v, String label) {
		// Unlike MoneyJobsTest.click, this walk never stops early: every view in the tree whose
		// text matches is clicked.
		if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) {
			v.performClick();
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				clickText(((ViewGroup) v).getChildAt(i), label);
			}
		}
	}

	/** Taps a card row and a label of the menu sheet it opens. */
	static void cardMenu(ListView list, int row, String label) {
		// The row click opens the card's menu sheet, which is then searched for the label.
		list.performItemClick(null, row, row);
		clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label);
	}

	static ListView cardList(BankManageActivity screen, int rows) {
		// Waits for exactly the number of rows given, so the same call also waits for a deletion
		// to shrink the list.
		ListView list = screen.findViewById(R.id.bankmanage_listview);
		assertTrue(TestSupport.waitFor(() -> list.getAdapter().getCount() == rows));
		return list;
	}

	static BankManageActivity bankManage() {
		return Robolectric.buildActivity(BankManageActivity.class).setup().get();
	}

	/** A new user with real name but no card, logged in. */
	static void identifiedNewUser() {
		// Creates a user who has an identity but no card and logs in as that user, replacing
		// touzi01 for the rest of the test.
		StubServer.createUser("kaka01", "13900000009", "abc12345");
		StubServer.identify("kaka01", "赵六", "110101199001011299");
		assertEquals("", TestSupport.login("kaka01", "abc12345"));
	}

	static void fillAutoBidRules(AutoDoBidActivity a) {
		// Fills a rule set the screen accepts: the agreement box, a radio choice, an amount of
		// 1000, a rate from 12 to 18, and one bid type and one bid time checked.
		a.findViewById(R.id.cb_auto_agree).performClick();
		a.findViewById(R.id.radioGroup2Button2).performClick();
		type(a, R.id.et_auto_2, "1000");
		type(a, R.id.et_auto_rate1, "12");
		type(a, R.id.et_auto_rate2, "18");
		a.bid1Check.setChecked(true);
		a.time1Check.setChecked(true);
	}

	// ---- one test per job ----

	@Test
	public void j30_deletesAnUnverifiedCardButNotTheVerifiedQuickCard() {
		// touzi01 now has its verified quick card at row 0 and this unverified card at row 1.
		StubServer.addCard("touzi01", "6227000010005555666", "0105", false);
		BankManageActivity screen = bankManage();
		ListView list = cardList(screen, 2);

		cardMenu(list, 0, "删除");
		// The verified quick card at row 0 is refused with a toast and stays in the list.
		assertEquals("已认证的快捷卡不能删除！", ShadowToast.getTextOfLatestToast());
		cardMenu(list, 1, "删除");
		cardList(screen, 1);
		// The card left after deleting row 1 is touzi01's original card.
		assertEquals("6222020200001234567", ((BankItem) list.getAdapter().getItem(0)).cardNo);
	}

	@Test
	public void j30_theBindButtonComesBackOnceAVerifiedFirstCardIsDeleted() {
		identifiedNewUser();
		StubServer.addCard("kaka01", "6222020200112233445", "0102", false);
		StubServer.addCard("kaka01", "6227000010005555666", "0105", true);
		BankManageActivity screen = bankManage();
		ListView list = cardList(screen, 2);
		cardMenu(list, 0, "删除");
		// With one card still listed, the bind button stays hidden; only an empty list brings it
		// back, with the bind label.
		cardList(screen, 1);
		assertEquals(View.GONE, screen.findViewById(R.id.bankadd_commit).getVisibility());
		cardMenu(list, 0, "删除");
		cardList(screen, 0);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.bankadd_commit).getVisibility());
		assertEquals("绑定银行卡", text(screen, R.id.bankadd_commit));
	}

	@Test
	public void j31_bindsACardThenOpensRecharge() {
		identifiedNewUser();
		// committed before the bank list has come back
		StubServer.delay("Bank/bankList", 2000);
		BankAddActivity early = Robolectric.buildActivity(BankAddActivity.class).setup().get();
		// The identity must have answered before the commit, so the refusal comes from the missing
		// bank and not from the identity check.
		assertTrue(TestSupport.waitFor(() -> AppSession.getInstance().isAuthenticated()));
		early.findViewById(R.id.bankadd_commit).performClick();
		assertEquals("请选择银行!", ShadowToast.getTextOfLatestToast());
		StubServer.delay("", 0);
		BankManageActivity manage = bankManage();
		assertTrue(TestSupport.waitFor(() -> text(manage, R.id.bankadd_commit).equals("绑定银行卡")));
		BankAddActivity add = open(manage, R.id.bankadd_commit);
		// The owner's name is filled in from the stored identity and is not typed.
		assertEquals("赵六", text(add, R.id.bankadd_owner_name));
		add.findViewById(R.id.bankadd_bank_layout).performClick();
		pick(3);
		add.findViewById(R.id.bankadd_prov_layout).performClick();
		pick(1);
		add.findViewById(R.id.bankadd_city_layout).performClick();
		// The city list is fetched for the province just picked, so requests must settle before a
		// city is picked.
		quiet();
		pick(0);
		type(add, R.id.bankadd_cardno, "6227000010009999888");
		type(add, R.id.bankadd_branch, "浦东支行");

		add.findViewById(R.id.bankadd_commit).performClick();
		assertTrue(TestSupport.waitFor(add::isFinishing));
		Intent recharge = shadowOf(add).getNextStartedActivity();
		assertEquals(RechargeActivity.class.getName(), recharge.getComponent().getClassName());
		assertTrue(recharge.getBooleanExtra("isFlow", false));
		// The new card is the only one listed, and it must carry the bank picked at index 3 and
		// the province code of the province picked at index 1.
		BankItem card = (BankItem) cardList(bankManage(), 1).getAdapter().getItem(0);
		assertEquals("建设银行", card.bankName);
		assertEquals("310000", card.province);
	}

	@Test
	public void j32_editsTheCardChosenInTheMenu() {
		StubServer.addCard("touzi01", "6227000010005555666", "0105", false);
		// Opening More stores the identity in the session, which the edit form uses for the
		// owner's name.
		more(); // the owner's name comes from the identity the More screen (or the Mine tab) stores
		BankManageActivity manage = bankManage();
		ListView list = cardList(manage, 2);
		cardMenu(list, 1, "编辑");
		Intent edit = shadowOf(manage).getNextStartedActivity();
		// a commit before the bank list has answered keeps the card's own bank
		StubServer.delay("Bank/bankList", 3000);
		BankModifyActivity early = Robolectric.buildActivity(BankModifyActivity.class, edit).setup().get();
		// Committing once the city is filled succeeds while the bank list is still held back, so
		// the card's own bank is sent.
		assertTrue(TestSupport.waitFor(() -> !text(early, R.id.bankadd_city_id).isEmpty()));
		assertEquals("修改成功！", submit(early, R.id.bankadd_commit));
		StubServer.delay("", 0);
		BankModifyActivity modify = Robolectric.buildActivity(BankModifyActivity.class, edit).setup().get();
		quiet();
		// The card number is shown masked, keeping its first four and last four digits.
		assertEquals("6227****5666", text(modify, R.id.bankadd_cardno));
		assertEquals("建设银行", text(modify, R.id.bankadd_bkname));
		modify.findViewById(R.id.bankadd_bank_layout).performClick();
		// Picker item 4 replaces the card's bank; the saved bank name is checked at the end.
		pick(4);
		type(modify, R.id.bankadd_cardno, "6225880012345678");
		type(modify, R.id.bankadd_branch, "徐汇支行");

		assertEquals("修改成功！", submit(modify, R.id.bankadd_commit));
		assertTrue(modify.isFinishing());
		BankItem card = (BankItem) cardList(bankManage(), 2).getAdapter().getItem(1);
		assertEquals("6225880012345678", card.cardNo);
		assertEquals("招商银行", card.bankName);
	}

	@Test
	public void j33_authenticatesFromMoreThenGoesOnToBindACard() {
		StubServer.createUser("kaka01", "13900000009", "abc12345");
		assertEquals("", TestSupport.login("kaka01", "abc12345"));
		MoreActivity more = more();
		// A new user has no identity, so the More screen shows the not-verified label.
		assertEquals("未认证", text(more, R.id.more_auth_identity_tips));
		AuthIdentityActivity auth = open(more, R.id.more_auth_identity_layout);
		type(auth, R.id.auth_identity_name, "赵六");
		type(auth, R.id.auth_identity_idno, "110101199001011299");

		// Success starts the card-binding screen next.
		assertEquals("认证成功!", submit(auth, R.id.auth_identity_commit));
		assertEquals(BankAddActivity.class.getName(),
				shadowOf(auth).getNextStartedActivity().getComponent().getClassName());
		// The session now counts as authenticated, and a fresh More screen shows the view link
		// instead of the not-verified label.
		assertTrue(AppSession.getInstance().isAuthenticated());
		assertEquals("查看", text(more(), R.id.more_auth_identity_tips));
	}

	@Test
	public void j43_showsTheBasicInfo() {
		UserInfoActivity info = open(more(), R.id.more_baseinfo_layout);
		assertEquals("张三", text(info, R.id.vip_userinfo_name));
		assertEquals("touzi01", text(info, R.id.vip_userinfo_regname));
		// The phone is shown masked, keeping only its first three and last three digits.
		assertEquals("139****001", text(info, R.id.vip_userinfo_phone));
		assertEquals("保密", text(info, R.id.vip_userinfo_sex));
	}

	@Test
	public void j44_editsTheProfileWithItsPickers() {
		// a user without an area changes only the nickname; the user info answers after the provinces would
		StubServer.delay("getUserInfo", 700);
		// open is chained: the More entry opens the info screen, and that screen's title button
		// opens the edit form.
		ModifyProfileActivity first = open(open(more(), R.id.more_baseinfo_layout), R.id.titlebar_textbtn);
		type(first, R.id.vip_userinfo_petname, "小李");
		assertEquals("修改成功!", submit(first, R.id.edit_profile_commit));
		UserInfoActivity defaults = open(more(), R.id.more_baseinfo_layout);
		// The user had no area, so the area saved along with the nickname is the form's default
		// one, and these three names are shown.
		assertEquals("北京市 北京市 东城区", text(defaults, R.id.vip_userinfo_prov) + " "
				+ text(defaults, R.id.vip_userinfo_city) + " " + text(defaults, R.id.vip_userinfo_zone));
		StubServer.delay("", 0);

		UserInfoActivity info = open(more(), R.id.more_baseinfo_layout);
		ModifyProfileActivity edit = open(info, R.id.titlebar_textbtn);
		type(edit, R.id.vip_userinfo_petname, "小张");
		((RadioButton) edit.findViewById(R.id.vip_userinfo_sex_female)).setChecked(true);
		// Picks education item 5; the provinces, cities and zones below are chained, and each list
		// loads after the choice before it.
		edit.findViewById(R.id.vip_userinfo_edu).performClick();
		pick(5);
		edit.findViewById(R.id.vip_userinfo_prov).performClick();
		pick(1);
		// The city list is fetched for the chosen province, so requests settle before a city is
		// picked, and the same happens for the zone.
		edit.findViewById(R.id.vip_userinfo_city).performClick();
		quiet();
		pick(0);
		edit.findViewById(R.id.vip_userinfo_zone).performClick();
		quiet();
		pick(1);
		edit.findViewById(R.id.vip_userinfo_birthday).performClick();
		quiet();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Dialog months count from zero, so updateDate(1990, 4, 6) is 6 May 1990, which the info
		// screen later shows as 19900506.
		date.updateDate(1990, 4, 6);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		quiet();

		assertEquals("修改成功!", submit(edit, R.id.edit_profile_commit));
		UserInfoActivity shown = open(more(), R.id.more_baseinfo_layout);
		assertEquals("小张", text(shown, R.id.vip_userinfo_petname));
		assertEquals("女", text(shown, R.id.vip_userinfo_sex));
		assertEquals("19900506", text(shown, R.id.vip_userinfo_birthday));
		assertEquals("浦东新区", text(shown, R.id.vip_userinfo_zone));
	}

	@Test
	public void j45_picksAPresetAvatar() {
		ModifyProfileActivity edit = open(open(more(), R.id.more_baseinfo_layout), R.id.titlebar_textbtn);
		// The qualifier applies to screens built after this call, so the select screen gets the
		// short height.
		RuntimeEnvironment.setQualifiers("h240dp"); // a small screen, where the grid scrolls
		SelectImageActivity select = open(edit, R.id.portait_layout);
		GridView grid = select.findViewById(R.id.id_gridView);
		assertEquals(20, grid.getAdapter().getCount());
		// Item 2 is selected before the grid scrolls away and back, which makes its row view be
		// rebuilt or reused.
		grid.getChildAt(2).findViewById(R.id.id_item_image).performClick();
		grid.scrollListBy(2000);
		grid.scrollListBy(-2000);
		// The selection must still show as a colour filter on the item after the scroll.
		assertNotNull(((ImageView) grid.getChildAt(2).findViewById(R.id.id_item_image)).getColorFilter());

		select.findViewById(R.id.titlebar_textbtn).performClick();
		assertTrue(TestSupport.waitFor(select::isFinishing));
		// A direct user-info request checks what the server stored: its JSON must name the preset
		// image file.
		TestSupport.Reply reply = new TestSupport.Reply();
		new ApiClient(TestSupport.app(), reply).getUserInfo(AppSession.getInstance().getUserNo(),
				AppSession.getInstance().getSessionId());
		assertTrue(TestSupport.waitFor(reply::arrived));
		assertTrue(reply.json.toString().contains("member_pci3.gif"));
	}

	@Test
	public void j46_changesTheLoginPassword() {
		ModifyLoginPswActivity screen = open(more(), R.id.more_login_password_layout);
		// The SMS code is sent to PHONE, and StubServer hands it back below.
		assertEquals("验证码发送成功!", submit(screen, R.id.modify_login_password_fetch_passcode));
		type(screen, R.id.modify_login_password_oldpassword, "abc12345");
		type(screen, R.id.modify_login_password_newpassword, "xyz12345");
		type(screen, R.id.modify_login_password_newpassword2, "xyz12345");
		type(screen, R.id.modify_login_password_passcode, StubServer.lastSmsCode(PHONE));

		assertEquals("修改密码成功!", submit(screen, R.id.modify_login_password_commit));
		// A fresh login with the new password shows that the server changed it.
		assertEquals("", TestSupport.login("touzi01", "xyz12345"));
	}

	@Test
	public void j47_changesTheTradePassword() {
		ModifyTradePswActivity screen = open(more(), R.id.more_pay_password_layout);
		// The code request must settle before lastSmsCode can read it back.
		screen.findViewById(R.id.modify_trans_password_fetch_passcode).performClick();
		quiet();
		type(screen, R.id.modify_trans_password_oldtrade_password, "abc12345");
		type(screen, R.id.modify_trans_password_password, "pay12345");
		type(screen, R.id.modify_trans_password_password2, "pay12345");
		type(screen, R.id.modify_trans_password_passcode, StubServer.lastSmsCode(PHONE));

		assertEquals("修改密码成功!", submit(screen, R.id.modify_trans_password_commit));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void j48_resetsTheTradePassword() {
		ResetTradePasswordActivity screen = open(more(), R.id.more_find_pay_password_layout);
		// The user name is filled in from the session and is not typed.
		assertEquals("touzi01", text(screen, R.id.reset_trade_password_username));
		screen.findViewById(R.id.reset_trade_password_fetch_passcode).performClick();
		quiet();
		type(screen, R.id.reset_trade_password_idno, "110101199001011234");
		type(screen, R.id.reset_trade_password_password, "new12345");
		type(screen, R.id.reset_trade_password_password2, "new12345");
		type(screen, R.id.reset_trade_password_passcode, StubServer.lastSmsCode(PHONE));

		assertEquals("重置密码成功!", submit(screen, R.id.reset_trade_password_commit));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void j49_savesTheAutoBidRulesAndShowsTheQueue() {
		AutoDoBidActivity screen = open(more(), R.id.more_auto_dobid);
		fillAutoBidRules(screen);
		type(screen, R.id.et_auto_rate1, "12.5");
		// A minimum rate of 12.5 is refused, while 12 passes with the same maximum of 18.
		assertEquals("借款利率范围填写有误，请重新填写", submit(screen, R.id.tv_suto_submit));
		type(screen, R.id.et_auto_rate1, "12");
		// an empty maximum term (sent as 0) means no upper limit
		type(screen, R.id.et_auto_day1, "30");

		assertEquals("保存成功!", submit(screen, R.id.tv_suto_submit));
		AutoDoBidActivity reopened = open(more(), R.id.more_auto_dobid);
		// Every saved rule comes back when the screen is reopened, including the term of 30 and
		// the second radio button.
		assertEquals("30", text(reopened, R.id.et_auto_day1));
		assertTrue(((RadioButton) reopened.findViewById(R.id.radioGroup2Button2)).isChecked());
		assertEquals("1000", text(reopened, R.id.et_auto_2));
		assertEquals("18", text(reopened, R.id.et_auto_rate2));
		// The index button shows the queue in a popup whose content view is a list.
		reopened.findViewById(R.id.tv_index).performClick();
		PopupWindow queue = shadowOf(TestSupport.app()).getLatestPopupWindow();
		// The queue popup lists four entries.
		assertEquals(4, ((ListView) queue.getContentView()).getAdapter().getCount());
	}

	@Test
	public void j50_switchesAutoBidOnAndOff() {
		AutoDoBidActivity screen = open(more(), R.id.more_auto_dobid);
		fillAutoBidRules(screen);
		// The rules are saved first, because the switch refuses to turn on without them (see
		// autoBidRules).
		screen.findViewById(R.id.tv_suto_submit).performClick();
		quiet();

		// Turning the switch on updates both the switch and its label text.
		assertEquals("已启动!", submit(screen, R.id.sv_auto_switch));
		assertTrue(screen.switchView.isChecked());
		assertEquals("已开启", text(screen, R.id.tv_auto_switch));
		// A second tap turns auto-bid off again; its toast is not checked.
		submit(screen, R.id.sv_auto_switch);
		assertFalse(screen.switchView.isChecked());
		assertEquals("未开启", text(screen, R.id.tv_auto_switch));
	}

	@Test
	public void j51_sendsFeedback() {
		FeedbackActivity screen = open(more(), R.id.more_feedback);
		// The form opens on the default feedback type.
		assertEquals("改善意见", text(screen, R.id.feedback_type));
		screen.findViewById(R.id.feedback_type_layout).performClick();
		// Item 0 of the type picker replaces the default type.
		pick(0);
		assertEquals("故障申诉", text(screen, R.id.feedback_type));
		type(screen, R.id.feedback_content, "希望增加夜间模式");

		assertEquals("意见发表成功!", submit(screen, R.id.feedback_commit));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void settingsScreensOpenAndLinkUp() {
		SecuritySettingsActivity security = Robolectric.buildActivity(SecuritySettingsActivity.class).setup().get();
		((RadioButton) security.findViewById(R.id.security_question)).setChecked(true);
		// Radio buttons and pager drive each other: checking the question tab moves the pager to
		// page 2, and moving the pager to page 1 checks the pay-password tab.
		assertEquals(2, security.pager.getCurrentItem());
		security.pager.setCurrentItem(1);
		assertTrue(((RadioButton) security.findViewById(R.id.security_pay_password)).isChecked());

		AuthManageActivity manage = Robolectric.buildActivity(AuthManageActivity.class).setup().get();
		// open asserts that the identity entry started a screen and builds that screen.
		open(manage, R.id.auth_identity);

		AuthIdentityResultActivity result = Robolectric.buildActivity(AuthIdentityResultActivity.class).setup().get();
		// The result screen shows its message only after its identity query has answered.
		quiet();
		assertEquals("您已通过身份验证!", text(result, R.id.auth_identity_result_tips));
	}

	// ---- rule groups ----

	@Test
	public void bankCardFormRules() {
		identifiedNewUser();
		BankAddActivity add = Robolectric.buildActivity(BankAddActivity.class).setup().get();
		quiet();
		// An empty card number is the first check, before length or branch.
		assertEquals("银行卡号不能为空!", submit(add, R.id.bankadd_commit));
		type(add, R.id.bankadd_cardno, "62270000100099998");
		// A 17-digit number is refused, since only 16, 18 or 19 digits are allowed.
		assertEquals("银行卡只能是16,18,19位!", submit(add, R.id.bankadd_commit));
		type(add, R.id.bankadd_cardno, "622700001000999988");
		// An 18-digit number passes, so the next check, an empty branch name, is reported.
		assertEquals("请填写支行名称!", submit(add, R.id.bankadd_commit));
		// new String(new char[50]) holds 50 NUL characters, and replacing each one gives a branch
		// name of 50 characters, which is too long.
		type(add, R.id.bankadd_branch, new String(new char[50]).replace('\0', '支'));
		assertEquals("支行名称过长!", submit(add, R.id.bankadd_commit));
	}

	@Test
	public void bankCardRefusals() {
		StubServer.createUser("kaka01", "13900000009", "abc12345");
		assertEquals("", TestSupport.login("kaka01", "abc12345"));
		BankAddActivity add = Robolectric.buildActivity(BankAddActivity.class).setup().get();
		quiet();
		// The refusal also shows a dialog asking for the identity.
		assertEquals("您尚未进行身份认证，暂时无法绑定银行卡!", submit(add, R.id.bankadd_commit));
		// The identity dialog is picked out from the shown dialogs by its message, since loading
		// dialogs may be among them.
		AlertDialog authDialog = (AlertDialog) ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog
				&& "您还未进行身份认证!".equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))).findFirst().get();
		authDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		quiet();
		assertEquals(AuthIdentityActivity.class.getName(),
				shadowOf(add).getNextStartedActivity().getComponent().getClassName());

		// touzi01 logs in again, and opening More stores that user's identity before the card
		// screens are opened.
		assertEquals("", TestSupport.login("touzi01", "abc12345"));
		more();
		// The item extra is touzi01's only card, read from bank management, so the edit screen
		// opens on a card verified for withdrawal.
		BankModifyActivity verified = Robolectric.buildActivity(BankModifyActivity.class,
				new Intent().putExtra("item", (BankItem) cardList(bankManage(), 1).getAdapter().getItem(0))).setup().get();
		// The verified card is refused on commit.
		assertEquals("已提现认证的银行卡不能修改！", submit(verified, R.id.bankadd_commit));
	}

	@Test
	public void identityFormRules() {
		StubServer.createUser("kaka01", "13900000009", "abc12345");
		assertEquals("", TestSupport.login("kaka01", "abc12345"));
		AuthIdentityActivity auth = open(more(), R.id.more_auth_identity_layout);
		// Two spaces count as an empty name.
		type(auth, R.id.auth_identity_name, "  ");
		assertEquals("真实姓名不能为空!", submit(auth, R.id.auth_identity_commit));
		type(auth, R.id.auth_identity_name, "赵六");
		assertEquals("身份证号不能为空!", submit(auth, R.id.auth_identity_commit));

		assertEquals("", TestSupport.login("touzi01", "abc12345"));
		AuthIdentityActivity done = open(more(), R.id.more_auth_identity_layout);
		// An identified user sees the commit button labelled as already verified, with the ID
		// number masked.
		assertEquals("已认证", text(done, R.id.auth_identity_commit));
		assertEquals("110****234", text(done, R.id.auth_identity_idno));
		// The commit button is disabled for an identified user.
		assertFalse(done.findViewById(R.id.auth_identity_commit).isEnabled());
	}

	@Test
	public void profileFormRules() {
		StubServer.clearSex("touzi01"); // the form opens with no sex chosen
		ModifyProfileActivity edit = open(open(more(), R.id.more_baseinfo_layout), R.id.titlebar_textbtn);
		// -1 from getCheckedRadioButtonId means no button in the group is checked.
		assertEquals(-1, ((RadioGroup) edit.findViewById(R.id.vip_userinfo_sex)).getCheckedRadioButtonId());
		type(edit, R.id.vip_userinfo_petname, " ");
		// A nickname of one space is refused as empty.
		assertEquals("昵称不能为空!", submit(edit, R.id.edit_profile_commit));
		type(edit, R.id.vip_userinfo_petname, "小张");
		// An email of 40 characters is refused as too long.
		type(edit, R.id.vip_userinfo_email, new String(new char[40]).replace('\0', 'a'));
		assertEquals("邮箱信息过长!", submit(edit, R.id.edit_profile_commit));

		SelectImageActivity select = open(edit, R.id.portait_layout);
		// Confirming without choosing a picture gives a toast, and the screen stays open.
		assertEquals("请选择一个头像!", submit(select, R.id.titlebar_textbtn));
		assertFalse(select.isFinishing());
	}

	@Test
	public void loginPasswordRules() {
		ModifyLoginPswActivity screen = open(more(), R.id.more_login_password_layout);
		assertEquals("旧登陆密码不能为空!", submit(screen, R.id.modify_login_password_commit));
		type(screen, R.id.modify_login_password_oldpassword, "abc12");
		// Five characters are below the six-character minimum.
		assertEquals("密码不能低于6位字符!", submit(screen, R.id.modify_login_password_commit));
		type(screen, R.id.modify_login_password_oldpassword, "abc12345");
		type(screen, R.id.modify_login_password_newpassword, "xyz12345");
		type(screen, R.id.modify_login_password_newpassword2, "xyz12346");
		// The two new passwords differ by their last character and are refused.
		assertEquals("两次登陆密码不一致，请重新输入!", submit(screen, R.id.modify_login_password_commit));
		type(screen, R.id.modify_login_password_newpassword2, "xyz12345");
		assertEquals("验证码不能为空!", submit(screen, R.id.modify_login_password_commit));
		// A code the server never sent must not succeed, and the screen stays open.
		type(screen, R.id.modify_login_password_passcode, "000000");
		assertFalse("修改密码成功!".equals(submit(screen, R.id.modify_login_password_commit)));
		assertFalse(screen.isFinishing());
	}

	@Test
	public void tradePasswordRules() {
		ModifyTradePswActivity screen = open(more(), R.id.more_pay_password_layout);
		type(screen, R.id.modify_trans_password_oldtrade_password, "abc12345");
		type(screen, R.id.modify_trans_password_password, "pay12345");
		// The two new trade passwords differ, which is checked before any code is asked for.
		type(screen, R.id.modify_trans_password_password2, "pay54321");
		assertEquals("两次交易密码不一致，请重新输入!", submit(screen, R.id.modify_trans_password_commit));
		// A real code is fetched, so the failure below comes from the wrong old trade password
		// alone.
		screen.findViewById(R.id.modify_trans_password_fetch_passcode).performClick();
		quiet();
		type(screen, R.id.modify_trans_password_oldtrade_password, "wrong123");
		type(screen, R.id.modify_trans_password_password2, "pay12345");
		type(screen, R.id.modify_trans_password_passcode, StubServer.lastSmsCode(PHONE));
		// The wrong old password must not succeed, and the screen stays open.
		assertFalse("修改密码成功!".equals(submit(screen, R.id.modify_trans_password_commit)));
		assertFalse(screen.isFinishing());

		StubServer.createUser("kaka01", "13900000009", "abc12345");
		assertEquals("", TestSupport.login("kaka01", "abc12345"));
		ModifyTradePswActivity unidentified = open(more(), R.id.more_pay_password_layout);
		// A user without an identity is refused before any password is checked.
		assertEquals("您尚未进行身份认证，暂时无法修改交易密码!", submit(unidentified, R.id.modify_trans_password_commit));
	}

	@Test
	public void resetTradePasswordRules() {
		ResetTradePasswordActivity screen = open(more(), R.id.more_find_pay_password_layout);
		// An empty ID number is reported first.
		assertEquals("身份证号不能为空!", submit(screen, R.id.reset_trade_password_commit));
		type(screen, R.id.reset_trade_password_idno, "110101199001011234");
		type(screen, R.id.reset_trade_password_password, "new12345");
		type(screen, R.id.reset_trade_password_password2, "new54321");
		// The mismatch of the two passwords is reported before their length.
		assertEquals("两次密码不一致，请重新输入!", submit(screen, R.id.reset_trade_password_commit));
		type(screen, R.id.reset_trade_password_password, "new12");
		type(screen, R.id.reset_trade_password_password2, "new12");
		// Five matching characters are below the six-character minimum.
		assertEquals("密码不能低于6位字符!", submit(screen, R.id.reset_trade_password_commit));
		type(screen, R.id.reset_trade_password_password, "new12345");
		type(screen, R.id.reset_trade_password_password2, "new12345");
		// With ID number and passwords valid, only the missing code is left to report.
		assertEquals("验证码不能为空!", submit(screen, R.id.reset_trade_password_commit));
	}

	@Test
	public void autoBidRules() {
		AutoDoBidActivity screen = open(more(), R.id.more_auto_dobid);
		// The switch refuses to turn on before any rules have been saved and stays off.
		assertEquals("请先设置并保存自动投标规则", submit(screen, R.id.sv_auto_switch));
		assertFalse(screen.switchView.isChecked());

		// Saving without the agreement box ticked is refused first.
		assertEquals("请您仔细阅读《晨星网站自动投标协议》", submit(screen, R.id.tv_suto_submit));
		fillAutoBidRules(screen);
		type(screen, R.id.et_auto_rate2, "25");
		// A maximum rate of 25 is refused.
		assertEquals("借款利率范围填写有误，请重新填写", submit(screen, R.id.tv_suto_submit));
		type(screen, R.id.et_auto_rate2, "18");
		type(screen, R.id.et_auto_day1, "90");
		type(screen, R.id.et_auto_day2, "30");
		// A minimum term of 90 above a maximum of 30 is refused.
		assertEquals("借款期限范围填写有误，请重新填写", submit(screen, R.id.tv_suto_submit));
		// The maximum term is cleared, so the next refusal comes from the amount.
		type(screen, R.id.et_auto_day2, "");
		type(screen, R.id.et_auto_2, "1050");
		// 1050 is not a whole multiple of 100, so it is refused; 1000 passes.
		assertEquals("请填写100的整数倍金额", submit(screen, R.id.tv_suto_submit));
		type(screen, R.id.et_auto_2, "1000");
		screen.bid1Check.setChecked(false);
		// Unticking the only bid type is refused.
		assertEquals("请至少选择一项标的类型!", submit(screen, R.id.tv_suto_submit));
		screen.bid1Check.setChecked(true);
		screen.time1Check.setChecked(false);
		// Unticking the only bid time is refused.
		assertEquals("请至少选择一项投标时间!", submit(screen, R.id.tv_suto_submit));
	}

	@Test
	public void feedbackRules() {
		FeedbackActivity screen = open(more(), R.id.more_feedback);
		type(screen, R.id.feedback_content, "   ");
		// Content made only of spaces counts as empty.
		assertEquals("意见内容不能为空!", submit(screen, R.id.feedback_commit));
		// 101 characters are one over the limit of 100, so the content is refused and the screen
		// stays open.
		type(screen, R.id.feedback_content, new String(new char[101]).replace('\0', '好'));
		assertEquals("意见内容不能多于100个字符!", submit(screen, R.id.feedback_commit));
		assertFalse(screen.isFinishing());
	}
}
