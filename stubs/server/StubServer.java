// Stand-in for the app's backend server, which cannot be had; keeps data in memory, starts from
// seed.txt beside this file and computes every answer from what was sent and stored.
// Run from the project root: java stubs/server/StubServer.java [port]   (default 8765)
// The seed path is stubs/server/seed.txt, or the system property stub.seed; its images live in files/ beside it.
// Calls: POST /<lowercase Constant name>, form-urlencoded (uploads: multipart, part "file");
// answers {"status":"0"|"1","msg":...,"result":...}; stored files are served by GET /files/<name>.
// Tests: StubServer.start(0) returns the bound port, StubServer.stop() ends it (start again = fresh seed).

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings("serial")
public class StubServer {
	static final int PAGE = 4;
	static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
	static final DateTimeFormatter MIN = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
	static final DateTimeFormatter HM = DateTimeFormatter.ofPattern("HH:mm");

	static HttpServer server;
	static ExecutorService pool;
	static Path filesDir, uploadDir;
	static final Map<String, List<Row>> db = new HashMap<>();
	static final Map<String, Integer> lastId = new HashMap<>();
	static final Map<String, String> codes = new HashMap<>();
	static final Random random = new Random();
	static final AtomicInteger uploads = new AtomicInteger();

	public static void main(String[] args) throws IOException {
		int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
		Runtime.getRuntime().addShutdownHook(new Thread(StubServer::stop));
		System.out.println("StubServer listening on http://127.0.0.1:" + port + "/");
	}

	public static synchronized int start(int port) throws IOException {
		stop();
		Path seed = Paths.get(System.getProperty("stub.seed", "stubs/server/seed.txt")).toAbsolutePath();
		filesDir = seed.getParent().resolve("files");
		uploadDir = Files.createTempDirectory("stubserver");
		synchronized (db) {
			load(seed);
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		pool = Executors.newFixedThreadPool(4, r -> {
			Thread t = new Thread(r, "stub-server");
			t.setDaemon(true);
			return t;
		});
		server.setExecutor(pool);
		server.createContext("/", StubServer::handle);
		server.start();
		return server.getAddress().getPort();
	}

	public static synchronized void stop() {
		if (server == null) return;
		server.stop(0);
		pool.shutdownNow();
		server = null;
		try (java.util.stream.Stream<Path> files = Files.list(uploadDir)) {
			for (Path f : (Iterable<Path>) files::iterator) Files.deleteIfExists(f);
			Files.deleteIfExists(uploadDir);
		} catch (IOException e) {
			System.err.println("StubServer: could not remove " + uploadDir + ": " + e);
		}
	}

	public static synchronized int port() {
		return server == null ? -1 : server.getAddress().getPort();
	}

	// ---------------------------------------------------------------- data

	static class Row extends LinkedHashMap<String, String> {
		String g(String k) {
			String v = get(k);
			return v == null ? "" : v;
		}
	}

	static class Refuse extends RuntimeException {
		Refuse(String msg) {
			super(msg, null, false, false);
		}
	}

	static List<Row> t(String table) {
		return db.computeIfAbsent(table, k -> new ArrayList<>());
	}

	static Row byId(String table, String id) {
		return find(table, "id", id);
	}

	static Row find(String table, String k, String v) {
		for (Row x : t(table)) if (x.g(k).equals(v)) return x;
		return null;
	}

	static List<Row> where(String table, String... kv) {
		List<Row> out = new ArrayList<>();
		next: for (Row x : t(table)) {
			for (int i = 0; i < kv.length; i += 2) if (!x.g(kv[i]).equals(kv[i + 1])) continue next;
			out.add(x);
		}
		return out;
	}

	static Row need(Row x, String msg) {
		if (x == null) throw new Refuse(msg);
		return x;
	}

	static String nextId(String table) {
		return String.valueOf(lastId.merge(table, 1, Integer::sum));
	}

	static Row add(String table, String... kv) {
		Row x = new Row();
		x.put("id", nextId(table));
		for (int i = 0; i < kv.length; i += 2) x.put(kv[i], kv[i + 1]);
		t(table).add(x);
		return x;
	}

	static LocalDateTime now() {
		return LocalDateTime.now().withSecond(0).withNano(0);
	}

	static int num(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	static void load(Path seed) throws IOException {
		db.clear();
		lastId.clear();
		codes.clear();
		for (String line : Files.readAllLines(seed, StandardCharsets.UTF_8)) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) continue;
			String[] parts = line.split("\\|");
			Row x = new Row();
			for (int i = 1; i < parts.length; i++) {
				int eq = parts[i].indexOf('=');
				if (eq > 0) x.put(parts[i].substring(0, eq).trim(), parts[i].substring(eq + 1).trim());
			}
			t(parts[0]).add(x);
			if (!x.g("id").isEmpty()) lastId.merge(parts[0], num(x.g("id")), Math::max);
		}
		LocalDateTime now = now();
		for (Map.Entry<String, List<Row>> e : db.entrySet())
			for (Row x : e.getValue()) {
				if (x.g("id").isEmpty()) x.put("id", nextId(e.getKey()));
				if (x.containsKey("ago")) x.put("addtime", now.minusMinutes(num(x.remove("ago"))).format(MIN));
			}
		for (Row n : t("notice")) {
			LocalDate day = now.toLocalDate().plusDays(num(n.g("day")));
			n.put("start", day.atTime(LocalTime.parse(n.g("start"), HM)).format(MIN));
			n.put("end", day.atTime(LocalTime.parse(n.g("end"), HM)).format(MIN));
			n.remove("day");
			Row c = byId("class", n.g("class"));
			Row co = byId("course", c.g("course"));
			n.putIfAbsent("member", c.g("teacher"));
			n.put("course", co.g("id"));
			n.put("agency", co.g("agency"));
			n.putIfAbsent("title", co.g("title"));
		}
		for (Row p : t("post")) {
			Row n = byId("notice", p.g("id"));
			p.putIfAbsent("title", n == null ? "" : n.g("title"));
			p.putIfAbsent("class", n == null ? "" : n.g("class"));
		}
	}

	// ---------------------------------------------------------------- HTTP

	static class Req {
		final Map<String, String> p = new HashMap<>();
		String files, upload;

		String s(String k) {
			String v = p.get(k);
			return v == null ? "" : v.trim();
		}

		String req(String k, String msg) {
			if (s(k).isEmpty()) throw new Refuse(msg);
			return s(k);
		}

		String url(String v) {
			return v.isEmpty() || v.startsWith("http://") || v.startsWith("https://") ? v : files + v;
		}

		Row me() {
			return need(byId("user", s("member_id")), "请先登录");
		}
	}

	static void handle(HttpExchange ex) throws IOException {
		String out;
		int code = 200;
		try {
			String path = ex.getRequestURI().getPath();
			if (path.startsWith("/files/")) {
				serveFile(ex, path.substring(7));
				return;
			}
			Req r = new Req();
			String host = ex.getRequestHeaders().getFirst("Host");
			r.files = "http://" + (host == null ? "127.0.0.1:" + port() : host) + "/files/";
			byte[] body = ex.getRequestBody().readAllBytes();
			String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
			form(ex.getRequestURI().getRawQuery(), r.p);
			Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
			if (type.toLowerCase(Locale.ROOT).startsWith("multipart/") && b.find()) multipart(body, b.group(1), r);
			else form(new String(body, StandardCharsets.UTF_8), r.p);
			Map<String, Object> reply;
			synchronized (db) {
				try {
					reply = call(path.substring(1).toLowerCase(Locale.ROOT), r);
				} catch (Refuse e) {
					reply = m("status", "1", "msg", e.getMessage(), "result", "");
				}
			}
			out = json(reply);
		} catch (Exception e) {
			code = 500;
			out = json(m("status", "1", "msg", "服务器错误: " + e, "result", ""));
		}
		byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(code, bytes.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(bytes);
		}
	}

	static void serveFile(HttpExchange ex, String name) throws IOException {
		Path f = null;
		if (name.matches("[\\w.-]+") && !name.startsWith(".")) {
			f = uploadDir.resolve(name);
			if (!Files.isRegularFile(f)) f = filesDir.resolve(name);
		}
		if (f == null || !Files.isRegularFile(f)) {
			ex.sendResponseHeaders(404, -1);
			ex.close();
			return;
		}
		String type = URLConnection.guessContentTypeFromName(name);
		if (type == null) type = name.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
		byte[] bytes = Files.readAllBytes(f);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, bytes.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(bytes);
		}
	}

	static void form(String s, Map<String, String> into) {
		if (s == null || s.isEmpty()) return;
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
	}

	static void multipart(byte[] b, String boundary, Req r) throws IOException {
		byte[] delim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(b, Arrays.copyOfRange(delim, 2, delim.length), 0);
		while (pos >= 0) {
			int hs = pos + delim.length - 2;
			if (hs + 1 >= b.length || b[hs] == '-' && b[hs + 1] == '-') break;
			int he = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), hs);
			if (he < 0) break;
			int end = indexOf(b, delim, he + 4);
			if (end < 0) break;
			String head = new String(b, hs, he - hs, StandardCharsets.UTF_8);
			String name = attr(head, "name"), file = attr(head, "filename");
			byte[] data = Arrays.copyOfRange(b, he + 4, end);
			if (file != null) {
				String ext = file.contains(".") ? file.substring(file.lastIndexOf('.') + 1) : "";
				String stored = "up" + uploads.incrementAndGet() + "." + (ext.matches("[A-Za-z0-9]{1,5}") ? ext.toLowerCase(Locale.ROOT) : "bin");
				Files.write(uploadDir.resolve(stored), data);
				if (r.upload == null || "file".equals(name)) r.upload = stored;
			} else if (name != null) r.p.put(name, new String(data, StandardCharsets.UTF_8));
			pos = end + 2;
		}
	}

	static String attr(String head, String key) {
		Matcher m = Pattern.compile("(?i)[;\\s]" + key + "=\"([^\"]*)\"").matcher(head);
		return m.find() ? m.group(1) : null;
	}

	static int indexOf(byte[] hay, byte[] needle, int from) {
		outer: for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
			for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
			return i;
		}
		return -1;
	}

	static Map<String, Object> m(Object... kv) {
		Map<String, Object> out = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) out.put((String) kv[i], kv[i + 1]);
		return out;
	}

	static String json(Object o) {
		StringBuilder sb = new StringBuilder();
		json(sb, o);
		return sb.toString();
	}

	static void json(StringBuilder sb, Object o) {
		if (o instanceof Map) {
			sb.append('{');
			String sep = "";
			for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
				sb.append(sep);
				json(sb, e.getKey());
				sb.append(':');
				json(sb, e.getValue());
				sep = ",";
			}
			sb.append('}');
		} else if (o instanceof Collection) {
			sb.append('[');
			String sep = "";
			for (Object e : (Collection<?>) o) {
				sb.append(sep);
				json(sb, e);
				sep = ",";
			}
			sb.append(']');
		} else {
			sb.append('"');
			for (char c : String.valueOf(o == null ? "" : o).toCharArray()) {
				if (c == '"' || c == '\\') sb.append('\\').append(c);
				else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
				else sb.append(c);
			}
			sb.append('"');
		}
	}

	static Map<String, Object> ok(String msg, Object result) {
		return m("status", "0", "msg", msg, "result", result);
	}

	static Map<String, Object> paged(List<?> all, Req r) {
		int p = Math.max(1, num(r.s("page")));
		int from = Math.min(all.size(), (p - 1) * PAGE), to = Math.min(all.size(), from + PAGE);
		return m("list", new ArrayList<>(all.subList(from, to)), "page", to < all.size() ? String.valueOf(p + 1) : "0",
				"count", String.valueOf(all.size()));
	}

	static Map<String, Object> call(String name, Req r) throws IOException {
		switch (name) {
			case "login_url": return login(r);
			case "register_url": return register(r);
			case "getcode": return getCode(r);
			case "customerservice_url": return ok("", need(t("service").isEmpty() ? null : t("service").get(0), "暂无客服电话").g("phone"));
			case "getnotenews": return ok("", where("letter", "to", r.me().g("id"), "seen", "").isEmpty() ? "0" : "1");
			case "imageupload": return ok("上传成功", m("headimgurl", r.url(uploaded(r)), "img_show", r.url(uploaded(r))));
			case "shangchuang": return ok("上传成功", m("url", r.url(uploaded(r))));
			case "updatepersonal": return updatePersonal(r);
			case "suggessub": return suggest(r);
			case "infolist": return noticeBoard(r);
			case "getteacheragency": return teacherAgencies(r);
			case "getteacherclass": return teacherClasses(r);
			case "infoadd": return saveNotice(r, true);
			case "updatesub": return saveNotice(r, false);
			case "updatepage": return updatePage(r);
			case "delinfo": return delNotice(r);
			case "signlist": return signList(r);
			case "signsub": return signSub(r);
			case "coursemp4sub": return postVideo(r);
			case "coursemp4list": return videoFeed(r);
			case "courseinfo": return room(r);
			case "courseinfolist": return comments(r, "post", post(r).g("id"));
			case "commentsub": return comment(r, "post", post(r).g("id"));
			case "courselike": return like(r);
			case "collection": return collect(r);
			case "collectlist": return collectList(r);
			case "delcollect": return delCollect(r);
			case "delmp4": return delClip(r);
			case "agencylist": return agencies(r, true);
			case "agencymap": return agencies(r, false);
			case "agencyinfo": return agencyInfo(r);
			case "discusslist": return comments(r, "agency", agency(r.s("id")).g("id"));
			case "agencycommet": return comment(r, "agency", agency(r.s("id")).g("id"));
			case "standcoursetype": return courses(r, "0");
			case "specialcoursetype": return courses(r, "1");
			case "classlist": return classList(r);
			case "teclasslist": return teacherClassList(r);
			case "teacherlist": return teacherList(r);
			case "classinfo": return classInfo(r);
			case "classsingpage": return signUpPage(r);
			case "classsing": return signUp(r);
			case "applysub": return apply(r);
			case "class_url": return myClasses(r);
			case "memberlist": return members(r);
			case "noticesub": return announce(r);
			case "letter_url": return letters(r);
			case "notesub": return sendLetter(r);
			case "delnote": return delLetter(r);
			default: throw new Refuse("未知的接口: " + name);
		}
	}

	// ---------------------------------------------------------------- accounts

	static Map<String, Object> user(Row u, Req r) {
		return m("id", u.g("id"), "headimgurl", r.url(u.g("headimgurl")), "name", u.g("name"), "mobile", u.g("mobile"),
				"idcard", u.g("idcard"), "address", u.g("address"), "description", u.g("description"),
				"birthday", u.g("birthday"), "group", u.g("group"));
	}

	static Map<String, Object> login(Req r) {
		String mobile = r.req("mobile", "请输入手机号");
		Row u = need(find("user", "mobile", mobile), "该手机号未注册");
		if (!r.s("code").isEmpty()) {
			if (!r.s("code").equals(codes.get(mobile))) throw new Refuse("验证码错误");
			codes.remove(mobile);
		} else if (r.s("password").isEmpty() || !r.s("password").equals(u.g("password"))) throw new Refuse("密码错误");
		return ok("登录成功", m("info", user(u, r)));
	}

	static Map<String, Object> getCode(Req r) {
		String mobile = r.req("mobile", "请输入手机号");
		if (!mobile.matches("\\d{5,15}")) throw new Refuse("手机号格式不正确");
		String code = String.valueOf(100000 + random.nextInt(900000));
		codes.put(mobile, code);
		return ok("验证码已发送", m("code", code));
	}

	static Map<String, Object> register(Req r) {
		String mobile = r.req("mobile", "请输入手机号"), password = r.req("password", "请输入密码");
		String idcard = r.req("idcard", "请输入身份证号"), code = r.req("code", "请输入验证码"), name = r.req("name", "请输入姓名");
		if (find("user", "mobile", mobile) != null) throw new Refuse("该手机号已注册");
		if (!code.equals(codes.get(mobile))) throw new Refuse("验证码错误");
		codes.remove(mobile);
		Row u = add("user", "group", "1", "mobile", mobile, "password", password, "name", name, "idcard", idcard,
				"birthday", "", "address", "", "description", "", "headimgurl", "");
		return ok("注册成功", m("id", u.g("id")));
	}

	static String local(String v) {
		int i = v.lastIndexOf("/files/");
		return v.startsWith("http") && i >= 0 ? v.substring(i + 7) : v;
	}

	static String uploaded(Req r) {
		if (r.upload == null) throw new Refuse("没有收到文件");
		return r.upload;
	}

	static Map<String, Object> updatePersonal(Req r) {
		Row me = r.me();
		String mobile = r.req("mobile", "请输入手机号"), name = r.req("name", "请输入姓名");
		Row other = find("user", "mobile", mobile);
		if (other != null && other != me) throw new Refuse("该手机号已被使用");
		if (!r.s("birthday").isEmpty()) {
			try {
				LocalDate.parse(r.s("birthday"), DAY);
			} catch (RuntimeException e) {
				throw new Refuse("生日格式不正确");
			}
		}
		if (!r.s("headimgurl").isEmpty()) me.put("headimgurl", local(r.s("headimgurl")));
		me.put("mobile", mobile);
		me.put("name", name);
		for (String k : new String[] { "idcard", "birthday", "address", "description" })
			if (r.p.containsKey(k)) me.put(k, r.s(k));
		return ok("修改成功", m("info", user(me, r)));
	}

	static Map<String, Object> suggest(Req r) {
		add("suggestion", "member", r.me().g("id"), "description", r.req("description", "内容不能为空"), "addtime", now().format(MIN));
		return ok("提交成功，感谢您的反馈", "");
	}

	// ---------------------------------------------------------------- classes, agencies

	static Row agency(String id) {
		return need(byId("agency", id), "机构不存在");
	}

	static Row klass(String id) {
		return need(byId("class", id), "班级不存在");
	}

	static Row courseOf(Row c) {
		Row co = byId("course", c.g("course"));
		return co == null ? new Row() : co;
	}

	static String agencyOf(Row c) {
		return courseOf(c).g("agency");
	}

	static List<Row> students(Row c) {
		List<Row> out = new ArrayList<>();
		for (Row mb : where("member", "class", c.g("id"))) {
			Row u = byId("user", mb.g("user"));
			if (u != null) out.add(u);
		}
		return out;
	}

	static boolean inClass(Row c, Row u) {
		return c.g("teacher").equals(u.g("id")) || !where("member", "class", c.g("id"), "user", u.g("id")).isEmpty();
	}

	static boolean full(Row c) {
		return num(c.g("size")) > 0 && students(c).size() >= num(c.g("size"));
	}

	static String address(Row c) {
		if (!c.g("address").isEmpty()) return c.g("address");
		Row a = byId("agency", agencyOf(c));
		return a == null ? "" : a.g("address");
	}

	static String name(String userId) {
		Row u = byId("user", userId);
		return u == null ? "" : u.g("name");
	}

	static Map<String, Object> teacher(String id, Req r) {
		Row t = byId("user", id);
		if (t == null) t = new Row();
		return m("id", t.g("id"), "teacher_id", t.g("id"), "name", t.g("name"), "description", t.g("description"),
				"headimgurl", r.url(t.g("headimgurl")));
	}

	static Map<String, Object> classCourse(Row c) {
		Row co = courseOf(c);
		return m("id", c.g("id"), "title", c.g("title"), "is_full", full(c) ? "1" : "0", "course_id", co.g("id"),
				"course_title", co.g("title"), "teacher_name", name(c.g("teacher")), "count", String.valueOf(students(c).size()),
				"size", c.g("size"));
	}

	static Map<String, Object> school(Row a, Req r, Double lat, Double lon) {
		String distance = "";
		if (lat != null && lon != null) distance = String.format(Locale.ROOT, "%.1fkm", km(a, lat, lon));
		return m("id", a.g("id"), "title", a.g("title"), "thumb", r.url(a.g("thumb")), "address", a.g("address"),
				"city", a.g("city"), "distance", distance, "is_join", a.g("is_join"), "lat", a.g("lat"), "lon", a.g("lon"),
				"description", a.g("description"), "mobile", a.g("mobile"));
	}

	static double km(Row a, double lat, double lon) {
		double la1 = Math.toRadians(lat), la2 = Math.toRadians(Double.parseDouble(a.g("lat")));
		double dla = la2 - la1, dlo = Math.toRadians(Double.parseDouble(a.g("lon")) - lon);
		double h = Math.sin(dla / 2) * Math.sin(dla / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dlo / 2) * Math.sin(dlo / 2);
		return 6371 * 2 * Math.asin(Math.min(1, Math.sqrt(h)));
	}

	static Double coordinate(String s) {
		try {
			return s.isEmpty() ? null : Double.valueOf(s);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	static Map<String, Object> agencies(Req r, boolean paging) {
		Double lat = coordinate(r.s("lat")), lon = coordinate(r.s("lon"));
		List<Row> found = new ArrayList<>();
		for (Row a : t("agency")) {
			if (!r.s("join").isEmpty() && !a.g("is_join").equals(r.s("join"))) continue;
			if (!r.s("search_city_list").isEmpty() && !a.g("city").equals(r.s("search_city_list"))) continue;
			if (!r.s("course_type").isEmpty() && where("course", "agency", a.g("id"), "ctype", r.s("course_type")).isEmpty()) continue;
			found.add(a);
		}
		if (lat != null && lon != null) found.sort(Comparator.comparingDouble(a -> km(a, lat, lon)));
		List<Object> rows = new ArrayList<>();
		for (Row a : found) rows.add(school(a, r, lat, lon));
		Map<String, Object> res = paging ? paged(rows, r) : m("list", rows, "page", "0", "count", String.valueOf(rows.size()));
		List<Object> joins = new ArrayList<>(), types = new ArrayList<>(), cities = new ArrayList<>();
		for (Row j : t("joinlabel")) joins.add(m("id", j.g("id"), "title", j.g("title")));
		for (Row c : t("ctype")) types.add(m("id", c.g("id"), "title", c.g("title"), "type", c.g("kind")));
		LinkedHashSet<String> names = new LinkedHashSet<>();
		for (Row a : t("agency")) names.add(a.g("city"));
		for (String c : names) cities.add(m("city", c));
		res.put("search_join", joins);
		res.put("search_course_type", types);
		res.put("search_city_list", cities);
		return ok("", res);
	}

	static Map<String, Object> agencyInfo(Req r) {
		Row a = agency(r.s("id"));
		List<Object> thumbs = new ArrayList<>();
		for (Row x : where("thumb", "agency", a.g("id"))) thumbs.add(m("thumb", r.url(x.g("thumb")), "url", r.url(x.g("url"))));
		return ok("", m("info", school(a, r, null, null), "thumb_list", thumbs));
	}

	static Map<String, Object> comments(Req r, String key, String id) {
		List<Object> rows = new ArrayList<>();
		List<Row> all = where("comment", key, id);
		for (int i = all.size() - 1; i >= 0; i--) {
			Row c = all.get(i), u = byId("user", c.g("member"));
			if (u == null) u = new Row();
			rows.add(m("id", c.g("id"), "nickname", u.g("name"), "title", c.g("content"), "headimgurl", r.url(u.g("headimgurl")),
					"addtime", c.g("addtime")));
		}
		return ok("", paged(rows, r));
	}

	static Map<String, Object> comment(Req r, String key, String id) {
		Row me = r.me();
		add("comment", key, id, "member", me.g("id"), "content", r.req("content", "评论内容不能为空"), "addtime", now().format(MIN));
		return ok("评论成功", "");
	}

	static Map<String, Object> courses(Req r, String kind) {
		Row a = agency(r.s("id"));
		List<Object> rows = new ArrayList<>();
		for (Row co : where("course", "agency", a.g("id"))) {
			Row type = byId("ctype", co.g("ctype"));
			if (type != null && type.g("kind").equals(kind))
				rows.add(m("id", co.g("id"), "title", co.g("title"), "aid", a.g("id"), "type", kind, "thumb", r.url(co.g("thumb")),
						"ctype", type.g("id"), "ctype_title", type.g("title")));
		}
		return ok("", rows);
	}

	static Map<String, Object> classList(Req r) {
		List<Object> rows = new ArrayList<>();
		for (Row c : where("class", "course", r.s("id")))
			if (r.s("aid").isEmpty() || agencyOf(c).equals(r.s("aid"))) rows.add(classCourse(c));
		return ok("", rows);
	}

	static Map<String, Object> teacherClassList(Req r) {
		List<Object> rows = new ArrayList<>();
		for (Row c : where("class", "teacher", r.req("teacher_id", "缺少老师"))) rows.add(classCourse(c));
		return ok("", rows);
	}

	static Map<String, Object> teacherList(Req r) {
		Row a = agency(r.s("id"));
		LinkedHashSet<String> ids = new LinkedHashSet<>();
		for (Row c : t("class")) if (agencyOf(c).equals(a.g("id")) && byId("user", c.g("teacher")) != null) ids.add(c.g("teacher"));
		List<Object> rows = new ArrayList<>();
		for (String id : ids) rows.add(teacher(id, r));
		return ok("", m("list", rows));
	}

	static Map<String, Object> classInfo(Req r) {
		Row c = klass(r.s("id"));
		return ok("", m("id", c.g("id"), "class_id", c.g("id"), "title", c.g("title"), "description", c.g("description"),
				"content", c.g("content"), "is_full", full(c) ? "1" : "0", "address", address(c), "teacher", teacher(c.g("teacher"), r)));
	}

	static Row checkSignUp(Row me, Row c) {
		if (inClass(c, me)) throw new Refuse("您已经报过名了");
		if (full(c)) throw new Refuse("该班级已满员");
		return c;
	}

	static Map<String, Object> signUpPage(Req r) {
		Row me = r.me(), c = checkSignUp(me, klass(r.s("class_id")));
		return ok("", m("class_id", c.g("id"), "title", c.g("title"), "name", me.g("name"), "mobile", me.g("mobile")));
	}

	static Map<String, Object> signUp(Req r) {
		Row me = r.me(), c = checkSignUp(me, klass(r.s("class_id")));
		String name = r.req("name", "请输入姓名"), mobile = r.req("mobile", "请输入手机号");
		add("member", "class", c.g("id"), "user", me.g("id"));
		add("signup", "class", c.g("id"), "member", me.g("id"), "name", name, "mobile", mobile, "title", r.s("title"),
				"description", r.s("description"), "addtime", now().format(MIN));
		return ok("报名成功", "");
	}

	static Map<String, Object> apply(Req r) {
		Row me = r.me(), a = agency(r.s("agency_id"));
		add("application", "agency", a.g("id"), "member", me.g("id"), "title", r.req("title", "请输入应聘职位"),
				"name", r.req("name", "请输入姓名"), "mobile", r.req("mobile", "请输入手机号"), "description", r.s("description"),
				"addtime", now().format(MIN));
		return ok("应聘信息已提交给" + a.g("title"), "");
	}

	static Map<String, Object> myClasses(Req r) {
		Row me = r.me();
		List<Object> rows = new ArrayList<>();
		for (Row c : t("class"))
			if (inClass(c, me))
				rows.add(m("id", c.g("id"), "title", c.g("title"), "count", String.valueOf(students(c).size()),
						"teacher_name", name(c.g("teacher")), "is_notice", c.g("teacher").equals(me.g("id")) ? "1" : "0",
						"headimgurl", r.url(courseOf(c).g("thumb"))));
		return ok("", m("list", rows));
	}

	static Map<String, Object> members(Req r) {
		Row me = r.me(), c = klass(r.s("class_id"));
		if (!inClass(c, me)) throw new Refuse("您不在该班级");
		List<Row> people = new ArrayList<>();
		Row t = byId("user", c.g("teacher"));
		if (t != null) people.add(t);
		people.addAll(students(c));
		List<Object> rows = new ArrayList<>();
		for (Row u : people)
			if (u != me) rows.add(m("id", u.g("id"), "name", u.g("name"), "headimgurl", r.url(u.g("headimgurl")), "group", u.g("group")));
		return ok("", m("list", rows));
	}

	// ---------------------------------------------------------------- letters

	static Map<String, Object> announce(Req r) {
		Row me = r.me(), c = klass(r.s("class_id"));
		if (!c.g("teacher").equals(me.g("id"))) throw new Refuse("只有班级老师可以发布公告");
		String text = r.req("description", "内容不能为空");
		List<Row> to = students(c);
		for (Row u : to)
			add("letter", "from", me.g("id"), "to", u.g("id"), "description", text, "is_class", "1", "class", c.g("id"),
					"addtime", now().format(MIN));
		return ok("公告已发送给" + to.size() + "人", "");
	}

	static Map<String, Object> letters(Req r) {
		Row me = r.me();
		List<Row> mine = where("letter", "to", me.g("id"));
		List<Object> rows = new ArrayList<>();
		for (int i = mine.size() - 1; i >= 0; i--) rows.add(mine.get(i));
		Map<String, Object> page = paged(rows, r);
		List<Object> out = new ArrayList<>();
		for (Object o : (List<?>) page.get("list")) {
			Row l = (Row) o, from = byId("user", l.g("from"));
			if (from == null) from = new Row();
			Row c = byId("class", l.g("class"));
			l.put("seen", "1");
			out.add(m("id", l.g("id"), "member_id", l.g("from"), "nickname", c != null ? c.g("title") : from.g("name"),
					"headimgurl", r.url(from.g("headimgurl")), "addtime", l.g("addtime"), "description", l.g("description"),
					"is_class", l.g("is_class")));
		}
		page.put("list", out);
		return ok("", page);
	}

	static Map<String, Object> sendLetter(Req r) {
		Row me = r.me(), to = need(byId("user", r.s("re_member_id")), "收信人不存在");
		if (to == me) throw new Refuse("不能给自己发私信");
		add("letter", "from", me.g("id"), "to", to.g("id"), "description", r.req("description", "内容不能为空"), "is_class", "0",
				"addtime", now().format(MIN));
		return ok("发送成功", "");
	}

	static Map<String, Object> delLetter(Req r) {
		Row me = r.me(), l = need(byId("letter", r.s("id")), "私信不存在");
		if (!l.g("to").equals(me.g("id")) && !l.g("from").equals(me.g("id"))) throw new Refuse("私信不存在");
		t("letter").remove(l);
		return ok("删除成功", "");
	}

	// ---------------------------------------------------------------- notices

	static Row teacherMe(Req r) {
		Row me = r.me();
		if (!me.g("group").equals("2")) throw new Refuse("只有老师可以操作");
		return me;
	}

	static boolean sees(Row me, Row n) {
		Row c = byId("class", n.g("class"));
		if (me.g("group").equals("2")) return n.g("member").equals(me.g("id")) || c != null && c.g("teacher").equals(me.g("id"));
		return c != null && inClass(c, me);
	}

	static boolean hasClips(String postId) {
		return find("clip", "post", postId) != null;
	}

	static Map<String, Object> notice(Row n) {
		LocalDateTime s = LocalDateTime.parse(n.g("start"), MIN), e = LocalDateTime.parse(n.g("end"), MIN), now = now();
		Row c = byId("class", n.g("class"));
		return m("id", n.g("id"), "class_id", n.g("class"), "class_name", c == null ? "" : c.g("title"), "course_id", n.g("course"),
				"agency_id", n.g("agency"), "title", n.g("title"), "address", n.g("address"), "description", n.g("description"),
				"time", s.format(DAY), "starttime", s.format(HM), "endtime", e.format(HM),
				"status", now.isBefore(s) ? "2" : now.isAfter(e) ? "1" : "3", "is_course_mp4", hasClips(n.g("id")) ? "1" : "0");
	}

	static Map<String, Object> noticeBoard(Req r) {
		Row me = r.me();
		LocalDate day;
		try {
			day = r.s("time").isEmpty() ? LocalDate.now() : LocalDate.parse(r.s("time").substring(0, Math.min(10, r.s("time").length())), DAY);
		} catch (RuntimeException e) {
			throw new Refuse("日期格式不正确");
		}
		List<Row> mine = new ArrayList<>();
		for (Row n : t("notice")) if (sees(me, n)) mine.add(n);
		mine.sort(Comparator.comparing(n -> n.g("start")));
		List<Object> list = new ArrayList<>(), week = new ArrayList<>();
		for (Row n : mine) if (n.g("start").startsWith(day.format(DAY))) list.add(notice(n));
		LocalDate monday = day.with(DayOfWeek.MONDAY);
		for (int i = 0; i < 7; i++) {
			String d = monday.plusDays(i).format(DAY);
			int count = 0;
			for (Row n : mine) if (n.g("start").startsWith(d)) count++;
			week.add(m("time", d, "count", String.valueOf(count)));
		}
		return ok("", m("member_group", me.g("group"), "list", list, "time_list", week,
				"lastWeek", day.minusDays(7).format(DAY), "nextWeek", day.plusDays(7).format(DAY)));
	}

	static List<Row> taught(Row me) {
		return where("class", "teacher", me.g("id"));
	}

	static List<Row> teacherAgencyRows(Row me) {
		LinkedHashSet<String> ids = new LinkedHashSet<>();
		for (Row c : taught(me)) ids.add(agencyOf(c));
		List<Row> out = new ArrayList<>();
		for (String id : ids) if (byId("agency", id) != null) out.add(byId("agency", id));
		return out;
	}

	static Map<String, Object> jigou(Row a, boolean selected) {
		return m("id", a.g("id"), "title", a.g("title"), "selected", selected ? "1" : "0");
	}

	static Map<String, Object> classs(Row c, boolean selected) {
		Row co = courseOf(c);
		return m("id", c.g("id"), "title", c.g("title"), "course_id", co.g("id"), "course_title", co.g("title"),
				"address", address(c), "selected", selected ? "1" : "0");
	}

	static Map<String, Object> teacherAgencies(Req r) {
		List<Object> rows = new ArrayList<>();
		for (Row a : teacherAgencyRows(teacherMe(r))) rows.add(jigou(a, false));
		if (rows.isEmpty()) throw new Refuse("您还没有任教的机构");
		return ok("", m("list", rows));
	}

	static Map<String, Object> teacherClasses(Req r) {
		Row me = teacherMe(r);
		List<Object> rows = new ArrayList<>();
		for (Row c : taught(me)) if (agencyOf(c).equals(r.s("agency_id"))) rows.add(classs(c, false));
		if (rows.isEmpty()) throw new Refuse("您在该机构没有班级");
		return ok("", m("list", rows));
	}

	static Row myNotice(Req r, Row me) {
		Row n = need(byId("notice", r.s("id")), "通告不存在");
		Row c = byId("class", n.g("class"));
		if (!n.g("member").equals(me.g("id")) && (c == null || !c.g("teacher").equals(me.g("id")))) throw new Refuse("您不能修改该通告");
		return n;
	}

	static LocalDateTime time(String v) {
		try {
			return LocalDateTime.parse(v, MIN);
		} catch (RuntimeException e) {
			throw new Refuse("时间格式不正确");
		}
	}

	static Map<String, Object> saveNotice(Req r, boolean isNew) {
		Row me = teacherMe(r);
		Row n = isNew ? null : myNotice(r, me);
		Row c = klass(r.s("class_id"));
		if (!c.g("teacher").equals(me.g("id"))) throw new Refuse("您不是该班级的老师");
		LocalDateTime s = time(r.s("starttime")), e = time(r.s("endtime"));
		if (!e.isAfter(s)) throw new Refuse("结束时间须晚于开始时间");
		Row co = courseOf(c);
		if (n == null) n = add("notice", "member", me.g("id"));
		n.put("class", c.g("id"));
		n.put("course", co.g("id"));
		n.put("agency", co.g("agency"));
		n.put("title", co.g("title"));
		n.put("start", s.format(MIN));
		n.put("end", e.format(MIN));
		n.put("address", r.s("address").isEmpty() ? address(c) : r.s("address"));
		n.put("description", r.s("description"));
		return ok(isNew ? "发布成功" : "修改成功", "");
	}

	static Map<String, Object> updatePage(Req r) {
		Row me = teacherMe(r), n = myNotice(r, me);
		List<Object> agencies = new ArrayList<>(), classes = new ArrayList<>();
		List<Row> as = teacherAgencyRows(me);
		Row own = byId("agency", n.g("agency"));
		if (own != null && !as.contains(own)) as.add(0, own);
		for (Row a : as) agencies.add(jigou(a, a.g("id").equals(n.g("agency"))));
		List<Row> cs = new ArrayList<>();
		for (Row c : taught(me)) if (agencyOf(c).equals(n.g("agency"))) cs.add(c);
		Row nc = byId("class", n.g("class"));
		if (nc != null && !cs.contains(nc)) cs.add(0, nc);
		for (Row c : cs) classes.add(classs(c, c.g("id").equals(n.g("class"))));
		return ok("", m("info", notice(n), "agency_list", agencies, "class_list", classes));
	}

	static Map<String, Object> delNotice(Req r) {
		Row n = myNotice(r, teacherMe(r));
		t("notice").remove(n);
		t("sign").removeAll(where("sign", "notice", n.g("id")));
		return ok("删除成功", "");
	}

	static Map<String, Object> signList(Req r) {
		Row n = need(byId("notice", r.s("id")), "通告不存在");
		Row c = klass(r.s("class_id").isEmpty() ? n.g("class") : r.s("class_id"));
		List<Object> rows = new ArrayList<>();
		int[] counts = new int[4];
		for (Row u : students(c)) {
			Row s = find("sign", "notice", n.g("id"), "member", u.g("id"));
			if (s == null) s = add("sign", "notice", n.g("id"), "member", u.g("id"), "status", "0");
			counts[Math.max(0, Math.min(3, num(s.g("status"))))]++;
			rows.add(m("id", s.g("id"), "member_id", u.g("id"), "name", u.g("name"), "mobile", u.g("mobile"),
					"headimgurl", r.url(u.g("headimgurl")), "status", s.g("status")));
		}
		String sum = "应到" + rows.size() + "人，出勤" + counts[1] + "人，请假" + counts[2] + "人，缺席" + counts[3] + "人，未签" + counts[0] + "人";
		return ok("", m("name", sum, "list", rows));
	}

	static Row find(String table, String k1, String v1, String k2, String v2) {
		List<Row> rows = where(table, k1, v1, k2, v2);
		return rows.isEmpty() ? null : rows.get(0);
	}

	static Map<String, Object> signSub(Req r) {
		Row s = need(byId("sign", r.s("id")), "签到记录不存在");
		if (!r.s("status").matches("[123]")) throw new Refuse("签到状态不正确");
		s.put("status", r.s("status"));
		return ok("已保存", "");
	}

	// ---------------------------------------------------------------- lesson videos

	static Row post(Req r) {
		Row p = byId("post", r.s("course_id"));
		return need(p != null ? p : byId("post", r.s("id")), "视频不存在");
	}

	static Map<String, Object> postVideo(Req r) {
		Row me = teacherMe(r);
		String url = local(r.req("url", "请先上传视频"));
		Row p = byId("post", r.s("id"));
		if (p == null) {
			Row n = need(byId("notice", r.s("id")), "通告不存在");
			p = new Row();
			p.put("id", n.g("id"));
			p.put("member", me.g("id"));
			p.put("class", r.s("class_id").isEmpty() ? n.g("class") : r.s("class_id"));
			p.put("title", r.s("title").isEmpty() ? n.g("title") : r.s("title"));
			p.put("description", r.s("description"));
			p.put("reads", "0");
			p.put("addtime", now().format(MIN));
			t("post").add(p);
		}
		add("clip", "post", p.g("id"), "url", url, "thumb", local(r.s("thumb")), "description", r.s("description"),
				"addtime", now().format(MIN));
		return ok("发布成功", "");
	}

	static Map<String, Object> video(Row p, Req r) {
		Row first = find("clip", "post", p.g("id"));
		if (first == null) first = new Row();
		Row c = byId("class", p.g("class")), a = c == null ? null : byId("agency", agencyOf(c));
		return m("id", p.g("id"), "course_id", p.g("id"), "title", p.g("title"), "description", p.g("description"),
				"thumb", r.url(first.g("thumb")), "url", r.url(first.g("url")), "read_count", String.valueOf(num(p.g("reads"))),
				"comment_count", String.valueOf(where("comment", "post", p.g("id")).size()),
				"hit_count", String.valueOf(where("like", "post", p.g("id")).size()), "addtime", p.g("addtime"),
				"agency_title", a == null ? "" : a.g("title"), "teacher_name", name(p.g("member")), "class_id", p.g("class"));
	}

	static Map<String, Object> videoFeed(Req r) {
		r.me();
		List<Row> posts = new ArrayList<>();
		for (Row p : t("post")) if (hasClips(p.g("id"))) posts.add(p);
		posts.sort(Comparator.comparing((Row p) -> p.g("addtime")).reversed());
		List<Object> rows = new ArrayList<>();
		for (Row p : posts) rows.add(video(p, r));
		return ok("", paged(rows, r));
	}

	static boolean mayDelete(Row me, Row p) {
		Row c = byId("class", p.g("class"));
		return p.g("member").equals(me.g("id")) || c != null && c.g("teacher").equals(me.g("id"));
	}

	static Map<String, Object> room(Req r) {
		Row me = r.me(), p = post(r);
		List<Row> clips = where("clip", "post", p.g("id"));
		if (clips.isEmpty()) throw new Refuse("视频已被删除");
		p.put("reads", String.valueOf(num(p.g("reads")) + 1));
		Row author = byId("user", p.g("member"));
		if (author == null) author = new Row();
		Map<String, Object> info = m("id", p.g("id"), "member_id", p.g("member"), "member_name", author.g("name"),
				"member_headimgurl", r.url(author.g("headimgurl")), "read_count", p.g("reads"),
				"hit_count", String.valueOf(where("like", "post", p.g("id")).size()),
				"is_like", find("collect", "post", p.g("id"), "member", me.g("id")) == null ? "0" : "1",
				"is_zan", find("like", "post", p.g("id"), "member", me.g("id")) == null ? "0" : "1",
				"is_del", mayDelete(me, p) ? "1" : "0", "class_id", p.g("class"), "title", p.g("title"),
				"description", p.g("description"), "addtime", p.g("addtime"));
		List<Object> list = new ArrayList<>();
		for (Row v : clips)
			list.add(m("id", v.g("id"), "course_id", p.g("id"), "title", p.g("title"), "description", v.g("description"),
					"thumb", r.url(v.g("thumb")), "url", r.url(v.g("url")), "addtime", v.g("addtime")));
		return ok("", m("info", info, "list", list));
	}

	static Map<String, Object> like(Req r) {
		Row me = r.me(), p = post(r);
		if (find("like", "post", p.g("id"), "member", me.g("id")) != null) throw new Refuse("您已经赞过了");
		add("like", "post", p.g("id"), "member", me.g("id"));
		return ok("点赞成功", "");
	}

	static Map<String, Object> collect(Req r) {
		Row me = r.me(), p = post(r), c = find("collect", "post", p.g("id"), "member", me.g("id"));
		if (c != null) {
			t("collect").remove(c);
			return ok("已取消收藏", "");
		}
		add("collect", "post", p.g("id"), "member", me.g("id"));
		return ok("收藏成功", "");
	}

	static Map<String, Object> collectList(Req r) {
		List<Row> mine = where("collect", "member", r.me().g("id"));
		List<Object> rows = new ArrayList<>();
		for (int i = mine.size() - 1; i >= 0; i--) {
			Row p = byId("post", mine.get(i).g("post"));
			if (p != null) rows.add(video(p, r));
		}
		return ok("", paged(rows, r));
	}

	static Map<String, Object> delCollect(Req r) {
		Row c = need(find("collect", "post", r.s("id"), "member", r.me().g("id")), "您没有收藏该视频");
		t("collect").remove(c);
		return ok("已取消收藏", "");
	}

	static Map<String, Object> delClip(Req r) {
		Row me = r.me(), v = need(byId("clip", r.s("id")), "视频不存在");
		Row p = byId("post", v.g("post"));
		if (p == null || !mayDelete(me, p)) throw new Refuse("您不能删除该视频");
		t("clip").remove(v);
		return ok("删除成功", "");
	}
}
