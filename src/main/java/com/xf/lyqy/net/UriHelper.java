/*
 * Collects string keys in one place. SearchJoberFragment uses IDS, ZHIWEI, XUELI, RIQI and
 * KEY_WORDS as intent extra names. The class has no behaviour. Some constants share a value: ID,
 * JOBID and JOB_ID are all "jobid", COMNAME and AAC045 are both "AAC045", and STARTTIME and AAE030
 * are both "AAE030", so a lookup by one finds what was stored under the other. NUM holds "10" and
 * ANDROID holds "2", values rather than key names.
 */
package com.xf.lyqy.net;

/**
 * Every member is a public static final String with a literal value, so each is a compile-time
 * constant copied into the classes that use it. After changing a value, those classes must be
 * recompiled to pick it up.
 */
public class UriHelper {
	
	/** json数据的标记 */
	public static final String INFO="info";
	
	/** cids的标记*/
	public static final String CIDS = "cids";
	
	/** jobid的标记*/
	public static final String JOBID = "jobid";

	/**
	 * Same value as JOBID and JOB_ID, so the three name one key.
	 */
	public static final String ID = "jobid";

	/**
	 * Key under which picker activities return their selected ids. SearchJoberFragment reads it in
	 * onActivityResult and passes the value through NoSearch.
	 */
	public static final String IDS = "ids";

	/** 标记：账号 */
	public static final String USERNAME = "user";

	/** 标记：企业名 */
	public static final String COMNAME = "AAC045";
	/**
	 * Same text as COMNAME, so either constant reaches the same key.
	 */
	public static final String AAC045 = "AAC045";
	/** 标志：页/页数 */
	public static final String PAGE = "page";
	/**
	 * Three page-number keys with different values. They do not stand in for each other: data
	 * stored under pagnum is not found under pagenum or pnum.
	 */
	public static final String PAGNUM = "pagnum";
	public static final String PAGENUM = "pagenum";
	public static final String PNUM = "pnum";
	/** 行业 */
	public static final String HANG_YE = "hangye";
	/** 薪资 */
	public static final String XIN_ZI = "xinzi";
	/** 标记：密码 */
	public static final String PASSWORD = "password";

	/** 标记：联系电话 */
	public static final String PHONE_NUMBER = "number";
	/** 数据 */
	public static final String DATE = "data";
	/** 快速 发布 */
	public static final String BCB202 = "BCB202";
	/** 类别 */
	public static final String TYPE = "type";
	/** 快速发布信息id */
	public static final String BCA111 = "BCA111";
	/** 快速信息 日期 */
	public static final String BCC20C = "BCC20C";

	/** 环境图片 */
	public static final String PICDATA = "picdata";
	/**
	 * Keys without a description, each valued as its own lower-case text.
	 */
	public static final String TOKEN = "token";
	public static final String LOGOIN_ADDRESS = "addr";
	public static final String OLDPW = "oldpw";
	public static final String NEWDPW = "newdpw";

	/** 简历ID */
	public static final String RESUME_ID = "resumeid";
	/** 行业标志 */
	public static final String DIPID = "dipid";

	/** 标记：是否已验证 */
	public static final String XGBQ = "XGBQ";

	/** 放大缩小 */
	public static final String ZOOM = "zoom";
	/** 经度 */
	public static final String LNG = "lng";

	/** 纬度 */
	public static final String LAT = "lat";
	/** 邀请工作ID */
	public static final String JOB_ID = "jobid";
	/**
	 * Distinct from JOB_ID ("jobid"), so both can sit in one set of extras without clashing.
	 */
	public static final String JOB_TYPE = "jobtype";

	/** 页面条数 */
	public static final String NUM = "10";
	/** 标记：填写的内容 */
	public static final String NR = "nr";

	/** 标记：App类别 */
	public static final String DEVICE_CATEGORY = "model";
	/** 标志操作设备：安卓 */
	public static final String ANDROID = "2";

	/** 平台类别 */
	public static final String LOG_TERMINAL = "terminal";
	/** 标记:IMEI */
	public static final String IMEI = "imei";
	/**
	 * Key without a description.
	 */
	public static final String WID = "wid";

	/** 标记:jpush_id,(设置app的别名和标签) */

	public static final String JID = "jid";
	/** 标记：cid */
	public static final String CID = "cid";
	/** 标记：下载id */
	public static final String DOWN_ID = "down_id";

	/** 企业地址 */
	public static final String AAC034 = "AAC034";

	/** 标志状态编号 */
	public static final String EID = "eid";
	/** 关闭状态 */
	public static final String ZT = "zt";
	/** 经济类型 */
	public static final String AAE006 = "AAE006";

	/** 发布日期 */
	public static final String PUBDATE = "pubdate";

	/** 联系电话 */
	public static final String ACA112 = "ACA112";

	/** 版本号 */
	public static final String VERSION = "version";
	/** 开始时间 */
	public static final String STARTTIME = "AAE030";
	/**
	 * Same value as STARTTIME.
	 */
	public static final String AAE030 = "AAE030";
	/** 结束时间 */
	public static final String AAE031 = "AAE031";
	/** 公司特征 */
	public static final String BAB305 = "BAB305";
	/** 公司类型 */
	public static final String AAB040 = "AAB040";
	/** 所属区域 */
	public static final String AAB014 = "AAB014";
	/** 详细地址 */
	public static final String ACC01GN = "ACC01GN";
	/**
	 * Keys without a description, valued as their own names.
	 */
	public static final String AAE004 = "AAE004";
	/** 经营范围 */
	public static final String AAE005 = "AAE005";
	public static final String AAE015 = "AAE015";

	/** 公司证件 */
	public static final String AAB301 = "AAB301";

	/** 证件编号 */
	public static final String AAB019 = "AAB019";
	/** 职位 */
	public static final String ZHIWEI = "zhiwei";
	/** 关键字 */
	public static final String KEY_WORDS = "keywords";

	/** 学历 */
	public static final String XUELI = "xueli";
	/** 日期 */
	public static final String RIQI = "riqi";
	/**
	 * Keys without a description. None of their values matches another constant here, so they do
	 * not collide with JOBID or RID.
	 */
	public static final String JOBIDS = "jobids";
	public static final String ZHPHID = "zphid";
	public static final String SUP = "sup";
	// 招聘会详情
	public static final String RID = "rid";
	/** 手机型号 */
	public static final String MID = "mid";

	/** 自动推荐标志 */
	public static final String ACB228 = "ACB228";
	/** 会议形式 */
	public static final String AAC0B3 = "AAC0B3";
	/** 首发时间 */
	public static final String BAC0C2 = "BAC0C2";
	/** 招聘会结束时间 */
	public static final String AAC0C3 = "AAC0C3";
	/**
	 * Keys without a description, valued as their own names.
	 */
	public static final String AAC0B4 = "AAC0B4";
	public static final String BAC0C4 = "BAC0C4";
	/** 举行招聘会 地址 */
	public static final String AAB013 = "AAB013";
	/** 举行招聘会 地址 */
	public static final String AAB015 = "AAB015";
	/** 招聘标题 */
	public static final String AAB022 = "AAB022";
	/** 预订日期 */
	public static final String BAC0C5 = "BAC0C5";
	/** 预约开始时间 */
	public static final String BAC0C6 = "BAC0C6";
	/** 预约结束时间 */
	public static final String AAE013 = "AAE013";
	/** 网址 */
	public static final String ACC214 = "ACC214";
	/** 证件类型 */
	public static final String AAB020 = "AAB020";
	/** 微信号 */
	public static final String AAB056 = "AAB056";
	/** 简介 */
	public static final String AAB048 = "AAB048";
	/** 单位 */
	public static final String AAB054 = "AAB054";

	/**
	 * Key without a description.
	 */
	public static final String AAB001 = "AAB001";

	/** 查看单位 权限 */
	public static final String AAE016 = "AAE016";
	/** 上传简历 */
	public static final String AAC005 = "AAC005";
	/** 下载简历 类型:下载 */
	public static final String AAC024 = "AAC024";
	/**
	 * Key without a description.
	 */
	public static final String AAC017 = "AAC017";
	/** 是否启用联系方式限制显示 */
	public static final String AAC011 = "AAC011";
	/** 企业微信 */
	public static final String ACC201 = "ACC201";
	/** 企业性质 */
	public static final String ACC20Q = "ACC20Q";
	/** 移动电话 */
	public static final String ACB202 = "ACB202";
	/** 面积 */
	public static final String ACB205 = "ACB205";
	/** 招聘标题 */
	public static final String AAC180 = "AAC180";
	/**
	 * Keys without a description, valued as their own names.
	 */
	public static final String ACB206 = "ACB206";
	public static final String AAC002 = "AAC002";
	/** 微信 */
	public static final String AAC003 = "AAC003";
	/** 所属地区 */
	public static final String AAC181 = "AAC181";
	/** 所属地区 */
	public static final String ACC034 = "ACC034";
	/** 个人信息 */
	public static final String AAA021 = "AAA021";
	/** 个人信息 */
	public static final String AAC046 = "AAC046";
	/**
	 * Key without a description.
	 */
	public static final String ATC011N = "ATC011N";
	/** 标志 */
	public static final String BASEID = "baseid";
	/** 个人 */
	public static final String AAB049 = "AAB049";
	/** 显示图片口令 */
	public static final String YZM = "yzm";

}
