// Stand-in for the app's HTTP backend, used by the tests and the start command. The real servers
// can't be had, so this small server does their work in memory: accounts with SMS PINs (printed
// to System.out instead of sent), the match schedule (read from a text file, see schedule.txt),
// the start screen's images, quiz submissions and their results. Pure JDK, no libraries, so it
// also runs inside Robolectric's sandbox class loader.
package com.dorlatec.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadLocalRandom;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInBackend {

	private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	private static final String IMAGES = "http://www.matchapp.example/quiz/app/images/";
	private static final String[] WINDOWS = { "WelcomeWindow", "TeamScoreWindow", "TossWindow" };
	private static final String[] IMAGE_FILES = { "welcome.png", "team.png", "toss.png" };
	private static final int[] IMAGE_COLOURS = { 0x1B5E20, 0x0D47A1, 0xB71C1C };

	/** What it serves, by path on both ports; the host names are the ones the app uses. */
	private static final String[] SERVED = {
			"GET  http://www.cricketapp.example/app/activities.php",
			"GET  http://www.matchapp.example/quiz/app/path.php",
			"GET  http://www.matchapp.example/quiz/app/images/{welcome,team,toss}.png",
			"POST https://www.app-backend.example/mobile/app/register.php",
			"POST https://app-backend.example/mobile/app/verify_user.php",
			"POST https://app-backend.example/mobile/app/resend_pin.php",
			"POST https://www.app-backend.example/mobile/app/login.php",
			"POST https://www.cricketapp.example/app/reset.php",
			"POST https://api.example/app/update.php",
			"GET  http://cricketquiz.example/quiz/app/answer.php?userid=&matchid=&country=&a1=..&a6=",
			"POST http://app-server.example/app/get_user_results.php" };

	private static StandInBackend instance;

	/** A match of the schedule; actual maps a country code (e.g. "IND") to its six answer codes. */
	record Match(int id, String name, String countryA, String countryB, String datetime, String stadium,
			Map<String, List<String>> actual) {
	}

	record Submission(String userId, int matchId, String country, List<String> answers,
			String matchName, String datetime) {
	}

	static final class User {
		String id, name, email, phone, password, pin;
		boolean verified;
	}

	private final Map<String, User> usersByEmail = new LinkedHashMap<>(); // key: normalized email
	private final Map<String, Submission> submissions = new LinkedHashMap<>(); // key: user/match
	private final Map<Integer, Match> schedule = new LinkedHashMap<>();
	private final String[] windowDates = new String[WINDOWS.length];
	private final Map<String, byte[]> images = new LinkedHashMap<>();
	private int nextUserId;
	private final List<String> urls = new ArrayList<>();

	private StandInBackend() {
		for (int i = 0; i < IMAGE_FILES.length; i++)
			images.put("/quiz/app/images/" + IMAGE_FILES[i], png(64, 64, IMAGE_COLOURS[i]));
	}

	// ---- public API ---------------------------------------------------------------------------

	/** Starts the stand-in once per class loader (http on 80, https on 443) and returns it. */
	public static synchronized StandInBackend start() {
		if (instance != null)
			return instance;
		StandInBackend backend = new StandInBackend();
		backend.reset();
		backend.listen();
		instance = backend;
		return instance;
	}

	/** Forgets all users and submissions, reloads the default schedule, renews the image dates. */
	public synchronized void reset() {
		usersByEmail.clear();
		submissions.clear();
		nextUserId = 1;
		String now = LocalDateTime.now().format(DATE);
		for (int i = 0; i < windowDates.length; i++) {
			// a reset always changes the dates, even within the same second
			if (now.equals(windowDates[i]))
				now = LocalDateTime.parse(now, DATE).plusSeconds(1).format(DATE);
			windowDates[i] = now;
		}
		Path file = Path.of(System.getProperty("standin.schedule", "stubs/backend/schedule.txt"));
		try {
			loadSchedule(Files.readString(file));
		} catch (IOException e) {
			System.out.println("[stand-in] WARNING: no schedule at " + file.toAbsolutePath() + ", starting empty");
			schedule.clear();
		}
	}

	/** Replaces the schedule by the given text (the format of schedule.txt). */
	public synchronized void loadSchedule(String text) {
		Map<Integer, Match> parsed = new LinkedHashMap<>();
		String[] lines = text.split("\r?\n");
		for (int n = 0; n < lines.length; n++) {
			String line = lines[n].trim();
			if (line.isEmpty() || line.startsWith("#"))
				continue;
			String[] f = line.split("\\|", -1);
			try {
				if (f.length < 6 || f.length > 7)
					throw new IllegalArgumentException("6 or 7 fields separated by '|' expected");
				for (int i = 0; i < f.length; i++)
					f[i] = f[i].trim();
				int id = Integer.parseInt(f[0]);
				LocalDateTime.parse(f[4], DATE);
				Map<String, List<String>> actual = new LinkedHashMap<>();
				if (f.length == 7 && !f[6].isEmpty())
					for (String team : f[6].split("\\s+")) {
						int eq = team.indexOf('=');
						List<String> codes = eq < 0 ? List.of() : Arrays.asList(team.substring(eq + 1).split(";", -1));
						if (codes.size() != 6 || codes.contains(""))
							throw new IllegalArgumentException("answers must look like IND=c1;c2;c3;c4;c5;c6");
						actual.put(team.substring(0, eq).toUpperCase(Locale.ROOT), List.copyOf(codes));
					}
				if (parsed.put(id, new Match(id, f[1], f[2], f[3], f[4], f[5], actual)) != null)
					throw new IllegalArgumentException("match id " + id + " used twice");
			} catch (IllegalArgumentException | DateTimeParseException e) {
				throw new IllegalArgumentException("schedule line " + (n + 1) + ": " + e.getMessage() + ": " + line, e);
			}
		}
		schedule.clear();
		schedule.putAll(parsed);
	}

	/** The current PIN of a registered email, or null: the PIN stands for the SMS. */
	public synchronized String pinOf(String email) {
		User user = email == null ? null : usersByEmail.get(key(email));
		return user == null ? null : user.pin;
	}

	/** Runs the stand-in alone; args[0] optionally names a schedule file. */
	public static void main(String[] args) throws InterruptedException {
		if (args.length > 0)
			System.setProperty("standin.schedule", args[0]);
		StandInBackend backend = start();
		System.out.println("[stand-in] listening on " + String.join(" and ", backend.urls) + " (Ctrl-C to stop), serving:");
		for (String url : SERVED)
			System.out.println("  " + url);
		new CountDownLatch(1).await();
	}

	// ---- HTTP ---------------------------------------------------------------------------------

	private void listen() {
		InetAddress loopback = InetAddress.getLoopbackAddress();
		ExecutorService pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stand-in-backend");
			t.setDaemon(true);
			return t;
		});
		HttpServer http;
		try {
			http = HttpServer.create(new InetSocketAddress(loopback, 80), 0);
		} catch (BindException e) {
			throw new IllegalStateException("Stand-in backend: port 80 on " + loopback.getHostAddress()
					+ " is already in use (another stand-in in this JVM under another class loader,"
					+ " or in another process?)", e);
		} catch (IOException e) {
			throw new IllegalStateException("Stand-in backend: cannot open port 80", e);
		}
		http.createContext("/", this::handle);
		http.setExecutor(pool);

		HttpsServer https = null;
		String keystore = System.getProperty("standin.keystore");
		if (keystore == null || !Files.isRegularFile(Path.of(keystore))) {
			System.out.println("[stand-in] WARNING: keystore " + (keystore == null ? "(standin.keystore unset)" : keystore)
					+ " not found, serving http only");
		} else {
			try {
				https = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
				https.setHttpsConfigurator(new HttpsConfigurator(sslContext(Path.of(keystore))));
				https.createContext("/", this::handle);
				https.setExecutor(pool);
			} catch (BindException e) {
				http.stop(0);
				throw new IllegalStateException("Stand-in backend: port 443 on " + loopback.getHostAddress()
						+ " is already in use (another stand-in running?)", e);
			} catch (Exception e) {
				http.stop(0);
				throw new IllegalStateException("Stand-in backend: cannot start https with " + keystore, e);
			}
		}
		http.start();
		urls.add("http://" + loopback.getHostAddress() + ":80/");
		if (https != null) {
			https.start();
			urls.add("https://" + loopback.getHostAddress() + ":443/");
		}
	}

	private static SSLContext sslContext(Path keystore) throws Exception {
		char[] password = "changeit".toCharArray();
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = Files.newInputStream(keystore)) {
			ks.load(in, password);
		}
		if (!ks.isKeyEntry("standin"))
			throw new IllegalStateException("no key 'standin' in " + keystore);
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, password);
		SSLContext ctx;
		try {
			ctx = SSLContext.getInstance("TLS", "SunJSSE"); // the JDK's own, whatever providers were added
		} catch (Exception e) {
			ctx = SSLContext.getInstance("TLS");
		}
		ctx.init(kmf.getKeyManagers(), null, null);
		return ctx;
	}

	private void handle(HttpExchange ex) throws IOException {
		try (ex) {
			String path = ex.getRequestURI().getPath();
			byte[] image = images.get(path); // filled once by the constructor
			if (image != null) {
				send(ex, 200, "image/png", image);
				return;
			}
			// query and body values are both form-encoded
			Map<String, String> p = parse(ex.getRequestURI().getRawQuery());
			p.putAll(parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
			String reply;
			try {
				reply = route(path, p);
			} catch (RuntimeException e) {
				e.printStackTrace();
				reply = failed("reason", "Server error: " + e);
			}
			if (reply == null)
				send(ex, 404, "text/plain", ("Not found: " + path).getBytes(StandardCharsets.UTF_8));
			else
				send(ex, 200, "application/json", reply.getBytes(StandardCharsets.UTF_8));
		}
	}

	private synchronized String route(String path, Map<String, String> p) {
		switch (path) {
			case "/app/activities.php": return activities();
			case "/quiz/app/path.php": return imagePaths();
			case "/mobile/app/register.php": return register(p);
			case "/mobile/app/verify_user.php": return verify(p);
			case "/mobile/app/resend_pin.php": return resendPin(p);
			case "/mobile/app/login.php": return login(p);
			case "/app/reset.php": return resetAccount(p);
			case "/app/update.php": return updateProfile(p);
			case "/quiz/app/answer.php": return answer(p);
			case "/app/get_user_results.php": return results(p);
			default: return null;
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.getResponseHeaders().set("Cache-Control", "no-store");
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		ex.getResponseBody().write(body);
	}

	/** Splits name=value pairs on '&' and the first '='; form decoding turns '+' into a space. */
	private static Map<String, String> parse(String text) {
		Map<String, String> map = new LinkedHashMap<>();
		if (text == null || text.isEmpty())
			return map;
		for (String pair : text.split("&")) {
			if (pair.isEmpty())
				continue;
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			map.put(decode(name), decode(value));
		}
		return map;
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) { // a stray '%': keep it as sent
			return s;
		}
	}

	// ---- endpoints ----------------------------------------------------------------------------

	private String activities() {
		List<Object> data = new ArrayList<>();
		for (Match m : schedule.values())
			data.add(json("match_id", m.id(), "match_name", m.name(), "country_a", m.countryA(),
					"country_b", m.countryB(), "datetime", m.datetime(), "stadium", m.stadium()));
		return success("data", data);
	}

	private String imagePaths() {
		Object[] kv = new Object[WINDOWS.length * 2];
		for (int i = 0; i < WINDOWS.length; i++) {
			kv[2 * i] = WINDOWS[i];
			kv[2 * i + 1] = json("image", IMAGES + IMAGE_FILES[i], "date", windowDates[i]);
		}
		return json(kv).text();
	}

	private String register(Map<String, String> p) {
		String missing = missing(p, "name", "email", "phone", "password");
		if (missing != null)
			return failed("reason", "Missing " + missing);
		if (usersByEmail.containsKey(key(p.get("email"))))
			return failed("reason", "Username already exists");
		User user = new User();
		user.id = String.valueOf(nextUserId++);
		user.name = p.get("name");
		user.email = p.get("email").trim();
		user.phone = p.get("phone");
		user.password = p.get("password");
		usersByEmail.put(key(user.email), user);
		newPin(user);
		return success();
	}

	private String verify(Map<String, String> p) {
		User user = usersByEmail.get(key(p.get("email")));
		if (user == null)
			return failed("error", "EMAIL_NOT_FOUND");
		if (!user.pin.equals(p.getOrDefault("pin", "").trim()))
			return failed("error", "PIN_NOT_MATCH");
		user.verified = true;
		return success();
	}

	private String resendPin(Map<String, String> p) {
		User user = usersByEmail.get(key(p.get("email")));
		if (user == null)
			return failed("error", "EMAIL_NOT_FOUND");
		newPin(user);
		return success();
	}

	private String login(Map<String, String> p) {
		User user = usersByEmail.get(key(p.get("email")));
		if (user == null)
			return failed("error", "EMAIL_NOT_FOUND", "reason", "Username not found");
		if (!user.password.equals(p.get("password")))
			return failed("error", "WRONG_PASSWORD", "reason", "Wrong email or password");
		if (!user.verified)
			return failed("error", "NOT_VERIFIED", "reason", "Account not verified");
		return success("id", user.id);
	}

	/** Forgotten password: found by email. */
	private String resetAccount(Map<String, String> p) {
		User user = usersByEmail.get(key(p.get("email")));
		if (user == null)
			return failed("reason", "Username not found");
		return update(user, p);
	}

	/** Profile update: found by id; the email may change too. */
	private String updateProfile(Map<String, String> p) {
		User user = userById(p.get("id"));
		if (user == null)
			return failed("reason", "User not found");
		String email = given(p.get("email"), user.email).trim();
		User owner = usersByEmail.get(key(email));
		if (owner != null && owner != user)
			return failed("reason", "Username already exists");
		usersByEmail.remove(key(user.email));
		user.email = email;
		usersByEmail.put(key(email), user);
		return update(user, p);
	}

	/** Name, phone and password of the form; a blank field leaves the stored value as it is. */
	private static String update(User user, Map<String, String> p) {
		user.name = given(p.get("name"), user.name);
		user.phone = given(p.get("phone"), user.phone);
		user.password = given(p.get("password"), user.password);
		return success();
	}

	private String answer(Map<String, String> p) {
		User user = userById(p.get("userid"));
		if (user == null)
			return failed("error", "User not found");
		Match match = schedule.get(toInt(p.get("matchid")));
		if (match == null)
			return failed("error", "Match not found");
		String country = p.get("country");
		if (country == null || country.isBlank() || country.equals("null"))
			return failed("error", "Country missing");
		List<String> answers = new ArrayList<>();
		for (int i = 1; i <= 6; i++) {
			String a = p.get("a" + i);
			if (a == null || a.isBlank() || a.equals("null"))
				return failed("error", "Answer " + i + " missing");
			answers.add(a.trim());
		}
		submissions.put(user.id + "/" + match.id(), new Submission(user.id, match.id(),
				country.trim().toUpperCase(Locale.ROOT), List.copyOf(answers), match.name(), match.datetime()));
		return success();
	}

	private String results(Map<String, String> p) {
		User user = userById(p.get("id"));
		if (user == null)
			return failed("reason", "User not found");
		List<Object> data = new ArrayList<>();
		for (Submission s : submissions.values()) {
			if (!s.userId().equals(user.id))
				continue;
			Match m = schedule.get(s.matchId()); // null if a later schedule dropped the match
			List<String> actual = m == null ? null : m.actual().get(s.country());
			String result = actual == null ? "Pending" : actual.equals(s.answers()) ? "Won" : "Lost";
			data.add(json("match_id", s.matchId(), "match_name", m == null ? s.matchName() : m.name(),
					"datetime", m == null ? s.datetime() : m.datetime(), "result", result));
		}
		return success("data", data);
	}

	// ---- helpers ------------------------------------------------------------------------------

	private void newPin(User user) {
		String pin;
		do {
			pin = String.format("%04d", ThreadLocalRandom.current().nextInt(10000));
		} while (pin.equals(user.pin));
		user.pin = pin;
		System.out.println("[stand-in SMS] PIN for " + user.email + ": " + pin);
	}

	private User userById(String id) {
		for (User u : usersByEmail.values())
			if (u.id.equals(id == null ? null : id.trim()))
				return u;
		return null;
	}

	private static String key(String email) {
		return email == null ? "" : email.trim().toLowerCase(Locale.ROOT);
	}

	private static String given(String value, String old) {
		return value == null || value.isEmpty() ? old : value;
	}

	private static String missing(Map<String, String> p, String... names) {
		for (String n : names)
			if (p.get(n) == null || p.get(n).isBlank())
				return n;
		return null;
	}

	private static int toInt(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return Integer.MIN_VALUE;
		}
	}

	// ---- JSON output --------------------------------------------------------------------------

	/** Already rendered JSON. */
	record Json(String text) {
	}

	private static String success(Object... kv) {
		return reply("success", kv);
	}

	private static String failed(Object... kv) {
		return reply("failed", kv);
	}

	private static String reply(String result, Object[] kv) {
		Object[] all = new Object[kv.length + 2];
		all[0] = "result";
		all[1] = result;
		System.arraycopy(kv, 0, all, 2, kv.length);
		return json(all).text();
	}

	/** A JSON object of key, value, key, value... */
	private static Json json(Object... kv) {
		StringBuilder sb = new StringBuilder("{");
		for (int i = 0; i < kv.length; i += 2)
			sb.append(i == 0 ? "" : ",").append(quote((String) kv[i])).append(':').append(value(kv[i + 1]));
		return new Json(sb.append('}').toString());
	}

	private static String value(Object v) {
		if (v == null)
			return "null";
		if (v instanceof Json j)
			return j.text();
		if (v instanceof Number)
			return v.toString();
		if (v instanceof List<?> list) {
			StringBuilder sb = new StringBuilder("[");
			for (Object o : list)
				sb.append(sb.length() > 1 ? "," : "").append(value(o));
			return sb.append(']').toString();
		}
		return quote(v.toString());
	}

	private static String quote(String s) {
		StringBuilder sb = new StringBuilder("\"");
		for (char c : s.toCharArray()) {
			switch (c) {
				case '"': sb.append("\\\""); break;
				case '\\': sb.append("\\\\"); break;
				case '\n': sb.append("\\n"); break;
				case '\r': sb.append("\\r"); break;
				case '\t': sb.append("\\t"); break;
				default:
					if (c < 0x20 || c == '\u2028' || c == '\u2029')
						sb.append(String.format("\\u%04x", (int) c));
					else
						sb.append(c);
			}
		}
		return sb.append('"').toString();
	}

	// ---- PNG ----------------------------------------------------------------------------------

	/** A solid-colour PNG. */
	private static byte[] png(int width, int height, int rgb) {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < height; y++)
			for (int x = 0; x < width; x++)
				image.setRGB(x, y, rgb);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "png", out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}
}
