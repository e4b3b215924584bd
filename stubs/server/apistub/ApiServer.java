// Stand-in for the app's HTTP JSON API server (and the SMS gateway): it answers
// /api/index.php/<controller>/<action> requests, which reach it through the device's HTTP proxy
// setting, keeps all state in memory and reads its fixed data (areas, ads, coal types, version,
// service number, pages) from stubs/server/seed.json. A verification code it "sends" is printed
// and kept for lastCode(mobile).
package apistub;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class ApiServer {
	static final String BASE = "http://api.freight.example/api/index.php/";
	static final List<String> IMAGE_KEYS = Arrays.asList("face", "jsz", "xsz", "ctz", "csz", "cardpic", "yyzz");
	// 煤质指标：参数名, 显示名
	static final String[] INDEX = { "moisture", "全水分", "carbon", "固定碳", "ash", "灰分", "volatilization", "挥发分",
			"heat", "发热量", "melting", "熔融性", "internal", "内含磷", "sulfur", "硫分", "bond", "结焦性", "coke", "焦炭强度",
			"hgi", "可磨性", "csn", "CSN碱值", "cuticle", "煤皮气孔率", "gieseler", "吉氏流动度" };
	static final String[] GOODS_TEXT = { "origin", "end", "origin_address", "end_address", "kms", "price", "load_free",
			"unload_free", "type", "money", "weight", "goodsmobile", "car_type", "baotime" };

	record Raw(String type, byte[] body) {
	}

	final JSONObject seed;
	final JSONArray areas;
	final SecureRandom random = new SecureRandom();
	HttpServer server;
	final Map<String, String> codes = new HashMap<>(); // mobile -> 验证码
	final Map<Integer, Map<String, Object>> users = new LinkedHashMap<>();
	final Map<Integer, String> passwords = new HashMap<>();
	final Map<Integer, List<Map<String, Object>>> hobbies = new HashMap<>();
	final Map<Integer, double[]> positions = new HashMap<>(); // 司机最后位置 {lat, lng}
	final Map<Integer, Map<String, Object>> goods = new LinkedHashMap<>();
	final Map<Integer, Map<String, Object>> orders = new LinkedHashMap<>();
	final List<Map<String, Object>> feedback = new ArrayList<>();
	final Map<String, Map<String, Object>> payments = new LinkedHashMap<>();
	final Map<String, byte[]> images = new HashMap<>();

	public ApiServer() throws IOException {
		seed = JSON.parseObject(Files.readString(seedPath(), UTF_8));
		areas = seed.getJSONArray("areas");
		for (Object o : seed.getJSONArray("ads")) {
			JSONObject a = (JSONObject) o;
			BufferedImage img = new BufferedImage(480, 200, BufferedImage.TYPE_INT_RGB);
			Arrays.fill(((DataBufferInt) img.getRaster().getDataBuffer()).getData(),
					Integer.parseInt(a.getString("color").substring(1), 16));
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(img, "png", out);
			images.put(a.getString("name") + ".png", out.toByteArray());
		}
	}

	static Path seedPath() {
		Path p = Paths.get("stubs", "server", "seed.json");
		try {
			for (Path d = Paths.get(ApiServer.class.getProtectionDomain().getCodeSource().getLocation().toURI()); d != null
					&& !Files.exists(p); d = d.getParent())
				if (Files.exists(d.resolve(p)))
					p = d.resolve(p);
		} catch (Exception e) {
		}
		return p;
	}

	public int start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public synchronized String lastCode(String mobile) {
		return codes.get(mobile);
	}

	public static void main(String[] args) throws IOException {
		System.out.println(new ApiServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
	}

	synchronized void handle(HttpExchange ex) throws IOException {
		int status = 200;
		String type = "application/json; charset=utf-8";
		byte[] out;
		try {
			String path = ex.getRequestURI().getPath();
			int i = path.indexOf("/api/index.php/");
			String route = i < 0 ? "" : path.substring(i + 15).replaceAll("^/+|/+$", "");
			Map<String, String> p = new HashMap<>();
			Map<String, byte[]> files = new HashMap<>();
			form(ex.getRequestURI().getRawQuery(), p);
			byte[] body = ex.getRequestBody().readAllBytes();
			String ct = ex.getRequestHeaders().getFirst("Content-Type");
			if (ct != null && ct.startsWith("multipart/form-data"))
				multipart(body, ct.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), p, files);
			else
				form(new String(body, UTF_8), p);
			Object r = route(route, p, files);
			if (r == null) {
				status = 404;
				type = "text/plain; charset=utf-8";
				out = ("not found: " + route).getBytes(UTF_8);
			} else if (r instanceof Raw raw) {
				type = raw.type();
				out = raw.body();
			} else {
				out = JSON.toJSONString(r).getBytes(UTF_8);
			}
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
			type = "text/plain; charset=utf-8";
			out = String.valueOf(e).getBytes(UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	Object route(String r, Map<String, String> p, Map<String, byte[]> f) {
		if (r.startsWith("page/img/")) {
			byte[] b = images.get(r.substring(9));
			return b == null ? null : new Raw(r.endsWith(".png") ? "image/png" : "image/jpeg", b);
		}
		JSONObject pages = seed.getJSONObject("pages");
		switch (r) {
		case "user/sendyzm": return sendyzm(p);
		case "user/register": return register(p);
		case "user/login": return login(p);
		case "user/resetpassword": return resetPassword(p);
		case "user/get_info": return user(p) == null ? err(103, "用户不存在") : ok(user(p));
		case "user/update_info": return updateInfo(p);
		case "user/upload": return upload(p, f);
		case "user/cars": return cars(p);
		case "user/feedback": return feedback(p);
		case "user/hobby": return hobby(p);
		case "user/hobby_list": return user(p) == null ? err(103, "用户不存在") : ok(hobbies.getOrDefault(user(p).get("userid"), List.of()));
		case "user/cars_num": return carsNum(p);
		case "protocol/about": return ok(m("address", BASE + "page/about"));
		case "area/transmit": return ok(m("address", BASE + "page/shipback"));
		case "protocol/service": return ok(m("mobile", seed.getString("service")));
		case "protocol/index": return html("用户协议", pages.getString("terms"));
		case "page/about": return html("关于我们", pages.getString("about"));
		case "page/shipback": return html("回程配货", pages.getString("shipback"));
		case "area/get_ads": return ads();
		case "area/area": return area(p);
		case "area/geocoder": return geocoder(p);
		case "area/distance": return distance(p);
		case "dictionary/dictionary": return dictionary(p);
		case "appver/version": return m("Version", seed.getString("version"), "AppAddress", seed.getString("appaddress"));
		case "goods/add": return addGoods(p);
		case "goods/mylist": return mylist(p);
		case "goods/details": return details(p);
		case "goods/select_list": return selectList(p);
		case "goods/auto_delete": return autoDelete(p);
		case "goods/pay_vip": return payVip(p);
		case "goods/pay_safe": return paySafe(p);
		case "order/liststoper": return selectList(new HashMap<String, String>());
		case "order/add": return addOrder(p);
		case "order/lists": return orderLists(p);
		case "order/undone_list": return undoneList(p);
		case "order/transport": return transport(p);
		case "order/retreat": return retreat(p);
		default: return null;
		}
	}

	// ---------- 用户
	Map<String, Object> sendyzm(Map<String, String> p) {
		String mobile = s(p, "mobile");
		if (!mobile.matches("1\\d{10}"))
			return err(101, "手机号码格式错误");
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(mobile, code);
		System.out.println("SMS to " + mobile + ": 验证码 " + code);
		return ok("");
	}

	Map<String, Object> register(Map<String, String> p) {
		String mobile = s(p, "mobile"), password = s(p, "password"), code = s(p, "code"), type = s(p, "type");
		if (mobile.isEmpty() || password.isEmpty() || code.isEmpty() || !Arrays.asList("per", "com", "comper").contains(type))
			return err(102, "注册信息不完整");
		if (byName(mobile) != null)
			return err(105, "该手机号已注册");
		if (!code.equals(codes.get(mobile)))
			return err(104, "验证码错误");
		codes.remove(mobile);
		int id = users.size() + 1;
		Map<String, Object> u = m("userid", id, "username", mobile, "mobile", mobile, "type", type, "point", "0",
				"viptime", 0, "status", 0, "authentication", 0);
		users.put(id, u);
		passwords.put(id, password);
		return ok(u);
	}

	Map<String, Object> login(Map<String, String> p) {
		Map<String, Object> u = byName(s(p, "username").isEmpty() ? s(p, "mobile") : s(p, "username"));
		if (u == null)
			return err(103, "用户不存在");
		if (!passwords.get(u.get("userid")).equals(s(p, "password")))
			return err(102, "密码错误");
		return ok(u);
	}

	Map<String, Object> resetPassword(Map<String, String> p) {
		String mobile = s(p, "mobile");
		Map<String, Object> u = byName(mobile);
		if (u == null)
			return err(103, "用户不存在");
		if (s(p, "code").isEmpty() || !s(p, "code").equals(codes.get(mobile)))
			return err(104, "验证码错误");
		if (s(p, "password").isEmpty())
			return err(102, "密码不能为空");
		codes.remove(mobile);
		passwords.put((Integer) u.get("userid"), s(p, "password"));
		return ok("");
	}

	Map<String, Object> updateInfo(Map<String, String> p) {
		Map<String, Object> u = user(p);
		if (u == null)
			return err(103, "用户不存在");
		if (s(p, "truename").isEmpty())
			return ok(u);
		u.put("truename", s(p, "truename"));
		// 有头像和一张证件照（驾驶证、身份证或营业执照）即认证通过；司机还要车辆信息，没有时待审核（2）
		boolean pass = u.get("face") != null && (u.get("jsz") != null || u.get("cardpic") != null || u.get("yyzz") != null);
		int status = !pass ? 3 : "per".equals(u.get("type")) && !hasCar(u) ? 2 : 1;
		u.put("status", status);
		u.put("authentication", status);
		return reply(200, status == 1 ? "认证通过" : status == 2 ? "资料已提交，请完善车辆信息后完成认证" : "认证未通过，请上传头像和证件照片", u);
	}

	static boolean hasCar(Map<String, Object> u) {
		return u.get("cardnum") != null && u.get("xsz") != null && u.get("ctz") != null && u.get("csz") != null;
	}

	Map<String, Object> upload(Map<String, String> p, Map<String, byte[]> f) {
		Map<String, Object> u = user(p);
		String key = s(p, "key");
		byte[] b = f.get("file");
		if (u == null)
			return err(103, "用户不存在");
		if (!IMAGE_KEYS.contains(key) || b == null || b.length == 0)
			return err(102, "图片设置失败");
		Object old = u.get(key);
		if (old != null && Arrays.equals(b, images.get(old.toString().substring(old.toString().lastIndexOf('/') + 1))))
			return err(101, "请勿上传相同图片");
		String name = "u" + u.get("userid") + "_" + key + "_" + (images.size() + 1) + ".jpg";
		images.put(name, b);
		u.put(key, BASE + "page/img/" + name);
		return ok(m(key, u.get(key)));
	}

	Map<String, Object> cars(Map<String, String> p) {
		Map<String, Object> u = user(p);
		if (u == null)
			return err(103, "用户不存在");
		put(u, "weight", s(p, "weight"));
		put(u, "cardnum", s(p, "cp_number"));
		put(u, "car_length", s(p, "car_length"));
		put(u, "car_type", s(p, "type"));
		put(u, "car_mobile", s(p, "mobile"));
		if (Integer.valueOf(2).equals(u.get("authentication")) && hasCar(u)) {
			u.put("status", 1);
			u.put("authentication", 1);
		}
		return ok(u);
	}

	Map<String, Object> feedback(Map<String, String> p) {
		if (s(p, "title").isEmpty())
			return err(102, "反馈内容不能为空");
		feedback.add(m("userid", i(p, "userid"), "title", s(p, "title"), "type", s(p, "type"), "addtime", now()));
		return ok("");
	}

	Map<String, Object> hobby(Map<String, String> p) {
		Map<String, Object> u = user(p);
		if (u == null)
			return err(103, "用户不存在");
		List<Map<String, Object>> l = hobbies.computeIfAbsent((Integer) u.get("userid"), k -> new ArrayList<>());
		int slot = i(p, "id");
		if (s(p, "start").isEmpty() || s(p, "end").isEmpty() || slot < 0 || slot > l.size())
			return err(102, "路线信息不完整");
		Map<String, Object> h = m("id", slot, "start", s(p, "start"), "end", s(p, "end"));
		if (slot == l.size())
			l.add(h);
		else
			l.set(slot, h);
		return ok(l);
	}

	Map<String, Object> carsNum(Map<String, String> p) {
		int n = 0;
		for (double[] ll : positions.values())
			if (ll[0] >= d(p, "swlat") && ll[0] <= d(p, "nelat") && ll[1] >= d(p, "swlng") && ll[1] <= d(p, "nelng"))
				n++;
		return ok(m("disabled", n));
	}

	// ---------- 地区、字典、页面
	Map<String, Object> ads() {
		List<Object> l = new ArrayList<>();
		for (Object o : seed.getJSONArray("ads"))
			l.add(m("face", BASE + "page/img/" + ((JSONObject) o).getString("name") + ".png"));
		return ok(l);
	}

	Map<String, Object> area(Map<String, String> p) {
		List<Object> l = new ArrayList<>();
		for (Object o : areas)
			if (((JSONObject) o).getIntValue("parentid") == i(p, "parentid"))
				l.add(o);
		return ok(l);
	}

	Map<String, Object> geocoder(Map<String, String> p) {
		JSONObject best = null;
		double min = Double.MAX_VALUE;
		for (Object o : areas) {
			JSONObject a = (JSONObject) o;
			double km = km(d(p, "lat"), d(p, "log"), a.getDoubleValue("lat"), a.getDoubleValue("lng"));
			if (a.getIntValue("parentid") != 0 && km < min) {
				min = km;
				best = a;
			}
		}
		String city = best.getString("name"), province = areaById(best.getIntValue("parentid")).getString("name");
		if (city.equals(province))
			city = ""; // 直辖市只有省级名称
		return ok(m("address", province + city, "province", province, "city", city));
	}

	Map<String, Object> distance(Map<String, String> p) {
		JSONObject a = place(s(p, "origin")), b = place(s(p, "end"));
		if (a == null || b == null)
			return err(102, "找不到" + (a == null ? "出发地" : "目的地"));
		return ok(m("origin_lat", a.getString("lat"), "origin_lng", a.getString("lng"), "destination_lat", b.getString("lat"),
				"destination_lng", b.getString("lng"), "Distan",
				fmt(km(a.getDoubleValue("lat"), a.getDoubleValue("lng"), b.getDoubleValue("lat"), b.getDoubleValue("lng")))));
	}

	// 文本中包含的省份，再找该省（或任意省）包含在文本中的城市；找不到城市时用省份
	JSONObject place(String text) {
		JSONObject prov = null;
		for (Object o : areas)
			if (prov == null && ((JSONObject) o).getIntValue("parentid") == 0 && names(text, (JSONObject) o))
				prov = (JSONObject) o;
		for (Object o : areas) {
			JSONObject a = (JSONObject) o;
			if (a.getIntValue("parentid") != 0 && (prov == null || a.getIntValue("parentid") == prov.getIntValue("areaid"))
					&& names(text, a))
				return a;
		}
		return prov;
	}

	static boolean names(String text, JSONObject a) {
		String n = a.getString("name");
		return text.contains(n) || text.contains(n.replaceAll("(回族自治区|自治区|省|市)$", ""));
	}

	JSONObject areaById(int id) {
		for (Object o : areas)
			if (((JSONObject) o).getIntValue("areaid") == id)
				return (JSONObject) o;
		return null;
	}

	Map<String, Object> dictionary(Map<String, String> p) {
		JSONArray l = seed.getJSONObject("dictionary").getJSONArray(s(p, "pname"));
		if (l == null)
			return err(102, "没有该字典");
		Map<String, Object> data = new LinkedHashMap<>();
		for (int j = 0; j < l.size(); j++)
			data.put(String.valueOf(j + 1), l.get(j));
		return ok(data);
	}

	// ---------- 货源
	Map<String, Object> addGoods(Map<String, String> p) {
		for (String k : new String[] { "userid", "origin", "end", "type", "price", "money", "weight", "baotime", "goodsmobile" })
			if (s(p, k).isEmpty())
				return err(102, "数据不完整");
		if (user(p) == null)
			return err(102, "用户不存在");
		if (!s(p, "goodsmobile").matches("1\\d{10}"))
			return err(101, "手机号码格式错误");
		try {
			Double.parseDouble(s(p, "price"));
			Double.parseDouble(s(p, "money"));
			for (String k : new String[] { "load_free", "unload_free" })
				if (!s(p, k).isEmpty())
					Double.parseDouble(s(p, k));
			if (Integer.parseInt(s(p, "weight")) <= 0 || Integer.parseInt(s(p, "baotime")) <= 0)
				throw new NumberFormatException();
		} catch (NumberFormatException e) {
			return err(103, "格式错误");
		}
		int id = goods.size() + 1;
		Map<String, Object> g = m("id", id, "userid", i(p, "userid"), "originlog", d(p, "originlog"), "originlat",
				d(p, "originlat"), "endlog", d(p, "endlog"), "endlat", d(p, "endlat"));
		for (String k : GOODS_TEXT)
			put(g, k, s(p, k));
		List<Object> zhibiao = new ArrayList<>();
		for (int j = 0; j < INDEX.length; j += 2)
			if (!s(p, INDEX[j]).isEmpty()) {
				g.put(INDEX[j], s(p, INDEX[j]));
				zhibiao.add(m("name", INDEX[j + 1], "value", s(p, INDEX[j])));
			}
		g.put("zhibiao", zhibiao);
		g.put("residue", Integer.parseInt(s(p, "weight")));
		g.put("addtime", now());
		g.put("del", "0");
		goods.put(id, g);
		return ok(m("id", id));
	}

	Map<String, Object> mylist(Map<String, String> p) {
		Map<String, Object> u = user(p);
		if (u == null)
			return err(103, "用户不存在");
		List<Object> l = new ArrayList<>();
		if ("per".equals(u.get("type"))) { // 司机：已完成（卸货或退单）的订单
			for (Map<String, Object> o : orders.values())
				if (o.get("userid").equals(u.get("userid")) && (int) o.get("status") >= 3)
					l.add(orderView(o));
		} else {
			for (Map<String, Object> g : goods.values())
				if (g.get("userid").equals(u.get("userid")) && "0".equals(g.get("del")))
					l.add(g);
		}
		return ok(l);
	}

	Map<String, Object> details(Map<String, String> p) {
		if (!s(p, "order_id").isEmpty()) {
			Map<String, Object> o = orders.get(i(p, "order_id"));
			return o == null ? err(103, "订单不存在") : ok(orderView(o));
		}
		Map<String, Object> g = goods.get(i(p, "goods_id"));
		return g == null || !"0".equals(g.get("del")) ? err(103, "记录已经失效") : ok(g);
	}

	// 未删除且还有空位的货源，出发地和目的地包含所给文字（空或 "null" 不限）
	Map<String, Object> selectList(Map<String, String> p) {
		List<Object> l = new ArrayList<>();
		for (Map<String, Object> g : goods.values())
			if ("0".equals(g.get("del")) && (int) g.get("residue") > 0 && g.get("origin").toString().contains(s(p, "origin"))
					&& g.get("end").toString().contains(s(p, "end")))
				l.add(g);
		return ok(l);
	}

	Map<String, Object> autoDelete(Map<String, String> p) {
		Map<String, Object> g = goods.get(i(p, "goods_id"));
		if (g == null || !"0".equals(g.get("del")))
			return err(103, "货源不存在");
		long due = time(g.get("addtime").toString()) + Long.parseLong(g.get("baotime").toString()) * 3600000L;
		if (System.currentTimeMillis() < due)
			return err(101, "货源还未过期");
		g.put("del", "1");
		return ok("");
	}

	// ---------- 支付（只开单，不确认付款）
	Map<String, Object> payVip(Map<String, String> p) {
		if (user(p) == null || s(p, "money").isEmpty() || s(p, "days").isEmpty())
			return err(102, "支付信息不完整");
		return ok(pay(m("userid", i(p, "userid"), "days", s(p, "days"), "money", s(p, "money"), "pay_type", s(p, "pay_type"))));
	}

	Map<String, Object> paySafe(Map<String, String> p) {
		if (user(p) == null || s(p, "money").isEmpty() || s(p, "order_number").isEmpty())
			return err(102, "支付信息不完整");
		for (Map<String, Object> o : orders.values())
			if (o.get("order_number").equals(s(p, "order_number"))) {
				o.put("safe_status", "1"); // 保险费待支付
				return ok(pay(m("userid", i(p, "userid"), "order_number", s(p, "order_number"), "money", s(p, "money"),
						"pay_type", s(p, "pay_type"))));
			}
		return err(103, "订单不存在");
	}

	Map<String, Object> pay(Map<String, Object> rec) {
		String id = "P" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (payments.size() + 1);
		rec.put("orderid", id);
		rec.put("notify_url", BASE + "pay/notify");
		rec.put("paid", false);
		payments.put(id, rec);
		return m("orderid", id, "notify_url", rec.get("notify_url"));
	}

	// ---------- 订单
	Map<String, Object> addOrder(Map<String, String> p) {
		Map<String, Object> u = user(p);
		if (u == null)
			return err(105, "用户不存在");
		Map<String, Object> g = goods.get(i(p, "goods_id"));
		if (g == null || !"0".equals(g.get("del")))
			return err(102, "货源不存在");
		for (Map<String, Object> o : orders.values())
			if (o.get("goods_id").equals(g.get("id")) && o.get("userid").equals(u.get("userid")) && (int) o.get("status") <= 1)
				return err(104, "您已经抢过该货源");
		if ((int) g.get("residue") <= 0)
			return err(103, "该货源车辆已满");
		g.put("residue", (int) g.get("residue") - 1);
		positions.put((Integer) u.get("userid"), new double[] { d(p, "lat"), d(p, "log") });
		int id = orders.size() + 1;
		String number = new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%06d", id);
		orders.put(id, m("id", id, "order_number", number, "goods_id", g.get("id"), "userid", u.get("userid"), "status", 0,
				"province", s(p, "province"), "city", s(p, "city"), "county", s(p, "county"), "distance",
				fmt(d(p, "distance") / 1000), "log", d(p, "log"), "lat", d(p, "lat"), "addtime", now()));
		return ok(m("id", id, "order_number", number));
	}

	Map<String, Object> orderLists(Map<String, String> p) {
		List<Object> l = new ArrayList<>();
		for (Map<String, Object> o : orders.values())
			if ((int) o.get("goods_id") == i(p, "goods_id") && (int) o.get("status") == i(p, "status"))
				l.add(orderView(o));
		return ok(l);
	}

	Map<String, Object> undoneList(Map<String, String> p) {
		List<Object> l = new ArrayList<>();
		for (Map<String, Object> o : orders.values())
			if ((int) o.get("userid") == i(p, "userid") && (int) o.get("status") <= 1)
				l.add(orderView(o));
		return ok(l);
	}

	Map<String, Object> transport(Map<String, String> p) {
		Map<String, Object> o = orders.get(i(p, "order_id"));
		if (o == null)
			return err(103, "订单不存在");
		int st = (int) o.get("status");
		if (st > 1)
			return err(102, st == 3 ? "订单已卸货" : "订单已退回");
		o.put("status", st == 0 ? 1 : 3);
		return reply(200, st == 0 ? "已确认装货" : "已确认卸货", "");
	}

	Map<String, Object> retreat(Map<String, String> p) {
		Map<String, Object> o = orders.get(i(p, "order_id"));
		if (o == null || (int) o.get("userid") != i(p, "userid"))
			return err(103, "订单不存在");
		if ((int) o.get("status") > 1)
			return err(102, "订单已完成，不能退单");
		o.put("status", 4);
		Map<String, Object> g = goods.get(o.get("goods_id"));
		g.put("residue", (int) g.get("residue") + 1);
		return reply(200, "退单成功", "");
	}

	// 订单加上货源和司机的字段：各列表和详情共用
	Map<String, Object> orderView(Map<String, Object> o) {
		Map<String, Object> g = goods.get(o.get("goods_id")), driver = users.get(o.get("userid"));
		Map<String, Object> v = new LinkedHashMap<>(o);
		for (String k : new String[] { "origin", "end", "origin_address", "end_address", "originlog", "originlat", "endlog",
				"endlat", "type", "load_free", "unload_free", "goodsmobile" })
			put(v, k, g.get(k));
		put(v, "money", g.get("price")); // 运价 元/吨
		v.put("weight", fmt(Double.parseDouble(g.get("money").toString()) / Integer.parseInt(g.get("weight").toString())));
		v.put("kms", num(g.get("kms")));
		v.put("goods_userid", g.get("userid"));
		put(v, "ordermobile", users.get(g.get("userid")).get("mobile"));
		put(v, "face", driver.get("face"));
		put(v, "cp_number", driver.get("cardnum"));
		put(v, "car_mobile", driver.get("car_mobile") != null ? driver.get("car_mobile") : driver.get("mobile"));
		v.putIfAbsent("safe_status", "0");
		return v;
	}

	// ---------- 工具
	Map<String, Object> user(Map<String, String> p) {
		return users.get(i(p, "userid"));
	}

	Map<String, Object> byName(String name) {
		for (Map<String, Object> u : users.values())
			if (u.get("username").equals(name))
				return u;
		return null;
	}

	static Map<String, Object> reply(int code, String msg, Object data) {
		return m("code", code, "msg", msg, "data", data);
	}

	static Map<String, Object> ok(Object data) {
		return reply(200, "成功", data);
	}

	static Map<String, Object> err(int code, String msg) {
		return reply(code, msg, "");
	}

	static Raw html(String title, String body) {
		return new Raw("text/html; charset=utf-8", ("<html><head><meta charset=\"utf-8\"><title>" + title
				+ "</title></head><body>" + body + "</body></html>").getBytes(UTF_8));
	}

	// 有序 Map，跳过 null 值
	static Map<String, Object> m(Object... kv) {
		Map<String, Object> map = new LinkedHashMap<>();
		for (int j = 0; j < kv.length; j += 2)
			if (kv[j + 1] != null)
				map.put((String) kv[j], kv[j + 1]);
		return map;
	}

	// 跳过 null 和空文字
	static void put(Map<String, Object> map, String k, Object v) {
		if (v != null && !"".equals(v))
			map.put(k, v);
	}

	static String s(Map<String, String> p, String k) {
		String v = p.get(k);
		return v == null || v.trim().equals("null") ? "" : v.trim();
	}

	static int i(Map<String, String> p, String k) {
		try {
			return Integer.parseInt(s(p, k));
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	static double d(Map<String, String> p, String k) {
		return num(s(p, k));
	}

	static double num(Object v) {
		try {
			return Double.parseDouble(String.valueOf(v));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static String fmt(double v) {
		return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static long time(String t) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(t).getTime();
		} catch (java.text.ParseException e) {
			return 0;
		}
	}

	// 大圆距离，千米
	static double km(double lat1, double lng1, double lat2, double lng2) {
		double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
		return 2 * 6371.0 * Math.asin(Math.sqrt(a));
	}

	static void form(String q, Map<String, String> p) {
		if (q == null)
			return;
		for (String kv : q.split("&"))
			if (!kv.isEmpty()) {
				int e = kv.indexOf('=');
				p.put(dec(e < 0 ? kv : kv.substring(0, e)), e < 0 ? "" : dec(kv.substring(e + 1)));
			}
	}

	static String dec(String s) {
		try {
			return URLDecoder.decode(s, UTF_8);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	// multipart/form-data：文本字段放进 p，文件字段放进 files
	static void multipart(byte[] b, String boundary, Map<String, String> p, Map<String, byte[]> files) {
		byte[] delim = ("--" + boundary).getBytes(UTF_8);
		Pattern name = Pattern.compile("[;\\s]name=\"([^\"]*)\"");
		for (int at = indexOf(b, delim, 0), next; at >= 0; at = next) {
			int start = at + delim.length + 2; // 分隔符后的 CRLF
			next = indexOf(b, delim, start);
			int head = indexOf(b, "\r\n\r\n".getBytes(UTF_8), start);
			if (next < 0 || head < 0 || head > next)
				break;
			String h = new String(b, start, head - start, UTF_8);
			Matcher mt = name.matcher(h);
			if (!mt.find())
				continue;
			byte[] v = Arrays.copyOfRange(b, head + 4, next - 2);
			if (h.contains("filename="))
				files.put(mt.group(1), v);
			else
				p.put(mt.group(1), new String(v, UTF_8));
		}
	}

	static int indexOf(byte[] b, byte[] x, int from) {
		outer: for (int j = Math.max(from, 0); j <= b.length - x.length; j++) {
			for (int k = 0; k < x.length; k++)
				if (b[j + k] != x[k])
					continue outer;
			return j;
		}
		return -1;
	}
}
