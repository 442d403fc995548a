/*
 * Stand-in for the app's ADService.asmx backend: news and fair sign-in — GetRMZXInfos (hot news in
 * the categories PullUtil.getNews reads: hydt, xshq, zcfg) and Scan (QR sign-in at a job fair).
 * Their callers are MoreModelActivity and CaptureActivity: Scan takes the company (baseid = aab001,
 * or mid = CCMU01) and the scanned text (code); the app reads only its result.
 */
package adservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

import static adservice.ADService.result;
import static adservice.State.str;

class Messages {
	static void register(Map<String, ADService.Call> calls) {
		ADService.add(calls, "GetRMZXInfos", Messages::getRMZXInfos);
		ADService.add(calls, "Scan", Messages::scan);
	}

	/** 热门资讯：hydt 行业动态、xshq 形势行情、zcfg 政策法规，infourl 为正文地址前缀 */
	static JsonObject getRMZXInfos(State st, Map<String, String> p) {
		JsonObject o = new JsonObject();
		o.addProperty("infourl", str(st.news, "infourl"));
		for (String k : new String[] { "hydt", "xshq", "zcfg" }) {
			JsonArray a = st.news.getAsJsonArray(k);
			o.add(k, a == null ? new JsonArray() : a.deepCopy());
		}
		return o;
	}

	/**
	 * 招聘会扫码签到：1 签到成功，-1 签到码无效，-2 本单位在该招聘会没有摊位，-3 已签到过，
	 * 0 单位信息为空
	 */
	static JsonObject scan(State st, Map<String, String> p) {
		JsonObject c = st.company(p.get("baseid"));
		if (c == null) {
			c = st.companyByMid(p.get("mid"));
		}
		if (c == null) {
			return message(0, "单位信息为空", null);
		}
		JsonObject fair = null;
		for (JsonObject f : st.fairs) {
			if (!str(f, "signcode").isEmpty() && str(f, "signcode").equals(p.get("code").trim())) {
				fair = f;
			}
		}
		if (fair == null) {
			return message(-1, "无效的签到码", null);
		}
		String aab001 = str(c, "AAB001");
		boolean booked = false;
		for (JsonObject b : st.bookingsOf(aab001)) {
			booked |= str(b, "ACB330").equals(str(fair, "ACB330"));
		}
		if (!booked) {
			return message(-2, "贵单位未预订该招聘会摊位", fair);
		}
		for (JsonObject s : st.signins) {
			if (aab001.equals(str(s, "AAB001")) && str(fair, "ACB330").equals(str(s, "ACB330"))) {
				return message(-3, "已签到，无需重复签到", fair);
			}
		}
		JsonObject s = new JsonObject();
		s.addProperty("AAB001", aab001);
		s.addProperty("ACB330", str(fair, "ACB330"));
		s.addProperty("time", State.today());
		st.signins.add(s);
		return message(1, "签到成功", fair);
	}

	static JsonObject message(int r, String text, JsonObject fair) {
		JsonObject o = result(r);
		o.addProperty("message", text);
		o.addProperty("ACB331", str(fair, "ACB331"));
		return o;
	}
}
