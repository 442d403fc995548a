/*
 * Stand-in for the app's ADService.asmx backend: accounts and app-level calls — AppLogin,
 * ComsRegister, GetYXServerList, UploadCellphoneInfo, ModifyPassWord, FindPassWord,
 * GetADAuthenticat, ADAuthenticat, CheckAPPVersion, FeedBackAdd, GetHtmlUrl, UpLoadComspic, AutoAuth,
 * and the pages GetHtmlUrl names (served by GET under /webdav/html/).
 */
package adservice;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Map;

import static adservice.ADService.result;
import static adservice.State.str;

class Accounts {
	private static final SecureRandom RANDOM = new SecureRandom();
	/** Fields of /ComsRegister stored as sent (CCPR10 is stored as the industry code AAB022). */
	private static final String[] REGISTER_FIELDS = { "AAB004", "AAE139", "AAB019", "AAB301", "AAA021", "AAB056",
			"AAB048", "AAB020", "AAB054", "AAB052", "AAB049", "AAE006", "AAB013", "AAB113", "AAB114", "AAB115", "AAE004",
			"AAB040", "AAE005", "AAE015", "ACB206", "AAB006", "CABQ02", "CABQ03", "AAB003", "AAB007", "AAB010", "AAB011",
			"CCZY06" };

	static void register(Map<String, ADService.Call> calls) {
		ADService.add(calls, "AppLogin", Accounts::appLogin);
		ADService.add(calls, "ComsRegister", Accounts::comsRegister);
		ADService.add(calls, "GetYXServerList", Accounts::getYXServerList);
		ADService.add(calls, "UploadCellphoneInfo", Accounts::uploadCellphoneInfo);
		ADService.add(calls, "ModifyPassWord", Accounts::modifyPassWord);
		ADService.add(calls, "FindPassWord", Accounts::findPassWord);
		ADService.add(calls, "GetADAuthenticat", Accounts::getADAuthenticat);
		ADService.add(calls, "ADAuthenticat", Accounts::adAuthenticat);
		ADService.add(calls, "CheckAPPVersion", Accounts::checkAPPVersion);
		ADService.add(calls, "FeedBackAdd", Accounts::feedBackAdd);
		ADService.add(calls, "GetHtmlUrl", Accounts::getHtmlUrl);
		ADService.add(calls, "UpLoadComspic", Accounts::upLoadComspic);
		ADService.add(calls, "AutoAuth", Accounts::autoAuth);
	}

	/** 登录：-2 无此用户，-1 密码错误；成功时返回单位信息、计数和全部职位 */
	static JsonObject appLogin(State st, Map<String, String> p) {
		JsonObject c = st.companyByUser(p.get("user").trim());
		if (c == null) {
			return result(-2);
		}
		if (!str(c, "password").equals(p.get("password"))) {
			return result(-1);
		}
		JsonObject o = result(1);
		for (String k : new String[] { "AAB001", "AAB004", "AAB007", "CAOA07", "CCMU01", "CCMU02", "CCMU15" }) {
			o.addProperty(k, str(c, k));
		}
		o.addProperty("weburl", st.setting("weburl"));
		st.counters(o, c);
		for (String k : new String[] { "CCML02", "CAHY02", "CAHY03", "CCMU03", "CCMU09", "CCMU10", "CCMU13", "CCMU17" }) {
			o.addProperty(k, "");
		}
		o.add("joblist", st.joblist(str(c, "AAB001")));
		return o;
	}

	/** 单位注册：-3 单位名称重复，-2 证件号已注册，-1 信息不全；成功返回用户名和密码 */
	static JsonObject comsRegister(State st, Map<String, String> p) {
		String name = p.get("AAB004").trim();
		String license = p.get("AAB007").trim();
		if (name.isEmpty() || license.isEmpty() || p.get("AAE139").trim().isEmpty()) {
			return result(-1);
		}
		if (State.find(st.companies, "AAB004", name) != null) {
			return result(-3);
		}
		if (State.find(st.companies, "AAB007", license) != null) {
			return result(-2);
		}
		JsonObject c = new JsonObject();
		String id = st.newId();
		c.addProperty("AAB001", id);
		c.addProperty("CCMU01", st.newId());
		for (String k : REGISTER_FIELDS) {
			c.addProperty(k, p.get(k).trim());
		}
		c.addProperty("AAB022", p.get("CCPR10"));
		c.addProperty("CABQ01", p.get("CABQ01").isEmpty() ? "" : "1");
		c.addProperty("CABQ04", String.valueOf((int) Math.floor(State.toDouble(p.get("CABQ04"), 14))));
		// 用户名 ly+单位编号，初始密码为注册手机号后六位
		String phone = p.get("AAE139").trim();
		c.addProperty("CCMU02", "ly" + id);
		c.addProperty("password", phone.length() >= 6 ? phone.substring(phone.length() - 6) : "123456");
		c.addProperty("CCMU15", "");
		c.addProperty("CAOA07", "0");
		c.addProperty("bindPhone", "");
		for (String k : new String[] { "ACB205", "AAB014", "AAB015", "AAE016" }) {
			c.addProperty(k, "");
		}
		c.add("labels", new com.google.gson.JsonArray());
		st.companies.add(c);
		JsonObject o = result(1);
		o.addProperty("name", str(c, "CCMU02"));
		o.addProperty("password", str(c, "password"));
		o.addProperty("picnooff", st.setting("picnooff"));
		return o;
	}

	/** 邮箱后缀 */
	static JsonObject getYXServerList(State st, Map<String, String> p) {
		StringBuilder sb = new StringBuilder();
		for (JsonElement e : st.settings.getAsJsonArray("email_suffixes")) {
			if (sb.length() > 0) {
				sb.append('|');
			}
			sb.append(e.getAsString());
		}
		JsonObject o = result("1");
		o.addProperty("sers", sb.toString());
		return o;
	}

	/** 安装记录 */
	static JsonObject uploadCellphoneInfo(State st, Map<String, String> p) {
		JsonObject r = new JsonObject();
		r.addProperty("version", p.get("version"));
		r.addProperty("imei", p.get("imei"));
		r.addProperty("terminal", p.get("terminal"));
		r.addProperty("time", State.today());
		st.installs.add(r);
		return result(1);
	}

	/** The account whose registration phone or bound phone is pnum. */
	static JsonObject companyByPhone(State st, String pnum) {
		if (pnum.isEmpty()) {
			return null;
		}
		for (JsonObject c : st.companies) {
			if (pnum.equals(str(c, "AAE139")) || pnum.equals(str(c, "bindPhone"))) {
				return c;
			}
		}
		return null;
	}

	/** 修改密码：type 1 校验旧密码（-1 旧密码错误），type 2 按手机号重置（-2 无此手机号） */
	static JsonObject modifyPassWord(State st, Map<String, String> p) {
		String pw = p.get("newdpw").trim();
		if (pw.isEmpty()) {
			return result(-2);
		}
		JsonObject c;
		if ("2".equals(p.get("type"))) {
			c = companyByPhone(st, p.get("pnum").trim());
		} else {
			c = st.companyByMid(p.get("mid"));
			if (c != null && !str(c, "password").equals(p.get("oldpw"))) {
				return result(-1);
			}
		}
		if (c == null) {
			return result(-2);
		}
		c.addProperty("password", pw);
		return result(1);
	}

	/** Texts a fresh six-digit code for this company and phone, keeps it, and returns it. */
	static String text(State st, String mid, String pnum) {
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		st.smsCodes.remove(mid + " " + pnum);
		st.smsCodes.put(mid + " " + pnum, code);
		return code;
	}

	/** 找回密码：注册或绑定的手机号存在时下发验证码 */
	static JsonObject findPassWord(State st, Map<String, String> p) {
		JsonObject c = companyByPhone(st, p.get("pnum").trim());
		JsonObject o = result(c == null ? "-1" : "1");
		o.addProperty("yzm", c == null ? "" : text(st, str(c, "CCMU01"), p.get("pnum").trim()));
		return o;
	}

	/** 手机认证取码：-1 已绑定本账号，-3 已被其他账号使用 */
	static JsonObject getADAuthenticat(State st, Map<String, String> p) {
		JsonObject c = st.companyByMid(p.get("mid"));
		String pnum = p.get("pnum").trim();
		String r;
		if (c == null || pnum.isEmpty()) {
			r = "0";
		} else if (pnum.equals(str(c, "bindPhone"))) {
			r = "-1";
		} else {
			JsonObject other = companyByPhone(st, pnum);
			if (other != null && other != c) {
				r = "-3";
			} else {
				st.pendingPhone.put(str(c, "CCMU01"), pnum);
				r = "1";
			}
		}
		JsonObject o = result(r);
		o.addProperty("yzm", "1".equals(r) ? text(st, str(c, "CCMU01"), pnum) : "");
		return o;
	}

	/** 手机认证确认：绑定取码时的手机号 */
	static JsonObject adAuthenticat(State st, Map<String, String> p) {
		JsonObject c = st.companyByMid(p.get("mid"));
		String pnum = c == null ? null : st.pendingPhone.get(str(c, "CCMU01"));
		if (pnum == null || !p.get("yzm").trim().equals(st.smsCodes.get(str(c, "CCMU01") + " " + pnum))) {
			return result(-1);
		}
		c.addProperty("bindPhone", pnum);
		st.pendingPhone.remove(str(c, "CCMU01"));
		return result(1);
	}

	/** 版本检测：客户端版本低于当前版本（测试所设或种子数据）时返回新版本信息，否则 version 为空 */
	static JsonObject checkAPPVersion(State st, Map<String, String> p) {
		JsonObject v = st.settings.getAsJsonObject("app_version");
		String current = ADService.appVersion() != null ? ADService.appVersion() : str(v, "version");
		boolean newer = compareVersions(current, p.get("version")) > 0;
		JsonObject o = result(1);
		o.addProperty("version", newer ? current : "");
		o.addProperty("url", newer ? str(v, "url") : "");
		o.addProperty("updatecontent", newer ? str(v, "updatecontent") : "");
		return o;
	}

	static int compareVersions(String a, String b) {
		String[] x = a.trim().split("\\.");
		String[] y = b.trim().split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int u = i < x.length ? State.toInt(x[i], 0) : 0;
			int v = i < y.length ? State.toInt(y[i], 0) : 0;
			if (u != v) {
				return u < v ? -1 : 1;
			}
		}
		return 0;
	}

	/** 意见反馈 */
	static JsonObject feedBackAdd(State st, Map<String, String> p) {
		if (st.company(p.get("AAB001")) == null || p.get("zt").trim().isEmpty() || p.get("nr").trim().isEmpty()) {
			return result(-1);
		}
		JsonObject f = new JsonObject();
		f.addProperty("AAB001", p.get("AAB001"));
		f.addProperty("zt", p.get("zt").trim());
		f.addProperty("nr", p.get("nr").trim());
		f.addProperty("time", State.today());
		st.feedback.add(f);
		return result(1);
	}

	/** 关于我们、注册须知页面地址 */
	static JsonObject getHtmlUrl(State st, Map<String, String> p) {
		JsonObject h = st.settings.getAsJsonObject("html");
		JsonObject o = new JsonObject();
		o.addProperty("weburl", str(h, "weburl"));
		o.addProperty("gywm", str(h, "gywm"));
		o.addProperty("grzcxz", str(h, "grzcxz"));
		return o;
	}

	/** The HTML of a page named by /GetHtmlUrl, or null. */
	static String page(State st, String name) {
		if (st == null) {
			return null;
		}
		JsonObject pages = st.settings.getAsJsonObject("html").getAsJsonObject("pages");
		JsonObject pg = pages.getAsJsonObject(name);
		if (pg == null) {
			return null;
		}
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + str(pg, "title") + "</title></head><body><h3>"
				+ str(pg, "title") + "</h3>" + str(pg, "body") + "</body></html>";
	}

	/** 证件照上传（营业执照、法人身份证）：按单位名称和证件号找单位，待审核 */
	static JsonObject upLoadComspic(State st, Map<String, String> p) {
		JsonObject c = null;
		for (JsonObject x : st.companies) {
			if (str(x, "AAB004").equals(p.get("qyname").trim()) && str(x, "AAB007").equals(p.get("zzhm").trim())) {
				c = x;
			}
		}
		if (c == null) {
			return result(-1);
		}
		byte[] license = State.decodeImage(p.get("zzpicdata"));
		byte[] card = State.decodeImage(p.get("frpicdata"));
		if (license == null || card == null) {
			return result(-2);
		}
		String id = str(c, "AAB001");
		st.uploads.put("card/" + id + "_zz.jpg", license);
		st.uploads.put("card/" + id + "_fr.jpg", card);
		if (!"1".equals(str(c, "CAOA07"))) {
			c.addProperty("CAOA07", "2");
		}
		return result(1);
	}

	/** 企业自主认证：0 成功（工商登记信息与单位名称、证件号一致） */
	static JsonObject autoAuth(State st, Map<String, String> p) {
		JsonObject c = st.companyByUser(p.get("ccmu02").trim());
		if (c == null || !BusinessRegistry.matches(str(c, "AAB004"), str(c, "AAB007"))) {
			return result(-1);
		}
		c.addProperty("CAOA07", "1");
		return result(0);
	}
}
