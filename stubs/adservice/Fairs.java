/*
 * Stand-in for the app's ADService.asmx backend: job fairs and booths — GetJobFairList,
 * BookingJobFair, BookingBoothSave, GetQYJobeXtract, QuickQYXCRelease, GetBookedJobfairlist,
 * BoothCancel.
 *
 * A booth is free, reserved by the organiser, held by a company (/BookingBoothSave) or confirmed
 * (once /QuickQYXCRelease has put jobs on it). /BookingBoothSave with an empty baseid releases a
 * hold, never a confirmed booking.
 */
package adservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static adservice.ADService.result;
import static adservice.State.str;

class Fairs {
	static void register(Map<String, ADService.Call> calls) {
		ADService.add(calls, "GetJobFairList", Fairs::getJobFairList);
		ADService.add(calls, "BookingJobFair", Fairs::bookingJobFair);
		ADService.add(calls, "BookingBoothSave", Fairs::bookingBoothSave);
		ADService.add(calls, "GetQYJobeXtract", Fairs::getQYJobeXtract);
		ADService.add(calls, "QuickQYXCRelease", Fairs::quickQYXCRelease);
		ADService.add(calls, "GetBookedJobfairlist", Fairs::getBookedJobfairlist);
		ADService.add(calls, "BoothCancel", Fairs::boothCancel);
	}

	static String start(JsonObject fair) {
		return fair.getAsJsonArray("dates").get(0).getAsString();
	}

	static String end(JsonObject fair) {
		JsonArray d = fair.getAsJsonArray("dates");
		return d.get(d.size() - 1).getAsString();
	}

	/** 未开始 / 进行中 / 已结束, from today and the fair's dates. */
	static String status(JsonObject fair) {
		String today = State.today();
		return today.compareTo(start(fair)) < 0 ? "未开始" : today.compareTo(end(fair)) > 0 ? "已结束" : "进行中";
	}

	/** 招聘会列表 */
	static JsonObject getJobFairList(State st, Map<String, String> p) {
		JsonArray rows = new JsonArray();
		for (JsonObject f : st.fairs) {
			JsonObject r = new JsonObject();
			r.addProperty("ACB330", str(f, "ACB330"));
			r.addProperty("ACB331", str(f, "ACB331"));
			r.addProperty("ACB333", start(f).equals(end(f)) ? start(f) : start(f) + " 至 " + end(f));
			for (String k : new String[] { "ACB335N", "ACD202", "AAE005", "ADDRESS", "BUS" }) {
				r.addProperty(k, str(f, k));
			}
			r.addProperty("EAE100", status(f));
			rows.add(r);
		}
		JsonObject o = new JsonObject();
		o.add("zphlist", rows);
		return o;
	}

	static String placeName(JsonObject fair, String acd250) {
		for (JsonElement e : fair.getAsJsonArray("places")) {
			if (acd250.equals(str(e.getAsJsonObject(), "ACD250"))) {
				return str(e.getAsJsonObject(), "ACD253");
			}
		}
		return "";
	}

	/** 招聘会的场地、日期和摊位；pid、riqi 为空时取第一个场地、第一天 */
	static JsonObject bookingJobFair(State st, Map<String, String> p) {
		JsonObject f = st.fair(p.get("id"));
		JsonObject o = new JsonObject();
		if (f == null) {
			return o;
		}
		JsonArray places = new JsonArray();
		for (JsonElement e : f.getAsJsonArray("places")) {
			JsonObject r = new JsonObject();
			r.addProperty("ACD250", str(e.getAsJsonObject(), "ACD250"));
			r.addProperty("ACD253", str(e.getAsJsonObject(), "ACD253"));
			places.add(r);
		}
		JsonArray dates = new JsonArray();
		for (JsonElement e : f.getAsJsonArray("dates")) {
			JsonObject r = new JsonObject();
			r.addProperty("date", e.getAsString());
			dates.add(r);
		}
		String place = p.get("pid").isEmpty() ? str(places.get(0).getAsJsonObject(), "ACD250") : p.get("pid");
		String date = p.get("riqi").isEmpty() ? start(f) : p.get("riqi").trim();
		JsonArray booths = new JsonArray();
		for (JsonObject b : st.booths) {
			if (str(b, "ACB330").equals(str(f, "ACB330")) && str(b, "ACD250").equals(place) && str(b, "date").equals(date)) {
				boolean reserved = b.get("reserved").getAsBoolean();
				JsonObject r = new JsonObject();
				r.addProperty("CCZY01", str(b, "CCZY01"));
				r.addProperty("ACE201", str(b, "ACE201"));
				r.addProperty("ECZY05", !reserved && str(b, "holder").isEmpty() && str(b, "AAB004").isEmpty() ? "1" : "0");
				r.addProperty("AAB004", reserved ? "预留" : str(b, "AAB004"));
				r.addProperty("CCZY13", "");
				r.addProperty("AAE036", str(b, "AAE036"));
				booths.add(r);
			}
		}
		o.addProperty("ACB330", str(f, "ACB330"));
		o.addProperty("ACB331", str(f, "ACB331"));
		o.add("place", places);
		o.add("date", dates);
		o.add("booth", booths);
		return o;
	}

	/** Whether a booth is taken by anyone but this company (or reserved). */
	static boolean takenByOther(JsonObject b, String aab001) {
		return b.get("reserved").getAsBoolean() || (!str(b, "AAB004").isEmpty() && !aab001.equals(str(b, "holder")));
	}

	/**
	 * 预订摊位（baseid 非空）：-1 超过每场最大摊位数，-2 停止预订，-3 已被预订，-4 已预留，
	 * -5 未认证，-6 单位信息有误；计一次套餐。baseid 为空时释放尚未发布职位的预订。
	 */
	static JsonObject bookingBoothSave(State st, Map<String, String> p) {
		JsonObject b = st.boothById(p.get("id"));
		if (p.get("baseid").isEmpty()) {
			if (b != null && !b.get("confirmed").getAsBoolean() && !str(b, "holder").isEmpty()) {
				free(b);
			}
			return result(1);
		}
		JsonObject c = st.company(p.get("baseid"));
		if (c == null) {
			return result(-6);
		}
		if (!"1".equals(str(c, "CAOA07"))) {
			return result(-5);
		}
		JsonObject f = b == null ? null : st.fair(str(b, "ACB330"));
		if (f == null || str(b, "date").compareTo(State.today()) < 0 || "已结束".equals(status(f))) {
			return result(-2);
		}
		String aab001 = str(c, "AAB001");
		if (b.get("reserved").getAsBoolean()) {
			return result(-4);
		}
		if (takenByOther(b, aab001)) {
			return result(-3);
		}
		if (aab001.equals(str(b, "holder"))) {
			return result(1);
		}
		int mine = 0;
		for (JsonObject x : st.booths) {
			if (aab001.equals(str(x, "holder")) && str(x, "ACB330").equals(str(b, "ACB330"))) {
				mine++;
			}
		}
		if (mine >= State.toInt(st.setting("max_booths_per_fair"), 2)) {
			return result(-1);
		}
		b.addProperty("holder", aab001);
		b.addProperty("AAB004", str(c, "AAB004"));
		b.addProperty("AAE036", State.today());
		ADService.spendFee(aab001, 1);
		return result(1);
	}

	static void free(JsonObject b) {
		b.addProperty("holder", "");
		b.addProperty("AAB004", "");
		b.addProperty("AAE036", "");
		b.addProperty("confirmed", false);
	}

	/** 可用于招聘会的职位（已审核、未冻结）；ECC034 为月薪（列表按月薪显示） */
	static JsonObject getQYJobeXtract(State st, Map<String, String> p) {
		JsonArray rows = new JsonArray();
		for (JsonObject j : st.jobsOf(p.get("baseid"))) {
			if (!"1".equals(str(j, "ABB773")) || "1".equals(str(j, "ACB208"))) {
				continue;
			}
			String salary = st.name("salary", str(j, "ACC034"));
			JsonObject r = new JsonObject();
			r.addProperty("ACB210", str(j, "ACB210"));
			r.addProperty("AAB001", str(j, "AAB001"));
			r.addProperty("CCA113", str(j, "CCA113"));
			r.addProperty("ACB21R", str(j, "ACB21R"));
			r.addProperty("CCZY09", str(j, "CCZY09"));
			r.addProperty("ECC034", salary);
			r.addProperty("ACC034", salary);
			r.addProperty("ECB208", str(j, "ACB208"));
			rows.add(r);
		}
		JsonObject o = new JsonObject();
		o.add("joblist", rows);
		return o;
	}

	/** Fair jobs on a booth. */
	static List<JsonObject> boothJobs(State st, String cczy01) {
		return State.where(st.fairJobs, "CCZY01", cczy01);
	}

	static boolean titleTaken(State st, String cczy01, String title, JsonObject except) {
		for (JsonObject j : boothJobs(st, cczy01)) {
			if (j != except && str(j, "CCA113").equals(title)) {
				return true;
			}
		}
		return false;
	}

	static JsonObject newFairJob(State st, JsonObject b, String aab001) {
		JsonObject j = new JsonObject();
		j.addProperty("ACB210", st.newId());
		j.addProperty("AAB001", aab001);
		j.addProperty("CCZY01", str(b, "CCZY01"));
		j.addProperty("ACB330", str(b, "ACB330"));
		j.addProperty("AAE030", State.today());
		j.addProperty("AAE031", str(b, "date"));
		j.addProperty("ABB773", "1");
		j.addProperty("CCZY09", State.today());
		st.fairJobs.add(j);
		return j;
	}

	/**
	 * 招聘会发布职位：无 CCA113 时为批量（jid=所选职位编号），否则为单个职位表单（jid 为空新增，
	 * 为本摊位职位则修改）。成功时确认摊位预订，result 为（第一个）招聘会职位编号；
	 * -1 本摊位已有同名职位，-2 单位/摊位有误。
	 */
	static JsonObject quickQYXCRelease(State st, Map<String, String> p) {
		JsonObject c = st.company(p.get("baseid"));
		JsonObject b = st.boothById(p.get("boothid"));
		if (c == null || b == null) {
			return result(-2);
		}
		String aab001 = str(c, "AAB001");
		if (takenByOther(b, aab001)) {
			return result(-2);
		}
		String booth = str(b, "CCZY01");
		String first = null;
		if (p.get("CCA113").trim().isEmpty()) {
			int dup = 0;
			for (String id : State.ids(p.get("jid"))) {
				JsonObject src = Jobs.ownJob(st, aab001, id);
				if (src == null) {
					continue;
				}
				if (titleTaken(st, booth, str(src, "CCA113"), null)) {
					dup++;
					continue;
				}
				JsonObject j = newFairJob(st, b, aab001);
				for (String k : Jobs.FORM_FIELDS) {
					j.addProperty(k, str(src, k));
				}
				for (String k : new String[] { "ACB223", "AAE004", "AAE005", "ACB204" }) {
					j.addProperty(k, str(src, k));
				}
				if (first == null) {
					first = str(j, "ACB210");
				}
			}
			if (first == null) {
				return result(dup > 0 ? -1 : -2);
			}
		} else {
			JsonObject j = st.fairJob(p.get("jid").trim());
			if (j != null && !(booth.equals(str(j, "CCZY01")) && aab001.equals(str(j, "AAB001")))) {
				j = null;
			}
			if (titleTaken(st, booth, p.get("CCA113").trim(), j)) {
				return result(-1);
			}
			if (j == null) {
				j = newFairJob(st, b, aab001);
			}
			Jobs.fill(j, p);
			j.addProperty("CCZY09", State.today());
			first = str(j, "ACB210");
		}
		b.addProperty("holder", aab001);
		b.addProperty("AAB004", str(c, "AAB004"));
		if (str(b, "AAE036").isEmpty()) {
			b.addProperty("AAE036", State.today());
		}
		b.addProperty("confirmed", true);
		return result(first);
	}

	/** 已预订的摊位（分页）及其全部招聘会职位 xczwlist */
	static JsonObject getBookedJobfairlist(State st, Map<String, String> p) {
		String aab001 = p.get("baseid");
		List<JsonObject> booked = st.bookingsOf(aab001);
		State.newestFirst(booked, "date", "CCZY01");
		JsonArray rows = new JsonArray();
		for (JsonObject b : State.page(booked, p.get("page"), Resumes.PAGE)) {
			JsonObject f = st.fair(str(b, "ACB330"));
			JsonObject r = new JsonObject();
			r.addProperty("CCZY01", str(b, "CCZY01"));
			r.addProperty("ACE200", str(b, "CCZY01"));
			r.addProperty("ACE201", str(b, "ACE201"));
			r.addProperty("ACD250", str(b, "ACD250"));
			r.addProperty("ACD253", placeName(f, str(b, "ACD250")));
			r.addProperty("ACB330", str(b, "ACB330"));
			r.addProperty("ACB331", str(f, "ACB331"));
			r.addProperty("AAE036", str(b, "date"));
			r.addProperty("CCZY07", "");
			r.addProperty("CCZY05", "");
			rows.add(r);
		}
		JsonArray jobs = new JsonArray();
		for (JsonObject b : booked) {
			for (JsonObject j : boothJobs(st, str(b, "CCZY01"))) {
				JsonObject r = new JsonObject();
				r.addProperty("ACB330", str(j, "ACB330"));
				r.addProperty("ACE200", str(j, "CCZY01"));
				r.addProperty("ACB210", str(j, "ACB210"));
				r.addProperty("BCA112", str(j, "CCA113"));
				r.addProperty("ABB773", str(j, "ABB773"));
				r.addProperty("ACA112", "");
				r.addProperty("ACB200", "");
				jobs.add(r);
			}
		}
		JsonObject o = new JsonObject();
		o.add("list", rows);
		o.add("xczwlist", jobs);
		return o;
	}

	/** 退订摊位：释放摊位并撤下其职位 */
	static JsonObject boothCancel(State st, Map<String, String> p) {
		int n = 0;
		for (String id : State.ids(p.get("ids"))) {
			JsonObject b = st.boothById(id);
			if (b != null && p.get("baseid").equals(str(b, "holder"))) {
				st.fairJobs.removeAll(new ArrayList<JsonObject>(boothJobs(st, id)));
				free(b);
				n++;
			}
		}
		JsonObject o = result(n);
		o.addProperty("sucess", String.valueOf(n));
		return o;
	}
}
