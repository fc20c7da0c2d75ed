// Stand-in for the app's server: HTTPS on port 8087 at the address "api.example" resolves to (see stubs/hosts).
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import javax.net.ssl.SSLContext;

import stubserver.State.Inv;
import stubserver.State.Loan;
import stubserver.State.User;

/**
 * The app's server, in memory. Every path is routed on its path alone (any host name), GET query and POST form
 * merged; each reply is HTTP 200, JSON in UTF-8 except the pictures and contract pages.
 * Run alone: java -Djdk.net.hosts.file=stubs/hosts -Djavax.net.ssl.keyStore=target/stub-tls.p12
 * -Djavax.net.ssl.keyStorePassword=stubserver -cp <classes> stubserver.StubServer (from the project root).
 */
public final class StubServer {

	public static final int PORT = 8087;
	private static final Object LOCK = new Object();
	private static HttpServer server;
	private static boolean verbose;
	private static volatile String slowPath = "";
	private static volatile long slowMillis;

	private StubServer() {
	}

	/** Starts the server once; returns quietly when it already runs in this JVM or the port is taken. */
	public static synchronized void start() {
		if (server != null) return;
		System.setProperty("java.awt.headless", "true");
		try {
			HttpsServer s = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("api.example"), PORT), 0);
			// key and certificate from javax.net.ssl.keyStore (target/stub-tls.p12, made by the build)
			s.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
			s.createContext("/", StubServer::handle);
			s.setExecutor(Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "stub-server");
				t.setDaemon(true);
				return t;
			}));
			s.start();
			server = s;
		} catch (BindException e) {
			// the port is taken: a server is already answering there
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	public static synchronized void stop() {
		if (server != null) server.stop(0);
		server = null;
	}

	public static void main(String[] args) {
		verbose = true;
		start();
		if (server == null) {
			System.err.println("port " + PORT + " is taken");
			System.exit(1);
		}
		System.out.println("stub server listening on " + server.getAddress());
		try {
			Thread.currentThread().join();
		} catch (InterruptedException e) {
			stop();
		}
	}

	private static void handle(HttpExchange ex) throws IOException {
		byte[] body;
		String type = "application/json;charset=UTF-8";
		try {
			String path = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
			Map<String, String> params = new HashMap<>();
			parse(ex.getRequestURI().getRawQuery(), params);
			parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), params);
			Object out;
			synchronized (LOCK) {
				try {
					out = Api.dispatch(path, params);
				} catch (Exception e) {
					e.printStackTrace();
					out = Api.err("系统繁忙,请稍后再试");
				}
			}
			if (verbose) System.out.println(ex.getRequestMethod() + " " + path + " " + params);
			if (!slowPath.isEmpty() && path.endsWith(slowPath)) Thread.sleep(slowMillis);
			if (out instanceof Api.Raw) {
				body = ((Api.Raw) out).body;
				type = ((Api.Raw) out).type;
			} else {
				body = Json.write(out).getBytes(StandardCharsets.UTF_8);
			}
		} catch (Throwable e) {
			e.printStackTrace();
			body = Json.write(Api.err("系统繁忙,请稍后再试")).getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(body);
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) out.write(buf, 0, n);
		return out.toByteArray();
	}

	/** Form or query text into params; a repeated name keeps its last value. */
	private static void parse(String text, Map<String, String> params) {
		if (text == null || text.isEmpty()) return;
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
			try {
				params.put(Api.norm(URLDecoder.decode(k, "UTF-8")), URLDecoder.decode(v, "UTF-8"));
			} catch (Exception e) {
				params.put(Api.norm(k), v);
			}
		}
	}

	// ---- for tests ----

	/** Rebuilds the seed state (sessions and issued SMS codes are dropped, the newest version is 1.0 again). */
	public static void reset() {
		synchronized (LOCK) {
			State.S = new State();
		}
		slowPath = "";
	}

	/** Holds back each reply to a path ending in pathEnd by ms until the next reset, so a test sets which reply lands first. */
	public static void delay(String pathEnd, long ms) {
		slowMillis = ms;
		slowPath = pathEnd;
	}

	/** The last SMS code issued to a phone, or null. */
	public static String lastSmsCode(String phone) {
		synchronized (LOCK) {
			return State.S.smsCodes.get(phone);
		}
	}

	/** A user with its registration gifts; the trade password starts equal to the login password. Returns CI_NO. */
	public static String createUser(String name, String phone, String password) {
		synchronized (LOCK) {
			return State.S.newUser(name, phone, password).ciNo;
		}
	}

	/** Real-name authentication for a user (by name, phone or CI_NO). */
	public static void identify(String user, String realName, String idNo) {
		synchronized (LOCK) {
			State.S.identify(State.S.user(user), realName, idNo);
		}
	}

	/** Forgets a user's sex, as for a member who never gave one: the user info then sends it empty. */
	public static void clearSex(String user) {
		synchronized (LOCK) {
			State.S.user(user).sex = "";
		}
	}

	/** Binds a card (bank number as in banks.json); verified = as after a first paid recharge. */
	public static void addCard(String user, String cardNo, String bankNo, boolean verified) {
		synchronized (LOCK) {
			State.S.card(State.S.user(user), cardNo, bankNo, "110000", "110100", "营业部", verified);
		}
	}

	/** Adds money to a user's balance (a 系统调账 trade row). */
	public static void addMoney(String user, double amount) {
		synchronized (LOCK) {
			State.S.book(State.S.user(user), "800", "系统调账", amount, true);
		}
	}

	public static double balance(String user) {
		synchronized (LOCK) {
			return State.S.user(user).balance;
		}
	}

	/** Marks the user's latest unpaid recharge paid: credits it and verifies the quick card. Returns its number or null. */
	public static String payRecharge(String user) {
		synchronized (LOCK) {
			State s = State.S;
			User u = s.user(user);
			for (Map<String, Object> r : u.recharges)
				if (r.get("PAY_STS").equals("0")) {
					s.pay(u, r);
					return (String) r.get("HP_RCG_NO");
				}
			return null;
		}
	}

	/** The version the version check serves (the app's own is 1.0); mustUpdate forces the upgrade. */
	public static void setNewestVersion(String version, boolean mustUpdate) {
		synchronized (LOCK) {
			State.S.newestVersion = version;
			State.S.mustUpdate = String.valueOf(mustUpdate);
		}
	}

	/**
	 * Moves a loan on: 06 starts repayment today (bids unfreeze), 98/99 give the bids' money back, others just set.
	 */
	public static void setLoanStatus(String lnNo, String sts) {
		synchronized (LOCK) {
			State s = State.S;
			Loan l = s.loans.get(lnNo);
			if ((sts.equals("98") || sts.equals("99")) && !l.repaying())
				for (Inv i : s.invs)
					if (i.ln.equals(lnNo) && i.from.isEmpty()) s.book(s.users.get(i.ci), "800", "系统调账", i.paid, true);
			l.sts = sts;
			if (sts.equals("06") && l.pss == null) {
				l.pss = LocalDate.now();
				if (l.full == null) l.full = LocalDateTime.now();
			}
		}
	}
}
