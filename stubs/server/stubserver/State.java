// Stand-in for the app's server: its data, kept in memory, and the seed data it starts with.
package stubserver;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class State {

	/** The five banks of assets/banks.json, with their limits per payment, day and month. */
	static final String[][] BANKS = {
			{ "0102", "工商银行", "5万", "20万", "100万" }, { "0103", "农业银行", "2万", "10万", "50万" },
			{ "0104", "中国银行", "5万", "10万", "50万" }, { "0105", "建设银行", "5万", "20万", "100万" },
			{ "0308", "招商银行", "10万", "50万", "200万" } };

	/** Areas: code → parent code, name. Provinces have the parent "". */
	static final Map<String, String[]> AREAS = new LinkedHashMap<>();
	static {
		String[][] a = { { "110000", "", "北京市" }, { "110100", "110000", "北京市" }, { "110101", "110100", "东城区" },
				{ "110105", "110100", "朝阳区" }, { "310000", "", "上海市" }, { "310100", "310000", "上海市" },
				{ "310101", "310100", "黄浦区" }, { "310115", "310100", "浦东新区" }, { "440000", "", "广东省" },
				{ "440100", "440000", "广州市" }, { "440103", "440100", "荔湾区" }, { "440106", "440100", "天河区" },
				{ "440300", "440000", "深圳市" }, { "440304", "440300", "福田区" }, { "440305", "440300", "南山区" },
				{ "330000", "", "浙江省" }, { "330100", "330000", "杭州市" }, { "330102", "330100", "上城区" },
				{ "330106", "330100", "西湖区" } };
		for (String[] r : a) AREAS.put(r[0], new String[] { r[1], r[2] });
	}

	static final DateTimeFormatter DT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	static final DateTimeFormatter D8 = DateTimeFormatter.ofPattern("yyyyMMdd");
	static final DateTimeFormatter D10 = DateTimeFormatter.ofPattern("yyyy-MM-dd");

	/** The current state; StubServer.reset() replaces it. */
	static State S = new State();

	static class User {
		String ciNo, name, phone, loginPwd, tradePwd, petNm = "", realName = "", idNo = "", sex = "0", birthday = "",
				email = "", edu = "", occ = "", prv = "", cty = "", zone = "", addr = "",
				photo = "/zbdfile/web_pic/member/member_pci1.gif", rcm = "", autoSts = "0", autoTs = "";
		LocalDateTime reg = LocalDateTime.now();
		double balance;
		boolean rcmPaid;
		String buyToken = "", buyLn = "";
		String[] prizeAddr = { "", "", "", "" };
		Map<String, String> auto;
		final List<Map<String, Object>> cards = new ArrayList<>(), trades = new ArrayList<>(),
				scores = new ArrayList<>(), recharges = new ArrayList<>(), withdraws = new ArrayList<>(),
				msgs = new ArrayList<>(), awards = new ArrayList<>(), redBags = new ArrayList<>();
	}

	static class Loan {
		String no, name, rate, unit, pay, sts, borrower, lnTyp, rsk, use;
		double amt;
		int term;
		LocalDateTime beg, end, full;
		LocalDate pss;
		String[][] info;

		double raised() {
			double s = 0;
			for (Inv i : S.invs) if (i.ln.equals(no) && i.from.isEmpty()) s += i.amt;
			return s;
		}
		double canBid() { return amt - raised(); }
		String schd() { return m(raised() * 100 / amt); }
		int days() { return unit.equals("0") ? term : term * 30; }
		String unitDesc() { return unit.equals("0") ? "天" : "个月"; }
		double rateNum() {
			double r = 0;
			for (String p : rate.split("\\+")) r += Double.parseDouble(p);
			return r;
		}
		LocalDate endDate() {
			LocalDate from = pss != null ? pss : LocalDate.now();
			return unit.equals("0") ? from.plusDays(term) : from.plusMonths(term);
		}
		String payDesc() { return pay.equals("1") ? "一次性还款" : pay.equals("2") ? "按月付息,到期还本" : "按月付息,按季还本"; }
		/** Open for bids: 04; a loan announced with 34 opens itself at its start time. */
		String sts() {
			if (sts.equals("34") && !LocalDateTime.now().isBefore(beg)) sts = "04";
			return sts;
		}
		boolean repaying() { return sts().equals("06") || sts.equals("09"); }
		boolean finished() { return sts().equals("10") || sts.equals("11") || sts.equals("12"); }

		/** Repayment plan for a principal: {date, principal, interest} per period. */
		List<Object[]> plan(double p) {
			List<Object[]> out = new ArrayList<>();
			LocalDate from = pss != null ? pss : LocalDate.now();
			double r = rateNum() / 100;
			if (unit.equals("0") || pay.equals("1")) {
				double interest = unit.equals("0") ? p * r * term / 360 : p * r * term / 12;
				out.add(new Object[] { endDate(), p, r2(interest) });
				return out;
			}
			double left = p;
			int quarters = (term + 2) / 3;
			for (int i = 1; i <= term; i++) {
				double prn = 0;
				if (i == term) prn = left;
				else if (pay.equals("3") && i % 3 == 0) prn = r2(p / quarters);
				out.add(new Object[] { from.plusMonths(i), prn, r2(left * r / 12) });
				left -= prn;
			}
			return out;
		}
		/** A period counts as repaid once its date has come (or the loan has ended). */
		boolean repaid(LocalDate d) {
			return finished() || (pss != null && repaying() && !d.isAfter(LocalDate.now()));
		}
	}

	/** An investment: a bid on a loan, or copies bought from a transfer (from = the transfer number). */
	static class Inv {
		String tx, ci, ln, from = "", channel = "";
		double amt, paid;
		int copies, reserved;
		LocalDateTime time = LocalDateTime.now();

		double principal() { return copies * 100.0; }
		/** Periods of the loan's plan this investment takes part in (bought copies skip periods already past). */
		List<Object[]> plan() {
			List<Object[]> out = new ArrayList<>();
			for (Object[] p : S.loans.get(ln).plan(principal()))
				if (from.isEmpty() || ((LocalDate) p[0]).isAfter(time.toLocalDate())) out.add(p);
			return out;
		}
	}

	static class Transfer {
		String no, ci, inv, ln, rate, buyRate, sts = "1";
		int copies, bal;
		double price, intAmt, srvAmt, prcAmt, outAmt;
		LocalDateTime beg, end, created = LocalDateTime.now();
		final List<Map<String, Object>> buys = new ArrayList<>();

		double unitPrice() { return r2(price / copies); }
		/** 1 转让中, 2 转让完成, 3 已撤销, 4 已过期 (unsold copies go back when the time runs out). */
		String sts() {
			if (sts.equals("1") && LocalDateTime.now().isAfter(end)) {
				sts = "4";
				S.invs.stream().filter(i -> i.tx.equals(inv)).forEach(i -> i.reserved -= bal);
			}
			return sts;
		}
		String stsDesc() { String s = sts(); return s.equals("1") ? "转让中" : s.equals("2") ? "转让完成" : s.equals("3") ? "已撤销" : "已过期"; }
	}

	final Map<String, User> users = new LinkedHashMap<>();
	final Map<String, String> sessions = new HashMap<>();
	final Map<String, String> smsCodes = new HashMap<>();
	final Map<String, Loan> loans = new LinkedHashMap<>();
	final List<Inv> invs = new ArrayList<>();
	final Map<String, Transfer> transfers = new LinkedHashMap<>();
	final List<Map<String, Object>> news = new ArrayList<>(), pushes = new ArrayList<>(),
			banners = new ArrayList<>(), feedbacks = new ArrayList<>();
	String newestVersion = "1.0", mustUpdate = "false", advert;
	private int seq = 100;

	String next(String prefix) {
		return prefix + LocalDate.now().format(D8) + (++seq);
	}

	static String m(double v) {
		return String.format(Locale.ROOT, "%.2f", v);
	}

	static double r2(double v) {
		return Math.round(v * 100) / 100.0;
	}

	static String now() {
		return LocalDateTime.now().format(DT);
	}

	static String area(String code) {
		String[] a = AREAS.get(code);
		return a == null ? "" : a[1];
	}

	User user(String key) {
		if (key == null) return null;
		for (User u : users.values())
			if (key.equals(u.ciNo) || key.equals(u.name) || key.equals(u.phone)) return u;
		return null;
	}

	// ---- changes that several endpoints share ----

	/** Books money in or out of the balance and writes the trade flow row (codes as TradeFlowRecords lists them). */
	void book(User u, String code, String typeName, double amount, boolean in) {
		u.balance = r2(u.balance + (in ? amount : -amount));
		u.trades.add(0, Json.obj("FN_TX_NO", next("FN"), "TX_AMT", m(amount), "TX_TYPD", typeName, "TX_TM", now(),
				"DC_FLG", in ? "I" : "O", "AC_BAL", m(u.balance), "HTXTYP", code));
	}

	void score(User u, String typId, String typNm, int points, String txNo, double amount) {
		u.scores.add(0, Json.obj("CI_NM", u.name, "TYP_ID", typId, "TYP_NM", typNm, "TX_NO", txNo, "BID_TOT_AMT", m(amount),
				"BID_DT", now(), "TYP_NUM", String.valueOf(points), "IP_FLG", points < 0 ? "P" : "A"));
	}

	void message(User u, String title, String content) {
		u.msgs.add(0, Json.obj("MSG_TYP", "1", "MSG_NO", next("MSG"), "MSG_READ_STS", "0", "SND_TS", now(), "MSG_TTL", title,
				"MSG_CNTT", "<p>" + content + "</p>"));
	}

	static int scoreTotal(User u) {
		int s = 0;
		for (Map<String, Object> r : u.scores) s += Integer.parseInt((String) r.get("TYP_NUM"));
		return s;
	}

	/** An award row: CASH_TYP 0 goods, 1 cash, 2 coupon, 3 points (PRIZE_NM the bare number: the list adds 分（积分）); CASH_FLG as the award list filters it. */
	void award(User u, String typ, String flg, String prize, double value, double minMoney, String img) {
		u.awards.add(0, Json.obj("ACTVY_NO", "HD001", "RELATE_NM", "新用户注册礼", "CASH_FLG", flg, "RELATE_NO", u.ciNo,
				"IMG_URL", img, "CASH_NO", next("CN"), "CASH_ID", next("CASH"), "PRIZE_NM", prize, "GET_TM", now(),
				"VAL_TERM", LocalDate.now().plusMonths(3).format(D10), "CASH_TYP", typ, "MIN_MONEY", m(minMoney),
				"REV_FLG", "0", "VAL", value));
	}

	/** A new user with the gifts every registration brings. */
	User newUser(String name, String phone, String pwd) {
		User u = new User();
		u.ciNo = next("C");
		u.name = name;
		u.phone = phone;
		u.loginPwd = pwd;
		u.tradePwd = pwd;
		u.petNm = name;
		users.put(u.ciNo, u);
		score(u, "00009", "注册成功", 10, "", 0);
		u.redBags.add(Json.obj("ACTVY_NO", "HB001", "ACTVY_TLE", "注册红包", "TX_NO", next("RB"), "CI_NO", u.ciNo,
				"MIN_MONEY", "1000", "ACTVY_BAL", 10, "RB_COUNTS", 3));
		award(u, "2", "3", "20元现金券", 20, 2000, "zbdfile/web_pic/award/coupon.png");
		award(u, "0", "0", "定制U盘", 0, 0, "zbdfile/web_pic/award/udisk.png");
		award(u, "3", "1", "10", 10, 0, "zbdfile/web_pic/award/points.png");
		message(u, "欢迎注册", "尊敬的" + name + ",欢迎您注册成为平台会员,注册礼已放入您的账户。");
		return u;
	}

	void identify(User u, String realName, String idNo) {
		u.realName = realName;
		u.idNo = idNo;
		score(u, "00003", "个人身份认证", 20, "", 0);
	}

	Map<String, Object> card(User u, String acNo, String bank, String prv, String cty, String branch, boolean verified) {
		String name = "";
		for (String[] b : BANKS) if (b[0].equals(bank)) name = b[1];
		boolean first = true;
		for (Map<String, Object> c : u.cards) if ((Integer) c.get("AcQuick") == 1) first = false;
		Map<String, Object> c = Json.obj("AcNm", u.realName, "bchCd", bank, "AcNo", acNo, "SubBchNm", branch, "BcnNm", name,
				"AcSts", verified ? 0 : 1, "BCH_IMG", "bank_" + bank + ".png", "AcQuick", first ? 1 : 0,
				"TxAcSts", verified ? 0 : 1, "PrvCd", prv, "CtyCd", cty);
		u.cards.add(c);
		return c;
	}

	Inv invest(User u, Loan l, double amt, double paid, LocalDateTime time, String from) {
		Inv i = new Inv();
		i.tx = next("TX");
		i.ci = u.ciNo;
		i.ln = l.no;
		i.amt = amt;
		i.paid = paid;
		i.copies = (int) (amt / 100);
		i.time = time;
		i.from = from;
		invs.add(i);
		return i;
	}

	/** A recharge order, unpaid until pay() (StubServer.payRecharge): the pay plug-in reports nothing by itself. */
	Map<String, Object> rechargeOrder(User u, double amount) {
		LocalDateTime now = LocalDateTime.now();
		Map<String, Object> r = Json.obj("HP_RCG_NO", next("R"), "USR_NO", u.ciNo, "RCG_TYP", "1", "USE_TYP", "1",
				"RCG_AMT", m(amount), "FEE_AMT", "0.00", "APL_DT", now.format(D8), "APL_TM", now.format(DT) + ".0",
				"ACCP_DT", "", "ACCP_TM", "", "PAY_STS", "0", "PAY_STSD", "未支付", "AUD_STS", "0", "RMK", "快捷充值");
		u.recharges.add(0, r);
		return r;
	}

	/** Marks a recharge paid: the money arrives and the quick card counts as verified. */
	void pay(User u, Map<String, Object> r) {
		LocalDateTime now = LocalDateTime.now();
		r.putAll(Json.obj("PAY_STS", "1", "PAY_STSD", "支付成功", "AUD_STS", "1", "ACCP_DT", now.format(D8),
				"ACCP_TM", now.format(DT) + ".0"));
		book(u, "201", "会员充值", Double.parseDouble((String) r.get("RCG_AMT")), true);
		for (Map<String, Object> c : u.cards)
			if ((Integer) c.get("AcQuick") == 1) {
				c.put("AcSts", 0);
				c.put("TxAcSts", 0);
			}
		message(u, "充值成功", "您的充值" + r.get("RCG_AMT") + "元已到账。");
	}

	/** Money still bound in bids on loans that are not yet repaying. */
	double frozen(User u) {
		double f = 0;
		for (Inv i : invs) {
			String s = loans.get(i.ln).sts();
			if (i.ci.equals(u.ciNo) && i.from.isEmpty() && (s.equals("04") || s.equals("05"))) f += i.paid;
		}
		return f;
	}

	/** {due principal+interest, received interest, received principal+interest} over the user's investments. */
	double[] returns(User u) {
		double[] r = new double[3];
		for (Inv i : invs) {
			if (!i.ci.equals(u.ciNo)) continue;
			Loan l = loans.get(i.ln);
			for (Object[] p : i.plan()) {
				double sum = (Double) p[1] + (Double) p[2];
				if (l.repaid((LocalDate) p[0])) { r[1] += (Double) p[2]; r[2] += sum; }
				else if (l.repaying() || l.sts().equals("05") || l.sts().equals("04")) r[0] += sum;
			}
		}
		return r;
	}

	// ---- seed ----

	State() {
		LocalDateTime now = LocalDateTime.now();
		LocalDate today = LocalDate.now();
		User b = newUser("jiekuan01", "13800000000", "abc12345");
		identify(b, "王五", "110101198001011236");
		User a = newUser("touzi01", "13900000001", "abc12345");
		identify(a, "张三", "110101199001011234");
		card(a, "6222020200001234567", "0102", "110000", "110100", "北京分行营业部", true);
		pay(a, rechargeOrder(a, 50000));
		User c = newUser("touzi02", "13900000002", "abc12345");
		identify(c, "李四", "310101199202021235");
		card(c, "6227000010002345678", "0105", "310000", "310100", "上海分行营业部", true);
		pay(c, rechargeOrder(c, 20000));
		c.rcm = a.ciNo;
		c.rcmPaid = true;

		Loan l1 = loan("JK0001", "车辆抵押借款一期", 500000, "10", 3, "1", "2", "04", "21", now.minusHours(5), b);
		Loan l2 = loan("JK0002", "商户经营周转借款", 200000, "9+1", 20, "0", "1", "04", "23", now.minusHours(2), b);
		Loan l3 = loan("JK0003", "短期周转借款", 10000, "8", 15, "0", "1", "04", "22", now.minusHours(1), b);
		Loan l4 = loan("JK0004", "企业担保借款", 1000000, "12", 6, "1", "3", "05", "23", now.minusDays(3), b);
		Loan l5 = loan("JK0005", "房产抵押借款", 800000, "11", 12, "1", "2", "06", "21", now.minusMonths(2).minusDays(5), b);
		Loan l6 = loan("JK0006", "车辆抵押借款二期", 300000, "10", 3, "1", "2", "10", "21", now.minusMonths(5), b);
		loan("JK0007", "即将发布借款", 400000, "10.5", 9, "1", "3", "34", "22", now.plusDays(1), b);
		Loan l8 = loan("JK0008", "供应链借款", 600000, "12", 9, "1", "3", "06", "23", now.minusDays(25), b);
		invest(a, l1, 100000, 100000, now.minusHours(4), "");
		invest(c, l1, 50000, 50000, now.minusHours(3), "");
		invest(c, l2, 20000, 20000, now.minusHours(1), "");
		invest(a, l4, 600000, 600000, now.minusDays(3), "");
		invest(c, l4, 400000, 400000, now.minusDays(2), "");
		l4.full = now.minusDays(2);
		Inv a5 = invest(a, l5, 100000, 100000, now.minusMonths(2).minusDays(5), "");
		invest(c, l5, 700000, 700000, now.minusMonths(2).minusDays(4), "");
		invest(a, l6, 300000, 300000, now.minusMonths(5), "");
		Inv a8 = invest(a, l8, 50000, 50000, now.minusDays(25), "");
		invest(c, l8, 550000, 550000, now.minusDays(24), "");
		for (Loan l : new Loan[] { l4, l5, l6, l8 }) l.full = l.beg.plusHours(20);
		l5.pss = today.minusMonths(2);
		l6.pss = today.minusMonths(4);
		l8.pss = today.minusDays(20);
		l6.end = l6.beg.plusDays(3);

		Transfer t1 = transfer("ZR0001", a, a5, 200, now.minusDays(1));
		transfer("ZR0002", a, a8, 100, now.minusHours(2));
		Transfer t3 = transfer("ZR0003", a, a5, 100, now.minusDays(4));
		Transfer t4 = transfer("ZR0004", a, a8, 50, now.minusDays(3));
		buy(c, t1, 50, now.minusHours(20));
		buy(c, t3, 100, now.minusDays(3));
		t4.sts = "3";
		a8.reserved -= t4.bal;

		String[] titles = { "平台运营报告发布", "关于春节期间提现安排的公告", "新手投资指南", "风险准备金账户说明" };
		for (int i = 0; i < titles.length; i++) {
			String id = String.valueOf(1001 + i);
			news.add(Json.obj("ANC_ID", id, "TOPIC", titles[i], "LNK_URL", "news-detail.html?ANC_ID=" + id,
					"HOW_TIME", now.minusDays(i * 3).format(DT), "PRT_BLNTYP", "02",
					"CONTENT", "<p>" + titles[i] + "。详情请见平台公告。</p>"));
		}
		pushes.add(Json.obj("TID", "P001", "ID", "1", "TITLE", "新标上线", "MSG", "车辆抵押借款一期已开始招标", "TYP", "1",
				"URL", "", "PUSH_TM", now.minusHours(5).format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")),
				"OVER_TM", now.plusDays(7).format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"))));
		pushes.add(Json.obj("TID", "P002", "ID", "2", "TITLE", "系统维护通知", "MSG", "本周六凌晨2点至4点系统维护", "TYP", "2",
				"URL", "", "PUSH_TM", now.minusDays(1).format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")),
				"OVER_TM", now.plusDays(3).format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"))));
		String[][] bn = { { "新手专享", "newbie.html" }, { "安全保障", "safety.html" }, { "邀请好友", "" } };
		for (int i = 0; i < bn.length; i++)
			banners.add(Json.obj("IMG_URL", "https://mobile.lender.example:8087/img/banner" + (i + 1) + ".png",
					"LNK_URL", bn[i][1], "SRT_NO", String.valueOf(i + 1), "TOPIC", bn[i][0]));
		advert = "https://mobile.lender.example:8087/img/advert.png";
	}

	private Loan loan(String no, String name, double amt, String rate, int term, String unit, String pay, String sts,
			String lnTyp, LocalDateTime beg, User borrower) {
		Loan l = new Loan();
		l.no = no;
		l.name = name;
		l.amt = amt;
		l.rate = rate;
		l.term = term;
		l.unit = unit;
		l.pay = pay;
		l.sts = sts;
		l.lnTyp = lnTyp;
		l.rsk = lnTyp.equals("23") ? "2" : "1";
		l.beg = beg;
		l.end = beg.plusDays(7);
		l.borrower = borrower.ciNo;
		l.use = "资金周转";
		l.info = new String[][] { { "借款人", "王**" }, { "性别", "男" }, { "年龄", "45" }, { "所在地", "北京市" },
				{ "借款用途", l.use }, { "还款来源", "经营收入" }, { "保障方式", lnTyp.equals("21") ? "抵押" : lnTyp.equals("23") ? "担保" : "保证金" } };
		loans.put(no, l);
		return l;
	}

	/** A transfer of copies of an investment, on sale from 'beg' for three days. */
	Transfer transfer(String no, User u, Inv inv, int copies, LocalDateTime beg) {
		Loan l = loans.get(inv.ln);
		Transfer t = new Transfer();
		t.no = no;
		t.ci = u.ciNo;
		t.inv = inv.tx;
		t.ln = inv.ln;
		t.copies = copies;
		t.bal = copies;
		double[] q = quote(inv, copies, false);
		t.price = r2((q[0] + q[1] - q[2]) / copies) * copies;
		t.intAmt = q[1];
		t.srvAmt = q[2];
		t.prcAmt = Math.max(5, r2(q[0] * 0.005));
		t.rate = "100.00";
		t.buyRate = m(l.rateNum());
		t.beg = beg;
		t.end = beg.plusDays(3);
		t.created = beg.minusMinutes(30);
		inv.reserved += copies;
		transfers.put(no, t);
		return t;
	}

	/** {principal, accrued interest, service fee, interest still to be paid, days left} for copies of an investment. */
	double[] quote(Inv inv, int copies, boolean nextDay) {
		Loan l = loans.get(inv.ln);
		LocalDate day = LocalDate.now().plusDays(nextDay ? 1 : 0);
		double p = copies * 100.0;
		double accrued = 0, remaining = 0;
		LocalDate last = l.pss != null ? l.pss : day;
		for (Object[] per : l.plan(p)) {
			LocalDate d = (LocalDate) per[0];
			if (d.isAfter(day)) remaining += (Double) per[2];
			else last = d;
		}
		long days = Math.max(0, ChronoUnit.DAYS.between(last, day));
		accrued = r2(p * l.rateNum() / 100 * days / 360);
		double srv = r2(accrued * 0.1);
		long left = Math.max(1, ChronoUnit.DAYS.between(day, l.endDate()));
		return new double[] { p, accrued, srv, r2(remaining), left };
	}

	/** A buyer takes copies of a transfer: money moves, the seller's copies become the buyer's. */
	Inv buy(User u, Transfer t, int n, LocalDateTime time) {
		Inv src = invs.stream().filter(i -> i.tx.equals(t.inv)).findFirst().get();
		User seller = users.get(t.ci);
		double pay = r2(t.unitPrice() * n), interest = r2(t.intAmt * n / t.copies);
		double fee = r2(t.prcAmt * n / t.copies);
		src.copies -= n;
		src.reserved -= n;
		t.bal -= n;
		t.outAmt = r2(t.outAmt + pay);
		if (t.bal == 0) t.sts = "2";
		Inv i = invest(u, loans.get(t.ln), n * 100.0, pay, time, t.no);
		t.buys.add(0, Json.obj("BID_TM", time.format(DT), "EFF_BID_AMT", m(n * 100.0), "IVS_INT_AMT", m(interest),
				"BID_TOT_AMT", m(pay), "BUY_CI_NM", mask(u.name), "IVS_COPIES", String.valueOf(n)));
		if (time.isAfter(LocalDateTime.now().minusMinutes(1))) {
			book(u, "411", "债转竞标本金", pay, false);
			book(seller, "411", "债转竞标本金", pay, true);
			book(seller, "410", "线上债转手续费", fee, false);
		}
		return i;
	}

	static String mask(String name) {
		return name.length() <= 2 ? name.charAt(0) + "*" : name.substring(0, 2) + "***" + name.substring(name.length() - 1);
	}
}
