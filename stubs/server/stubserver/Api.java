// Stand-in for the app's server: the endpoints, each answering from State as the app's parsers read it.
package stubserver;

import static stubserver.Json.obj;
import static stubserver.State.D10;
import static stubserver.State.D8;
import static stubserver.State.DT;
import static stubserver.State.area;
import static stubserver.State.m;
import static stubserver.State.mask;
import static stubserver.State.now;
import static stubserver.State.r2;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import stubserver.State.Inv;
import stubserver.State.Loan;
import stubserver.State.Transfer;
import stubserver.State.User;

final class Api {

	interface Handler {
		Object run(Req q) throws Exception;
	}

	/** A reply that is not JSON: the QR code, pictures, contract pages, the upgrade file. */
	static final class Raw {
		final byte[] body;
		final String type;

		Raw(byte[] body, String type) {
			this.body = body;
			this.type = type;
		}
	}

	/** One request: its parameters (names compared without case and underscores, last value wins) and its user. */
	static final class Req {
		final Map<String, String> p;
		final State s = State.S;
		User u;

		Req(Map<String, String> p) {
			this.p = p;
		}

		String g(String k) {
			String v = p.get(norm(k));
			return v == null || v.equals("null") ? "" : v.trim();
		}

		int i(String k, int def) {
			try {
				return Integer.parseInt(g(k));
			} catch (NumberFormatException e) {
				return def;
			}
		}

		double d(String k) {
			try {
				return Double.parseDouble(g(k).replace(",", ""));
			} catch (NumberFormatException e) {
				return Double.NaN;
			}
		}
	}

	static String norm(String k) {
		return k.replace("_", "").toLowerCase(Locale.ROOT);
	}

	static final Map<String, Handler> ROUTES = new HashMap<>();
	static final Set<String> PUBLIC = new HashSet<>();
	static final Map<String, Object> NOT_LOGGED = obj("msgCode", "100001", "message", "用户未登录或登录已超时");

	static Object dispatch(String path, Map<String, String> params) throws Exception {
		if (path.startsWith("/img/")) return new Raw(Images.picture(path), "image/png");
		if (path.startsWith("/download/"))
			return new Raw("stand-in upgrade package".getBytes(StandardCharsets.UTF_8), "application/vnd.android.package-archive");
		Handler h = ROUTES.get(path);
		if (h == null) return obj("msgCode", "404404", "message", "无此接口:" + path);
		Req q = new Req(params);
		String sid = q.g("SESSION_ID");
		q.u = q.s.users.get(q.s.sessions.get(sid));
		if (q.u == null && !PUBLIC.contains(path)) return NOT_LOGGED;
		return h.run(q);
	}

	// ---- envelopes ----

	static Map<String, Object> err(String msg) {
		return obj("msgCode", "999999", "message", msg);
	}

	/** E1: message.Header.retCode/retMsg + message.Body (ApiClient's parsers). */
	static Map<String, Object> e1(Object body) {
		return obj("msgCode", "000000", "message", obj("Header", obj("retCode", "000000", "retMsg", "成功"), "Body", body));
	}

	static Map<String, Object> ok() {
		return e1(obj());
	}

	/** E2: msgCode + message (the base.model listeners). */
	static Map<String, Object> e2(Object msg) {
		return obj("msgCode", "000000", "message", msg);
	}

	/** A page of rows with TotalCount/PagNo/RecNum always present, the rows in List.Item. */
	static Map<String, Object> page(Req q, List<?> rows, boolean e2, Object... extra) {
		int pg = Math.max(1, q.i("PAGENO", q.i("CURRENTPAGE", q.i("PAG_NO", 1))));
		int rn = q.i("RECNUM", q.i("SHOWRECORDS", 10));
		if (rn <= 0) rn = 10;
		int from = Math.min(rows.size(), (pg - 1) * rn);
		Map<String, Object> body = obj("TotalCount", rows.size(), "PagNo", pg, "RecNum", rn, "List",
				obj("Item", rows.subList(from, Math.min(rows.size(), from + rn))));
		for (int i = 0; i + 1 < extra.length; i += 2) body.put((String) extra[i], extra[i + 1]);
		return e2 ? e2(body) : e1(body);
	}

	static Map<String, Object> all(List<?> rows, boolean e2) {
		Map<String, Object> body = obj("TotalCount", rows.size(), "PagNo", 1, "RecNum", rows.size(), "List", obj("Item", rows));
		return e2 ? e2(body) : e1(body);
	}

	// ---- routes ----

	static void pub(Handler h, String... paths) {
		for (String p : paths) {
			ROUTES.put(p, h);
			PUBLIC.add(p);
		}
	}

	static void auth(Handler h, String... paths) {
		for (String p : paths) ROUTES.put(p, h);
	}

	static {
		String M = "/mobile-app/", A = "/app/", L = "/lender-app/";
		pub(Api::checkUser, M + "user/checkUserExist");
		pub(Api::smsCode, M + "user/getVerifyCode");
		pub(Api::register, M + "user/register");
		pub(Api::login, M + "user/login");
		pub(Api::logout, M + "user/logout");
		pub(Api::resetLoginPwd, M + "user/resetLoginPassword");
		auth(Api::resetTradePwd, M + "user/resetTradePassword");
		auth(q -> modifyPwd(q, false), M + "user/modifyLoginPassword");
		auth(q -> modifyPwd(q, true), M + "user/modifyTradePassword");
		auth(Api::userInfo, M + "user/getUserInfo");
		auth(Api::modifyUserInfo, M + "user/modifyUserInfo");
		auth(Api::modifyPhoto, M + "user/modifyPhoto");
		auth(Api::authen, M + "Authen/authenManage", L + "Authen/authenManage");
		auth(Api::bankManage, M + "Bank/bankManage", L + "Bank/bankManage");
		auth(Api::bankList, M + "Bank/bankList");
		pub(Api::areaList, M + "Area/areaList");
		auth(Api::funds, M + "Account/fundsManage", A + "Account/fundsManage");
		auth(Api::recharge, M + "Account/recharge");
		auth(q -> page(q, q.u.recharges, false), M + "Account/rechargeList");
		auth(Api::withdraw, M + "withdrawCash/withdraw");
		auth(q -> page(q, q.u.withdraws, false), M + "withdrawCash/withdrawList");
		auth(Api::poundage, A + "withdrawCash/PoundageQuery");
		auth(Api::tradeList, M + "Account/tradeList");
		auth(Api::scoreList, M + "Account/scoreList");
		pub(Api::bidList, M + "loan/loanList", M + "loan/bidList");
		pub(Api::investList, A + "investmentDetails/ajaxInvmentList", A + "Investment/InvestmentDetail");
		pub(Api::loanInfo, M + "loan/loanInfo");
		pub(Api::loanerInfo, M + "loan/loanerInfo");
		pub(Api::loanBidList, M + "loan/loanBidList");
		auth(Api::doBid, M + "loan/doBid");
		auth(Api::redBags, M + "Investment/findMyRedBagList");
		auth(Api::canBidInfo, A + "loan/GetMyCanBidInfo");
		auth(Api::maxCash, A + "investmentDetails/ajaxGetIvsMaxCash");
		auth(q -> all(coupons(q.u).stream().map(Api::cashRow).collect(Collectors.toList()), true),
				A + "Investment/findMyCashCardList");
		pub(Api::bidNum, A + "investmentDetails/selBidNum");
		auth(q -> myBids(q, false), M + "MemCent/myBidList");
		auth(q -> myBids(q, true), A + "MemCent/myInvestment");
		auth(q -> backPlan(q, false), M + "DebtAndDetail/backPlanList");
		auth(q -> backPlan(q, true), A + "DebtAndDetail/debtAndDetail");
		auth(Api::calendar, A + "FundsManage/selCalendar");
		auth(Api::autoBid, A + "memberCenter/autoManage");
		auth(Api::myInvestDetails, L + "onLineTransfer/myInvestDetails");
		auth(Api::selApplicant, L + "onLineTransfer/SelApplicant");
		auth(Api::createTransfer, L + "onLineTransfer/CreateTranContract");
		auth(Api::myTransfer, A + "onLineTransfer/myTransfer");
		auth(Api::stopTransfer, A + "onLineTransfer/StopTranLoan");
		auth(Api::transferDetails, A + "onLineTransfer/transferDetails");
		pub(Api::transferView, L + "investmentDetails/transferView");
		auth(Api::transferBidInfo, L + "investment/FindMyCanBidInfo");
		auth(Api::verifyInvest, L + "investmentDetails/ajaxVerifyInvest");
		auth(Api::insVerify, L + "investmentDetails/insVerifyInv");
		auth(Api::createInvest, L + "investmentDetails/ajaxCreateInvIvs");
		auth(Api::signList, L + "investmentDetails/insInvestAjax");
		pub(Api::transferRecords, A + "investmentDetails/detailsInfo");
		auth(q -> page(q, q.u.msgs, false), M + "message/messageList");
		auth(Api::messageInfo, M + "message/messageInfo");
		auth(Api::delMessage, M + "message/delMessage");
		pub(q -> page(q, q.s.pushes, true), A + "message/pushMsg");
		pub(q -> news(q, true), A + "News/newsList");
		pub(q -> news(q, false), M + "News/newsList");
		pub(Api::newsInfo, M + "News/newsInfo");
		pub(q -> all(q.s.banners, true), L + "selBanner/Banner", M + "home/banner");
		pub(Api::tally, A + "home/GetOverallTally");
		pub(q -> e2(obj("IMG_URL", q.s.advert)), A + "selAdvert/Advert");
		auth(Api::shareInfo, A + "home/findShareInfo");
		auth(Api::recommend, A + "account/myRecommend");
		auth(Api::awards, L + "account/selAwardList");
		auth(q -> claim(q, true), L + "account/UpdCashRevAndAddr");
		auth(q -> claim(q, false), L + "account/updCashRev");
		auth(Api::feedback, M + "memberCenter/feedback");
		pub(Api::version, M + "seappVersion/SeAppVersion");
		auth(q -> new Raw(Images.qr(shareLink(q.u)), "image/png"), M + "home/myQrcode");
		auth(Api::contract, M + "selContract/SelContract", A + "selContract/SelContract");
		auth(Api::autoContract, A + "Investment/getContract");
	}

	// ---- users ----

	static final Random RANDOM = new Random();

	static User byPhone(State s, String phone) {
		for (User u : s.users.values()) if (u.phone.equals(phone)) return u;
		return null;
	}

	static Object checkUser(Req q) {
		String name = q.g("RG_NM");
		if (name.isEmpty()) return err("请输入用户名");
		return q.s.user(name) != null ? err("用户名已存在") : ok();
	}

	/** SMS_STATUS 1 register (the phone must be new), 2 reset, 3 modify (the phone must belong to a user). */
	static Object smsCode(Req q) {
		String phone = q.g("MB_PHN"), status = q.g("SMS_STATUS");
		if (!phone.matches("1\\d{10}")) return err("手机号码格式不正确");
		User owner = byPhone(q.s, phone);
		if (status.equals("1") && owner != null) return err("该手机号已注册");
		if (!status.equals("1") && owner == null) return err("该手机号未注册");
		// The code is kept only in smsCodes, and VFY_CD goes back empty. No text message is sent,
		// as a real verification service would send one.
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		q.s.smsCodes.put(phone, code);
		return e1(obj("VFY_CD", ""));
	}

	static boolean codeOk(Req q, String phone) {
		String code = q.s.smsCodes.get(phone);
		return code != null && code.equals(q.g("CRD_NO"));
	}

	static boolean pwdLenOk(String pwd) {
		return pwd.length() >= 6 && pwd.length() <= 16;
	}

	/** CRD_NO carries the SMS code; RCM_CD a referrer's code (prsCd), name or phone. */
	static Object register(Req q) {
		String name = q.g("RG_NM"), phone = q.g("MB_PHN"), pwd = Crypto.clear(q.g("RG_PWD")), rcm = q.g("RCM_CD");
		if (name.isEmpty()) return err("请输入用户名");
		if (q.s.user(name) != null) return err("用户名已存在");
		if (!phone.matches("1\\d{10}")) return err("手机号码格式不正确");
		if (byPhone(q.s, phone) != null) return err("该手机号已注册");
		if (!codeOk(q, phone)) return err("短信验证码错误");
		if (!pwdLenOk(pwd)) return err("密码长度为6-16位");
		User referrer = rcm.isEmpty() ? null : q.s.user(rcm);
		if (!rcm.isEmpty() && referrer == null) return err("推荐人不存在");
		q.s.smsCodes.remove(phone);
		User u = q.s.newUser(name, phone, pwd);
		if (referrer != null) u.rcm = referrer.ciNo;
		return ok();
	}

	static Object login(Req q) {
		User u = q.s.user(q.g("CI_NM"));
		if (u == null || !Crypto.clear(q.g("RG_PWD")).equals(u.loginPwd)) return err("用户名或密码错误");
		String sid = UUID.randomUUID().toString().replace("-", "");
		q.s.sessions.put(sid, u.ciNo);
		return obj("msgCode", "000000", "sessionId", sid, "message", obj("Header", obj("retCode", "000000", "retMsg", "登录成功"),
				"Body", obj("CI_NO", u.ciNo, "CI_NM", u.name, "RG_NM", u.name, "PHOTO", u.photo, "EMAIL", u.email, "SEX", u.sex,
						"MB_PHN", u.phone)));
	}

	static Object logout(Req q) {
		q.s.sessions.remove(q.g("SESSION_ID"));
		return ok();
	}

	/** Forgotten login password: user name + phone + SMS code (CRD_NO) + ID number (IDNO) once identified. */
	static Object resetLoginPwd(Req q) {
		User u = q.s.user(q.g("CI_NM"));
		if (u == null || !u.phone.equals(q.g("MB_PHN"))) return err("用户名与手机号码不匹配");
		if (!u.idNo.isEmpty() && !u.idNo.equalsIgnoreCase(q.g("IDNO"))) return err("身份证号码不正确");
		if (!codeOk(q, u.phone)) return err("短信验证码错误");
		String pwd = Crypto.clear(q.g("NEW_PWD"));
		if (!pwdLenOk(pwd)) return err("密码长度为6-16位");
		q.s.smsCodes.remove(u.phone);
		u.loginPwd = pwd;
		return ok();
	}

	static Object resetTradePwd(Req q) {
		User u = q.u;
		String name = q.g("CI_NM");
		if (!name.equals(u.name) && !name.equals(u.phone)) return err("用户名不正确");
		if (u.idNo.isEmpty()) return err("请先进行身份认证");
		if (!u.idNo.equalsIgnoreCase(q.g("IDNO"))) return err("身份证号码不正确");
		if (!codeOk(q, u.phone)) return err("短信验证码错误");
		String pwd = Crypto.clear(q.g("TRS_PWD"));
		if (!pwdLenOk(pwd)) return err("密码长度为6-16位");
		q.s.smsCodes.remove(u.phone);
		u.tradePwd = pwd;
		return ok();
	}

	/** RG_PWD the old password, NEW_PWD the new one, CRD_NO the SMS code sent to the user's phone. */
	static Object modifyPwd(Req q, boolean trade) {
		User u = q.u;
		if (!codeOk(q, u.phone)) return err("短信验证码错误");
		if (!Crypto.clear(q.g("RG_PWD")).equals(trade ? u.tradePwd : u.loginPwd)) return err("原密码错误");
		String pwd = Crypto.clear(q.g("NEW_PWD"));
		if (!pwdLenOk(pwd)) return err("密码长度为6-16位");
		q.s.smsCodes.remove(u.phone);
		if (trade) u.tradePwd = pwd;
		else u.loginPwd = pwd;
		return ok();
	}

	static final String[] EDU = { "小学", "初中", "高中", "中专", "大专", "大学本科", "研究生", "硕士", "博士", "其他" };

	static Object userInfo(Req q) {
		User u = q.u;
		int edu = -1;
		try {
			edu = Integer.parseInt(u.edu);
		} catch (NumberFormatException e) {
		}
		String occ = u.occ.equals("001") ? "金融" : u.occ.equals("002") ? "IT" : u.occ.equals("999") ? "其他" : "";
		return e1(obj("ciNo", u.ciNo, "petNM", u.petNm, "ciRelNm", u.realName, "IDType", u.idNo.isEmpty() ? "" : "身份证",
				"CIDType", u.idNo.isEmpty() ? "" : "01", "marSts", "", "PHOTO", u.photo, "email", u.email, "birthday", u.birthday,
				"crdNo", u.idNo, "sex", u.sex, "mbPhn", u.phone, "newMbPhn", "", "addr", u.addr,
				"AUH_RSL", u.idNo.isEmpty() ? "" : "1", "organization", "", "cocc", occ, "occ", u.occ,
				"CEduFlg", edu >= 0 && edu < EDU.length ? EDU[edu] : "", "eduFlg", u.edu, "CCtyCd", area(u.cty), "ctyCd", u.cty,
				"CPrvCd", area(u.prv), "prvCd", u.prv, "CZoneCd", area(u.zone), "zoneCd", u.zone, "prsCd", u.ciNo));
	}

	static Object modifyUserInfo(Req q) {
		User u = q.u;
		String sex = q.g("SEX");
		if (!sex.matches("[012]")) return err("请选择性别");
		u.sex = sex;
		u.birthday = q.g("BIRTHDAY");
		u.email = q.g("EMAIL");
		u.edu = q.g("EDUFLG");
		u.petNm = q.g("PETNM");
		u.occ = q.g("OCC");
		u.prv = q.g("PRVCD");
		u.cty = q.g("CTYCD");
		u.zone = q.g("ZONECD");
		u.addr = q.g("ADDR");
		return ok();
	}

	static Object modifyPhoto(Req q) {
		if (q.g("PHOTO").isEmpty()) return err("请选择头像");
		q.u.photo = q.g("PHOTO");
		return ok();
	}

	/** METHOD 0 query, 3 submit the real name and ID number. */
	static Object authen(Req q) {
		User u = q.u;
		if (q.g("METHOD").equals("0"))
			return e1(obj("IDType", u.idNo.isEmpty() ? "" : "身份证", "ciRelNm", u.realName, "IDNo", u.idNo,
					"AUH_RSL", u.idNo.isEmpty() ? "" : "1", "CPrvCd", area(u.prv), "CCtyCd", area(u.cty), "CZoneCd", area(u.zone),
					"addr", u.addr));
		if (!q.g("METHOD").equals("3")) return err("参数METHOD错误");
		if (!u.idNo.isEmpty()) return err("您已通过身份认证");
		String name = q.g("CI_REL_NM"), id = q.g("ID_NO").toUpperCase(Locale.ROOT);
		if (name.isEmpty()) return err("请输入真实姓名");
		if (!id.matches("\\d{17}[\\dX]|\\d{15}")) return err("身份证号码格式不正确");
		for (User o : q.s.users.values()) if (o.idNo.equals(id)) return err("该身份证号码已被认证");
		q.s.identify(u, name, id);
		if (!q.g("PROV_CD").isEmpty()) {
			u.prv = q.g("PROV_CD");
			u.cty = q.g("CITY_CD");
			u.zone = q.g("ZONE_CD");
			u.addr = q.g("ADDR");
		}
		return ok();
	}

	// ---- bank cards ----

	static Map<String, Object> findCard(User u, String acNo) {
		for (Map<String, Object> c : u.cards) if (c.get("AcNo").equals(acNo)) return c;
		return null;
	}

	static String bankName(String no) {
		for (String[] b : State.BANKS) if (b[0].equals(no)) return b[1];
		return null;
	}

	/** METHOD 0 list, 1 add, 2 remove, 3 update, 4 the limits of a bank (E2, flat). */
	static Object bankManage(Req q) {
		User u = q.u;
		String method = q.g("METHOD"), acNo = q.g("AC_NO");
		if (method.equals("0")) return all(u.cards, false);
		if (method.equals("4")) {
			for (String[] b : State.BANKS)
				if (b[0].equals(q.g("BCH_NO"))) return e2(obj("TIME_LMT", b[2], "DAY_LMT", b[3], "MONTH_LMT", b[4]));
			return err("暂不支持该银行");
		}
		Map<String, Object> card = findCard(u, acNo);
		if (method.equals("2")) {
			if (card == null) return err("银行卡不存在");
			if ((Integer) card.get("AcQuick") == 1 && (Integer) card.get("AcSts") == 0) return err("已认证的快捷卡不能删除");
			u.cards.remove(card);
			return ok();
		}
		if (!method.equals("1") && !method.equals("3")) return err("参数METHOD错误");
		if (u.idNo.isEmpty()) return err("请先进行身份认证");
		String newNo = method.equals("1") ? acNo : q.g("NEW_AC_NO").isEmpty() ? acNo : q.g("NEW_AC_NO");
		String bank = q.g("BCH_NO");
		if (!newNo.matches("\\d{16}|\\d{18}|\\d{19}")) return err("银行卡号格式不正确");
		if (bankName(bank) == null) return err("请选择开户银行");
		if (q.g("SUBBCH_NM").length() >= 50) return err("支行名称过长");
		if (method.equals("1")) {
			if (card != null) return err("该银行卡已绑定");
			q.s.card(u, newNo, bank, q.g("PRV_CD"), q.g("CTY_CD"), q.g("SUBBCH_NM"), false);
			if (u.cards.size() == 1) q.s.score(u, "00012", "银行卡认证", 10, "", 0);
			return ok();
		}
		if (card == null) return err("银行卡不存在");
		if ((Integer) card.get("TxAcSts") == 0 && (Integer) card.get("AcSts") == 0 && !newNo.equals(acNo))
			return err("已认证的银行卡不能修改卡号");
		if (!newNo.equals(acNo) && findCard(u, newNo) != null) return err("该银行卡已绑定");
		card.putAll(obj("AcNo", newNo, "bchCd", bank, "BcnNm", bankName(bank), "BCH_IMG", "bank_" + bank + ".png",
				"PrvCd", q.g("PRV_CD"), "CtyCd", q.g("CTY_CD"), "SubBchNm", q.g("SUBBCH_NM")));
		return ok();
	}

	static Object bankList(Req q) {
		List<Object> rows = new ArrayList<>();
		for (String[] b : State.BANKS) rows.add(obj("CBCHNM", b[1], "BcnNm", b[0], "BCH_IMG", "bank_" + b[0] + ".png"));
		return all(rows, false);
	}

	/** FUNC_CD P provinces, C cities of PROV_CD, D districts of CITY; code and name always in PPKEY/PPNAME. */
	static Object areaList(Req q) {
		String f = q.g("FUNC_CD"), parent = f.equals("C") ? q.g("PROV_CD") : f.equals("D") ? q.g("CITY") : "";
		List<Object> rows = new ArrayList<>();
		for (Map.Entry<String, String[]> e : State.AREAS.entrySet()) {
			if (!e.getValue()[0].equals(parent)) continue;
			String k = e.getKey(), n = e.getValue()[1];
			rows.add(obj("PPKEY", k, "PPNAME", n, "CPKEY", f.equals("C") ? k : "", "CPNAME", f.equals("C") ? n : "",
					"DPKEY", f.equals("D") ? k : "", "DPNAME", f.equals("D") ? n : ""));
		}
		return all(rows, false);
	}

	// ---- fund account ----

	static Object funds(Req q) {
		User u = q.u;
		double[] r = q.s.returns(u);
		double frozen = q.s.frozen(u), invested = 0;
		for (Inv i : q.s.invs) if (i.ci.equals(u.ciNo)) invested += i.amt;
		return e2(obj("sumMoney", m(u.balance + frozen + r[0]), "VAL_BAL", m(u.balance), "FRZ_AMT", m(frozen),
				"payerTotalPayment", m(r[0]), "totalPayment", m(r[1]), "AggregateInvestment", m(invested)));
	}

	/** Creates an unpaid order; the payment data goes back in message. StubServer.payRecharge marks it paid. */
	static Object recharge(Req q) {
		User u = q.u;
		String money = q.g("MONEY");
		if (!money.matches("\\d+(\\.\\d{1,2})?") || Double.parseDouble(money) <= 0) return err("充值金额格式不正确");
		if (u.cards.stream().noneMatch(c -> (Integer) c.get("AcQuick") == 1)) return err("请先绑定银行卡");
		Map<String, Object> order = q.s.rechargeOrder(u, Double.parseDouble(money));
		LocalDateTime now = LocalDateTime.now();
		String data = "https://api.example:8087/pay?busi_partner=101001&name_goods=账户充值&notify_url=" + q.g("NOTIFY_URL")
				+ "&oid_partner=201500000000001&acct_name=" + u.realName + "&user_id=" + u.ciNo + "&dt_order="
				+ now.format(java.time.format.DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + "&id_no=" + u.idNo
				+ "&sign_type=RSA&money_order=" + order.get("RCG_AMT") + "&no_order=" + order.get("HP_RCG_NO") + "&valid_order=30";
		return e2(data);
	}

	/** {free amount, free withdrawals left this month}: 充值总额+已赚利息-提现总额-15天内充值未投资金额, 10 a month. */
	static double[] freeQuota(State s, User u) {
		LocalDateTime ago = LocalDateTime.now().minusDays(15);
		double recharged = 0, recent = 0, withdrawn = 0, recentBids = 0;
		int thisMonth = 0;
		for (Map<String, Object> r : u.recharges) {
			if (!r.get("PAY_STS").equals("1")) continue;
			double a = Double.parseDouble((String) r.get("RCG_AMT"));
			recharged += a;
			if (LocalDateTime.parse(((String) r.get("APL_TM")).substring(0, 19), DT).isAfter(ago)) recent += a;
		}
		String month = LocalDate.now().format(D8).substring(0, 6);
		for (Map<String, Object> w : u.withdraws) {
			withdrawn += Double.parseDouble((String) w.get("DRW_AMT"));
			if (((String) w.get("WDR_TM")).replace("-", "").startsWith(month)) thisMonth++;
		}
		for (Inv i : s.invs) if (i.ci.equals(u.ciNo) && i.time.isAfter(ago)) recentBids += i.paid;
		double quota = Math.max(0, recharged + s.returns(u)[1] - withdrawn - Math.max(0, recent - recentBids));
		int left = Math.max(0, 10 - thisMonth);
		return new double[] { left > 0 ? r2(quota) : 0, left };
	}

	static Object poundage(Req q) {
		double[] f = freeQuota(q.s, q.u);
		return e2(obj("PARM_NM", "提现手续费", "BASE_VAL", "0.5", "BASE_UNIT", "3", "INIT_VAL", "2", "INIT_INCR_UNIT", "4",
				"LEFT_FREE_COUNT", String.valueOf((int) f[1]), "FREE_REJ", m(f[0])));
	}

	static Object withdraw(Req q) {
		User u = q.u;
		String money = q.g("MONEY");
		if (!money.matches("\\d+(\\.\\d{1,2})?")) return err("提现金额格式不正确");
		double amt = Double.parseDouble(money);
		if (amt < 100) return err("提现金额不能少于100元");
		Map<String, Object> card = findCard(u, q.g("ACNO"));
		if (card == null || (Integer) card.get("AcSts") != 0) return err("请选择已认证的银行卡");
		if (!Crypto.clear(q.g("TRSPWD")).equals(u.tradePwd)) return err("交易密码错误");
		if (amt > u.balance) return err("可用余额不足");
		double free = freeQuota(q.s, u)[0];
		double fee = amt <= free ? 0 : Math.max(2, new BigDecimal(amt - free).multiply(new BigDecimal("0.5"))
				.divide(new BigDecimal(100), 2, java.math.RoundingMode.HALF_UP).doubleValue());
		if (fee >= amt) return err("提现金额不足以支付手续费");
		q.s.book(u, "204", "会员提现", r2(amt - fee), false);
		if (fee > 0) q.s.book(u, "207", "提现手续费", fee, false);
		u.withdraws.add(0, obj("HP_WDR_NO", q.s.next("W"), "WDR_TYP", "1", "WDR_TYPD", "普通提现", "BCH_NM", card.get("BcnNm"),
				"SUB_BCH_NM", card.get("SubBchNm"), "AC_NO", card.get("AcNo"), "DRW_AMT", m(amt), "FEE_AMT", m(fee),
				"WDR_TM", now(), "PAY_STS", "1", "PAY_STSD", "提现成功"));
		q.s.message(u, "提现成功", "您申请的提现" + m(amt) + "元已处理,手续费" + m(fee) + "元。");
		return ok();
	}

	/** Whether a "yyyy-MM-dd HH:mm:ss" time or a yyyyMMdd day lies between the days from and to (yyyyMMdd, inclusive; an empty bound is open). */
	static boolean onDays(Object time, String from, String to) {
		String day = ((String) time).replace("-", "").substring(0, 8);
		return (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0);
	}

	static Object tradeList(Req q) {
		String typ = q.g("HTXTYP");
		return page(q, q.u.trades.stream().filter(t -> (typ.isEmpty() || t.get("HTXTYP").equals(typ))
				&& onDays(t.get("TX_TM"), q.g("TIMESTART"), q.g("TIMEEND"))).collect(Collectors.toList()), false);
	}

	static Object scoreList(Req q) {
		String typ = q.g("TYP_ID");
		return page(q, q.u.scores.stream().filter(t -> (typ.isEmpty() || typ.equals("0") || t.get("TYP_ID").equals(typ))
				&& onDays(t.get("BID_DT"), q.g("TIME_START"), q.g("TIME_END")))
				.collect(Collectors.toList()), false, "TYPNUM", String.valueOf(State.scoreTotal(q.u)));
	}

	// ---- loans ----

	/** List filters: LN_STS 1 招标中 2 复审中 3 还款中 4 还款完成; LN_TERM 1 ≤30天 2 1-3月 3 4-6月 4 >6月; PAY_METH 1-3. */
	static boolean matches(Req q, String sts, int days, String pay) {
		String f = q.g("LN_STS"), t = q.g("LN_TERM"), pm = q.g("PAY_METH");
		boolean s = f.equals("1") ? sts.equals("04") : f.equals("2") ? sts.equals("05")
				: f.equals("3") ? sts.equals("06") || sts.equals("09") : !f.equals("4") || sts.matches("1[012]");
		boolean d = t.equals("1") ? days <= 30 : t.equals("2") ? days > 30 && days <= 90 : t.equals("3") ? days > 90 && days <= 180
				: !t.equals("4") || days > 180;
		return s && d && (pm.isEmpty() || pm.equals("0") || pm.equals(pay));
	}

	static Map<String, Object> loanRow(Loan l, String amount) {
		return obj("LN_NO", l.no, "LN_NM", l.name, "PRD_TYP", "1", "TX_NO", "", "LN_AMT", amount, "LN_RATE", l.rate,
				"LN_TERM", String.valueOf(l.term), "LN_TERM_UNIT", l.unit, "LN_TERM_UNIT_DESC", l.unitDesc(), "PAY_METH", l.pay,
				"PAY_METH_DESC", l.payDesc(), "BID_SCHD", l.schd(), "BD_PRC", l.schd(), "TNTERM", String.valueOf(l.days()),
				"LN_STS", l.sts(), "BID_DT", l.beg.format(DT), "LN_PSS_TM", l.pss == null ? "" : l.pss.format(D10),
				"LN_END_DT", l.endDate().format(D10), "LN_TYP", l.lnTyp, "MEM_BEG_TM", l.beg.format(DT), "ORG_NO", "",
				"ORG_NM", "");
	}

	/** The legacy lists (E1, amounts in 元). */
	static Object bidList(Req q) {
		List<Object> rows = new ArrayList<>();
		for (Loan l : q.s.loans.values()) if (matches(q, l.sts(), l.days(), l.pay)) rows.add(loanRow(l, m(l.amt)));
		return page(q, rows, false);
	}

	/** Transfer status as a loan status: 1 → 04, 2 → 06, 3 → 99, 4 → 98. */
	static String transferLoanSts(Transfer t) {
		String s = t.sts();
		return s.equals("1") ? "04" : s.equals("2") ? "06" : s.equals("3") ? "99" : "98";
	}

	static long daysLeft(Loan l) {
		return Math.max(0, ChronoUnit.DAYS.between(LocalDate.now(), l.endDate()));
	}

	/** PRD_TYP 1 loans (LN_AMT in 万, as the list shows it) or 3 transfers on sale or sold out (LN_AMT in 元). */
	static Object investList(Req q) {
		List<Object> rows = new ArrayList<>();
		double total = 0;
		if (q.g("PRD_TYP").equals("3")) {
			List<Transfer> ts = new ArrayList<>(q.s.transfers.values());
			java.util.Collections.reverse(ts);
			for (Transfer t : ts) {
				Loan l = q.s.loans.get(t.ln);
				if (t.sts().matches("[34]") || !matches(q, transferLoanSts(t), (int) daysLeft(l), l.pay)) continue;
				total += t.price;
				rows.add(obj("LN_NO", t.no, "LN_NM", l.name + "(转让)", "PRD_TYP", "3", "TX_NO", t.inv, "LN_AMT", m(t.price),
						"LN_RATE", t.buyRate, "LN_TERM", String.valueOf(daysLeft(l)), "LN_TERM_UNIT_DESC", "天", "PAY_METH", l.pay,
						"PAY_METH_DESC", l.payDesc(), "BID_SCHD", m((t.copies - t.bal) * 100.0 / t.copies),
						"LN_STS", transferLoanSts(t), "BID_DT", t.beg.format(DT), "LN_PSS_TM", l.pss == null ? "" : l.pss.format(D10),
						"LN_END_DT", l.endDate().format(D10), "LN_TYP", l.lnTyp, "MEM_BEG_TM", t.beg.format(DT)));
			}
		} else {
			for (Loan l : q.s.loans.values()) {
				if (!matches(q, l.sts(), l.days(), l.pay)) continue;
				total += l.amt;
				rows.add(loanRow(l, BigDecimal.valueOf(l.amt / 10000).stripTrailingZeros().toPlainString()));
			}
		}
		return page(q, rows, true, "TOTAL_AMT", m(total));
	}

	static Loan loan(Req q) {
		return q.s.loans.get(q.g("LN_NO"));
	}

	static Object loanInfo(Req q) {
		Loan l = loan(q);
		if (l == null) return err("借款标不存在");
		boolean guaranteed = l.lnTyp.equals("23");
		return e1(obj("LN_NO", l.no, "LN_NM", l.name, "LN_AMT", m(l.amt), "LN_RATE", l.rate, "LN_TERM", String.valueOf(l.term),
				"LN_TERM_UNIT", l.unit, "LN_TERM_UNIT_DESC", l.unitDesc(), "MIN_BID_AMT", "100", "CI_NO", l.borrower,
				"IVS_TYP", "1", "IVS_TYP_DESC", "普通投标", "FLL_CM_TM", l.full == null ? "" : l.full.format(DT), "ORG_NM", "平台合作机构",
				"fen_xian", "借款人信用良好,还款来源稳定。", "LN_STS", l.sts(), "LN_STS_DESC", l.sts().equals("04") ? "招标中" : "",
				"PAY_METH", l.pay, "PAY_METH_DESC", l.payDesc(), "MEM_BEG_TM", l.beg.format(DT), "MEM_END_TM", l.end.format(DT),
				"NOW_TM", now(), "RSK_METH", l.rsk, "RSK_METH_DESC", guaranteed ? "担保公司担保" : "本金保障",
				"BID_SCHD", l.schd(), "CAN_BID_BAL", m(l.canBid()), "PAYER_CI_NO", l.borrower,
				"danbao_xin", guaranteed ? "由合作担保公司提供全额本息担保。" : "借款人提供足值抵押物。"));
	}

	static Object loanerInfo(Req q) {
		Loan l = loan(q);
		if (l == null) return err("借款标不存在");
		List<Object> rows = new ArrayList<>();
		for (String[] r : l.info) rows.add(obj("BID_PRM_TTL", r[0], "BID_PRM_VAL", r[1]));
		return all(rows, false);
	}

	static Object loanBidList(Req q) {
		Loan l = loan(q);
		if (l == null) return err("借款标不存在");
		List<Object> rows = new ArrayList<>();
		for (Inv i : q.s.invs)
			if (i.ln.equals(l.no) && i.from.isEmpty())
				rows.add(0, obj("PET_NM", mask(q.s.users.get(i.ci).name), "BID_STS", "投标成功", "BID_TYP",
						i.channel.equals("auto") ? "自动投标" : "手动投标", "BID_DT", i.time.format(DT), "EFF_BID_AMT", m(i.amt),
						"BID_AMT", m(i.amt)));
		return page(q, rows, false);
	}

	/** Usable cash coupons: award rows with CASH_TYP 2 and CASH_FLG 3. */
	static List<Map<String, Object>> coupons(User u) {
		if (u == null) return new ArrayList<>();
		return u.awards.stream().filter(a -> a.get("CASH_TYP").equals("2") && a.get("CASH_FLG").equals("3"))
				.collect(Collectors.toList());
	}

	static Map<String, Object> cashRow(Map<String, Object> a) {
		String got = (String) a.get("GET_TM");
		return obj("ACTVY_NO", a.get("ACTVY_NO"), "CASH_NO", a.get("CASH_NO"), "CRE_DT", got.substring(0, 10), "CRE_TM",
				got.substring(11), "LN_NO", "", "MIN_MONEY", a.get("MIN_MONEY"), "RB_BAL", m((Double) a.get("VAL")),
				"RELATE_NO", a.get("RELATE_NO"), "TX_NO", a.get("CASH_ID"), "TX_TY", "2", "TX_TY_DESC", "现金券",
				"VAL_TERM", a.get("VAL_TERM"));
	}

	static double couponTotal(User u) {
		double s = 0;
		for (Map<String, Object> a : coupons(u)) s += (Double) a.get("VAL");
		return s;
	}

	/** Coupons chosen for an amount: each usable for bids of at least MIN_MONEY, all together at most 1% of it. */
	static List<Map<String, Object>> pickCoupons(User u, double amount) {
		List<Map<String, Object>> out = new ArrayList<>();
		double sum = 0;
		for (Map<String, Object> a : coupons(u)) {
			double v = (Double) a.get("VAL");
			if (Double.parseDouble((String) a.get("MIN_MONEY")) <= amount && (sum + v) * 100 <= amount) {
				out.add(a);
				sum += v;
			}
		}
		return out;
	}

	static Object canBidInfo(Req q) {
		Loan l = loan(q);
		if (l == null) return err("借款标不存在");
		return e2(obj("CASH_MAX_BAL", m(couponTotal(q.u)), "VAL_BAL", m(q.u.balance), "MEM_MIN_AMT", "100",
				"CASH_TOT_BAL", m(couponTotal(q.u)), "VAL_INV_AMT", m(l.canBid())));
	}

	static Object maxCash(Req q) {
		double amt = q.d("BID_AMT");
		List<Map<String, Object>> picked = Double.isNaN(amt) ? new ArrayList<>() : pickCoupons(q.u, amt);
		int sum = 0;
		for (Map<String, Object> a : picked) sum += ((Double) a.get("VAL")).intValue();
		return e2(obj("cashTxNos", picked.stream().map(a -> (String) a.get("CASH_ID")).collect(Collectors.joining(",")),
				"cashAmt", sum));
	}

	/** Checks the coupons named in CASH_TX_NO; null when one is not usable. */
	static List<Map<String, Object>> namedCoupons(Req q, double amount) {
		List<Map<String, Object>> out = new ArrayList<>();
		double sum = 0;
		for (String id : q.g("CASH_TX_NO").split(",")) {
			if (id.trim().isEmpty()) continue;
			Map<String, Object> a = coupons(q.u).stream().filter(c -> c.get("CASH_ID").equals(id.trim())).findFirst().orElse(null);
			if (a == null || Double.parseDouble((String) a.get("MIN_MONEY")) > amount) return null;
			out.add(a);
			sum += (Double) a.get("VAL");
		}
		return sum * 100 <= amount ? out : null;
	}

	static double sum(List<Map<String, Object>> coupons) {
		double s = 0;
		for (Map<String, Object> a : coupons) s += (Double) a.get("VAL");
		return s;
	}

	static Object redBags(Req q) {
		List<Object> rows = new ArrayList<>();
		for (Map<String, Object> r : q.u.redBags) {
			int n = (Integer) r.get("RB_COUNTS");
			if (n <= 0) continue;
			Map<String, Object> row = obj();
			row.putAll(r);
			row.put("RB_BAL", m(n * (Integer) r.get("ACTVY_BAL")));
			rows.add(row);
		}
		return all(rows, false);
	}

	/** PWD is the trade password (plain or encrypted); red bags as "TX_NO:count;", coupons as CASH_TX_NO. */
	static Object doBid(Req q) {
		User u = q.u;
		State s = q.s;
		Loan l = loan(q);
		if (l == null) return err("借款标不存在");
		if (!l.sts().equals("04")) return err("该标当前不可投标");
		if (l.borrower.equals(u.ciNo)) return err("不能投资自己的借款");
		if (u.idNo.isEmpty()) return err("请先进行身份认证");
		if (!Crypto.clear(q.g("PWD")).equals(u.tradePwd)) return err("交易密码错误");
		double amt = q.d("BID_AMT");
		if (Double.isNaN(amt) || amt < 100 || amt % 100 != 0) return err("投资金额必须为100的整数倍且不少于100元");
		if (amt > l.canBid() + 0.001) return err("投资金额超过可投金额");
		Map<Map<String, Object>, Integer> bags = new HashMap<>();
		double rb = 0;
		for (String part : q.g("RB_TX_NOS").split(";")) {
			String[] kv = part.split(":");
			if (kv.length != 2 || kv[1].trim().equals("0")) continue;
			Map<String, Object> bag = u.redBags.stream().filter(b -> b.get("TX_NO").equals(kv[0].trim())).findFirst().orElse(null);
			int n;
			try {
				n = Integer.parseInt(kv[1].trim());
			} catch (NumberFormatException e) {
				return err("红包参数错误");
			}
			if (bag == null || n > (Integer) bag.get("RB_COUNTS")) return err("红包数量不足");
			if (Double.parseDouble((String) bag.get("MIN_MONEY")) > amt) return err("投资金额不满足红包使用条件");
			bags.put(bag, n);
			rb += n * (Integer) bag.get("ACTVY_BAL");
		}
		List<Map<String, Object>> cash = namedCoupons(q, amt);
		if (cash == null) return err("现金券不可用");
		double cashAmt = sum(cash);
		if (amt - rb - cashAmt > u.balance + 0.001) return err("可用余额不足");
		for (Map.Entry<Map<String, Object>, Integer> e : bags.entrySet())
			e.getKey().put("RB_COUNTS", (Integer) e.getKey().get("RB_COUNTS") - e.getValue());
		for (Map<String, Object> a : cash) a.put("CASH_FLG", "4");
		if (rb > 0) s.book(u, "101", "红包发放", rb, true);
		if (cashAmt > 0) s.book(u, "105", "系统奖金", cashAmt, true);
		s.book(u, "401", "竞标", amt, false);
		Inv i = s.invest(u, l, amt, amt, LocalDateTime.now(), "");
		i.channel = q.g("BID_CHANNEL");
		if (l.canBid() < 0.005) {
			l.sts = "05";
			l.full = LocalDateTime.now();
		}
		s.message(u, "投标成功", "您已成功投资" + l.name + " " + m(amt) + "元。");
		User referrer = s.users.get(u.rcm);
		if (referrer != null && !u.rcmPaid && amt >= 1000) {
			u.rcmPaid = true;
			s.book(referrer, "103", "推荐奖金", 20, true);
		}
		return ok();
	}

	static Object bidNum(Req q) {
		long ol = q.s.loans.values().stream().filter(l -> l.sts().equals("04")).count();
		long tr = q.s.transfers.values().stream().filter(t -> t.sts().equals("1")).count();
		return e2(obj("OLBID", String.valueOf(ol), "NORBID", String.valueOf(tr)));
	}

	// ---- my investments ----

	static boolean transferable(Inv i) {
		Loan l = State.S.loans.get(i.ln);
		return l.repaying() && i.copies - i.reserved >= 10 && daysLeft(l) > 1;
	}

	static Map<String, Object> invRow(State s, Inv i) {
		Loan l = s.loans.get(i.ln);
		boolean contract = l.repaying() || l.finished();
		return obj("LN_NO", l.no, "LN_NM", l.name, "PRD_TYP", i.from.isEmpty() ? "1" : "3", "TX_NO", i.tx,
				"LN_AMT", m(i.principal()), "LN_RATE", l.rate, "LN_TERM", String.valueOf(l.term), "LN_TERM_UNIT_DESC", l.unitDesc(),
				"PAY_METH", l.pay, "PAY_METH_DESC", l.payDesc(), "BID_SCHD", l.schd(), "LN_STS", l.sts(),
				"BID_DT", i.time.format(DT), "LN_TYP", l.lnTyp, "LN_PSS_TM", l.pss == null ? "" : l.pss.format(D10),
				"LN_END_DT", l.endDate().format(D10), "MEM_BEG_TM", l.beg.format(DT), "IS_RIGHTS", transferable(i) ? "1" : "0",
				"CN_FL_MD50", "", "CN_FL_NO0", contract ? "HT" + i.tx : "", "CN_FL_PATH0", "", "CN_STS0", "1",
				"CN_TPL_NM0", "借款协议", "LN_NO0", l.no, "CN_FL_MD51", "", "CN_FL_NO1", i.from.isEmpty() ? "" : "ZRHT" + i.tx,
				"CN_FL_PATH1", "", "CN_STS1", "1", "CN_TPL_NM1", "债权转让协议", "LN_NO1", i.from);
	}

	/**
	 * LN_STS 1 bidding, 2 repaying, 3 finished, 0 all. Dates: beginTime and getMTime both yyyyMMdd = a range for the interest
	 * start or a repayment; else beginTime = the interest start month/day, getMTime = a repayment month/day.
	 * CT_TM_S/CT_TM_E (yyyyMMdd), when sent, bound the bid day.
	 */
	static Object myBids(Req q, boolean e2) {
		String tab = q.g("LN_STS"), bt = q.g("beginTime"), mt = q.g("getMTime"), from = q.g("CT_TM_S"), to = q.g("CT_TM_E");
		List<Object> rows = new ArrayList<>();
		double total = 0;
		for (int k = q.s.invs.size() - 1; k >= 0; k--) {
			Inv i = q.s.invs.get(k);
			if (!i.ci.equals(q.u.ciNo) || i.copies == 0) continue;
			if (!onDays(i.time.format(D8), from, to)) continue;
			Loan l = q.s.loans.get(i.ln);
			String st = l.sts();
			if (tab.equals("1") && !st.matches("01|04|05|34") || tab.equals("2") && !l.repaying()
					|| tab.equals("3") && !st.matches("10|11|12|98|99")) continue;
			String pss = l.pss == null ? "" : l.pss.format(D8);
			List<String> dates = i.plan().stream().map(p -> ((LocalDate) p[0]).format(D8)).collect(Collectors.toList());
			if (bt.length() == 8 && mt.length() == 8) {
				if (!(pss.compareTo(bt) >= 0 && pss.compareTo(mt) <= 0)
						&& dates.stream().noneMatch(d -> d.compareTo(bt) >= 0 && d.compareTo(mt) <= 0)) continue;
			} else if (!bt.isEmpty()) {
				if (pss.isEmpty() || !pss.startsWith(bt)) continue;
			} else if (!mt.isEmpty() && (l.pss == null || dates.stream().noneMatch(d -> d.startsWith(mt)))) continue;
			total += i.principal();
			rows.add(invRow(q.s, i));
		}
		return page(q, rows, e2, "TOTAL_AMT", m(total));
	}

	static Inv myInv(Req q, String tx) {
		for (Inv i : q.s.invs) if (i.tx.equals(tx) && i.ci.equals(q.u.ciNo)) return i;
		return null;
	}

	/** The repayment plan of one investment (paylist) and the transfers made from it (detblist). */
	static Object backPlan(Req q, boolean e2) {
		Inv i = myInv(q, q.g("TX_NO"));
		if (i == null) return err("投资记录不存在");
		Loan l = q.s.loans.get(i.ln);
		List<Object> plan = new ArrayList<>();
		int n = 0;
		for (Object[] p : i.plan()) {
			boolean paid = l.repaid((LocalDate) p[0]);
			n++;
			plan.add(obj("MSTRTNDT", ((LocalDate) p[0]).format(D10), "TRM", String.valueOf(n), "MSTPRNAMT", m((Double) p[1]),
					"MSTINTAMT", m((Double) p[2]), "MSTINTAMT_PAY", paid ? m((Double) p[2]) : "0.00", "RTNSTS", paid ? "1" : "0",
					"RTN_STS_DESC", paid ? "已还" : "未还", "OVDSTS", "0", "OVD_STS_DESC", "正常", "PLDTID", i.tx + "-" + n));
		}
		if (!e2) return page(q, plan, false);
		List<Object> deals = new ArrayList<>();
		for (Transfer t : q.s.transfers.values())
			if (t.inv.equals(i.tx))
				deals.add(obj("LN_NO", t.no, "LN_NM", l.name, "LN_COPIES", String.valueOf(t.copies), "TRF_AMT", m(t.price),
						"CRED_LN_STS_DESC", t.stsDesc(), "CRED_LN_STS", t.sts(), "OUT_TRF_AMT", m(t.outAmt),
						"MEM_BEG_TM", t.beg.format(DT)));
		return e2(obj("TotalCount", plan.size(), "PagNo", 1, "RecNum", plan.size(), "paylist", plan, "detblist", deals));
	}

	/** Repayment days between START_TIME and END_TIME (yyyyMMdd). */
	static Object calendar(Req q) {
		String from = q.g("START_TIME"), to = q.g("END_TIME");
		Map<String, Map<String, Object>> days = new java.util.TreeMap<>();
		for (Inv i : q.s.invs) {
			Loan l = q.s.loans.get(i.ln);
			if (!i.ci.equals(q.u.ciNo) || i.copies == 0 || l.pss == null) continue;
			for (Object[] p : i.plan()) {
				String d = ((LocalDate) p[0]).format(D8);
				if ((from.isEmpty() || d.compareTo(from) >= 0) && (to.isEmpty() || d.compareTo(to) <= 0))
					days.put(d, obj("BMST_RTN_DT", d, "OVD_STS", "0", "RTN_STS", l.repaid((LocalDate) p[0]) ? "1" : "0", "UTYPE", "1"));
			}
		}
		return all(new ArrayList<>(days.values()), true);
	}

	// ---- auto-bid ----

	static final String[] AUTO_KEYS = { "AUT_BD_TYP", "BD_TYP_VAL", "MIN_RATE", "MAX_RATE", "MIN_DAYS", "MAX_DAYS", "AUT_LN_TPYE", "TAGTIME" };

	static int pendingLoans(State s, User u) {
		return (int) s.loans.values().stream().filter(l -> l.borrower.equals(u.ciNo) && l.sts().matches("01|04|05")).count();
	}

	/** A_TYPE 0 load, 1 save the rules, 2 switch (AUT_BD_STS 1 on, 2 off). */
	static Object autoBid(Req q) {
		User u = q.u;
		String type = q.g("A_TYPE");
		if (type.equals("1")) {
			String typ = q.g("AUT_BD_TYP"), val = typ.equals("1") ? "0" : q.g("BD_TYP_VAL");
			if (!typ.matches("[1-4]")) return err("请选择投标方式");
			if (!val.matches("\\d+(\\.\\d{1,2})?") || (typ.matches("[23]") && (Double.parseDouble(val) < 100
					|| Double.parseDouble(val) % 100 != 0))) return err("投标金额必须为100的整数倍");
			int r1 = q.i("MIN_RATE", 10), r2 = q.i("MAX_RATE", 20), d1 = q.i("MIN_DAYS", 0), d2 = q.i("MAX_DAYS", 0);
			if (r1 < 10 || r2 > 20 || r1 > r2) return err("借款利率范围填写有误，请重新填写");
			// MAX_DAYS 0: no upper limit
			if (d1 < 0 || d2 < 0 || d2 > 365 || (d2 > 0 && d1 > d2)) return err("借款期限范围填写有误，请重新填写");
			if (q.g("AUT_LN_TPYE").isEmpty()) return err("请至少选择一项标的类型!");
			if (q.g("TAGTIME").isEmpty()) return err("请至少选择一项投标时间!");
			Map<String, String> cfg = new HashMap<>();
			for (String k : AUTO_KEYS) cfg.put(k, q.g(k));
			cfg.put("BD_TYP_VAL", val);
			cfg.put("MIN_RATE", String.valueOf(r1));
			cfg.put("MAX_RATE", String.valueOf(r2));
			cfg.put("MIN_DAYS", String.valueOf(d1));
			cfg.put("MAX_DAYS", String.valueOf(d2));
			cfg.put("AUT_BIDNO", u.auto == null ? q.s.next("AB") : u.auto.get("AUT_BIDNO"));
			cfg.put("LST_UPD_TS", now());
			u.auto = cfg;
			if (u.autoSts.equals("1")) u.autoTs = now();
			return e2("保存成功");
		}
		if (type.equals("2")) {
			String sts = q.g("AUT_BD_STS");
			if (!sts.matches("[12]")) return err("参数AUT_BD_STS错误");
			if (u.auto == null) return err("请先设置并保存自动投标规则");
			if (sts.equals("1") && pendingLoans(q.s, u) >= 1) return err("您有借款标正在审核中，不能开启自动投标");
			u.autoSts = sts;
			u.autoTs = now();
			return e2(sts.equals("1") ? "自动投标已开启" : "自动投标已关闭");
		}
		Map<String, String> c = u.auto == null ? new HashMap<>() : u.auto;
		List<User> queue = q.s.users.values().stream().filter(o -> o.autoSts.equals("1") && o.auto != null)
				.sorted((a, b) -> a.autoTs.compareTo(b.autoTs)).collect(Collectors.toList());
		List<Object> items = new ArrayList<>();
		for (int d : new int[] { 30, 90, 180, 365 }) {
			double waiting = 0;
			for (User o : queue) {
				if (o == u) break;
				int max = Integer.parseInt(o.auto.get("MAX_DAYS"));
				if (Integer.parseInt(o.auto.get("MIN_DAYS")) <= d && (max == 0 || max >= d)) waiting += o.balance;
			}
			items.add(obj("PARA_NM", d + "天标", "INDEX_VAL", m(waiting / 10000)));
		}
		Map<String, Object> body = obj("COL_METH_DESC", "", "IS_BD_EXC", "0", "MIN_BID_AMT", "100", "IS_BD_OVR", "0",
				"RSK_METH_DESC", "", "LN_TYP_DETL", "", "PAY_METH_DETL", "", "AUT_BD_STS", u.autoSts,
				"MY_BID_COUNT", String.valueOf(pendingLoans(q.s, u)), "AUT_INDEXNO", queue.contains(u) ? String.valueOf(queue.indexOf(u) + 1) : "",
				"AUT_LNT_PYE_STR", c.getOrDefault("AUT_LN_TPYE", ""), "TAGTIME_STR", c.getOrDefault("TAGTIME", ""),
				"List", obj("Item", items));
		for (String k : new String[] { "AUT_BD_TYP", "BD_TYP_VAL", "MIN_RATE", "MAX_RATE", "MIN_DAYS", "MAX_DAYS", "AUT_BIDNO", "LST_UPD_TS" })
			body.put(k, c.getOrDefault(k, ""));
		return e2(body);
	}

	// ---- debt transfers ----

	static Object myInvestDetails(Req q) {
		List<Object> rows = new ArrayList<>();
		for (Inv i : q.s.invs) if (i.ci.equals(q.u.ciNo) && transferable(i)) rows.add(invRow(q.s, i));
		return page(q, rows, true);
	}

	static Object selApplicant(Req q) {
		Inv i = myInv(q, q.g("IVS_NO"));
		if (i == null || !i.ln.equals(q.g("LN_NO"))) return err("投资记录不存在");
		if (!transferable(i)) return err("该投资当前不可转让");
		Loan l = q.s.loans.get(i.ln);
		int copies = i.copies - i.reserved;
		LocalDateTime now = LocalDateTime.now();
		Map<String, Object> body = obj("LN_NO", l.no, "LN_NM", l.name, "IVS_NO", i.tx, "IVS_COPIES", String.valueOf(copies),
				"LN_SRC_RATE", m(l.rateNum()), "MEM_MIN_AMT", "100", "SYS_DT", now.format(DT),
				"day", now.toLocalTime().isBefore(LocalTime.of(16, 30)) ? "0" : "1", "hour", String.format("%02d", Math.max(8, now.getHour())),
				"minute", String.format("%02d", now.getMinute()), "NEXT_DAY_CHECK_STS", "000000");
		for (String sfx : new String[] { "", "2" }) {
			double[] qt = q.s.quote(i, copies, sfx.equals("2"));
			String day = LocalDate.now().plusDays(sfx.isEmpty() ? 0 : 1).format(D10);
			body.putAll(obj("TRF_AMT" + sfx, m(qt[0]), "TRF_INT_AMT" + sfx, m(qt[1]), "TRF_SRV_AMT" + sfx, m(qt[2]),
					"TRF_REMAINED_AMT" + sfx, m(qt[3]), "TRF_AD_REMDAY" + sfx, String.valueOf((long) qt[4]),
					"TRF_PRC_AMT" + sfx, m(Math.max(5, r2(qt[0] * 0.005))), "TRF_AMT_CLS_DT" + sfx, day, "TRF_INT_AMT_CLS_DT" + sfx, day));
		}
		return e2(obj("Body", body));
	}

	/** Puts copies of an investment on sale: PSH_DT 0 today / 1 tomorrow, at MEM_BEG_TM (HH:mm), for three days. */
	static Object createTransfer(Req q) {
		Inv i = myInv(q, q.g("IVS_NO"));
		if (i == null || !i.ln.equals(q.g("LN_NO"))) return err("投资记录不存在");
		if (!transferable(i)) return err("该投资当前不可转让");
		int n = q.i("IVS_COPIES", 0);
		if (n < 10) return err("转让份数不能少于10份!");
		if (n > i.copies - i.reserved) return err("可转让份数不足");
		double rate = q.d("RATE"), price = q.d("TRF_AMT");
		if (Double.isNaN(rate) || rate < 99.5 - 1e-9 || rate > 100.5 + 1e-9) return err("转让价格超出范围");
		if (Double.isNaN(price) || price <= 0) return err("转让金额不正确");
		LocalDate day = LocalDate.now().plusDays(q.g("PSH_DT").equals("1") ? 1 : 0);
		LocalTime at;
		try {
			at = LocalTime.parse(q.g("MEM_BEG_TM"));
		} catch (Exception e) {
			at = q.g("PSH_DT").equals("1") ? LocalTime.of(8, 0) : LocalTime.now().withNano(0);
		}
		Transfer t = q.s.transfer(q.s.next("ZR"), q.u, i, n, LocalDateTime.of(day, at));
		t.price = r2(price);
		t.intAmt = Double.isNaN(q.d("TRF_INT_AMT")) ? t.intAmt : q.d("TRF_INT_AMT");
		t.srvAmt = Double.isNaN(q.d("TRF_SRV_AMT")) ? t.srvAmt : q.d("TRF_SRV_AMT");
		t.prcAmt = Double.isNaN(q.d("TRF_PRC_AMT")) ? t.prcAmt : q.d("TRF_PRC_AMT");
		t.rate = m(rate);
		if (!q.g("BUY_LN_RATE").isEmpty()) t.buyRate = q.g("BUY_LN_RATE");
		t.created = LocalDateTime.now();
		q.s.message(q.u, "转让申请成功", "您的" + n + "份债权已申请转让,转让编号" + t.no + "。");
		return e2(obj("LN_NO", t.no));
	}

	static Map<String, Object> transferRow(State s, Transfer t) {
		Loan l = s.loans.get(t.ln);
		return obj("OUT_TRF_AMT", m(t.outAmt), "CRED_LN_STS", t.sts(), "BID_SCHD", m((t.copies - t.bal) * 100.0 / t.copies),
				"TRF_AMT", m(t.price), "IS_START", t.buys.isEmpty() ? "0" : "1", "LN_PARAMS", "剩余" + daysLeft(l) + "天",
				"CRED_LN_STS_DESC", t.stsDesc(), "LN_RATE", t.buyRate, "LN_END_DT", l.endDate().format(D10),
				"MEM_BEG_TM", t.beg.format(DT), "LN_NO", t.no, "LN_NM", l.name + "(转让)", "LN_COPIES", String.valueOf(t.copies),
				"LN_BAL_COPIES", String.valueOf(t.bal), "OUT_LN_COPIES", String.valueOf(t.copies - t.bal), "CN_FL_PATH0", "",
				"CN_STS0", "1", "CN_FL_NO0", t.buys.isEmpty() ? "" : "ZRHT" + t.no);
	}

	/** Tabs LN_STS 1 转让中, 2 转让完成, 3 已撤销, 4 已过期; List is a plain array here. */
	static Object myTransfer(Req q) {
		List<Object> rows = new ArrayList<>();
		List<Transfer> ts = new ArrayList<>(q.s.transfers.values());
		java.util.Collections.reverse(ts);
		for (Transfer t : ts) if (t.ci.equals(q.u.ciNo) && t.sts().equals(q.g("LN_STS"))) rows.add(transferRow(q.s, t));
		Map<?, ?> body = (Map<?, ?>) page(q, rows, true).get("message");
		return e2(obj("TotalCount", body.get("TotalCount"), "PagNo", body.get("PagNo"), "RecNum", body.get("RecNum"),
				"List", ((Map<?, ?>) body.get("List")).get("Item")));
	}

	static Transfer transfer(Req q, String key) {
		return q.s.transfers.get(q.g(key));
	}

	static Object stopTransfer(Req q) {
		Transfer t = transfer(q, "LN_NO");
		if (t == null || !t.ci.equals(q.u.ciNo)) return err("转让记录不存在");
		if (!t.sts().equals("1") || !t.buys.isEmpty()) return err("该转让已有人投资,不能撤销");
		t.sts = "3";
		q.s.invs.stream().filter(i -> i.tx.equals(t.inv)).forEach(i -> i.reserved -= t.bal);
		return e2("撤销成功");
	}

	static Map<String, Object> transferDetail(State s, Transfer t, User u) {
		Loan l = s.loans.get(t.ln);
		Map<String, Object> d = transferRow(s, t);
		d.putAll(obj("LN_TERM", String.valueOf(l.term), "SRC_TRF_AMT", m(t.copies * 100.0), "LST_LN_NO", l.no,
				"LN_TERM_UNIT_DESC", l.unitDesc(), "EXTS_DAY", "0", "TRF_PRN_AMT", String.valueOf(t.copies * 100), "IVS_NO", t.inv,
				"SYS_TM", now(), "SRC_LN_NO", l.no, "SRC_LN_NM", l.name, "LST_UPD_TS", t.created.format(DT), "LN_RATE_UP", "0",
				"LST_PRD_TYP", "1", "REMAIN_MI", String.valueOf(Math.max(0, ChronoUnit.MINUTES.between(LocalDateTime.now(), t.end))),
				"PAY_METH", l.pay, "TRF_INT_AMT", m(t.intAmt), "MEM_END_TM", t.end.format(DT),
				"RSK_METH_DESC", l.lnTyp.equals("23") ? "担保公司担保" : "本金保障", "TRF_SRV_AMT", m(t.srvAmt),
				"LN_STS", transferLoanSts(t), "EXTS_LN_RATE", "", "EXTS_END_DT", "", "PAY_METH_DESC", l.payDesc(),
				"LN_TERM_UNIT", l.unit, "OUT_TRF_AMT2", m(t.price - t.outAmt), "MEM_MIN_AMT", m(t.unitPrice()),
				"VAL_INV_AMT", m(t.bal * t.unitPrice()), "VAL_LN_COPIES", String.valueOf(t.bal),
				"VAL_BAL", u == null ? "0.00" : m(u.balance), "LEFT_TERM", daysLeft(l) + "天"));
		return d;
	}

	static Object transferDetails(Req q) {
		Transfer t = transfer(q, "lnNo");
		return t == null ? err("转让记录不存在") : e2(transferDetail(q.s, t, q.u));
	}

	/** The buyer's view: REMAIN_BEG_SS / REMAIN_END_SS are the seconds until the sale opens / closes. */
	static Object transferView(Req q) {
		Transfer t = transfer(q, "lnNo");
		if (t == null) return err("转让记录不存在");
		Map<String, Object> d = transferDetail(q.s, t, q.u);
		LocalDateTime now = LocalDateTime.now();
		d.put("REMAIN_BEG_SS", String.valueOf(Math.max(0, ChronoUnit.SECONDS.between(now, t.beg))));
		d.put("REMAIN_END_SS", String.valueOf(Math.max(0, ChronoUnit.SECONDS.between(now, t.end))));
		return e2(obj("LEFT_TERM_V", daysLeft(q.s.loans.get(t.ln)) + "天", "brrowInfo", d,
				"cashlist", coupons(q.u).stream().map(Api::cashRow).collect(Collectors.toList())));
	}

	static Object transferBidInfo(Req q) {
		Transfer t = transfer(q, "LN_NO");
		if (t == null) return err("转让记录不存在");
		return e2(obj("OUT_TRF_AMT", m(t.bal * t.unitPrice()), "VAL_LN_COPIES", String.valueOf(t.bal), "VAL_BAL", m(q.u.balance),
				"TRANSFER_PRICE", m(t.unitPrice()), "LN_BAL_COPIES", String.valueOf(t.bal), "VAL_INV_AMT", m(t.bal * t.unitPrice()),
				"CASH_TOT_BAL", m(couponTotal(q.u)), "TRF_PRN_AMT", String.valueOf(t.copies * 100), "LN_COPIES", String.valueOf(t.copies)));
	}

	/** Shared checks of a purchase; returns an error reply or null. */
	static Object buyCheck(Req q, Transfer t, int n) {
		if (t == null || !t.sts().equals("1")) return err("该转让当前不可购买");
		if (LocalDateTime.now().isBefore(t.beg)) return err("转让尚未开始");
		if (t.ci.equals(q.u.ciNo)) return err("不能购买自己的转让");
		if (n < 1 || n > t.bal) return err("购买份数超过可投份数");
		return null;
	}

	static Object verifyInvest(Req q) {
		Transfer t = transfer(q, "LN_NO");
		int n = q.i("IVS_COPIES", 0);
		Object e = buyCheck(q, t, n);
		if (e != null) return e;
		if (!Crypto.clear(q.g("TRS_PWD")).equals(q.u.tradePwd)) return err("交易密码错误");
		double total = r2(t.unitPrice() * n);
		List<Map<String, Object>> cash = namedCoupons(q, total);
		if (cash == null) return err("现金券不可用");
		if (total - sum(cash) > q.u.balance + 0.001) return err("可用余额不足");
		double interest = 0;
		Loan l = q.s.loans.get(t.ln);
		for (Object[] p : l.plan(n * 100.0)) if (((LocalDate) p[0]).isAfter(LocalDate.now())) interest += (Double) p[2];
		q.u.buyLn = t.no + ":" + n;
		q.u.buyToken = "";
		return e2(obj("IVS_INT_AMT", m(interest), "EFF_BID_AMT", m(n * 100.0), "BID_TOT_AMT", m(total),
				"EXP_AMT", m(n * 100.0 + interest), "VAL_BAL", m(q.u.balance), "VAL_INV_AMT", m(t.bal * t.unitPrice()),
				"TOKEN", UUID.randomUUID().toString()));
	}

	static Object insVerify(Req q) {
		if (q.u.buyLn.isEmpty()) return err("请先确认投资信息");
		q.u.buyToken = UUID.randomUUID().toString();
		return e2(obj("token", q.u.buyToken));
	}

	static Object createInvest(Req q) {
		User u = q.u;
		if (u.buyToken.isEmpty() || !u.buyToken.equals(q.g("TOKEN"))) return err("请勿重复提交");
		Transfer t = transfer(q, "LN_NO");
		int n = q.i("IVS_COPIES", 0);
		if (!(q.g("LN_NO") + ":" + n).equals(u.buyLn)) return err("投资信息已变更,请重新确认");
		Object e = buyCheck(q, t, n);
		if (e != null) return e;
		double total = r2(t.unitPrice() * n);
		List<Map<String, Object>> cash = namedCoupons(q, total);
		if (cash == null) return err("现金券不可用");
		double cashAmt = sum(cash);
		if (total - cashAmt > u.balance + 0.001) return err("可用余额不足");
		u.buyToken = "";
		u.buyLn = "";
		for (Map<String, Object> a : cash) a.put("CASH_FLG", "4");
		if (cashAmt > 0) q.s.book(u, "105", "系统奖金", cashAmt, true);
		Inv i = q.s.buy(u, t, n, LocalDateTime.now());
		i.channel = q.g("BID_CHANNEL");
		q.s.message(u, "投资成功", "您已成功购买转让债权" + t.no + " " + n + "份。");
		return e2(obj("LN_NO", t.no));
	}

	static Object signList(Req q) {
		List<Object> rows = new ArrayList<>();
		for (Inv i : q.s.invs)
			if (i.ci.equals(q.u.ciNo) && i.from.equals(q.g("LN_NO")))
				rows.add(obj("BD_TX_NO", i.tx, "CN_FL_MD5", "", "CN_FL_NO", "ZRHT" + i.tx, "CN_SGN_ROLE", "2", "LN_NO", i.from,
						"USR_ID", i.ci));
		return all(rows, true);
	}

	static Object transferRecords(Req q) {
		Transfer t = transfer(q, "LN_NO");
		return t == null ? err("转让记录不存在") : page(q, t.buys, true);
	}

	// ---- messages, news, home ----

	static Map<String, Object> findMsg(Req q, String no) {
		for (Map<String, Object> r : q.u.msgs) if (r.get("MSG_NO").equals(no)) return r;
		return null;
	}

	static Object messageInfo(Req q) {
		Map<String, Object> r = findMsg(q, q.g("MSG_NO"));
		if (r == null) return err("消息不存在");
		r.put("MSG_READ_STS", "1");
		return e1(obj("MSG_NO", r.get("MSG_NO"), "MSG_TTL", r.get("MSG_TTL"), "MSG_CNTT", r.get("MSG_CNTT")));
	}

	static Object delMessage(Req q) {
		boolean any = false;
		for (String no : q.g("CODESARR").split(",")) any |= q.u.msgs.remove(findMsg(q, no.trim()));
		return any ? ok() : err("消息不存在");
	}

	/** The models read tOPIC/sHOW_TIME/aNC_ID (E2), ApiClient ANC_ID/TOPIC/LNK_URL/HOW_TIME (E1). */
	static Object news(Req q, boolean e2) {
		String typ = q.g("PRT_BLNTYP");
		List<Object> rows = new ArrayList<>();
		for (Map<String, Object> n : q.s.news) {
			if (!typ.isEmpty() && !typ.equals(n.get("PRT_BLNTYP"))) continue;
			rows.add(e2 ? obj("aNC_ID", n.get("ANC_ID"), "tOPIC", n.get("TOPIC"), "sHOW_TIME", n.get("HOW_TIME"))
					: obj("ANC_ID", n.get("ANC_ID"), "TOPIC", n.get("TOPIC"), "LNK_URL", n.get("LNK_URL"), "HOW_TIME", n.get("HOW_TIME")));
		}
		return page(q, rows, e2);
	}

	static Object newsInfo(Req q) {
		for (Map<String, Object> n : q.s.news)
			if (n.get("ANC_ID").equals(q.g("ANC_ID")))
				return e1(obj("MSG_NO", n.get("ANC_ID"), "MSG_TTL", n.get("TOPIC"), "MSG_CNTT", n.get("CONTENT")));
		return err("公告不存在");
	}

	/** Totals over all investments: volume, interest and repayments so far, 1% reserve, users, today's volume. */
	static Object tally(Req q) {
		double volume = 0, interest = 0, repaid = 0, today = 0;
		for (Inv i : q.s.invs) {
			volume += i.amt;
			if (!i.time.toLocalDate().isBefore(LocalDate.now())) today += i.amt;
			Loan l = q.s.loans.get(i.ln);
			for (Object[] p : i.plan())
				if (l.repaid((LocalDate) p[0])) {
					interest += (Double) p[2];
					repaid += (Double) p[1] + (Double) p[2];
				}
		}
		return e2(obj("TOT_TXN_AMT", m(volume), "IVS_INC_AMT", m(interest), "TOT_PAY_AMT", m(repaid), "FX_AMT", m(volume / 100),
				"TOT_CI_NUM", String.valueOf(q.s.users.size()), "TXN_AMT", m(today)));
	}

	static String shareLink(User u) {
		return "http://m.lender.example/register.html?RCM_CD=" + u.ciNo;
	}

	static Object shareInfo(Req q) {
		return e2(obj("shareTopic", "邀请好友一起投资", "shareContent", "我在这里投资理财,注册时填写我的推荐码" + q.u.ciNo + "即可获得注册礼。",
				"shareUrl", shareLink(q.u)));
	}

	/** Referred users; USR_STS 1 = has invested 1000 or more (the 20元 reward is then paid, IS_ABLE 1). */
	static Object recommend(Req q) {
		String sts = q.g("USR_STS"), able = q.g("IS_ABLE");
		List<Object> rows = new ArrayList<>();
		for (User o : q.s.users.values()) {
			if (!o.rcm.equals(q.u.ciNo)) continue;
			String f = o.rcmPaid ? "1" : "0";
			if (!sts.isEmpty() && !sts.equals(f) || !able.isEmpty() && !able.equals(f)) continue;
			rows.add(obj("CI_NM", mask(o.name), "RW_BAL", o.rcmPaid ? "20.00" : "0.00", "USR_STS_NM", o.rcmPaid ? "满足" : "不满足",
					"REG_DT", o.reg.format(D10), "IS_ABLE_NM", o.rcmPaid ? "已发放" : "未发放"));
		}
		return page(q, rows, true);
	}

	/** cashTyp 99 all / 0 goods / 1 cash / 2 coupon / 3 points; cashSts 99 all or a CASH_FLG. */
	static Object awards(Req q) {
		User u = q.u;
		String typ = q.g("cashTyp"), sts = q.g("cashSts");
		List<Object> rows = u.awards.stream().filter(a -> (typ.isEmpty() || typ.equals("99") || typ.equals(a.get("CASH_TYP")))
				&& (sts.isEmpty() || sts.equals("99") || sts.equals(a.get("CASH_FLG")))).collect(Collectors.toList());
		String[] ad = u.prizeAddr[0].isEmpty() ? new String[] { u.prv, u.cty, u.zone, u.addr } : u.prizeAddr;
		return page(q, rows, true, "CPrvCd", area(ad[0]), "PrvCd", ad[0], "CCtyCd", area(ad[1]), "CtyCd", ad[1],
				"CZoneCd", area(ad[2]), "ZoneCd", ad[2], "Address", ad[3]);
	}

	/** cashNo is the award's CASH_ID; with an address for goods. */
	static Object claim(Req q, boolean withAddress) {
		Map<String, Object> a = q.u.awards.stream().filter(r -> r.get("CASH_ID").equals(q.g("cashNo"))).findFirst().orElse(null);
		if (a == null) return err("奖品不存在");
		if (a.get("REV_FLG").equals("1")) return err("该奖品已领取");
		if (withAddress) {
			if (q.g("PrvCd").isEmpty() || q.g("CtyCd").isEmpty() || q.g("Address").isEmpty()) return err("请填写完整的收货地址");
			q.u.prizeAddr = new String[] { q.g("PrvCd"), q.g("CtyCd"), q.g("ZoneCd"), q.g("Address") };
		}
		a.put("REV_FLG", "1");
		return e2("领取成功");
	}

	static Object feedback(Req q) {
		String c = q.g("CONTENT");
		if (c.isEmpty() || c.length() > 100) return err("反馈内容为1-100个字");
		q.s.feedbacks.add(obj("CI_NO", q.u.ciNo, "CONTENT", c, "TYPE", q.g("TYPE"), "PHONE", q.g("PHONE"), "QQ", q.g("QQ"),
				"MAIL", q.g("MAIL"), "DEVICE", q.g("CI_REL_NM"), "TIME", now()));
		return ok();
	}

	static Object version(Req q) {
		String url = "https://api.example:8087/download/app-" + q.s.newestVersion + ".apk";
		return e2(obj("versionID", q.s.newestVersion, "APPUrl", url, "APPUrlNew", url, "MustUpdate", q.s.mustUpdate,
				"desc", "1.修复已知问题;2.优化使用体验"));
	}

	// ---- pages ----

	static Raw html(String title, String body) {
		String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
				+ "</h3>" + body + "</body></html>";
		return new Raw(page.getBytes(StandardCharsets.UTF_8), "text/html;charset=UTF-8");
	}

	/** CN_FL_NO HT<investment> (loan agreement) or ZRHT<investment or transfer> (transfer agreement). */
	static Object contract(Req q) {
		String no = q.g("CN_FL_NO");
		String key = no.startsWith("ZRHT") ? no.substring(4) : no.startsWith("HT") ? no.substring(2) : no;
		Transfer t = q.s.transfers.get(key);
		for (Inv i : q.s.invs) {
			if (!i.tx.equals(key)) continue;
			Loan l = q.s.loans.get(i.ln);
			User lender = q.s.users.get(i.ci), borrower = q.s.users.get(l.borrower);
			if (no.startsWith("ZRHT")) t = q.s.transfers.get(i.from);
			if (t == null)
				return html("借款协议", "<p>合同编号:" + no + "</p><p>出借人:" + lender.realName + "</p><p>借款人:" + borrower.realName
						+ "</p><p>借款项目:" + l.name + "(" + l.no + ")</p><p>出借金额:" + m(i.amt) + "元,年利率" + l.rate + "%,期限"
						+ l.term + l.unitDesc() + "," + l.payDesc() + "。</p>");
		}
		if (t == null) return html("合同", "<p>合同" + no + "不存在</p>");
		Loan l = q.s.loans.get(t.ln);
		return html("债权转让协议", "<p>合同编号:" + no + "</p><p>转让人:" + q.s.users.get(t.ci).realName + "</p><p>转让债权:"
				+ l.name + "(" + l.no + ") " + t.copies + "份,转让价格" + m(t.price) + "元。</p><p>已售" + (t.copies - t.bal) + "份。</p>");
	}

	static Object autoContract(Req q) {
		return html("自动投标协议", "<p>甲方:" + (q.u.realName.isEmpty() ? q.u.name : q.u.realName)
				+ "</p><p>甲方授权平台按其设置的自动投标规则,以其账户可用余额代为投标。</p><p>甲方可随时关闭自动投标。</p>");
	}
}
