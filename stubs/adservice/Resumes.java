/*
 * Stand-in for the app's ADService.asmx backend: job seekers and their resumes — GetResumeList,
 * PreviewResume, QYResumeAdd, GetQYResumeList, DeleQYResume, InvitedSend, GetInvitedSendList,
 * DelInvitedSend, GetRecvResumelist, DelRecvResume.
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

class Resumes {
	/** Rows a page of the record lists holds (the app sends no page size there). */
	static final int PAGE = 10;

	static void register(Map<String, ADService.Call> calls) {
		ADService.add(calls, "GetResumeList", Resumes::getResumeList);
		ADService.add(calls, "PreviewResume", Resumes::previewResume);
		ADService.add(calls, "QYResumeAdd", Resumes::qyResumeAdd);
		ADService.add(calls, "GetQYResumeList", Resumes::getQYResumeList);
		ADService.add(calls, "DeleQYResume", Resumes::deleQYResume);
		ADService.add(calls, "InvitedSend", Resumes::invitedSend);
		ADService.add(calls, "GetInvitedSendList", Resumes::getInvitedSendList);
		ADService.add(calls, "DelInvitedSend", Resumes::delInvitedSend);
		ADService.add(calls, "GetRecvResumelist", Resumes::getRecvResumelist);
		ADService.add(calls, "DelRecvResume", Resumes::delRecvResume);
	}

	/** Whether a seeker's intended job category is one of the picked ones or lies under one. */
	static boolean inCategories(State st, String code, List<String> picked) {
		for (String c = code; !c.isEmpty(); c = st.categoryParent(c)) {
			if (picked.contains(c)) {
				return true;
			}
		}
		return false;
	}

	/** 人才搜索：职位类别、学历、更新时间、关键字筛选，按刷新日期倒序分页 */
	static JsonObject getResumeList(State st, Map<String, String> p) {
		List<String> cats = State.ids(p.get("jobids"));
		String edu = p.get("dipid").trim();
		// pubdate 为 tab_date 的代码，即天数（0 不限）
		int days = State.toInt(p.get("pubdate"), 0);
		String since = days > 0 ? State.date(-days) : "";
		String kw = p.get("keywords").trim();
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject s : st.seekers) {
			if (!cats.isEmpty() && !inCategories(st, str(s, "BCA111"), cats)) {
				continue;
			}
			if (!edu.isEmpty() && !edu.equals(str(s, "AAC011"))) {
				continue;
			}
			if (str(s, "CCPR03").compareTo(since) < 0) {
				continue;
			}
			if (!kw.isEmpty() && !(str(s, "AAC003") + " " + str(s, "BCC20C") + " " + st.name("category", str(s, "BCA111"))
					+ " " + st.name("education", str(s, "AAC011")) + " " + str(s, "AAC180")).contains(kw)) {
				continue;
			}
			found.add(s);
		}
		State.newestFirst(found, "CCPR03", "AAC001");
		JsonArray rows = new JsonArray();
		for (JsonObject s : State.page(found, p.get("page"), Math.max(1, State.toInt(p.get("pagnum"), PAGE)))) {
			JsonObject r = new JsonObject();
			r.addProperty("AAC001", str(s, "AAC001"));
			r.addProperty("ACC200", str(s, "ACC200"));
			r.addProperty("AAC003", str(s, "AAC003"));
			r.addProperty("AAC004N", str(s, "AAC004"));
			String age = State.age(str(s, "AAC006"));
			r.addProperty("ACB223N", age.isEmpty() ? "" : age + "岁");
			r.addProperty("AAC011N", st.name("education", str(s, "AAC011")));
			r.addProperty("BCA112", st.name("category", str(s, "BCA111")));
			r.addProperty("BCC20C", str(s, "BCC20C"));
			r.addProperty("ACA112", "");
			r.addProperty("CCPR03", str(s, "CCPR03"));
			rows.add(r);
		}
		JsonObject o = new JsonObject();
		o.addProperty("rec_count", String.valueOf(found.size()));
		o.add("datas", rows);
		return o;
	}

	/** 简历预览：infolist 恰一项，七个数组都在 */
	static JsonObject previewResume(State st, Map<String, String> p) {
		JsonObject s = st.seeker(p.get("baseid"));
		JsonObject o = new JsonObject();
		if (s == null) {
			return o;
		}
		JsonObject info = new JsonObject();
		for (String k : new String[] { "AAC003", "AAC004", "AAC006", "BAB305", "AAB301", "AAC017", "AAC024", "AAC002",
				"AAE005", "AAC005", "AAC180", "AAC181", "CCMU61" }) {
			info.addProperty(k, str(s, k));
		}
		info.addProperty("AAC011", st.name("education", str(s, "AAC011")));
		info.addProperty("weburl", st.setting("weburl"));
		JsonArray infolist = new JsonArray();
		infolist.add(info);
		o.add("infolist", infolist);
		JsonObject target = new JsonObject();
		target.addProperty("BCA112", st.name("category", str(s, "BCA111")));
		target.addProperty("ACA112", "");
		target.addProperty("BCC20C", str(s, "BCC20C"));
		target.addProperty("ACC034N", st.name("salary", str(s, "ACC034")));
		target.addProperty("BCB202", str(s, "BCB202"));
		target.addProperty("ACC214N", str(s, "ACC214N"));
		target.addProperty("ACB228N", str(s, "ACB228N"));
		JsonArray targetlist = new JsonArray();
		targetlist.add(target);
		o.add("targetlist", targetlist);
		for (String k : new String[] { "edulist", "worklist", "skilllist", "medialist", "labellist" }) {
			JsonElement a = s.get(k);
			o.add(k, a == null ? new JsonArray() : a.deepCopy());
		}
		return o;
	}

	/** 收藏到人才库：result=新增份数；-1 全部已收藏，-2 人员不存在，0 参数为空；每份计一次套餐 */
	static JsonObject qyResumeAdd(State st, Map<String, String> p) {
		JsonObject c = st.companyByMid(p.get("mid"));
		List<String> ids = State.ids(p.get("down_id"));
		if (c == null || ids.isEmpty()) {
			return result(0);
		}
		String aab001 = str(c, "AAB001");
		int added = 0;
		int dup = 0;
		int missing = 0;
		for (String id : ids) {
			if (st.seeker(id) == null) {
				missing++;
			} else if (collected(st, aab001, id)) {
				dup++;
			} else {
				JsonObject r = new JsonObject();
				r.addProperty("CCPG01", st.newId());
				r.addProperty("AAB001", aab001);
				r.addProperty("AAC001", id);
				r.addProperty("CCPG02", State.today());
				st.collections.add(r);
				added++;
			}
		}
		ADService.spendFee(aab001, added);
		JsonObject o = result(added > 0 ? added : dup > 0 ? -1 : -2);
		o.addProperty("sucess", String.valueOf(added));
		o.addProperty("fail", String.valueOf(dup + missing));
		return o;
	}

	static boolean collected(State st, String aab001, String aac001) {
		for (JsonObject r : State.where(st.collections, "AAB001", aab001)) {
			if (aac001.equals(str(r, "AAC001"))) {
				return true;
			}
		}
		return false;
	}

	/** 人才库列表 */
	static JsonObject getQYResumeList(State st, Map<String, String> p) {
		List<JsonObject> list = State.where(st.collections, "AAB001", p.get("baseid"));
		State.newestFirst(list, "CCPG02", "CCPG01");
		String kw = p.get("keywords").trim();
		JsonArray rows = new JsonArray();
		List<JsonObject> shown = new ArrayList<JsonObject>();
		for (JsonObject r : list) {
			JsonObject s = st.seeker(str(r, "AAC001"));
			if (kw.isEmpty() || (str(s, "AAC003") + " " + str(s, "BCC20C") + " " + st.name("category", str(s, "BCA111")))
					.contains(kw)) {
				shown.add(r);
			}
		}
		for (JsonObject r : State.page(shown, p.get("page"), PAGE)) {
			JsonObject s = st.seeker(str(r, "AAC001"));
			JsonObject o = new JsonObject();
			o.addProperty("CCPG01", str(r, "CCPG01"));
			o.addProperty("CCMP01", str(r, "AAC001"));
			o.addProperty("CCMC01", str(s, "ACC200"));
			o.addProperty("CCPG02", str(r, "CCPG02"));
			o.addProperty("AAC003", str(s, "AAC003"));
			o.addProperty("ACAA12", "");
			o.addProperty("BCA112", st.name("category", str(s, "BCA111")));
			o.addProperty("ACA112", "");
			rows.add(o);
		}
		JsonObject o = new JsonObject();
		o.add("list", rows);
		return o;
	}

	/** Removes the company's records with the given ids; {"result":n,"sucess":"n"}. */
	static JsonObject deleteOwn(List<JsonObject> from, String idKey, Map<String, String> p) {
		List<String> ids = State.ids(p.get("ids"));
		int n = 0;
		for (JsonObject r : new ArrayList<JsonObject>(from)) {
			if (ids.contains(str(r, idKey)) && p.get("baseid").equals(str(r, "AAB001"))) {
				from.remove(r);
				n++;
			}
		}
		JsonObject o = result(n);
		o.addProperty("sucess", String.valueOf(n));
		return o;
	}

	/** 删除收藏 */
	static JsonObject deleQYResume(State st, Map<String, String> p) {
		return deleteOwn(st.collections, "CCPG01", p);
	}

	/**
	 * 面试邀请：baseid 为求职者编号。0 参数为空，-2 人员不存在，-4 职位未审核/已冻结/已过期，
	 * -5 已邀请过；每次计一次套餐
	 */
	static JsonObject invitedSend(State st, Map<String, String> p) {
		JsonObject c = st.companyByMid(p.get("mid"));
		if (c == null || p.get("jid").isEmpty() || p.get("baseid").isEmpty()) {
			return result(0);
		}
		String aab001 = str(c, "AAB001");
		JsonObject s = st.seeker(p.get("baseid"));
		if (s == null) {
			return result(-2);
		}
		JsonObject j = Jobs.ownJob(st, aab001, p.get("jid"));
		if (j == null || !"1".equals(str(j, "ABB773")) || "1".equals(str(j, "ACB208"))
				|| (!str(j, "AAE031").isEmpty() && str(j, "AAE031").compareTo(State.today()) < 0)) {
			return result(-4);
		}
		for (JsonObject r : State.where(st.invitations, "AAB001", aab001)) {
			if (str(r, "AAC001").equals(str(s, "AAC001")) && str(r, "ACB210").equals(str(j, "ACB210"))) {
				return result(-5);
			}
		}
		JsonObject r = new JsonObject();
		r.addProperty("ACC220", st.newId());
		r.addProperty("AAB001", aab001);
		r.addProperty("AAC001", str(s, "AAC001"));
		r.addProperty("ACB210", str(j, "ACB210"));
		r.addProperty("CCA113", p.get("pname").isEmpty() ? str(j, "CCA113") : p.get("pname"));
		r.addProperty("AAE036", State.today());
		r.addProperty("info", p.get("info"));
		st.invitations.add(r);
		ADService.spendFee(aab001, 1);
		return result(1);
	}

	/** Rows of invitations or applications (same shape). */
	static JsonObject recordList(State st, List<JsonObject> records, String page) {
		State.newestFirst(records, "AAE036", "ACC220");
		JsonArray rows = new JsonArray();
		for (JsonObject r : State.page(records, page, PAGE)) {
			JsonObject j = st.job(str(r, "ACB210"));
			JsonObject o = new JsonObject();
			o.addProperty("ACC220", str(r, "ACC220"));
			o.addProperty("AAB001", str(r, "AAB001"));
			o.addProperty("AAC001", str(r, "AAC001"));
			o.addProperty("CCA113", str(r, "CCA113").isEmpty() ? str(j, "CCA113") : str(r, "CCA113"));
			o.addProperty("AAC003", str(st.seeker(str(r, "AAC001")), "AAC003"));
			o.addProperty("AAE036", str(r, "AAE036"));
			o.addProperty("ACB210", str(r, "ACB210"));
			rows.add(o);
		}
		JsonObject o = new JsonObject();
		o.add("list", rows);
		return o;
	}

	/** 邀请记录 */
	static JsonObject getInvitedSendList(State st, Map<String, String> p) {
		return recordList(st, State.where(st.invitations, "AAB001", p.get("baseid")), p.get("page"));
	}

	/** 删除邀请记录 */
	static JsonObject delInvitedSend(State st, Map<String, String> p) {
		return deleteOwn(st.invitations, "ACC220", p);
	}

	/** 收到的简历（求职者对本单位职位的申请） */
	static JsonObject getRecvResumelist(State st, Map<String, String> p) {
		return recordList(st, st.applicationsOf(p.get("baseid")), p.get("page"));
	}

	/** 删除收到的简历 */
	static JsonObject delRecvResume(State st, Map<String, String> p) {
		return deleteOwn(st.applications, "ACC220", p);
	}
}
