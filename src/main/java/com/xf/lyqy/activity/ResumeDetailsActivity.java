/*
 * Shows a job seeker's resume preview to a logged-in company and lets it save the resume, invite
 * the person to an interview or phone them. Loading, saving and inviting each go through Threads,
 * which builds one Volley POST and adds it to the shared queue. The response callbacks store
 * results in map or operatebean and post a code to the handler hands, which fills the list,
 * dismisses the progress dialog and shows toasts. Saving and inviting first query the package
 * count in getFeePkgCount and confirm through showDialog. Inviting also passes through
 * ApplyDialogActivity and returns in onActivityResult, and each success raises a counter in the
 * denglu preferences, then broadcasts "datachanges".
 */
package com.xf.lyqy.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.gson.GsonBuilder;
import com.xf.lyqy.R;
import com.xf.lyqy.adapter.ResumePreviewAdapter;
import com.xf.lyqy.app.BaseActivity;
import com.xf.lyqy.bean.FeePkgCountBean;
import com.xf.lyqy.bean.IndustryBean;
import com.xf.lyqy.bean.InfoBean;
import com.xf.lyqy.bean.LoginBean;
import com.xf.lyqy.bean.OperateBean;
import com.xf.lyqy.bean.OtherBean;
import com.xf.lyqy.database.DatabaseUtils;
import com.xf.lyqy.json.PullUtil;
import com.xf.lyqy.net.Api;
import com.xf.lyqy.net.NormalPostRequest;
import com.xf.lyqy.utils.PhoneStateUtil;
import com.xf.lyqy.utils.SPUtils;
import com.xf.lyqy.utils.StringUtil;
import com.xf.lyqy.utils.ToastUtils;
import com.xf.lyqy.view.CustomDialog;
import com.xf.lyqy.view.RefreshLayout;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 简历预览
 * 
 * */
public class ResumeDetailsActivity<T> extends BaseActivity implements
		View.OnClickListener,SwipeRefreshLayout.OnRefreshListener {

	/**
	 * Preview endpoint, posted by Threads code 1 on the first load and on each pull-to-refresh.
	 */
	private String url = Api.BASE_URI + Api.PREVIEW_RESUME.toString();
	private String url1 = Api.BASE_URI + Api.COLLECT_RESUME.toString();// 收藏简历
	private String url_apply = Api.BASE_URI + Api.ADD_APPLY.toString();// 邀请

	/**
	 * Static, so it is shared by all instances; init replaces it with a new queue whenever an
	 * instance is created, and Threads adds every request to whichever queue is current.
	 */
	private static RequestQueue mRequestQueue;
	private List<InfoBean> mGroupData = new ArrayList<InfoBean>();// 父List
	private ExpandableListView mListView;// 父列表控件
	/**
	 * One map per group, keyed by Integer; InitData swaps this list for the one parsed from the
	 * preview reply.
	 */
	private List<Map<Integer, OtherBean>> mChildData = new ArrayList<Map<Integer, OtherBean>>();// 子自List
	private List<HashMap<Integer, Boolean>> mCheckedObj = new ArrayList<HashMap<Integer, Boolean>>();

	private ResumePreviewAdapter mListViewAdapter = null; // Adapter

	private IndustryBean iBean;
	private List<InfoBean> mediaData = new ArrayList<InfoBean>();
	private List<InfoBean> tabData = new ArrayList<InfoBean>();
	private List<LoginBean> lists;
	private RefreshLayout refreshlayout;

	/**
	 * Parsed preview reply from PullUtil.getResumePreview; InitData reads it by the keys
	 * "mChildData", "mGroupData", "mediaDate" and "tabData", so these must match the keys the
	 * parser writes, and T only types the values that InitData casts back.
	 */
	private Map<String, T> map;
	/**
	 * Result of the last save or invite call, written in the network callback just before message
	 * 4 is posted and read by the handler and by Result.
	 */
	private OperateBean operatebean;
	private Button back_btn;
	private Button right_btn;
	private TextView top_text;
	private Handler hands;
	/**
	 * Label of the action in progress, set in onClick; Result compares it with "收藏" and "邀请" to
	 * pick messages and builds toast text from it, e.g. flag + "成功".
	 */
	private String flag = "";
	private ImageButton imgebtn_collect;
	private ImageButton imgebtn_apply;
	private ImageButton imgebtn_telephone;
	private Intent intent;
	private ProgressDialog progressDialog;
	/**
	 * 登录信息存储
	 */
	private SharedPreferences biaoshi;

	/**
	 * info, jid and name come back from ApplyDialogActivity in onActivityResult, and param is the
	 * map that Threads code 5 posts.
	 */
	private String info = "";
	private String jid = "";
	private String name = "";
	private Map<String, String> param;
	/**
	 * Request code for ApplyDialogActivity; onActivityResult acts only on this code.
	 */
	public static final int APPLY = 1;
	//拨打电话部分
	/**移动拨号键*/
	private RelativeLayout relatTelephone;
	/**保存拨打的电话号码*/
	private String phoneNumber = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resume_details);
		init();
	}

	/**
	 * Amount PostNum adds to a stored counter: 1 for an invite, the server's success count for a
	 * save.
	 */
	private int j = 0;

	/**
	 * Binds views and listeners, opens the login preferences, shows the progress dialog and starts
	 * the first preview load, then creates the handler and an empty adapter so the list has one
	 * before data arrives.
	 */
	private void init() {
		mListView = (ExpandableListView) findViewById(R.id.expandableListView);

		back_btn = (Button) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);
		right_btn = (Button) findViewById(R.id.right_btn);
		top_text = (TextView) findViewById(R.id.top_text);
		relatTelephone = (RelativeLayout) findViewById(R.id.relat_telephone);
		refreshlayout = (RefreshLayout) findViewById(R.id.refreshlayout);
		refreshlayout.setOnRefreshListener(this);
		refreshlayout.setColorSchemeResources(android.R.color.holo_red_light,
				android.R.color.holo_green_light,
				android.R.color.holo_blue_bright,
				android.R.color.holo_orange_light);
		imgebtn_apply = (ImageButton) findViewById(R.id.imgebtn_apply);
		imgebtn_apply.setOnClickListener(this);
		imgebtn_telephone = (ImageButton) findViewById(R.id.imgebtn_telephone);
		imgebtn_telephone.setOnClickListener(this);
		imgebtn_collect = (ImageButton) findViewById(R.id.imgebtn_collect);
		imgebtn_collect.setOnClickListener(this);
		// 创建一个请求队列
		mRequestQueue = Volley.newRequestQueue(this);

		// Login data; CCMU01, AAB004 and the counters read by PostNum come from here.
		biaoshi = getSharedPreferences("denglu", Context.MODE_PRIVATE);
		intent = getIntent();
		// Null hides the expand/collapse arrow on each group.
		mListView.setGroupIndicator(null);
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle("");
		progressDialog.setMessage("正在加载...");
		progressDialog.show();

		// Threads code 1 builds its own parameters from the intent, so no map is passed.
		new Thread(new Threads(url, null, 1)).start();

		mListView
				.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
					@Override
					public boolean onGroupClick(ExpandableListView parent,
							View v, int groupPosition, long id) {
						// Returning false keeps the default handling, so tapping a group still
						// expands or collapses it.
						return false;
					}
				});

		// Message codes: 1 preview loaded, 11 empty reply, 3 network error, 4 operation result in
		// operatebean, 2 only closes the dialog.
		hands = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 11:
					if (progressDialog != null && progressDialog.isShowing())
						progressDialog.dismiss();
					refreshlayout.setRefreshing(false);
					ToastUtils.getInstance(getApplicationContext()).makeText("未获取到数据");
					break;
				case 1:

					if (progressDialog != null && progressDialog.isShowing())
						progressDialog.dismiss();
					refreshlayout.setRefreshing(false);

					// 初始化各Data数据
					InitData();

					// A new adapter is needed because InitData replaced the list fields, and the
					// old adapter still holds the earlier lists.
					mListViewAdapter = new ResumePreviewAdapter(
							getLayoutInflater(), ResumeDetailsActivity.this,
							mGroupData, mChildData, mediaData, tabData);
					// The launching screen decides through the displayPhoneNum extra whether the
					// number and the call bar are shown; when the extra is absent, nothing is
					// changed here.
					if (getIntent().getBooleanExtra("displayPhoneNum", false)) {
						mListViewAdapter.setDisplayPhoneNum(true);
						relatTelephone.setVisibility(View.VISIBLE);

					}
					mListView.setAdapter(mListViewAdapter);
					mListViewAdapter.notifyDataSetChanged();
					// Right after setAdapter no group is expanded yet, so the row count equals the
					// group count and every group gets expanded.
					int count = mListView.getCount();
					for (int i = 0; i < count; i++) {
						mListView.expandGroup(i);
					}

					break;
				case 2:
					if (progressDialog != null && progressDialog.isShowing())
						progressDialog.dismiss();
					break;
				case 3:
					if (progressDialog != null && progressDialog.isShowing())
						progressDialog.dismiss();
					refreshlayout.setRefreshing(false);
					ToastUtils.getInstance(getApplicationContext()).makeText(
							R.string.toast_network_null);
					break;
				case 4:
					if (progressDialog != null && progressDialog.isShowing())
						progressDialog.dismiss();

					// operatebean is set by the save or invite callback just before message 4; its
					// result must be an integer string or parseInt throws.
					Result(Integer.parseInt(operatebean.getResult()));
					break;

				default:
					break;
				}
			};
		};
		// Empty placeholder adapter, replaced by the handler once message 1 arrives.
		mListViewAdapter = new ResumePreviewAdapter(getLayoutInflater(), this,
				mGroupData, mChildData, mediaData, tabData);
		mListView.setAdapter(mListViewAdapter);
	}

	/**
	 * 收藏简历与约见面试前，先获取套餐剩余次数（getFeePkgCount）
	 */
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.imgebtn_collect:
			flag = "收藏";
			// "107" is the service code sent for saving, and flag 1 sends the reply down the save
			// path.
			getFeePkgCount("107",1);
			break;
		case R.id.imgebtn_apply:
			flag = "邀请";

			// Reads the company's posted jobs from the local tab_cmjob table.
			lists = new DatabaseUtils<LoginBean>(this, "tab_cmjob", null, null)
					.getCMJob();
			// 获取仅仅只有审核通过的职位列表
			List<LoginBean> beanList = new ArrayList<LoginBean>();
			for (LoginBean loginBean : lists) {
				if (loginBean != null) {
					String abb773 = loginBean.getABB773();
					String acb208 = loginBean.getACB208();
					// A job counts only when ABB773 is "1" and ACB208 is "0"; empty values are
					// skipped before comparing.
					if (!TextUtils.isEmpty(abb773) && !TextUtils.isEmpty(acb208)) {
						if ("1".equals(loginBean.getABB773())
								&& "0".equals(loginBean.getACB208())) {
							beanList.add(loginBean);
						}
					}
				}
			}

			// Checked after filtering: no jobs at all gives one message, while jobs with none
			// passing the filter gives the other.
			if (lists.size() == 0) {
				Toast.makeText(getApplicationContext(), "发布职位后才能邀请哦",
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (beanList.size() == 0) {
				Toast.makeText(getApplicationContext(), "没有有效的职位，暂不能邀请哦",
						Toast.LENGTH_SHORT).show();
				return;
			}

			//在点击约见面试前，还需要获利当前套餐剩余情况
			getFeePkgCount("116",2);
			break;
		case R.id.imgebtn_telephone:
			if(mGroupData.size() == 0){
				//说明此求职者没有电话号码可以拨打
				ToastUtils.getInstance(this).makeText("无可用的电话号码！");
				return;
			}
			// Only the first group item is used as the source of the phone number.
			phoneNumber = mGroupData.get(0).getAAE005();
			if(StringUtil.isBlank(phoneNumber)){
				//此求职者的电话号码不可用
				ToastUtils.getInstance(this).makeText("该电话号码不可用！");
				return;
			}else{
				// ACTION_CALL dials at once and needs the CALL_PHONE permission; without a SIM
				// card the user only gets a toast.
				if(PhoneStateUtil.ishasSimCard(getContext())){
					//数据处理
					Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
					startActivity(intent);
				}else{
					ToastUtils.getInstance(this).makeText("没有检测到SIM卡！");
				}
			}
			break;
		default:
			break;
		}

	}

	/**
	 * 获取套餐剩余次数
	 * @param flag 操作code：当其为1时进行收藏简历接口调用操作，为2时进行约见面试接口调用
	 */
	public void getFeePkgCount(String servcode,final int flag){
		// Posts the company's aab001 and the service code. Result 1 returns a count: a positive
		// numeric rest_count opens a confirm dialog (code 1 save, code 3 invite), while zero or a
		// non-numeric value opens the one-button notice. Result 2 skips the dialog and saves or
		// invites directly, and any other result shows a failure toast. A blank reply, a null bean
		// or a failed request changes nothing on screen apart from logging.
		StringRequest request = new StringRequest(Api.BASE_URI + Api.GETFEEPKGCOUNT.toString(), RequestMethod.POST);
		request.add("aab001", SPUtils.getInstance(ResumeDetailsActivity.this, "denglu").getString("aab001"));
		request.add("serv_code", servcode);
		request(0, request, new SimpleResponseListener<String>() {
			@Override
			public void onSucceed(int what, Response<String> response) {
				super.onSucceed(what, response);
				Log.d("result", response.get());
				String result = response.get();
				if(!StringUtil.isBlank(result)){
					FeePkgCountBean ftc = new GsonBuilder().create().fromJson(result, FeePkgCountBean.class);
					if(ftc != null){
						if(ftc.getResult() == 1){
							//获取到套餐剩余次数并显示
							String rest_count = ftc.getRest_count();
							if(!StringUtil.isBlank(rest_count) && StringUtil.isNumeric(rest_count)){
								// For example, rest_count "3" with flag 1 shows the message with 3
								// remaining and opens dialog code 1.
								int temp = Integer.valueOf(rest_count);
								if(flag==1){
									if(temp>0){
										showDialog("此项操作需消耗套餐次数1次，当前剩余" + temp + "次", 1);
									}else{
										showDialog("套餐余额不足，请登录网站（www.recruit-portal.example）企业中心进行套餐购买。", 2);
									}
								}
								else if(flag==2){
									if(temp>0){
										showDialog("此项操作需消耗套餐次数1次，当前剩余" + temp  +"次", 3);
									}else{
										showDialog("套餐余额不足，请登录网站（www.recruit-portal.example）进入企业中心进行套餐购买。", 2);
									}
								}
							}else{
								//提示需要套餐
								showDialog("套餐余额不足，请登录网站（www.recruit-portal.example）进入企业中心进行套餐购买。", 2);
							}
						}else if(ftc.getResult() == 2){
							//请求套餐数据正常，可操作
							if(flag == 1){
								//获取收藏简历接口（此处执行写了收藏简历的接口，下同）
								progressDialog = new ProgressDialog(getContext());
								progressDialog.setTitle("");
								progressDialog.setMessage("正在加载...");
								progressDialog.show();
								new Thread(new Threads(url1, null, 4)).start();
							}else if(flag ==  2){
								//约见面试
								Intent intent = new Intent(getApplicationContext(), ApplyDialogActivity.class);
								intent.putExtra("mid", biaoshi.getString("CCMU01", ""));
								startActivityForResult(intent, APPLY);
							}
						}else{
							//提示获取套餐余额失败
							ToastUtils.getInstance(getContext()).makeText("获取套餐余额失败");
						}
					}
				}
			}

			@Override
			public void onFailed(int what, Response<String> response) {
				super.onFailed(what, response);
				Log.d("result", response.toString());
			}
		});

	}

	/**
	 * 展示dialog
	 * @param code 为1或3时为两按钮dialog，为2时为单按钮dialog
	 */
	private void showDialog(String msg,final int code){
		// Code 2 gives only a back button. Codes 1 and 3 add a confirm button that starts the save
		// request (Threads code 4) or opens ApplyDialogActivity, and any other code builds no
		// dialog.
		final CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
		builder.setMessage(msg);
		if(code == 2){
			//单按钮dialog
			builder.setSingleButton("返回", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					builder.dissmiss();

				}
			}).createSingleButtonDialog().show();
		}else if(code == 1||code == 3){
			//双按钮dialog
			builder.setPositiveButton("确定", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					builder.dissmiss();
					if(code == 1){
						//获取收藏简历接口（此处执行写了收藏简历的接口，下同）
						progressDialog = new ProgressDialog(getContext());
						progressDialog.setTitle("");
						progressDialog.setMessage("正在加载...");
						progressDialog.show();
						new Thread(new Threads(url1, null, 4)).start();
					}else if(code == 3){
						//约见面试
						Intent intent = new Intent(getApplicationContext(), ApplyDialogActivity.class);
						intent.putExtra("mid", biaoshi.getString("CCMU01", ""));
						startActivityForResult(intent, APPLY);
					}
				}
			}).setNegativeButton("取消", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					builder.dissmiss();

				}
			}).createTwoButtonDialog().show();

		}
	}


	/** 邀请 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Leaving ApplyDialogActivity without result data returns here, so no invite is sent.
		if (data == null) {
			return;
		}
		switch (requestCode) {
		case APPLY:
			// 在邀请过来的页面把工作id或者是name传过来
			info = data.getStringExtra("remark");
			jid = data.getStringExtra("id");
			name = data.getStringExtra("name");
			param = new HashMap<String, String>();
			param.put("info", info);
			param.put("jid", jid);
			param.put("mid", biaoshi.getString("CCMU01", ""));
			// baseid is the resume owner's AAC001 from the launching intent, the same id the
			// preview used.
			param.put("baseid", intent.getStringExtra("AAC001"));
			param.put("qyname", biaoshi.getString("AAB004", ""));
			param.put("pname", name);

			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle("");
			progressDialog.setMessage("正在加载...");
			progressDialog.show();
			//执行邀请接口
			new Thread(new Threads(url_apply, param, 5)).start();
			break;

		default:
			break;
		}
	}

	/**
	 * Swaps the list fields for the parsed ones; it runs only on message 1, after map has been
	 * set, and the new lists then have to be handed to a new adapter.
	 */
	private void InitData() {
		mChildData = (List<Map<Integer, OtherBean>>) map.get("mChildData");
		mGroupData = (List<InfoBean>) map.get("mGroupData");
		mediaData = (List<InfoBean>) map.get("mediaDate");
		tabData = (List<InfoBean>) map.get("tabData");

	}

	/**
	 * Positive results count as success and raise a counter. Values 0 to -5 map to specific
	 * toasts, with -1 and -5 worded by flag, and -6 or below gives a general failure toast for the
	 * current action; e.g. a save answering -1 reports the resume is already in the talent pool.
	 */
	private void Result(int result) {
		if (result > 0) {
			ToastUtils.getInstance(this).makeText(flag + "成功");
			if (flag.equals("邀请")) {
				j = 1;
				PostNum("yqcount");
			}
			if (flag.equals("收藏")) {
				// For a save, the amount added is the server's success count, which must parse as
				// an integer.
				j = Integer.parseInt(operatebean.getSucess());
				PostNum("rrcount");
			}

		} else {
			if (result > -6) {
				switch (result) {
				case 0:
					ToastUtils.getInstance(this).makeText("传递参数为空");
					break;
				case -1:
					if (flag.equals("收藏"))
						ToastUtils.getInstance(this)
								.makeText("已加入人才库,不能重复加入");
					if (flag.equals("邀请"))
						ToastUtils.getInstance(this).makeText("人才币余额不足");
					break;
				case -2:
					ToastUtils.getInstance(this).makeText("个人不存在有效基本信息");
					break;
				case -3:
					ToastUtils.getInstance(this).makeText("个人不存在有效的简历信息");
					break;
				case -4:
					ToastUtils.getInstance(this).makeText("该职位信息已过期或已冻结");
					break;
				case -5:
					ToastUtils.getInstance(this).makeText(
							"已" + flag + "过,重复" + flag + "无效");
					break;

				default:
					break;
				}
			} else {
				if (flag.equals("收藏"))
					ToastUtils.getInstance(this).makeText("加入人才库失败");
				if (flag.equals("邀请"))
					ToastUtils.getInstance(this).makeText("邀请失败");

			}

		}

	}

	@SuppressWarnings("unchecked")
	class Threads implements Runnable {

		private String url = "";
		protected static final String TAG = "test";
		private Map<String, String> params;
		private Request<JSONObject> request;
		private int code;

		public Threads(String url, Map<String, String> params, int code) {
			this.url = url;
			this.params = params;
			this.code = code;
		}

		@Override
		public void run() {
			switch (code) {
			case 1:
				params = new HashMap<String, String>();
				// Preview parameters are the launching intent's AAC001 and ACB210 extras plus the
				// company's CCMU01.
				params.put("baseid", intent.getStringExtra("AAC001"));
				params.put("type", "company");
				params.put("jid", intent.getStringExtra("ACB210"));
				params.put("mid", biaoshi.getString("CCMU01", ""));
				request = new NormalPostRequest(url, params,
						new Listener<JSONObject>() {

							@Override
							public void onResponse(JSONObject arg0) {
								// A blank reply posts 11; when parsing yields null, no message is
								// posted at all.
								if (StringUtil.isBlank(arg0.toString())) {
									hands.sendEmptyMessage(11);
									return;
								}
								map = PullUtil.getResumePreview(arg0.toString());
								if (map != null) {
									hands.sendEmptyMessage(1);

								}

							}
						}, new ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError arg0) {
								hands.sendEmptyMessage(3);
								Log.e(TAG, arg0.getMessage(), arg0);
							}
						});
				break;
			case 4:
				params = new HashMap<String, String>();
				params.put("mid", biaoshi.getString("CCMU01", ""));
				params.put("down_id", intent.getStringExtra("AAC001"));
				request = new NormalPostRequest(url, params,
						new Listener<JSONObject>() {

							@Override
							public void onResponse(JSONObject arg0) {
								// Every reply is parsed and passed on as message 4, with no empty
								// check.
								operatebean = PullUtil.getOperate(arg0
										.toString());
								hands.sendEmptyMessage(4);

							}
						}, new ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError arg0) {
								hands.sendEmptyMessage(3);
								Log.e(TAG, arg0.getMessage(), arg0);
							}
						});
				break;
			case 5:
				request = new NormalPostRequest(url, param,
						new Listener<JSONObject>() {

							@Override
							public void onResponse(JSONObject arg0) {
								// An empty JSON object is treated as no data and posts 11 instead
								// of 4.
								if (arg0.toString().equals("{}")) {
									hands.sendEmptyMessage(11);
									return;
								}

								operatebean = PullUtil.getOperate(arg0
										.toString());
								hands.sendEmptyMessage(4);

							}
						}, new ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError arg0) {
								hands.sendEmptyMessage(3);
								Log.e(TAG, arg0.getMessage(), arg0);
							}
						});

				break;
			default:
				break;
			}

			// Only the request is built on this thread; Volley runs it on its own threads and,
			// with the default delivery, calls the listeners on the main thread.
			mRequestQueue.add(request);

		}

	}

	/**
	 * Adds j to the stored counter named str, e.g. yqcount "4" plus j 1 is saved as "5"; the
	 * stored value must be an integer string or parseInt throws. The datachanges broadcast is sent
	 * even when str is blank.
	 */
	private void PostNum(String str) {
		if(!StringUtil.isBlank(str)){
			int aan = Integer.parseInt(biaoshi.getString(str, ""));
			int a = aan + j;
			SharedPreferences.Editor editor = biaoshi.edit();
			editor.putString(str, a + "");
			editor.commit();
		}
		Intent intent = new Intent();
		intent.setAction("datachanges");
		sendBroadcast(intent);
	}

	/**
	 * Pull-to-refresh repeats the preview request; the handler stops the spinner on messages 1, 3
	 * and 11.
	 */
	@Override
	public void onRefresh() {
		// 重新加载数据
		new Thread(new Threads(url, null, 1)).start();
		
	}

}
