/*
 * Stand-in for the app's ADService.asmx backend: the company's jobs — GetQYJobInfo,
 * AddUpdateQYJob, SetJobsStatus, DeleteJobs, RefreshJob — and the service-package check
 * GetFeePkgCount (unpaid unless a test has called ADService.setFeeBalance).
 */
package adservice;

import com.google.gson.JsonObject;

import java.util.Map;

import static adservice.ADService.result;
import static adservice.State.str;

class Jobs {
	/** Job fields taken from the /AddUpdateQYJob and /QuickQYXCRelease forms as sent. */
	static final String[] FORM_FIELDS = { "CCA113", "CCA114", "BCA111", "AAC011", "ACC034", "ACC217", "ACB21R", "ACB221",
			"ACB222" };

	static void register(Map<String, ADService.Call> calls) {
		ADService.add(calls, "GetQYJobInfo", Jobs::getQYJobInfo);
		ADService.add(calls, "AddUpdateQYJob", Jobs::addUpdateQYJob);
		ADService.add(calls, "SetJobsStatus", Jobs::setJobsStatus);
		ADService.add(calls, "DeleteJobs", Jobs::deleteJobs);
		ADService.add(calls, "RefreshJob", Jobs::refreshJob);
		ADService.add(calls, "GetFeePkgCount", Jobs::getFeePkgCount);
	}

	/** Age-requirement code from the age range (1: 16-24, 2: 25-34, 3: 35-44, 4: 45+, 9: none). */
	static String ageCode(String min) {
		int a = State.toInt(min, -1);
		if (a < 0) {
			return "9";
		}
		return a < 25 ? "1" : a < 35 ? "2" : a < 45 ? "3" : "4";
	}

	/** Copies the form's job fields into a job. */
	static void fill(JsonObject j, Map<String, String> p) {
		for (String k : FORM_FIELDS) {
			j.addProperty(k, p.get(k).trim());
		}
		j.addProperty("ACB223", ageCode(p.get("ACB221")));
	}

	/** 职位详情（普通职位或招聘会职位）：名称在原键，代码在 …N 键 */
	static JsonObject getQYJobInfo(State st, Map<String, String> p) {
		String id = p.get("jobid");
		JsonObject j = st.job(id);
		if (j == null) {
			j = st.fairJob(id);
		}
		JsonObject o = new JsonObject();
		if (j == null) {
			return o;
		}
		JsonObject c = st.company(str(j, "AAB001"));
		String phone = str(j, "AAE005").isEmpty() ? str(c, "AAE005") : str(j, "AAE005");
		o.addProperty("AAB001", str(j, "AAB001"));
		o.addProperty("ACB210", str(j, "ACB210"));
		o.addProperty("AAB004", str(c, "AAB004"));
		o.addProperty("CCA113", str(j, "CCA113"));
		o.addProperty("CCA114", str(j, "CCA114"));
		o.addProperty("BCB202", str(c, "AAA021"));
		o.addProperty("ACB21I", "");
		o.addProperty("ACC217N", str(j, "ACC217"));
		o.addProperty("ACC034N", str(j, "ACC034"));
		o.addProperty("AAC011N", str(j, "AAC011"));
		o.addProperty("AAD004N", "");
		o.addProperty("ACC214N", "");
		o.addProperty("ACB228N", "");
		o.addProperty("AAE030", str(j, "AAE030"));
		o.addProperty("AAE031", str(j, "AAE031"));
		o.addProperty("AAE139", phone);
		o.addProperty("ACB204", str(j, "ACB204").isEmpty() ? str(c, "AAB040") : str(j, "ACB204"));
		o.addProperty("AAE004", str(j, "AAE004").isEmpty() ? str(c, "AAE004") : str(j, "AAE004"));
		o.addProperty("CCZY08", "");
		o.addProperty("ACB21R", str(j, "ACB21R"));
		o.addProperty("AAC011", st.name("education", str(j, "AAC011")));
		o.addProperty("ACC034", st.name("salary", str(j, "ACC034")));
		o.addProperty("ACC217", st.name("experience", str(j, "ACC217")));
		o.addProperty("AAE005", phone);
		o.addProperty("BCA111", str(j, "BCA111"));
		o.addProperty("BCA112", st.name("category", str(j, "BCA111")));
		o.addProperty("ACB223", str(j, "ACB223"));
		o.addProperty("ACB221", str(j, "ACB221"));
		o.addProperty("ACB222", str(j, "ACB222"));
		return o;
	}

	static JsonObject withJoblist(State st, String aab001) {
		JsonObject o = result(1);
		o.add("joblist", st.joblist(aab001));
		return o;
	}

	/** The company's own regular job, or null. */
	static JsonObject ownJob(State st, String aab001, String jobid) {
		JsonObject j = st.job(jobid);
		return j != null && aab001.equals(str(j, "AAB001")) ? j : null;
	}

	/** 发布/修改职位：-1 同类别同名称职位已存在，-2 单位或职位不存在；新职位计一次套餐 */
	static JsonObject addUpdateQYJob(State st, Map<String, String> p) {
		String aab001 = p.get("baseid");
		if (st.company(aab001) == null) {
			return result(-2);
		}
		String jobid = p.get("jobid").trim();
		JsonObject j = null;
		if (!jobid.isEmpty()) {
			j = ownJob(st, aab001, jobid);
			if (j == null) {
				return result(-2);
			}
		}
		for (JsonObject other : st.jobsOf(aab001)) {
			if (other != j && str(other, "CCA113").equals(p.get("CCA113").trim())
					&& str(other, "BCA111").equals(p.get("BCA111").trim())) {
				return result(-1);
			}
		}
		if (j == null) {
			j = new JsonObject();
			j.addProperty("ACB210", st.newId());
			j.addProperty("AAB001", aab001);
			j.addProperty("AAE030", State.today());
			j.addProperty("ABB773", "1");
			j.addProperty("ACB208", "0");
			st.jobs.add(j);
			ADService.spendFee(aab001, 1);
		}
		fill(j, p);
		j.addProperty("AAE031", p.get("AAE031").trim());
		j.addProperty("AAE004", p.get("AAE004").trim());
		j.addProperty("AAE005", p.get("AAE005").trim());
		j.addProperty("ACB204", p.get("AAB040").trim());
		j.addProperty("CCZY09", State.today());
		return withJoblist(st, aab001);
	}

	/** 冻结（sup=y）/解冻（sup=n）职位 */
	static JsonObject setJobsStatus(State st, Map<String, String> p) {
		JsonObject j = ownJob(st, p.get("baseid"), p.get("jobid"));
		String sup = p.get("sup");
		if (j == null || !("y".equals(sup) || "n".equals(sup))) {
			return result(-1);
		}
		j.addProperty("ACB208", "y".equals(sup) ? "1" : "0");
		return withJoblist(st, p.get("baseid"));
	}

	/** 删除职位 */
	static JsonObject deleteJobs(State st, Map<String, String> p) {
		JsonObject j = ownJob(st, p.get("baseid"), p.get("jobid"));
		if (j == null) {
			return result(-1);
		}
		st.jobs.remove(j);
		// 已收到的申请保留职位名称
		for (JsonObject a : State.where(st.applications, "ACB210", str(j, "ACB210"))) {
			if (str(a, "CCA113").isEmpty()) {
				a.addProperty("CCA113", str(j, "CCA113"));
			}
		}
		return withJoblist(st, p.get("baseid"));
	}

	/** 刷新职位：更新日期为今天，计一次套餐 */
	static JsonObject refreshJob(State st, Map<String, String> p) {
		JsonObject j = ownJob(st, p.get("baseid"), p.get("jobid"));
		if (j == null) {
			return result(-1);
		}
		j.addProperty("CCZY09", State.today());
		ADService.spendFee(p.get("baseid"), 1);
		return withJoblist(st, p.get("baseid"));
	}

	/** 套餐余额：未购买时余额为 0 */
	static JsonObject getFeePkgCount(State st, Map<String, String> p) {
		Integer n = ADService.feeBalance(p.get("aab001"));
		JsonObject o = result(1);
		o.addProperty("rest_count", String.valueOf(n == null ? 0 : n));
		return o;
	}
}
