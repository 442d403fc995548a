/*
 * Holds the server endpoints as constants and runs one blocking POST call. Most constants are
 * relative Uri paths naming methods of the service at BASE_URI, and three string constants hold
 * complete web addresses. Result posts params through a NormalPostRequest on a shared static
 * Volley queue, then blocks on a RequestFuture until a JSON reply or an error arrives. It returns
 * the reply text, which the listener also writes to the static result field.
 */
package com.xf.lyqy.net;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.Volley;

import java.util.Map;

import org.json.JSONObject;

public class Api {
	/**
	 * Complete addresses used as they stand, not joined to BASE_URI.
	 */
	public static final String ERCODE_URL = "http://mobile.jobsite.example/wgw-mobile/index.html#/recruit-resume/5/0/";

	public static final String MORE_URL = "http://www.jobsite.example/adweb/webweixin/newsite/index.html";

	public static final String weburl="http://pic.jobsite.example/webdav/upload/";
	
	/**
	 * Log tag used by the error listener in Result.
	 */
	protected static final String TAG = "test";

	/**
	 * Created from the context passed to the first Result call and reused by every later call.
	 */
	private static RequestQueue mRequestQueue;

	/**
	 * Text of the last successful reply, written from the response listener. It is shared by all
	 * callers, so with overlapping calls it holds whichever reply arrived last.
	 */
	public static String result;

	/**
	 * 企业工商信息验证接口，{host} 为验证服务地址（设置项 R.string.company_validate_host），{company} 为企业名称，{number} 为工商注册号
	 */
	public static final String COMPANY_VALIDATE = "http://{host}/bigdata-business-inquiries-view/business/inquiries/enterpriseInquiries/businessAuthentica.xf?name={company}&busiRegistrationNo={number}&token=YOUR_TOKEN";

	/** 自己的服务地址 */
	public static final Uri BASE_URI = Uri
			.parse("http://webservice.jobsite.example/ADService.asmx");
	/** 关于我们 */
	public static final Uri ABOUT_US = Uri.parse("/GetHtmlUrl");
	/** 招聘会列表 */
	public static final Uri FAIR_LIST = Uri.parse("/GetJobFairList");
	/** 我的职位列表 */
	public static final Uri GET_QY_JOBLIST = Uri.parse("/GetQYJobList");
	/** 人才简历列表 */
	public static final Uri GET_RESUME_LIST = Uri.parse("/GetResumeList");
	/** 企业基本信息 */
	public static final Uri GET_ENTERPRISE_BASIC = Uri
			.parse("/GetCompanySYBaseInfo");
	/** 企业资料 */
	public static final Uri GET_COMPANY_DATE = Uri.parse("/GetCompanyDatum");
	/** 修改企业信息 */
	public static final Uri UODATE_COMPANY_DATE = Uri
			.parse("/UpdateCompanyDatum");
	/** 查看简历信息 */
	public static final Uri PREVIEW_RESUME = Uri.parse("/PreviewResume");
	/** 修改密码 */
	public static final Uri MODIFY_PSW = Uri.parse("/ModifyPassWord");
	/** 查询企业验证状态 */
	public static final Uri GET_AUT = Uri.parse("/GetADAuthenticat");
	/** 找回密码 */
	public static final Uri FIND_PSW = Uri.parse("/FindPassWord");
	/** 企业验证 */
	public static final Uri AD_AUT = Uri.parse("/ADAuthenticat");
	/** 企业注册 */
	public static final Uri COMS_REGISTER = Uri.parse("/ComsRegister");
	/** 登录 */
	public static final Uri LOGIN = Uri.parse("/AppLogin");
	/** 企业职位详情 */
	public static final Uri QY_JOB_INFO = Uri.parse("/GetQYJobInfo");
	/** 添加或修改企业岗位 */
	public static final Uri ADD_UPDATE_JOB = Uri.parse("/AddUpdateQYJob");
	/** 意见反馈 */
	public static final Uri FEEDBACK_ADD = Uri.parse("/FeedBackAdd");
	/** 热门资讯 */
	public static final Uri GET_INFOS = Uri.parse("/GetRMZXInfos");
	/** 版本检测 */
	public static final Uri CHECK_APP_VERSION = Uri.parse("/CheckAPPVersion");
	/** 企业用户上传LOGO */
	public static final Uri UP_LOADPICTURE = Uri.parse("/UpLoadQYLogo");
	/** 收藏简历 */
	public static final Uri COLLECT_RESUME = Uri.parse("/QYResumeAdd");

	/** 已收藏简历 */
	public static final Uri COMPANY_RESUME_LIST = Uri.parse("/GetQYResumeList");

	/** 删除收藏简历 */
	public static final Uri DEL_RESUME = Uri.parse("/DeleQYResume");
	/** 改变职位状态 */
	public static final Uri SET_JOB_STATUS = Uri.parse("/SetJobsStatus");
	/**
	 * A method path relative to BASE_URI, like its neighbours.
	 */
	public static final Uri DELETE_JOBS = Uri.parse("/DeleteJobs");
	/** 预约招聘会 */
	public static final Uri BOOKING_JOB_FAIR = Uri.parse("/BookingJobFair");

	/** 获取企业地址 */
	public static final Uri GET_MAP_POINT = Uri.parse("/GetQYPoint");
	/** 上传当前位置 */
	public static final Uri UPDATE_MAP_POINT = Uri.parse("/UpdateQYPoint");
	/** 已接收简历 */
	public static final Uri GET_RECEIVED = Uri.parse("/GetRecvResumelist");
	/** 删除收到的简历 */
	public static final Uri DEL_RECEIVED = Uri.parse("/DelRecvResume");
	/** 邀请记录 */
	public static final Uri GET_APPLY = Uri.parse("/GetInvitedSendList");
	/** 删除邀请记录 */
	public static final Uri DEL_APPLY = Uri.parse("/DelInvitedSend");
	/** 招聘会 */
	public static final Uri GET_RECRUIT = Uri.parse("/GetBookedJobfairlist");
	/** 取消预约招聘会 */
	public static final Uri DEL_RECRUIT = Uri.parse("/BoothCancel");
	/** 邀请简历 */
	public static final Uri ADD_APPLY = Uri.parse("/InvitedSend");
	/** 刷新职位 */
	public static final Uri RESFRESHJOB = Uri.parse("/RefreshJob");
	/** 末页预定提交 */
	public static final Uri BOOK_SAVE = Uri.parse("/BookingBoothSave");
	/** 一键极简，快速发布 */
	public static final Uri QUICK_RELEASE = Uri.parse("/QuickQYXCRelease");
	/** 一键极简职位列表 */
	public static final Uri QUICK_LIST = Uri.parse("/GetQYJobeXtract");
	/** 上传企业环境图片 */
	public static final Uri UPLOAD_PIC = Uri.parse("/UpLoadComspic");

	/** 现-二维码签到 */
	public static final Uri SCAN = Uri.parse("/Scan");
	/** 新-二维码签到 */
	public static final Uri UPLOAD_CELLPHONE_INFO = Uri
			.parse("/UploadCellphoneInfo");

	/**
	 * Method paths relative to BASE_URI that have no description.
	 */
	public static final Uri GETPUSHMESSAGELIST = Uri
			.parse("/GetPushMessageList");
	public static final Uri GETYXSERVERLIST = Uri.parse("/GetYXServerList");
	// 购买包个数
	public static final Uri GETFEEPKGCOUNT = Uri.parse("/GetFeePkgCount");
	public static final Uri AutoAuth = Uri.parse("/AutoAuth");

	/**
	 * 发送服务器，等待并返回本次请求的应答，失败时返回null；应答在主线程送达，须在子线程中调用
	 */

	public static String Result(String URl, Map<String, String> params,
			Context context) {

		// Only the context of the first call is used to build the queue; contexts passed later are
		// ignored here.
		if (mRequestQueue == null)
			mRequestQueue = Volley.newRequestQueue(context);
		// The future is reached only through the two listeners below, which forward the reply or
		// the error to it. This lets future.get() wait for a request that Volley delivers through
		// its own threads.
		final RequestFuture<JSONObject> future = RequestFuture.newFuture();
		NormalPostRequest postRequest = new NormalPostRequest(URl, params,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						// Set before the future completes, so when get returns, the field already
						// holds this reply unless another call has overwritten it.
						result = response.toString();
						future.onResponse(response);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Completing the future with the error makes the waiting get() throw
						// instead of hanging.
						Log.e(TAG, error.getMessage(), error);
						future.onErrorResponse(error);
					}
				});
		mRequestQueue.add(postRequest);
		try {
			// get() has no timeout and waits until a listener completes the future. Any exception
			// it throws, including a wrapped VolleyError or an interruption, ends in the catch
			// below.
			return future.get().toString();
		} catch (Exception e) {
			return null;
		}
	}
}
