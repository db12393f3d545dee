/*
 * 商城服务器(www.shop.example)的替身,不是真正的服务。
 * Stand-in for the shop's web server (www.shop.example), not a real service: it runs on 127.0.0.1 for the
 * tests and the start command, keeps its data (seeded from /shopdata.json) in memory and computes each
 * answer of api/teaapi.php from the request. Payment is not done: orders stay unpaid (status 0).
 * SMS codes and e-mails are not sent, only kept (smsCode, lastMail).
 */
package shopserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class ShopServer {

	/** 120x120 浅绿单色PNG,所有图片地址都回这张图 */
	private static final byte[] PNG = Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAHgAAAB4CAIAAAC2BqGFAAAAtElEQVR42u3QQQ0AAAgEoOufxgwmMYot9MNGAtJTHIgC0aIRLVq0BdGiES1atAXRohEtWjSiRSNatGhEi0a0aNGIFo1o0aIRLRrRokUjWjSiRYtGtGhEixaNaNGIFi0a0aIRLVo0okUjWrRoRItGtGjRiBaNaNGiES0a0aJFI1o0okWLRrRoRIsWjWjRiBYtGtGiES1aNKJFI1q0aESLRrRo0YgWjWjRohEtGtGiRSNaNKL/LY8KjB++IisuAAAAAElFTkSuQmCC");
	private static final String EMAIL = "^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$";

	private HttpServer server;
	private String url;
	private JSONObject data;
	/** 手机号 -> 最后发出的验证码 */
	private Map<String, String> codes = new HashMap<String, String>();
	/** 邮箱 -> 最后发出的邮件内容 */
	private Map<String, String> mails = new HashMap<String, String>();
	private int nextAddress = 101;
	private int nextOrder = 1001;
	private Random random = new Random();

	private ShopServer() {
	}

	/** 在127.0.0.1上启动, port为0时取空闲端口 */
	public static ShopServer start(int port) {
		final ShopServer shop = new ShopServer();
		try {
			InputStream in = ShopServer.class.getResourceAsStream("/shopdata.json");
			shop.data = JSON.parseObject(new String(in.readAllBytes(), "UTF-8"), Feature.OrderedField);
			in.close();
			shop.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		shop.server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				shop.serve(exchange);
			}
		});
		shop.server.start();
		shop.url = "http://127.0.0.1:" + shop.server.getAddress().getPort() + "/";
		return shop;
	}

	public String url() {
		return url;
	}

	public void stop() {
		server.stop(0);
	}

	/** 测试用:最后发给该手机号的验证码 */
	public synchronized String smsCode(String tel) {
		return codes.get(tel);
	}

	/** 测试用:最后发给该邮箱的邮件内容 */
	public synchronized String lastMail(String email) {
		return mails.get(email);
	}

	private synchronized void serve(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			Map<String, String> p = new HashMap<String, String>();
			form(ex.getRequestURI().getRawQuery(), p);
			form(new String(ex.getRequestBody().readAllBytes(), "UTF-8"), p);
			String act = get(p, "act");
			if (path.equals("/api/teaapi.php") && !act.equals("about")) {
				reply(ex, "text/plain; charset=UTF-8", answer(act, p).getBytes("UTF-8"));
			} else if (path.equals("/api/teaapi.php")) {
				reply(ex, "text/html; charset=UTF-8", html("关于我们", data.getString("about")));
			} else if (path.equals("/api/app.php")) {
				reply(ex, "text/html; charset=UTF-8", html("版权声明", data.getString("copyright")));
			} else if (path.endsWith(".html")) {
				reply(ex, "text/html; charset=UTF-8", detailPage(path));
			} else {
				reply(ex, "image/png", PNG);
			}
		} catch (Exception e) {
			e.printStackTrace();
			ex.sendResponseHeaders(500, -1);
		}
		ex.close();
	}

	private String answer(String act, Map<String, String> p) {
		String userid = get(p, "userid");
		String catid = get(p, "catid");
		if (act.equals("payinfo")) {
			return data.getJSONObject("payinfo").toJSONString();
		} else if (act.equals("top_menu")) {
			return page(where("category", "parentid", catid.length() == 0 ? "0" : catid), p, "app_bg", "image");
		} else if (act.equals("product_class")) {
			String pid = get(p, "pid");
			return page(where("product_class", "parentid", pid.length() == 0 ? "0" : pid), p);
		} else if (act.equals("get_category_by_model")) {
			return page(where("category", "modelid", get(p, "modelid")), p);
		} else if (act.equals("index_slide")) {
			return page(list("slide"), p, "picurl");
		} else if (act.equals("ad_new")) {
			JSONObject ad = find("ad", "aid", get(p, "aid"));
			JSONObject o = new JSONObject(true);
			if (ad != null) {
				o.put("ad", url + ad.getString("ad"));
				o.put("picurl", url + ad.getString("picurl"));
			}
			return o.toJSONString();
		} else if (act.equals("tel")) {
			JSONObject o = new JSONObject(true);
			o.put("tel", data.getString("tel"));
			return o.toJSONString();
		} else if (act.equals("version")) {
			return data.getString("version");
		} else if (act.equals("delivery_list")) {
			return data.getJSONObject("delivery").toJSONString();
		} else if (act.equals("payment_list")) {
			return data.getJSONObject("payment").toJSONString();
		} else if (act.equals("new_list")) {
			return page(where("news", "catid", catid), p, "thumb");
		} else if (act.equals("product_list")) {
			return page(itemsOf("goods", catid), p, "thumb");
		} else if (act.equals("category")) {
			List<JSONObject> l = itemsOf("goods", catid);
			for (JSONObject a : itemsOf("article", catid)) {
				JSONObject r = out(a); // 文章没有价格与单位
				r.put("jg", "");
				r.put("danwei", "");
				l.add(r);
			}
			return page(sort(l, get(p, "sort")), p, "thumb", "urls");
		} else if (act.equals("p_show")) {
			boolean all = get(p, "num").equals("all");
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject g : list("goods")) {
				JSONObject c = find("product_class", "linkageid", g.getString("classid"));
				if (catid.length() == 0 || catid.equals(g.getString("classid")) || catid.equals(g.getString("brand"))
						|| all && c != null && catid.equals(c.getString("parentid"))) {
					l.add(g);
				}
			}
			return page(sort(l, get(p, "sort")), p, "thumb");
		} else if (act.equals("search")) {
			String key = get(p, "keyword");
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject g : list("goods")) {
				if (g.getString("title").contains(key) || g.getString("description").contains(key)) {
					l.add(g);
				}
			}
			return page(l, p, "thumb");
		} else if (act.equals("yaoyiyao")) {
			List<JSONObject> l = list("goods");
			return out(l.get(random.nextInt(l.size())), "thumb").toJSONString();
		} else if (act.equals("tea_product_show")) {
			JSONObject g = item(get(p, "id"));
			JSONObject o = new JSONObject(true);
			if (g != null) {
				o.put("id", g.getString("id"));
				o.put("title", g.getString("title"));
				o.put("description", g.getString("description"));
				o.put("thumb", url + g.getString("thumb"));
				o.put("jg", g.containsKey("jg") ? g.getString("jg") : "");
				o.put("danwei", g.containsKey("danwei") ? g.getString("danwei") : "");
				o.put("urls", url + "html/" + g.getString("id") + ".html");
			}
			return o.toJSONString();
		} else if (act.equals("model_list")) {
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject a : where("article", "catid", catid)) {
				if (get(p, "modelid").length() == 0 || get(p, "modelid").equals(a.getString("modelid"))) {
					l.add(a);
				}
			}
			return page(l, p, "thumb", "urls");
		} else if (act.equals("photo_list")) {
			return page(where("photo", "catid", catid), p, "thumb");
		} else if (act.equals("brand_list")) {
			return page(where("brand", "parentid", get(p, "parentid")), p, "logo");
		} else if (act.equals("company_list")) {
			return page(list("company"), p, "logo");
		} else if (act.equals("area_join")) {
			Set<String> areas = new LinkedHashSet<String>();
			for (JSONObject c : list("company")) {
				areas.add(c.getString("area"));
			}
			JSONArray a = new JSONArray();
			for (String area : areas) {
				JSONObject o = new JSONObject(true);
				o.put("area", area);
				a.add(o);
			}
			return a.toJSONString();
		} else if (act.equals("area_join_userinfo")) {
			return userid.length() == 0 ? "[]" : page(where("company", "userid", userid), p, "logo");
		} else if (act.equals("recommend")) {
			return page(list("recommend"), p, "thumb", "android_downurl");
		} else if (act.equals("filiale_list")) {
			return page(list("filiale"), p);
		} else if (act.equals("goods_comment_list")) {
			String goodsid = get(p, "goodsid");
			List<JSONObject> l = goodsid.length() == 0 ? new ArrayList<JSONObject>() : where("comment", "goodsid", goodsid);
			Collections.reverse(l);
			return page(l, p);
		} else if (act.equals("goods_comment_add")) {
			return addComment(p);
		} else if (act.equals("address_list")) {
			// 没有地址时回空内容,页面据此提示"暂无收货地址"
			List<JSONObject> l = userid.length() == 0 ? new ArrayList<JSONObject>() : where("address", "userid", userid);
			return l.isEmpty() ? "" : page(l, p);
		} else if (act.equals("address_add") || act.equals("address_edit") || act.equals("address_del")) {
			return address(act, p);
		} else if (act.equals("order_add")) {
			return addOrder(p);
		} else if (act.equals("m_order_list")) {
			List<JSONObject> l = new ArrayList<JSONObject>();
			if (userid.length() == 0) {
				return "[]";
			}
			for (JSONObject o : where("order", "userid", userid)) {
				if ((get(p, "status").length() == 0 || get(p, "status").equals(o.getString("status")))
						&& (get(p, "keyword").length() == 0 || get(p, "keyword").equals(o.getString("id")))) {
					l.add(o);
				}
			}
			Collections.reverse(l);
			return page(l, p);
		} else if (act.equals("m_order_cancel")) {
			JSONObject o = find("order", "id", get(p, "orderid"));
			if (o == null || userid.length() == 0 || !userid.equals(o.getString("userid"))) {
				return "-1";
			}
			data.getJSONArray("order").remove(o);
			return "1";
		} else if (act.equals("feedback")) {
			if (get(p, "content").length() == 0) {
				return "-1";
			}
			JSONObject f = new JSONObject(true);
			for (String k : new String[] { "content", "qq", "email", "phone" }) {
				f.put(k, get(p, k));
			}
			f.put("addtime", now());
			data.getJSONArray("feedback").add(f);
			return "1";
		}
		return account(act, p);
	}

	/** 注册、登录、验证码、找回与修改资料 */
	private String account(String act, Map<String, String> p) {
		String password = get(p, "password");
		JSONObject u = find("users", "userid", get(p, "userid"));
		if (act.equals("register")) {
			String email = get(p, "email");
			if (email.length() == 0) {
				return "-4";
			} else if (!password.equals(get(p, "repassword"))) {
				return "-2";
			} else if (!email.matches(EMAIL)) {
				return "-3";
			} else if (user(email) != null) {
				return "-5";
			}
			addUser(email, email, "", password);
			return "1";
		} else if (act.equals("sendmessages")) {
			String tel = get(p, "tel");
			if (tel.length() == 0) {
				return "-1";
			}
			codes.put(tel, String.format("%06d", random.nextInt(1000000)));
			return "1";
		} else if (act.equals("register_phone")) {
			String tel = get(p, "tel");
			if (tel.length() == 0) {
				return "-4";
			} else if (!password.equals(get(p, "repassword"))) {
				return "-2";
			} else if (codes.get(tel) == null) {
				return "-5";
			} else if (!codes.get(tel).equals(get(p, "authcode"))) {
				return "-3";
			} else if (user(tel) != null) {
				return "-1";
			}
			codes.remove(tel);
			addUser(tel, "", tel, password);
			return "1";
		} else if (act.equals("login")) {
			if (get(p, "username").length() == 0 || password.length() == 0) {
				return "-4";
			}
			u = user(get(p, "username"));
			if (u == null) {
				return "-1";
			} else if (!password.equals(u.getString("password"))) {
				return "-2";
			}
			JSONObject o = new JSONObject(true);
			for (String k : new String[] { "userid", "username", "email", "mobile", "integration" }) {
				o.put(k, u.getString(k));
			}
			return o.toJSONString();
		} else if (act.equals("forget_password")) {
			String email = get(p, "email");
			if (!email.matches(EMAIL)) {
				return "-2";
			}
			u = find("users", "email", email);
			if (u == null) {
				return "-1";
			}
			String pw = String.format("%06d", random.nextInt(1000000));
			u.put("password", pw);
			mails.put(email, "您好,您在茶叶商城的新密码是:" + pw);
			return "1";
		} else if (act.equals("change_password")) {
			if (u == null) {
				return "-3";
			} else if (!password.equals(u.getString("password"))) {
				return "-1";
			} else if (!get(p, "newpassword").equals(get(p, "newpasswordconfirm"))) {
				return "-2";
			} else if (get(p, "newpassword").length() == 0) {
				return "-3";
			}
			u.put("password", get(p, "newpassword"));
			return "1";
		} else if (act.equals("change_email")) {
			String email = get(p, "email");
			JSONObject other = find("users", "email", email);
			if (u == null) {
				return "0";
			} else if (!email.matches(EMAIL)) {
				return "-2";
			} else if (other != null && other != u) {
				return "-3";
			}
			u.put("email", email);
			return "1";
		} else if (act.equals("change_nickname")) {
			if (u == null || get(p, "nickname").length() == 0) {
				return "-1";
			}
			u.put("username", get(p, "nickname"));
			return "1";
		}
		return "0";
	}

	private String addComment(Map<String, String> p) {
		String userid = get(p, "userid");
		if (get(p, "content").length() == 0) {
			return "-3";
		} else if (item(get(p, "goodsid")) == null) {
			return "-2";
		} else if (userid.length() == 0 || find("users", "userid", userid) == null) {
			return "0";
		}
		int id = 0;
		for (JSONObject c : list("comment")) {
			id = Math.max(id, Integer.parseInt(c.getString("id")));
		}
		JSONObject c = new JSONObject(true);
		c.put("id", String.valueOf(id + 1));
		c.put("goodsid", get(p, "goodsid"));
		c.put("userid", userid);
		c.put("username", get(p, "username"));
		c.put("creat_at", now());
		c.put("content", get(p, "content"));
		data.getJSONArray("comment").add(c);
		return String.valueOf(id + 1);
	}

	/** 收货地址:增、改、删 */
	private String address(String act, Map<String, String> p) {
		String userid = get(p, "userid");
		List<JSONObject> mine = userid.length() == 0 ? new ArrayList<JSONObject>() : where("address", "userid", userid);
		JSONObject a = null;
		for (JSONObject o : mine) {
			if (o.getString("id").equals(get(p, "id"))) {
				a = o;
			}
		}
		if (act.equals("address_add")) {
			if (find("users", "userid", userid) == null) {
				return "0";
			}
			a = new JSONObject(true);
			a.put("id", String.valueOf(nextAddress++));
			a.put("userid", userid);
			a.put("isdefault", mine.isEmpty() ? "1" : "0");
			data.getJSONArray("address").add(a);
		} else if (a == null) {
			return "0";
		} else if (act.equals("address_del")) {
			data.getJSONArray("address").remove(a);
			mine.remove(a);
			if ("1".equals(a.getString("isdefault")) && !mine.isEmpty()) {
				mine.get(0).put("isdefault", "1");
			}
			return "1";
		}
		for (String k : new String[] { "truename", "address", "mobile", "telephone", "email", "code" }) {
			a.put(k, get(p, k));
		}
		return act.equals("address_add") ? a.getString("id") : "1";
	}

	/** 下单:只记下订单,不付款(status始终为0) */
	private String addOrder(Map<String, String> p) {
		String userid = get(p, "userid");
		String[] ids = get(p, "productid").split(",");
		String[] nums = get(p, "quantity").split(",");
		if (find("users", "userid", userid) == null || get(p, "productid").length() == 0) {
			return "0";
		}
		double money = 0;
		for (int i = 0; i < ids.length; i++) {
			JSONObject g = find("goods", "id", ids[i].trim());
			if (g == null) {
				return "0";
			}
			money += Double.parseDouble(g.getString("jg")) * (i < nums.length ? num(nums[i].trim(), 1) : 1);
		}
		String id = String.valueOf(nextOrder++);
		JSONObject o = new JSONObject(true);
		o.put("id", id);
		o.put("order_sn", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id);
		o.put("status", "0");
		o.put("money", get(p, "money").length() > 0 ? get(p, "money") : String.valueOf((int) money));
		o.put("addtime", now());
		for (String k : new String[] { "userid", "productid", "quantity", "addressid", "payment", "delivery", "truename", "mobile", "usernote" }) {
			o.put(k, get(p, k));
		}
		// 收货地址随订单记下,以后改了删了订单不变
		JSONObject a = find("address", "id", get(p, "addressid"));
		if (a != null) {
			o.put("truename", a.getString("truename"));
			o.put("mobile", a.getString("telephone"));
		}
		o.put("address", a == null ? "" : a.getString("address"));
		data.getJSONArray("order").add(o);
		return id;
	}

	private void addUser(String username, String email, String mobile, String password) {
		int id = 0;
		for (JSONObject u : list("users")) {
			id = Math.max(id, Integer.parseInt(u.getString("userid")));
		}
		JSONObject u = new JSONObject(true);
		u.put("userid", String.valueOf(id + 1));
		u.put("username", username);
		u.put("email", email);
		u.put("mobile", mobile);
		u.put("password", password);
		u.put("integration", "0");
		data.getJSONArray("users").add(u);
	}

	/** 按邮箱、手机号或用户名找用户 */
	private JSONObject user(String name) {
		for (JSONObject u : list("users")) {
			if (name.equalsIgnoreCase(u.getString("email")) || name.equals(u.getString("mobile"))
					|| name.equals(u.getString("username"))) {
				return u;
			}
		}
		return null;
	}

	/** 某栏目(含其下级栏目)的商品或文章 */
	private List<JSONObject> itemsOf(String name, String catid) {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject g : list(name)) {
			JSONObject c = find("category", "catid", g.getString("catid"));
			if (catid.length() == 0 || catid.equals(g.getString("catid")) || c != null && catid.equals(c.getString("parentid"))) {
				l.add(g);
			}
		}
		return l;
	}

	/** inputtime_desc: 新的在前; jg_asc: 价格从低到高; 其他: 原顺序 */
	private List<JSONObject> sort(List<JSONObject> l, final String sort) {
		if (sort.equals("inputtime_desc") || sort.equals("jg_asc")) {
			Collections.sort(l, new Comparator<JSONObject>() {
				@Override
				public int compare(JSONObject a, JSONObject b) {
					if (sort.equals("jg_asc")) {
						return Double.compare(a.getDoubleValue("jg"), b.getDoubleValue("jg"));
					}
					return b.getString("inputtime").compareTo(a.getString("inputtime"));
				}
			});
		}
		return l;
	}

	/** 按page(从1起)、pagesize分页,图片与页面字段补成本服务器的地址 */
	private String page(List<JSONObject> l, Map<String, String> p, String... abs) {
		int size = num(get(p, "pagesize"), 0);
		if (size <= 0) {
			size = Math.max(l.size(), 1);
		}
		int from = (Math.max(num(get(p, "page"), 1), 1) - 1) * size;
		JSONArray a = new JSONArray();
		for (int i = from; i < l.size() && i < from + size; i++) {
			a.add(out(l.get(i), abs));
		}
		return a.toJSONString();
	}

	private JSONObject out(JSONObject o, String... abs) {
		JSONObject c = new JSONObject(true);
		c.putAll(o);
		for (String k : abs) {
			if (c.getString(k) != null && c.getString(k).length() > 0) {
				c.put(k, url + c.getString(k));
			}
		}
		return c;
	}

	private List<JSONObject> list(String name) {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (Object o : data.getJSONArray(name)) {
			l.add((JSONObject) o);
		}
		return l;
	}

	/** value为空时不过滤 */
	private List<JSONObject> where(String name, String key, String value) {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject o : list(name)) {
			if (value.length() == 0 || value.equals(o.getString(key))) {
				l.add(o);
			}
		}
		return l;
	}

	private JSONObject find(String name, String key, String value) {
		for (JSONObject o : list(name)) {
			if (value.length() > 0 && value.equals(o.getString(key))) {
				return o;
			}
		}
		return null;
	}

	/** 按id找商品、资讯、文章或图片 */
	private JSONObject item(String id) {
		for (String name : new String[] { "goods", "news", "article", "photo" }) {
			JSONObject o = find(name, "id", id);
			if (o != null) {
				return o;
			}
		}
		return null;
	}

	/** 商品、资讯、文章、图片的详情页 html/<id>.html */
	private byte[] detailPage(String path) throws IOException {
		JSONObject o = item(path.substring(path.lastIndexOf('/') + 1, path.length() - 5));
		if (o != null) {
			return html(o.getString("title"), "<h3>" + o.getString("title") + "</h3><p>" + o.getString("description") + "</p>");
		}
		return html("茶叶商城", "<h3>茶叶商城</h3>");
	}

	private static byte[] html(String title, String body) throws IOException {
		return ("<html><head><meta charset=\"UTF-8\"><title>" + title + "</title></head><body>" + body + "</body></html>")
				.getBytes("UTF-8");
	}

	private static void reply(HttpExchange ex, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	private static void form(String s, Map<String, String> p) throws IOException {
		if (s == null || s.length() == 0) {
			return;
		}
		for (String pair : s.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0) {
				p.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
			}
		}
	}

	private static String get(Map<String, String> p, String key) {
		return p.containsKey(key) ? p.get(key).trim() : "";
	}

	private static int num(String s, int def) {
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return def;
		}
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}
}
