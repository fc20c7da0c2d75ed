/*
 * Calls ApiClient's requests against StubServer and feeds the JSON replies to its parsers. The
 * tests check the tag of the reply, the models the parsers fill, the error texts, and how the
 * session is handled. A reply arrives through a TestSupport.Reply, which a test polls with waitFor
 * before it parses; the last test loads a BidNumModel through its own callback instead.
 */
package com.cydalio.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.cydalio.TestSupport;
import com.cydalio.base.model.BidNumModel;
import com.cydalio.model.FundModel;
import com.cydalio.model.ScoreModel;
import com.cydalio.ui.activity.LoginActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The data layer against the server stand-in: ApiClient's requests and parsers, and a JHttp model. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

	@Before
	public void setUp() {
		TestSupport.freshServer();
	}

	@After
	public void tearDown() {
		TestSupport.finishRequests();
	}

	@Test
	public void loginKeepsTheSessionAndTheFundsParseFromIt() {
		assertEquals("", TestSupport.login("touzi01", "abc12345"));
		AppSession session = AppSession.getInstance();
		assertTrue(session.isLoggedIn());

		TestSupport.Reply reply = new TestSupport.Reply();
		ApiClient client = new ApiClient(TestSupport.app(), reply);
		client.getFundInfo(session.getUserNo(), session.getSessionId());
		assertTrue(TestSupport.waitFor(reply::arrived));
		// The tag is the ordinal of the command, so a caller can tell which request this reply
		// answers.
		assertEquals(ServiceCmd.CmdId.CMD_getFundInfo.ordinal(), reply.tag);

		FundModel fund = new FundModel(TestSupport.app());
		// A parser gives an empty string on success and fills the model it is passed.
		assertEquals("", client.parseFundInfoResult(reply.json, fund));
		// touzi01 starts with 50000 in the fresh server data.
		assertEquals(50000.0, Double.parseDouble(fund.balanace), 0.001);
	}

	@Test
	public void wrongPasswordIsRefusedWithTheServersMessage() {
		String error = TestSupport.login("touzi01", "wrong-password");
		assertNotEquals("", error);
		// The error is the server's message text, not the raw JSON reply.
		assertFalse(error.contains("{"));
	}

	@Test
	public void aCallWithoutSessionClearsTheLoginAndOpensTheLoginScreen() {
		assertEquals("", TestSupport.login("touzi01", "abc12345"));
		// handleLoginStatusMessage must be able to start LoginActivity from this screen, so the
		// client gets an Activity here rather than the application.
		Activity screen = Robolectric.buildActivity(Activity.class).create().get();
		TestSupport.Reply reply = new TestSupport.Reply();
		ApiClient client = new ApiClient(screen, reply);
		// The server does not know this session id, so Api.dispatch answers NOT_LOGGED (msgCode
		// 100001) before any handler runs.
		client.getFundInfo(AppSession.getInstance().getUserNo(), "expired-session");
		assertTrue(TestSupport.waitFor(reply::arrived));

		String error = client.parseFundInfoResult(reply.json, new FundModel(TestSupport.app()));
		// Returns true for the not-logged-in error; it clears the session and starts the login
		// screen.
		assertTrue(client.handleLoginStatusMessage(error));
		assertFalse(AppSession.getInstance().isLoggedIn());
		assertEquals(LoginActivity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void refusalsGiveTheServersMessage() throws Exception {
		StubServer.createUser("xinren01", "13900000009", "abc12345");
		assertEquals("", TestSupport.login("xinren01", "abc12345"));
		AppSession session = AppSession.getInstance();
		TestSupport.Reply reply = new TestSupport.Reply();
		ApiClient client = new ApiClient(TestSupport.app(), reply);
		client.doRecharge(session.getUserNo(), "100", "", "", "", session.getSessionId());
		assertTrue(TestSupport.waitFor(reply::arrived));
		// A new user has no quick-pay card, and recharge refuses with this text.
		assertEquals("请先绑定银行卡", client.parseRechargeResult(reply.json));

		// a list reply whose header reports a failure carries no counts
		JSONObject failed = new JSONObject("{msgCode:'000000',message:{Header:{retCode:'999999',retMsg:'查询失败'},Body:{}}}");
		// The parser returns retMsg from the header.
		assertEquals("查询失败", client.parseScoreListResult(failed, new ScoreModel(TestSupport.app())));
	}

	@Test
	public void aModelLoadsThroughJHttp() {
		BidNumModel model = new BidNumModel(TestSupport.app());
		// A one-element array lets the lambda set the flag, which a captured local variable could
		// not.
		final boolean[] done = new boolean[1];
		model.loadBidNum(() -> done[0] = true);
		assertTrue(TestSupport.waitFor(() -> done[0]));
		// bidNum counts the loans with status 04 and the transfers with status 1; the fresh data
		// has both.
		assertTrue(Integer.parseInt(model.getOlBid()) > 0);
		assertTrue(Integer.parseInt(model.getNorBid()) > 0);
	}
}
