/*
 * Turns JSON text returned by the server into the app's bean objects, with one static method per
 * response shape and no state shared between calls. Each method parses the string with org.json,
 * reads values mostly through optString so an absent key yields an empty string, and copies them
 * into newly created beans; list responses walk a named array and build one bean per element. Each
 * public method first checks for null (or calls StringUtil.isBlank) and returns null there. What
 * comes back after a parse error differs by method: a partly filled object, an empty or partial
 * container, or null. Map-returning methods store their lists under fixed string keys that callers
 * must read back by name.
 */
package com.xf.lyqy.json;

import com.xf.lyqy.bean.AboutUsBean;
import com.xf.lyqy.bean.BookRecruitmentBean;
import com.xf.lyqy.bean.CollectedResumeBean;
import com.xf.lyqy.bean.CompanyMapBean;
import com.xf.lyqy.bean.DateBean;
import com.xf.lyqy.bean.EnterpriseBasicInfBean;
import com.xf.lyqy.bean.EnterpriseDetailBean;
import com.xf.lyqy.bean.GetAuthenticatBean;
import com.xf.lyqy.bean.InfoBean;
import com.xf.lyqy.bean.JobDetailsBean;
import com.xf.lyqy.bean.LoginBean;
import com.xf.lyqy.bean.MainInfo;
import com.xf.lyqy.bean.NewsBean;
import com.xf.lyqy.bean.OperateBean;
import com.xf.lyqy.bean.OtherBean;
import com.xf.lyqy.bean.PersonListBean;
import com.xf.lyqy.bean.ReceivedResumeBean;
import com.xf.lyqy.bean.RecruitmentBean;
import com.xf.lyqy.bean.ScheduleJobBean;
import com.xf.lyqy.bean.ZPXiangQingBean;
import com.xf.lyqy.bean.ZhiWeiGuanLiBean;
import com.xf.lyqy.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析服务器json数据
 */
public class PullUtil {
    /**
     * Reads the "zphlist" array and builds one LoginBean per element from seven keys. Null input
     * gives null, but a missing "zphlist" or any parse error is swallowed without logging and
     * yields the empty or partly filled list built so far, so callers can receive two different
     * kinds of "nothing".
     */
    public static List<LoginBean> getjobList(String json) {
     List<LoginBean> lt= new ArrayList<LoginBean>();
        if(json==null){
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            // getJSONArray throws when "zphlist" is absent or is not an array; the empty catch
            // below then hands back the still-empty list.
            JSONArray ja = jsonObject.getJSONArray("zphlist");
            for (int i = 0; i < ja.length(); i++) {
                LoginBean loginBean = new LoginBean();
                JSONObject jb = ja.getJSONObject(i);
                loginBean.setCCA113(jb.optString("CCA113"));
                loginBean.setACB21R(jb.optString("ACB21R"));
                loginBean.setACB210(jb.optString("ACB210"));
                loginBean.setAAB001(jb.optString("AAB001"));
                loginBean.setECC034(jb.optString("ECC034"));
                loginBean.setCCPR05(jb.optString("CCPR05"));
                loginBean.setACB208(jb.optString("ACB208"));
                lt.add(loginBean);
            }

        } catch (Exception e) {
        }
        // Reached both on success and after any exception, so the list may hold only the elements
        // parsed before a bad one.
        return lt;
    }

    /**
     * 解析主界面信息
     */
    public static MainInfo getMainInfo(String json) {
        MainInfo mainInfo = new MainInfo();
        if (json == null)
            return null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            mainInfo.setCCMU01(jsonObject.optString("CCMU01"));
            mainInfo.setCCMU02(jsonObject.optString("CCMU02"));
            mainInfo.setCCMU15(jsonObject.optString("CCMU15"));
            mainInfo.setAAB004(jsonObject.optString("AAB004"));
            mainInfo.setFBZ(jsonObject.optString("FBZ"));
            mainInfo.setZWSQ(jsonObject.optString("ZWSQ"));
            mainInfo.setCCML02(jsonObject.optString("CCML02"));
            mainInfo.setZPH(jsonObject.optString("ZPH"));
            mainInfo.setBOOTH(jsonObject.optString("BOOTH"));
            mainInfo.setCCZY09(jsonObject.optString("CCZY09"));
            mainInfo.setRRCOUNT(jsonObject.optString("RRCOUNT"));
            mainInfo.setYQCOUNT(jsonObject.optString("YQCOUNT"));
            mainInfo.setCAOA07(jsonObject.optString("CAOA07"));
            mainInfo.setAAB007(jsonObject.optString("AAB007"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mainInfo;
    }

    /**
     * 解析招聘会
     */
    public static List<RecruitmentBean> getJobFairList(String json) {
        List<RecruitmentBean> list = new ArrayList<RecruitmentBean>();
        if (json == null) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray ja = jsonObject.getJSONArray("zphlist");
            for (int i = 0; i < ja.length(); i++) {
                RecruitmentBean jobFairBean = new RecruitmentBean();
                // getJSONObject throws if an element is not an object, which ends the loop; for
                // example, a five-element array whose third element is a number returns 2 beans.
                JSONObject jb = ja.getJSONObject(i);
                jobFairBean.setACB330(jb.optString("ACB330"));
                jobFairBean.setACB331(jb.optString("ACB331"));
                jobFairBean.setACB333(jb.optString("ACB333"));
                jobFairBean.setACB335N(jb.optString("ACB335N"));
                jobFairBean.setACD202(jb.optString("ACD202"));
                jobFairBean.setAAE005(jb.optString("AAE005"));
                jobFairBean.setADDRESS(jb.optString("ADDRESS"));
                jobFairBean.setBUS(jb.optString("BUS"));
                jobFairBean.setEAE100(jb.optString("EAE100"));
                list.add(jobFairBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * 解析人才信息
     */
    public static Map<String, List<PersonListBean>> getJobers(String json) {
        Map<String, List<PersonListBean>> rsmap = new HashMap<String, List<PersonListBean>>();
        List<PersonListBean> listBeen = new ArrayList<PersonListBean>();
        try {
            // The blank check sits inside the try, so it returns null before the map is used; any
            // exception after it falls to the catch and the map is returned as it stands.
            if (StringUtil.isBlank(json))
                return null;
            JSONObject jsonObject = new JSONObject(json);
            // The total "rec_count" is read once and copied onto every element as NUM; for
            // example, rec_count "37" with 10 entries in "datas" gives 10 beans that each hold NUM
            // "37", so any single bean carries the total.
            String num = jsonObject.optString("rec_count");
            JSONArray ja = jsonObject.optJSONArray("datas");
            for (int i = 0; i < ja.length(); i++) {
                PersonListBean jbct = new PersonListBean();
                JSONObject job = ja.getJSONObject(i);
                jbct.setACC200(job.optString("ACC200"));
                jbct.setAAC001(job.optString("AAC001"));

                jbct.setAAC003(job.optString("AAC003"));
                jbct.setAAC004(job.optString("AAC004N"));
                jbct.setACB223N(job.optString("ACB223N"));
                jbct.setAAC011N(job.optString("AAC011N"));
                jbct.setBCC20C(job.optString("BCC20C"));
                jbct.setCCPR03(job.optString("CCPR03"));

                jbct.setACA112(job.optString("ACA112"));
                jbct.setBCA112(job.optString("BCA112"));

                jbct.setNUM(num);
                listBeen.add(jbct);
            }
            // Put only after the loop finishes, so a failure on any element drops the whole list
            // rather than part of it.
            rsmap.put("list", listBeen);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rsmap;
    }

    /**
     * Same element mapping as getJobers without ACA112, BCA112 and NUM, but it reads the array
     * "list" with getJSONArray and returns the plain list. A missing "list" throws inside the try
     * and yields an empty list; a failure partway through returns the beans already added.
     */
    public static List<PersonListBean> getRenCai(String json) {
        List<PersonListBean> listBeen = new ArrayList<PersonListBean>();
        try {
            if (StringUtil.isBlank(json))
                return null;
            JSONObject jsonObject = new JSONObject(json);

            JSONArray ja = jsonObject.getJSONArray("list");
            for (int i = 0; i < ja.length(); i++) {
                PersonListBean jbct = new PersonListBean();
                JSONObject job = ja.getJSONObject(i);
                jbct.setACC200(job.optString("ACC200"));
                jbct.setAAC001(job.optString("AAC001"));

                jbct.setAAC003(job.optString("AAC003"));
                jbct.setAAC004(job.optString("AAC004N"));
                jbct.setACB223N(job.optString("ACB223N"));
                jbct.setAAC011N(job.optString("AAC011N"));
                jbct.setBCC20C(job.optString("BCC20C"));
                jbct.setCCPR03(job.optString("CCPR03"));
                listBeen.add(jbct);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return listBeen;
    }

    /**
     * 解析企业基本信息
     */
    public static EnterpriseBasicInfBean getEnterpriseBasic(String json) {
        if (json == null) {
            return null;
        }
        EnterpriseBasicInfBean enterpriseBasicInfBean = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            enterpriseBasicInfBean = new EnterpriseBasicInfBean();
            enterpriseBasicInfBean.setCCMU01(jsonObject.optString("CCMU01"));
            enterpriseBasicInfBean.setCCMU02(jsonObject.optString("CCMU02"));
            enterpriseBasicInfBean.setCCMU15(jsonObject.optString("CCMU15"));
            enterpriseBasicInfBean.setAAB004(jsonObject.optString("AAB004"));
            enterpriseBasicInfBean.setFBZ(jsonObject.optString("FBZ"));
            enterpriseBasicInfBean.setZWSQ(jsonObject.optString("ZWSQ"));
            enterpriseBasicInfBean.setCCML02(jsonObject.optString("CCML02"));
            enterpriseBasicInfBean.setZPH(jsonObject.optString("ZPH"));
            enterpriseBasicInfBean.setBOOTH(jsonObject.optString("BOOTH"));
            enterpriseBasicInfBean.setCCZY09(jsonObject.optString("CCZY09"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return enterpriseBasicInfBean;
    }

    /**
     * 解析企业详细信息
     */
    public static Map<String, List<EnterpriseDetailBean>> getEnterpriseDetail(String json) {
        Map<String, List<EnterpriseDetailBean>> ResultMap = new HashMap<String, List<EnterpriseDetailBean>>();
        List<EnterpriseDetailBean> listRlt = new ArrayList<EnterpriseDetailBean>();
        List<EnterpriseDetailBean> listLlt = new ArrayList<EnterpriseDetailBean>();
        if (json == null) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            EnterpriseDetailBean enterpriseDetailBean = new EnterpriseDetailBean();
            enterpriseDetailBean.setAAB001(jsonObject.optString("AAB001"));
            enterpriseDetailBean.setAAB004(jsonObject.optString("AAB004"));
            enterpriseDetailBean.setAAB056(jsonObject.optString("AAB056"));
            enterpriseDetailBean.setAAB007(jsonObject.optString("AAB007"));
            enterpriseDetailBean.setAAB056N(jsonObject.optString("AAB056N"));
            enterpriseDetailBean.setAAB019(jsonObject.optString("AAB019"));
            enterpriseDetailBean.setAAB019N(jsonObject.optString("AAB019N"));
            enterpriseDetailBean.setAAB040(jsonObject.optString("AAB040"));
            enterpriseDetailBean.setACB206(jsonObject.optString("ACB206"));
            enterpriseDetailBean.setAAE005(jsonObject.optString("AAE005"));
            enterpriseDetailBean.setACB205(jsonObject.optString("ACB205"));
            enterpriseDetailBean.setAAE004(jsonObject.optString("AAE004"));
            enterpriseDetailBean.setAAB022(jsonObject.optString("AAB022"));
            enterpriseDetailBean.setAAB022N(jsonObject.optString("AAB022N"));
            enterpriseDetailBean.setAAB020(jsonObject.optString("AAB020"));
            enterpriseDetailBean.setAAB020N(jsonObject.optString("AAB020N"));
            enterpriseDetailBean.setAAB048(jsonObject.optString("AAB048"));
            enterpriseDetailBean.setAAB048N(jsonObject.optString("AAB048N"));
            enterpriseDetailBean.setAAB054(jsonObject.optString("AAB054"));
            enterpriseDetailBean.setAAB054N(jsonObject.optString("AAB054N"));
            enterpriseDetailBean.setAAB049(jsonObject.optString("AAB049"));
            enterpriseDetailBean.setAAE006(jsonObject.optString("AAE006"));
            enterpriseDetailBean.setAAE015(jsonObject.optString("AAE015"));
            enterpriseDetailBean.setAAB013(jsonObject.optString("AAB013"));
            enterpriseDetailBean.setAAB014(jsonObject.optString("AAB014"));
            enterpriseDetailBean.setAAB015(jsonObject.optString("AAB015"));
            enterpriseDetailBean.setAAE016(jsonObject.optString("AAE016"));
            enterpriseDetailBean.setCABQ01(jsonObject.optString("CABQ01"));
            listRlt.add(enterpriseDetailBean);
            // "rlt" is stored before "lblist" is read, so when "lblist" is missing the
            // getJSONArray call throws, the catch logs it, and the map holds "rlt" alone with no
            // "llt" entry.
            ResultMap.put("rlt", listRlt);

            JSONArray ja = jsonObject.getJSONArray("lblist");
            for (int i = 0; i < ja.length(); i++) {
                EnterpriseDetailBean enterpriseLbltBean = new EnterpriseDetailBean();
                JSONObject jbct = ja.getJSONObject(i);
                enterpriseLbltBean.setLABEL_CODE(jbct.optString("LABEL_CODE"));
                enterpriseLbltBean.setLABEL_NAME(jbct.optString("LABEL_NAME"));
                listLlt.add(enterpriseLbltBean);
            }
            ResultMap.put("llt", listLlt);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ResultMap;
    }

    /**
     * 获取基本信息，求职意向，教育经历，工作经历，技能证书，媒体，标签
     */

    public static <T> Map<String, T> getResumePreview(String json) {
        List listgouping = new ArrayList<>();
        List listchilde = new ArrayList<>();
        List listMedia = new ArrayList<>();
        List tablelist = new ArrayList<>();

        if (json == null) {
            return null;
        }
        // resultData stays null only for null input; once created, a failure at any later point
        // leaves whatever keys were already put, so a missing "medialist" returns a map with
        // "mGroupData" and "mChildData" but no "mediaDate" or "tabData".
        Map<String, T> resultData = null;// 返回数据
        try {
            resultData = new HashMap<String, T>();
            JSONObject jsonObject = new JSONObject(json);
            JSONArray infojson = jsonObject.getJSONArray("infolist");// 个人信息
            List<OtherBean> infolt = new ArrayList<OtherBean>();// 个人信息
            // Each "infolist" element becomes a header bean that also carries the personal fields
            // and its topName label, so these fields travel in the group list rather than in a
            // child map.
            for (int i = 0; i < infojson.length(); i++) {// 个人信息
                InfoBean infoBean = new InfoBean();
                JSONObject job = infojson.getJSONObject(i);
                infoBean.setAAB301(job.optString("AAB301"));
                infoBean.setAAC002(job.optString("AAC002"));
                infoBean.setAAC003(job.optString("AAC003"));
                infoBean.setAAC004(job.optString("AAC004"));
                infoBean.setAAC006(job.optString("AAC006"));
                infoBean.setAAC017(job.optString("AAC017"));
                infoBean.setAAC024(job.optString("AAC024"));
                infoBean.setAAE005(job.optString("AAE005"));
                infoBean.setBAB305(job.optString("BAB305"));
                infoBean.setAAC005(job.optString("AAC005"));
                infoBean.setAAC011(job.optString("AAC011"));
                infoBean.setAAC180(job.optString("AAC180"));
                infoBean.setAAC181(job.optString("AAC181"));
                infoBean.setTopName("个人信息");
                infoBean.setWeburl(job.optString("weburl"));
                infoBean.setCCMU61(job.optString("CCMU61"));
                listgouping.add(infoBean);
            }
            listchilde.add(setHashMap(infolt.size(), infolt));// 个人信息加入至子选项

            List<OtherBean> targetlt = new ArrayList<OtherBean>();// 求职意向
            JSONArray targetjson = jsonObject.getJSONArray("targetlist");// 求职意向
            // An org.json array prints as "[]" when empty, which is 2 characters, so length() > 2
            // means at least one element; "[{}]" is 4 characters and passes. The header is added
            // only then, and the same test later decides whether a child map is added.
            if (targetjson.toString().length() > 2) {
                InfoBean infoBean = new InfoBean();
                infoBean.setTopName("求职意向");
                listgouping.add(infoBean);
            }
            for (int i = 0; i < targetjson.length(); i++) {// 求职意向
                OtherBean bean = new OtherBean();
                JSONObject job = targetjson.getJSONObject(i);
                bean.setACA112(job.optString("ACA112"));
                bean.setBCA112(job.optString("BCA112"));
                bean.setBCC20C(job.optString("BCC20C"));
                bean.setACC034N(job.optString("ACC034N"));
                bean.setBCB202(job.optString("BCB202"));
                bean.setACC214N(job.optString("ACC214N"));
                bean.setACB228N(job.optString("ACB228N"));
                // Baiso gets a distinct value per section ("1" here, "2" for edulist, "3" for
                // worklist, "4" for skilllist), so beans from different sections can still be told
                // apart once they sit together in mChildData.
                bean.setBaiso("1");//标记
                targetlt.add(bean);
            }
            // Must use the same condition as the header above to keep group and child indexes
            // aligned.
            if (targetjson.toString().length() > 2) {
                // Example: two "targetlist" rows produce the map {0→first, 1→second}; an empty
                // array adds neither this map nor the header.
                listchilde.add(setHashMap(targetlt.size(), targetlt));// 求职意向加入至子选项
            }

            JSONArray edujson = jsonObject.getJSONArray("edulist");// 教育经历
            // Same non-empty test as above. The header is added before the rows are parsed, so a
            // failure inside the loop leaves a header without its child. The map is not returned
            // with these keys in that case, because mGroupData is put only later.
            if (edujson.toString().length() > 2) {
                InfoBean infoBean = new InfoBean();
                infoBean.setTopName("教育经历");
                listgouping.add(infoBean);
            }
            List<OtherBean> edult = new ArrayList<OtherBean>();// 教育经历
            for (int i = 0; i < edujson.length(); i++) {// 教育经历
                OtherBean bean = new OtherBean();
                JSONObject edujob = edujson.getJSONObject(i);
                bean.setAAC045(edujob.optString("AAC045"));
                bean.setAAC046(edujob.optString("AAC046"));
                bean.setAAE030(edujob.optString("AAE030"));
                bean.setATC011(edujob.optString("ATC011"));
                bean.setACC01G(edujob.optString("ACC01G"));
                bean.setBaiso("2");
                edult.add(bean);
            }
            // Must match the header condition above.
            if (edujson.toString().length() > 2) {
                listchilde.add(setHashMap(edult.size(), edult));// 教育经历加入至子选项
            }

            JSONArray workjson = jsonObject.getJSONArray("worklist");// 工作经历
            if (workjson.toString().length() > 2) {
                InfoBean infoBean = new InfoBean();
                infoBean.setTopName("工作经历");
                listgouping.add(infoBean);
            }
            List<OtherBean> workLt = new ArrayList<OtherBean>();// 工作经历
            for (int i = 0; i < workjson.length(); i++) {// 工作经历
                OtherBean bean = new OtherBean();
                JSONObject workjob = workjson.getJSONObject(i);
                bean.setAAC045(workjob.optString("AAC045"));
                bean.setAAE031(workjob.optString("AAE031"));
                bean.setAAE030(workjob.optString("AAE030"));
                bean.setAAC0B3(workjob.optString("AAC0B3"));
                bean.setAAC0B4(workjob.optString("AAC0B4"));
                bean.setBaiso("3");
                workLt.add(bean);
            }
            // Must match the header condition above.
            if (workjson.toString().length() > 2) {
                listchilde.add(setHashMap(workLt.size(), workLt));// 工作经历加入至子选项
            }

            JSONArray skilljson = jsonObject.getJSONArray("skilllist");// 技能证书
            if (skilljson.toString().length() > 2) {
                InfoBean infoBean = new InfoBean();
                infoBean.setTopName("技能证书");
                listgouping.add(infoBean);
            }
            List<OtherBean> skillLt = new ArrayList<OtherBean>();// 技能证书
            for (int i = 0; i < skilljson.length(); i++) {// 技能证书
                OtherBean bean = new OtherBean();
                JSONObject workjob = skilljson.getJSONObject(i);
                bean.setBAC0C4(workjob.optString("BAC0C4"));
                bean.setBAC0C2(workjob.optString("BAC0C2"));
                bean.setBAC0C6(workjob.optString("BAC0C6"));
                bean.setAAE013(workjob.optString("AAE013"));
                bean.setBaiso("4");
                skillLt.add(bean);
            }
            // Must match the header condition above.
            if (skilljson.toString().length() > 2) {
                listchilde.add(setHashMap(skillLt.size(), skillLt));// 技能证书加入至子选项
            }
            // mChildData is put right after this line, so a returned map holding one of these two
            // keys always holds the other.
            resultData.put("mGroupData", (T) listgouping);
            resultData.put("mChildData", (T) listchilde);

            // The media and label arrays are read with getJSONArray, so both keys are required;
            // either one missing ends parsing here with the group and child data already stored.
            JSONArray mediajson = jsonObject.getJSONArray("medialist");
            for (int i = 0; i < mediajson.length(); i++) {
                InfoBean mediaBean = new InfoBean();
                JSONObject job = mediajson.getJSONObject(i);
                mediaBean.setCAOA02(job.optString("CAOA02"));
                mediaBean.setCAOA03(job.optString("CAOA03"));
                mediaBean.setCAOA04(job.optString("CAOA04"));
                mediaBean.setCAOA07(job.optString("CAOA07"));
                mediaBean.setCAOA08(job.optString("CAOA08"));
                listMedia.add(mediaBean);
            }

            // tabData beans carry only LABEL_CODE and LABEL_NAME, the same two fields that the
            // "llt" list of getEnterpriseDetail carries.
            JSONArray tablejson = jsonObject.getJSONArray("labellist");
            for (int i = 0; i < tablejson.length(); i++) {
                InfoBean tableBean = new InfoBean();
                JSONObject job = tablejson.getJSONObject(i);
                tableBean.setLABEL_CODE(job.optString("LABEL_CODE"));
                tableBean.setLABEL_NAME(job.optString("LABEL_NAME"));
                tablelist.add(tableBean);
            }
            // These two keys are put last, so they are present only when every earlier step
            // succeeded.
            resultData.put("mediaDate", (T) listMedia);
            resultData.put("tabData", (T) tablelist);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return resultData;
    }

    /**
     * Re-keys the list by position: entry i maps to lt.get(i) for i from 0 to size-1. size must
     * not exceed lt.size() or get throws IndexOutOfBoundsException, and a size of 0 gives an empty
     * map; the callers above pass the list's own size.
     */
    private static Map<Integer, OtherBean> setHashMap(int size, List<OtherBean> lt) {
        Map<Integer, OtherBean> map = new HashMap<Integer, OtherBean>();
        for (int i = 0; i < size; i++) {
            map.put(i, lt.get(i));
        }
        return map;
    }


    /**
     * 解析操作结果
     */
    public static String getResult(String json) {
        if (json == null)
            return null;
        String result = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            result = jsonObject.optString("result");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 解析操作结果 带 结果信息
     */
    public static OperateBean getOperate(String json) {
        if (json == null)
            return null;
        OperateBean operateBean = null;
        try {
            operateBean = new OperateBean();
            JSONObject jsonObject = new JSONObject(json);
            operateBean.setResult(jsonObject.optString("result"));
            operateBean.setSucess(jsonObject.optString("sucess"));
            operateBean.setFail(jsonObject.optString("fail"));
            operateBean.setUsername(jsonObject.optString("name"));
            operateBean.setPassword(jsonObject.optString("password"));
            operateBean.setResumelist(jsonObject.optString("resumelist"));
            operateBean.setUrl(jsonObject.optString("url"));
            operateBean.setVersion(jsonObject.optString("version"));
            operateBean.setPicnooff(jsonObject.optString("picnooff"));
            operateBean.setUpdate_content(jsonObject.optString("updatecontent"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return operateBean;
    }


    /**
     * 登录
     */
    public static List<LoginBean> getLogin(String json) {
        List<LoginBean> loginlt = new ArrayList<LoginBean>();
        if (StringUtil.isBlank(json))
            return null;
        try {
            LoginBean loginBean = new LoginBean();
            JSONObject jsonObject = new JSONObject(json);
            loginBean.setAAB001(jsonObject.optString("AAB001"));
            loginBean.setAAB004(jsonObject.optString("AAB004"));
            loginBean.setResult(jsonObject.optString("result"));
            loginBean.setBOOTH(jsonObject.optString("BOOTH"));
            loginBean.setCAHY02(jsonObject.optString("CAHY02"));
            loginBean.setCAHY03(jsonObject.optString("CAHY03"));
            loginBean.setCCML02(jsonObject.optString("CCML02"));
            loginBean.setCCMU01(jsonObject.optString("CCMU01"));
            loginBean.setCCMU02(jsonObject.optString("CCMU02"));
            loginBean.setFBZ(jsonObject.optString("FBZ"));
            loginBean.setCCMU03(jsonObject.optString("CCMU03"));
            loginBean.setRRCOUNT(jsonObject.optString("RRCOUNT"));
            loginBean.setYQCOUNT(jsonObject.optString("YQCOUNT"));
            loginBean.setCCMU10(jsonObject.optString("CCMU10"));
            loginBean.setCCMU15(jsonObject.optString("CCMU15"));
            loginBean.setCCMU17(jsonObject.optString("CCMU17"));
            loginBean.setWeburl(jsonObject.optString("weburl"));
            loginBean.setZPH(jsonObject.optString("ZPH"));
            loginBean.setZWSQ(jsonObject.optString("ZWSQ"));
            loginBean.setCCMU13(jsonObject.optString("CCMU13"));
            loginBean.setCCMU09(jsonObject.optString("CCMU09"));
            loginBean.setCAOA07(jsonObject.optString("CAOA07"));
            loginBean.setAAB007(jsonObject.optString("AAB007"));

            // The account bean is added before "joblist" is touched, so it survives any failure in
            // the job part of the response.
            loginlt.add(loginBean);
            // "joblist" is fetched as a string and parsed again: optString returns the array's
            // JSON text, which new JSONArray parses. When the key is absent, optString gives an
            // empty string, parsing that throws JSONException, and the method returns the list
            // holding only the account bean.
            JSONArray ja = new JSONArray(jsonObject.optString("joblist"));
            for (int i = 0; i < ja.length(); i++) {
                LoginBean lb = new LoginBean();
                JSONObject jb = ja.getJSONObject(i);
                lb.setCCA113(jb.optString("CCA113"));
                lb.setACB21R(jb.optString("ACB21R"));
                lb.setACB210(jb.optString("ACB210"));
                lb.setAAB001(jb.optString("AAB001"));
                lb.setECC034(jb.optString("ECC034"));
                lb.setCCPR05(jb.optString("CCPR05"));
                lb.setACB208(jb.optString("ACB208"));
                lb.setCCZY09(jb.optString("CCZY09"));
                lb.setABB773(jb.optString("ABB773"));

                loginlt.add(lb);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return loginlt;
    }


    /**
     * 解析结果及职位列表
     */
    public static List<LoginBean> getLogin2(String json) {
        List<LoginBean> loginlt = new ArrayList<LoginBean>();
        if (StringUtil.isBlank(json))
            return null;
        try {
            LoginBean loginBean = new LoginBean();
            JSONObject jsonObject = new JSONObject(json);
            loginBean.setResult(jsonObject.optString("result"));

            loginlt.add(loginBean);
            JSONArray ja = new JSONArray(jsonObject.optString("joblist"));
            for (int i = 0; i < ja.length(); i++) {
                LoginBean lb = new LoginBean();
                JSONObject jb = ja.getJSONObject(i);
                lb.setCCA113(jb.optString("CCA113"));
                lb.setACB21R(jb.optString("ACB21R"));
                lb.setACB210(jb.optString("ACB210"));
                lb.setAAB001(jb.optString("AAB001"));
                lb.setECC034(jb.optString("ECC034"));
                lb.setCCPR05(jb.optString("CCPR05"));
                lb.setACB208(jb.optString("ACB208"));
                lb.setCCZY09(jb.optString("CCZY09"));
                lb.setABB773(jb.optString("ABB773"));
                loginlt.add(lb);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return loginlt;
    }

    /**
     * 解析工作详情
     */
    public static JobDetailsBean getJobDetails(String json) {
        List<JobDetailsBean> listBean = new ArrayList<JobDetailsBean>();
        if (json == null) {
            return null;
        }
        JobDetailsBean jobBean = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            jobBean = new JobDetailsBean();
            jobBean.setAAB001(jsonObject.optString("AAB001"));
            jobBean.setACB210(jsonObject.optString("ACB210"));
            jobBean.setAAB004(jsonObject.optString("AAB004"));
            jobBean.setCCA113(jsonObject.optString("CCA113"));
            jobBean.setCCA114(jsonObject.optString("CCA114"));
            jobBean.setBCB202(jsonObject.optString("BCB202"));
            jobBean.setACB21I(jsonObject.optString("ACB21I"));
            jobBean.setACC217N(jsonObject.optString("ACC217N"));
            jobBean.setACC034N(jsonObject.optString("ACC034N"));
            jobBean.setAAC011N(jsonObject.optString("AAC011N"));
            jobBean.setAAD004N(jsonObject.optString("AAD004N"));
            jobBean.setACC214N(jsonObject.optString("ACC214N"));
            jobBean.setACB228N(jsonObject.optString("ACB228N"));
            jobBean.setAAE030(jsonObject.optString("AAE030"));
            jobBean.setAAE031(jsonObject.optString("AAE031"));
            jobBean.setAAE139(jsonObject.optString("AAE139"));
            jobBean.setACB204(jsonObject.optString("ACB204"));
            jobBean.setAAE004(jsonObject.optString("AAE004"));
            jobBean.setCCZY08(jsonObject.optString("CCZY08"));
            jobBean.setACB21R(jsonObject.optString("ACB21R"));
            jobBean.setAAC011(jsonObject.optString("AAC011"));
            jobBean.setACC034(jsonObject.optString("ACC034"));
            jobBean.setACC217(jsonObject.optString("ACC217"));
            jobBean.setAAE005(jsonObject.optString("AAE005"));
            jobBean.setBCA111(jsonObject.optString("BCA111"));
            jobBean.setBCA112(jsonObject.optString("BCA112"));
            jobBean.setACB223(jsonObject.optString("ACB223"));
            jobBean.setACB221(jsonObject.optString("ACB221"));
            jobBean.setACB222(jsonObject.optString("ACB222"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jobBean;
    }


    /**
     * 解析验证码结果
     */
    public static GetAuthenticatBean getAutResult(String json) {
        if (json == null)
            return null;
        GetAuthenticatBean aut = null;
        try {
            aut = new GetAuthenticatBean();
            JSONObject jsonObject = new JSONObject(json);
            aut.setResult(jsonObject.getString("result"));
            aut.setYzm(jsonObject.getString("yzm"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return aut;
    }

    /**
     * 解析列表信息
     */
    public static Map<String, List<NewsBean>> getNews(String json) {
        Map<String, List<NewsBean>> resultMap = new HashMap<String, List<NewsBean>>();
        List<NewsBean> hydtLt = new ArrayList<NewsBean>();
        List<NewsBean> zcfgLt = new ArrayList<NewsBean>();
        List<NewsBean> xshqLt = new ArrayList<NewsBean>();
        if (json == null) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray ja = jsonObject.optJSONArray("hydt");
            if (ja != null) {
                for (int i = 0; i < ja.length(); i++) {
                    NewsBean newsBean = new NewsBean();
                    JSONObject jb = ja.getJSONObject(i);
                    newsBean.setCAND01(jb.optString("CAND01"));
                    newsBean.setCAND03(jb.optString("CAND03"));
                    newsBean.setCAND11(jb.optString("CAND11"));
                    newsBean.setCAND14(jb.optString("CAND14"));
                    newsBean.setCAND19(jb.optString("CAND19"));
                    // infourl is read from the top-level object, not from the element, so every
                    // bean in all three lists gets the same value.
                    newsBean.setInfourl(jsonObject.optString("infourl"));
                    hydtLt.add(newsBean);
                }
            }

            JSONArray xshqja = jsonObject.optJSONArray("xshq");
            if (xshqja != null) {
                for (int i = 0; i < xshqja.length(); i++) {
                    NewsBean newsBean = new NewsBean();
                    JSONObject jb = xshqja.getJSONObject(i);
                    newsBean.setCAND01(jb.optString("CAND01"));
                    newsBean.setCAND03(jb.optString("CAND03"));
                    newsBean.setCAND11(jb.optString("CAND11"));
                    newsBean.setCAND14(jb.optString("CAND14"));
                    newsBean.setCAND19(jb.optString("CAND19"));
                    newsBean.setInfourl(jsonObject.optString("infourl"));
                    xshqLt.add(newsBean);
                }
            }

            JSONArray jb = jsonObject.optJSONArray("zcfg");
            if (jb != null) {
                for (int i = 0; i < jb.length(); i++) {
                    NewsBean newsBean = new NewsBean();
                    JSONObject zcfg = jb.getJSONObject(i);
                    newsBean.setCAND01(zcfg.optString("CAND01"));
                    newsBean.setCAND03(zcfg.optString("CAND03"));
                    newsBean.setCAND11(zcfg.optString("CAND11"));
                    newsBean.setCAND14(zcfg.optString("CAND14"));
                    newsBean.setCAND19(zcfg.optString("CAND19"));
                    newsBean.setInfourl(jsonObject.optString("infourl"));
                    zcfgLt.add(newsBean);
                }
            }
            // All three puts happen after every loop, so a non-object element in any array throws
            // before them and the method returns an empty map.
            resultMap.put("qzzx", hydtLt);
            resultMap.put("msjq", zcfgLt);
            resultMap.put("xshq", xshqLt);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultMap;
    }

    /**
     * 解析收藏简历信息
     */
    public static Map<String, List<CollectedResumeBean>> getCollect(String json) {
        Map<String, List<CollectedResumeBean>> rsmap = new HashMap<String, List<CollectedResumeBean>>();
        List<CollectedResumeBean> listBeen = new ArrayList<CollectedResumeBean>();
        try {
            if (StringUtil.isBlank(json))
                return null;
            JSONObject jsonObject = new JSONObject(json);
            JSONArray ja = jsonObject.getJSONArray("list");
            for (int i = 0; i < ja.length(); i++) {
                CollectedResumeBean bean = new CollectedResumeBean();
                JSONObject job = ja.getJSONObject(i);
                bean.setCCPG01(job.optString("CCPG01"));
                bean.setCCMC01(job.optString("CCMC01"));
                bean.setCCMP01(job.optString("CCMP01"));
                bean.setCCPG02(job.optString("CCPG02"));
                bean.setAAC003(job.optString("AAC003"));
                bean.setACAA12(job.optString("ACAA12"));
                bean.setBCA112(job.optString("BCA112"));
                bean.setACA112(job.optString("ACA112"));
                listBeen.add(bean);
            }
            rsmap.put("list", listBeen);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rsmap;
    }


    /**
     * 解析招聘会详情
     */
    public static Map<String, List<ZPXiangQingBean>> getZPH(String json) {
        Map<String, List<ZPXiangQingBean>> rsmap = new HashMap<String, List<ZPXiangQingBean>>();
        List<ZPXiangQingBean> placelist = new ArrayList<ZPXiangQingBean>();
        List<ZPXiangQingBean> dateList = new ArrayList<ZPXiangQingBean>();

        List<ZPXiangQingBean> boothlist = new ArrayList<ZPXiangQingBean>();
        List<ZPXiangQingBean> mainlt = new ArrayList<ZPXiangQingBean>();
        if (json == null) {
            return null;
        }
        try {
            ZPXiangQingBean bean = new ZPXiangQingBean();
            JSONObject jsonObject = new JSONObject(json);
            bean.setACB330(jsonObject.optString("ACB330"));
            bean.setACB331(jsonObject.optString("ACB331"));

            // getJSONArray makes "place" mandatory, and the same holds for "date" and "booth"
            // below; any one missing sends control to the catch that returns null.
            JSONArray placejson = jsonObject.getJSONArray("place");
            for (int i = 0; i < placejson.length(); i++) {
                ZPXiangQingBean zpBean = new ZPXiangQingBean();
                JSONObject jb = placejson.getJSONObject(i);
                zpBean.setACD250(jb.optString("ACD250"));
                zpBean.setACD253(jb.optString("ACD253"));
                placelist.add(zpBean);
            }

            JSONArray datejson = jsonObject.getJSONArray("date");
            for (int i = 0; i < datejson.length(); i++) {
                ZPXiangQingBean zpBean = new ZPXiangQingBean();
                JSONObject jb = datejson.getJSONObject(i);
                // Each "date" element must be an object whose "date" field is copied; a bare
                // string element fails getJSONObject and turns the whole result into null.
                zpBean.setDate(jb.optString("date"));
                dateList.add(zpBean);
            }

            JSONArray json3 = jsonObject.getJSONArray("booth");
            for (int i = 0; i < json3.length(); i++) {
                ZPXiangQingBean zpBean = new ZPXiangQingBean();
                JSONObject jb = json3.getJSONObject(i);
                zpBean.setACE201(jb.optString("ACE201"));
                zpBean.setCCZY01(jb.optString("CCZY01"));
                zpBean.setECZY05(jb.optString("ECZY05"));
                zpBean.setAAB004(jb.optString("AAB004"));
                zpBean.setCCZY13(jb.optString("CCZY13"));
                zpBean.setAAE036(jb.optString("AAE036"));
                boothlist.add(zpBean);
            }

            mainlt.add(bean);
            rsmap.put("place", placelist);
            rsmap.put("date", dateList);
            rsmap.put("booth", boothlist);
            rsmap.put("main", mainlt);
            return rsmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 解析 公司详情
     */
    public static CompanyMapBean getMapDate(String json) {
        CompanyMapBean companyMapBean = null;
        try {
            if (StringUtil.isBlank(json))
                return null;
            JSONObject jsonObject = new JSONObject(json);
            companyMapBean = new CompanyMapBean();
            companyMapBean.setCCMU01(jsonObject.optString("CCMU01"));
            companyMapBean.setAAB004(jsonObject.optString("AAB004"));
            companyMapBean.setAAB040(jsonObject.optString("AAB040"));
            companyMapBean.setAAB001(jsonObject.optString("AAB001"));
            companyMapBean.setCABQ01(jsonObject.optString("CABQ01"));
            companyMapBean.setCABQ02(jsonObject.optString("CABQ02"));
            companyMapBean.setCABQ03(jsonObject.optString("CABQ03"));
            companyMapBean.setCABQ04(jsonObject.optString("CABQ04"));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return companyMapBean;
    }

    /**
     * 解析收到的简历
     */
    public static Map<String, List<ReceivedResumeBean>> getReceived(String json) {
        Map<String, List<ReceivedResumeBean>> rsmap = new HashMap<String, List<ReceivedResumeBean>>();
        List<ReceivedResumeBean> listBeen = new ArrayList<ReceivedResumeBean>();
        try {
            if (StringUtil.isBlank(json))
                return null;
            JSONObject jsonObject = new JSONObject(json);
            JSONArray ja = jsonObject.getJSONArray("list");
            for (int i = 0; i < ja.length(); i++) {
                ReceivedResumeBean bean = new ReceivedResumeBean();
                JSONObject job = ja.getJSONObject(i);
                bean.setACC220(job.optString("ACC220"));
                bean.setAAB001(job.optString("AAB001"));
                bean.setAAC001(job.optString("AAC001"));
                bean.setCCA113(job.optString("CCA113"));
                bean.setAAC003(job.optString("AAC003"));
                bean.setAAE036(job.optString("AAE036"));
                bean.setACB210(job.optString("ACB210"));
                listBeen.add(bean);
            }
            rsmap.put("list", listBeen);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rsmap;
    }

    /**
     * 解析已预约招聘会
     */
    public static Map<String, List<BookRecruitmentBean>> getBookedRecruit(String json) {
        Map<String, List<BookRecruitmentBean>> rsmap = new HashMap<String, List<BookRecruitmentBean>>();
        List<BookRecruitmentBean> listBeen = new ArrayList<BookRecruitmentBean>();
        List<BookRecruitmentBean> zwlt = new ArrayList<BookRecruitmentBean>();
        try {
            if (StringUtil.isBlank(json))
                return null;
            JSONObject jsonObject = new JSONObject(json);

            BookRecruitmentBean bean1 = new BookRecruitmentBean();
            // optString returns the value's text form, so if "xczwlist" is a nested array or
            // object the caller receives its JSON string and has to parse it separately.
            bean1.setXczwlist(jsonObject.optString("xczwlist"));
            zwlt.add(bean1);

            JSONArray ja = jsonObject.getJSONArray("list");
            for (int i = 0; i < ja.length(); i++) {
                BookRecruitmentBean bean = new BookRecruitmentBean();
                JSONObject job = ja.getJSONObject(i);
                bean.setCCZY01(job.optString("CCZY01"));
                bean.setACE200(job.optString("ACE200"));
                bean.setACE201(job.optString("ACE201"));
                bean.setACD250(job.optString("ACD250"));
                bean.setACD253(job.optString("ACD253"));
                bean.setACB330(job.optString("ACB330"));
                bean.setACB331(job.optString("ACB331"));
                bean.setAAE036(job.optString("AAE036"));
                bean.setCCZY07(job.optString("CCZY07"));
                bean.setCCZY05(job.optString("CCZY05"));
                listBeen.add(bean);
            }
            rsmap.put("list", listBeen);
            rsmap.put("zwList", zwlt);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rsmap;
    }

    /**
     * 招聘职位管理
     */
    public static Map<String, List<ZhiWeiGuanLiBean>> getGuanLi(String json) {
        List<ZhiWeiGuanLiBean> rlt=new ArrayList<ZhiWeiGuanLiBean>();
        Map<String,List<ZhiWeiGuanLiBean>> map=new HashMap<>();
        if(json==null){
            return null;
        }
        try {
            JSONObject jo= new JSONObject(json);
            JSONArray ja = jo.getJSONArray("joblist");
            for (int i=0;i<ja.length();i++){
                ZhiWeiGuanLiBean bean= new ZhiWeiGuanLiBean();
                JSONObject job = ja.getJSONObject(i);
                bean.setAAB001(job.optString("AAB001"));
                bean.setACB210(job.optString("ACB210"));
                bean.setCCA113(job.optString("CCA113"));
                bean.setACB21R(job.optString("ACB21R"));
                bean.setCCZY09(job.optString("CCZY09"));
                bean.setECC034(job.optString("ECC034"));
                bean.setACC034(job.optString("ACC034"));
                bean.setECB208(job.optString("ECB208"));

                rlt.add(bean);
            }
            map.put("list",rlt);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return map;
    }

    /**
     * 解析时间及说明
     */
    public static List<DateBean> getElse(String json){
        List<DateBean> dateBeanLt=new ArrayList<DateBean>();
        try {
            if(StringUtil.isBlank(json))
                return null;
            DateBean dateBean= new DateBean();
            JSONObject jsonObject= new JSONObject(json);
            dateBean.setCODE(jsonObject.optString("time"));
            dateBean.setNAME(jsonObject.optString("text"));

            dateBeanLt.add(dateBean);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return dateBeanLt;
    }

    /**
     * 关于我们
     */
    public static AboutUsBean getAbout(String json){
        if(json==null){
            return null;
        }
        AboutUsBean aboutUsBean=new AboutUsBean();
        try {
            JSONObject jsonObject= new JSONObject(json);
            aboutUsBean.setGrzcxz(jsonObject.optString("grzcxz"));
            aboutUsBean.setGywm(jsonObject.optString("gywm"));
            aboutUsBean.setWeburl(jsonObject.optString("weburl"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return aboutUsBean;
    }

    /**
     * 解析预约职位列表
     */
    public static List<ScheduleJobBean> getScheduledJob(String json)
    {
        if(json == null)
            return null;
        List<ScheduleJobBean> bList = new ArrayList<ScheduleJobBean>();
        try
        {
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++)
            {
                // job is assigned only inside the inner try, and the continue on failure means the
                // bean code below never runs with a null job.
                JSONObject job = null;
                try
                {
                    // A failure on a single element is caught here and that element is skipped, so
                    // the loop continues with the next one.
                    job = jsonArray.getJSONObject(i);
                } catch (JSONException e)
                {
                    e.printStackTrace();
                    continue;
                }
                ScheduleJobBean bean = new ScheduleJobBean();
                bean.setABB773(job.optString("ABB773"));
                bean.setACA112(job.optString("ACA112"));
                bean.setACB200(job.optString("ACB200"));
                bean.setACB210(job.optString("ACB210"));
                bean.setBCA112(job.optString("BCA112"));
                bean.setACE200(job.optString("ACE200"));
                bean.setACB330(job.optString("ACB330"));
                bList.add(bean);
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        return bList;
    }

}
