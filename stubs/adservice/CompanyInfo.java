/*
 * Stand-in for the app's ADService.asmx backend: the company's own data — GetCompanySYBaseInfo,
 * GetCompanyDatum, UpdateCompanyDatum, UpLoadQYLogo, GetQYPoint, UpdateQYPoint.
 */
package adservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import static adservice.ADService.result;
import static adservice.State.str;

class CompanyInfo {
	/** Coded fields of the company detail and the dictionary naming each. */
	private static final String[][] CODED = { { "AAB056", "scale" }, { "AAB019", "nature" }, { "AAB022", "industry" },
			{ "AAB020", "economic" }, { "AAB048", "busmod" }, { "AAB054", "industryclass" } };
	/** Text fields of the company detail, returned and saved as they are. */
	private static final String[] TEXT = { "AAB040", "AAE005", "ACB206", "ACB205", "AAB049", "AAE006", "AAE004", "AAE015",
			"AAB013", "AAB014", "AAB015", "AAE016" };

	static void register(Map<String, ADService.Call> calls) {
		ADService.add(calls, "GetCompanySYBaseInfo", CompanyInfo::getCompanySYBaseInfo);
		ADService.add(calls, "GetCompanyDatum", CompanyInfo::getCompanyDatum);
		ADService.add(calls, "UpdateCompanyDatum", CompanyInfo::updateCompanyDatum);
		ADService.add(calls, "UpLoadQYLogo", CompanyInfo::upLoadQYLogo);
		ADService.add(calls, "GetQYPoint", CompanyInfo::getQYPoint);
		ADService.add(calls, "UpdateQYPoint", CompanyInfo::updateQYPoint);
	}

	/** 首页计数 */
	static JsonObject getCompanySYBaseInfo(State st, Map<String, String> p) {
		JsonObject c = st.company(p.get("baseid"));
		if (c == null) {
			c = st.companyByMid(p.get("mid"));
		}
		JsonObject o = new JsonObject();
		if (c == null) {
			return o;
		}
		for (String k : new String[] { "CCMU01", "CCMU02", "CCMU15", "AAB004", "CAOA07", "AAB007" }) {
			o.addProperty(k, str(c, k));
		}
		o.addProperty("CCML02", "");
		st.counters(o, c);
		return o;
	}

	/** 单位资料：名称在原键，代码在 …N 键；CABQ01 为 "1" 时已标记地图坐标 */
	static JsonObject getCompanyDatum(State st, Map<String, String> p) {
		JsonObject c = st.company(p.get("baseid"));
		JsonObject o = new JsonObject();
		if (c == null) {
			return o;
		}
		o.addProperty("AAB001", str(c, "AAB001"));
		o.addProperty("AAB004", str(c, "AAB004"));
		o.addProperty("AAB007", str(c, "AAB007"));
		for (String[] f : CODED) {
			o.addProperty(f[0], st.name(f[1], str(c, f[0])));
			o.addProperty(f[0] + "N", str(c, f[0]));
		}
		for (String k : TEXT) {
			o.addProperty(k, str(c, k));
		}
		o.addProperty("CABQ01", str(c, "CABQ01"));
		JsonArray lb = new JsonArray();
		for (JsonElement e : c.getAsJsonArray("labels")) {
			JsonObject l = new JsonObject();
			l.addProperty("LABEL_CODE", e.getAsString());
			l.addProperty("LABEL_NAME", st.name("label", e.getAsString()));
			lb.add(l);
		}
		o.add("lblist", lb);
		return o;
	}

	/** 保存单位资料；XGBQ 为 "代码,1"（加）/"代码,0"（去）以 | 相连 */
	static JsonObject updateCompanyDatum(State st, Map<String, String> p) {
		JsonObject c = st.company(p.get("baseid"));
		if (c == null) {
			return result(-1);
		}
		for (String[] f : CODED) {
			if (!p.get(f[0]).isEmpty()) {
				c.addProperty(f[0], p.get(f[0]));
			}
		}
		for (String k : TEXT) {
			c.addProperty(k, p.get(k));
		}
		c.addProperty("AAA021", p.get("AAA021"));
		JsonArray labels = c.getAsJsonArray("labels");
		for (String change : p.get("XGBQ").split("\\|")) {
			String[] kv = change.split(",");
			if (kv.length != 2 || kv[0].trim().isEmpty()) {
				continue;
			}
			com.google.gson.JsonPrimitive code = new com.google.gson.JsonPrimitive(kv[0].trim());
			labels.remove(code);
			if ("1".equals(kv[1].trim())) {
				labels.add(code);
			}
		}
		return result(1);
	}

	/** 上传单位LOGO：存图，CCMU15 指向它（相对 weburl） */
	static JsonObject upLoadQYLogo(State st, Map<String, String> p) {
		JsonObject c = st.companyByMid(p.get("mid"));
		if (c == null) {
			return result(-1);
		}
		byte[] img = State.decodeImage(p.get("picdata"));
		if (img == null) {
			return result(-2);
		}
		String path = "logo/" + str(c, "AAB001") + "_" + st.newId() + ".jpg";
		st.uploads.put(path, img);
		c.addProperty("CCMU15", path);
		JsonObject o = result(1);
		o.addProperty("url", st.setting("weburl") + path);
		return o;
	}

	/** 单位地图坐标 */
	static JsonObject getQYPoint(State st, Map<String, String> p) {
		JsonObject c = st.companyByMid(p.get("mid"));
		JsonObject o = new JsonObject();
		if (c == null) {
			return o;
		}
		for (String k : new String[] { "CCMU01", "AAB004", "AAB040", "AAB001", "CABQ01", "CABQ02", "CABQ03", "CABQ04" }) {
			o.addProperty(k, str(c, k));
		}
		return o;
	}

	/** 保存地图坐标；缩放级别按所发文本存（如 "15.0"） */
	static JsonObject updateQYPoint(State st, Map<String, String> p) {
		JsonObject c = st.companyByMid(p.get("mid"));
		if (c == null || p.get("lat").trim().isEmpty() || p.get("lng").trim().isEmpty()) {
			return result(-1);
		}
		c.addProperty("CABQ01", "1");
		c.addProperty("CABQ02", p.get("lng").trim());
		c.addProperty("CABQ03", p.get("lat").trim());
		c.addProperty("CABQ04", p.get("zoom").trim());
		return result(1);
	}
}
