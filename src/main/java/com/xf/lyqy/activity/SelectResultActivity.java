/*
 * Shows the resumes that match search filters passed in the launching Intent, pages through them
 * with pull-to-refresh and load-more, and lets the user collect or invite checked candidates. Each
 * network fetch runs through a Threads runnable that queues a Volley request; its callbacks append
 * rows to the shared temp list and post numeric codes to the hands Handler, which updates the
 * adapter, the static isSelected map and the loading indicators. Collect and invite first gather
 * the checked ids in getIds, then check the package balance in getFeePkgCount before confirming
 * through showDialog. Invite also collects job details from ApplyDialogActivity in
 * onActivityResult. Results end in Result, which shows a message, bumps a stored counter in
 * PostNum and clears the selection.
 */
package com.xf.lyqy.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.gson.GsonBuilder;
import com.xf.lyqy.adapter.ResultItemAdapter;
import com.xf.lyqy.app.BaseActivity;
import com.xf.lyqy.bean.FeePkgCountBean;
import com.xf.lyqy.bean.LoginBean;
import com.xf.lyqy.bean.OperateBean;
import com.xf.lyqy.bean.PersonListBean;
import com.xf.lyqy.database.DatabaseUtils;
import com.xf.lyqy.json.PullUtil;
import com.xf.lyqy.net.Api;
import com.xf.lyqy.net.NormalPostRequest;
import com.xf.lyqy.utils.NetworkControl;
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
 * Serves as its own click, load-more and refresh listener, so the methods at the end of the class
 * start network work directly from the RefreshLayout gestures.
 */
public class SelectResultActivity extends BaseActivity implements View.OnClickListener, RefreshLayout.OnLoadListener, SwipeRefreshLayout.OnRefreshListener{

	private TextView top_text;
	private ImageButton imgebtn_apply, imgebtn_collect;
	private ListView read_list;
	private RefreshLayout refreshlayout;

	/**
	 * Rows of the most recently parsed page, replaced on every list response; the rows shown come
	 * from temp, not from here.
	 */
	private List<PersonListBean> list;
	private ProgressDialog progressDialog;
	/**
	 * Parsed response from PullUtil.getJobers; only its "list" entry is read.
	 */
	private Map<String, List<PersonListBean>> map;
	private PersonListBean bean;
	private ResultItemAdapter resultAdapter;
	/**
	 * Login preferences file "denglu", read for account values such as CCMU01, aab001 and AAB004
	 * and for the counters PostNum updates.
	 */
	private SharedPreferences biaoshi;
	/**
	 * Launching Intent whose extras (zhiwei, xueli, riqi, keywords) become the search parameters
	 * of every list request.
	 */
	private Intent intents;
	private Handler hands;
	private RelativeLayout no_context;
	private List<LoginBean> lists;

	private String url = Api.BASE_URI + Api.GET_RESUME_LIST.toString();
	private String url1 = Api.BASE_URI + Api.COLLECT_RESUME.toString();
	private String url_apply = Api.BASE_URI + Api.ADD_APPLY.toString();

	private static RequestQueue mRequestQueue;
	/**
	 * Position in temp mapped to checked state, shared with the adapter; getIds reads it to learn
	 * which rows to act on.
	 */
	public static HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();
	/**
	 * All rows loaded so far across pages, in display order; list positions and isSelected keys
	 * index into it.
	 */
	private List<PersonListBean> temp = new ArrayList<PersonListBean>();
	/**
	 * Next page to ask for on load-more: the first request fetches page 1, so this starts at 2,
	 * goes up after each appended page (message 2) and returns to 2 on refresh (message 3).
	 */
	private byte pageIndex = 2;
	/**
	 * ids holds the checked AAC001 values, each followed by a comma, e.g. "a,b,"; senders drop the
	 * last comma with substring(0, length - 1). flag records whether the pending action is an
	 * invite or a collect, for Result.
	 */
	private String ids = "", flag = "", info = "", jid = "", name = "", sh;
	public static final int APPLY = 1;
	/**
	 * Checked ids as a list; its size is the number of package uses a collect needs.
	 */
	private List<String> lid;
	/**
	 * Parsed outcome of the last collect or invite, written in the network callback and read when
	 * message 4 is handled.
	 */
	private OperateBean operatebean;
	/**
	 * Amount PostNum adds to the stored counter: 1 for an invite, the server's success count for a
	 * collect.
	 */
	private int j = 0;

	/**
	 * Invite request parameters, built in onActivityResult and sent by Threads code 5.
	 */
	private Map<String, String> param;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_result);
		init();
		// With no connection the empty view is shown and no request is made.
		if (!NetworkControl.getNetworkState(getApplicationContext())) {
			ToastUtils.getInstance(this).makeText(R.string.toast_network);
			no_context.setVisibility(View.VISIBLE);
			top_text.setText("返回");
		} else {
			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle("");
			progressDialog.setMessage("正在加载...");
			progressDialog.show();
			// Loads page 1; the Handler dismisses the progress dialog on message 1, or on 8 and 11
			// when nothing came back.
			new Thread(new Threads(url, 1)).start();// 启动线程，得到数据
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Unchecks every row whenever the screen becomes visible again, for example after
		// returning from a resume detail.
		SetList();
	}

	@SuppressWarnings("unchecked")
	private void init() {
		top_text = (TextView) findViewById(R.id.top_text);
		findViewById(R.id.back_btn).setOnClickListener(this);
		imgebtn_apply = (ImageButton) findViewById(R.id.imgebtn_apply);
		imgebtn_apply.setOnClickListener(this);
		imgebtn_collect = (ImageButton) findViewById(R.id.imgebtn_collect);
		imgebtn_collect.setOnClickListener(this);
		no_context = (RelativeLayout) findViewById(R.id.no_context);

		refreshlayout = (RefreshLayout) findViewById(R.id.refreshlayout);
		refreshlayout.setOnRefreshListener(this);
		refreshlayout.setOnLoadListener(this);
		refreshlayout.setColorSchemeResources(android.R.color.holo_red_light,
				android.R.color.holo_green_light,
				android.R.color.holo_blue_bright,
				android.R.color.holo_orange_light);

		read_list = (ListView) findViewById(R.id.read_list);
		biaoshi = this.getSharedPreferences("denglu", MODE_PRIVATE);
		sh = biaoshi.getString("CAOA07", "");
		read_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes temp, the list handed to the adapter by setList.
				PersonListBean bean = temp.get(position);
				Intent intent = new Intent(SelectResultActivity.this,
						ResumeDetailsActivity.class);
				intent.putExtra("AAC001", bean.getAAC001());
				intent.putExtra("ACC200", bean.getACC200());
				intent.putExtra("ACB210", "");
				startActivity(intent);
			}
		});

		mRequestQueue = Volley.newRequestQueue(this);
		// list has not been assigned yet at this point; the Handler messages later give the
		// adapter temp through setList.
		resultAdapter = new ResultItemAdapter(SelectResultActivity.this, list,
				isSelected);
		read_list.setAdapter(resultAdapter);
		intents = getIntent();

		// Created on the main thread, so every handled code touches views from the main looper;
		// codes are 1 first page or action done, 2 more rows, 3 refreshed, 4 action result, 5
		// network error, 6 no more rows, 8 empty view, 11 no data.
		hands = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				super.handleMessage(msg);
				switch (msg.what) {
				case 1:// 第一次请求成功
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					if (temp.size() > 0) {
						bean = temp.get(0);
						// The first row's NUM is used as the total match count for the header.
						top_text.setText("共搜索到" + bean.getNUM() + "份简历");
					}
					SetList();

					break;
				case 2:// 上拉加载更多
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					pageIndex++;
					// Adds entries only for the new positions, keeping earlier checks: with 10
					// entries and 20 rows, keys 10 to 19 are added as false.
					for (int i = isSelected.size(); i < temp.size(); i++) {
						isSelected.put(i, false);
					}
					resultAdapter.setIsSelected(isSelected);
					resultAdapter.setList(temp);
					resultAdapter.notifyDataSetChanged();
					refreshlayout.setLoading(false);
					break;
				case 3:// 下拉刷新
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					pageIndex = 2;
					// After a refresh the old positions mean nothing, so the map is emptied and
					// the loop below fills every row from 0.
					isSelected.clear();
					for (int i = isSelected.size(); i < temp.size(); i++) {
						isSelected.put(i, false);
					}
					resultAdapter.setIsSelected(isSelected);
					resultAdapter.setList(temp);
					resultAdapter.notifyDataSetChanged();
					refreshlayout.setRefreshing(false);
					break;
				case 4:// 操作结果
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					// The result string becomes an int whose sign picks the message in Result.
					Result(Integer.parseInt(operatebean.getResult()));
					break;

				case 5:// 网络请求失败
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					ToastUtils.getInstance(SelectResultActivity.this)
							.makeText(R.string.toast_network_null);
					refreshlayout.setRefreshing(false);
					refreshlayout.setLoading(false);
					break;

				case 6:// 数据到最后了
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					refreshlayout.setLoading(false);
					ToastUtils.getInstance(SelectResultActivity.this).makeText(
							"搜索结果已到最后");
					break;
				case 8:
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					no_context.setVisibility(View.VISIBLE);
					top_text.setText("返回");
					break;
				case 11:
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					// SetList rebinds temp, which a refresh has already emptied, so the list shows
					// no stale rows.
					SetList();
					refreshlayout.setRefreshing(false);
					refreshlayout.setLoading(false);
					ToastUtils.getInstance(getApplicationContext()).makeText("未获取到数据");
					break;
				}
			}
		};
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			SelectResultActivity.this.finish();
			break;
		case R.id.imgebtn_apply:// 邀请
			ids = "";
			flag = "邀请";
			getIds();
			if (ids.equals("")) {
				Toast.makeText(getApplicationContext(), "请选择要邀请的人",
						Toast.LENGTH_SHORT).show();
				return;
			}
			// Posted jobs come from the local table tab_cmjob; only those with ABB773 "1" and
			// ACB208 "0" are kept as usable for an invite.
			lists = new DatabaseUtils<LoginBean>(SelectResultActivity.this,
					"tab_cmjob", null, null).getCMJob();
			List<LoginBean> mapList = new ArrayList<LoginBean>();
			for (LoginBean dataProject : lists) {
				if (dataProject != null) {
					String status = dataProject.getABB773();
					String zuofei = dataProject.getACB208();
					if (!TextUtils.isEmpty(status)
							&& !TextUtils.isEmpty(zuofei)) {
						if ("1".equals(dataProject.getABB773())
								&& "0".equals(dataProject.getACB208())) {
							mapList.add(dataProject);
						}
					}
				}
			}
			// Checks run in order: no posted jobs at all, then no usable job, then more than one
			// person checked.
			if (lists.size() == 0) {
				Toast.makeText(getApplicationContext(), "发布职位后才能邀请哦",
						Toast.LENGTH_SHORT).show();
				SetList();
				return;
			}
			if (mapList.size() == 0) {
				Toast.makeText(getApplicationContext(), "没有有效的职位，暂不能邀请哦",
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (lid.size() > 1) {
				Toast.makeText(getApplicationContext(), "一次只能邀请一人",
						Toast.LENGTH_SHORT).show();
				SetList();
				return;
			}
			// Service code "116" with flag 2 selects the invite branch of the balance check.
			getFeePkgCount("116", 2);
			break;
		case R.id.imgebtn_collect:// 收藏
			ids = "";
			flag = "收藏";
			getIds();
			if (ids.equals("")) {
				Toast.makeText(getApplicationContext(), "请选择要收藏的简历",
						Toast.LENGTH_SHORT).show();
				return;
			}
			// Service code "107" with flag 1 selects the collect branch, which may cover several
			// resumes at once.
			getFeePkgCount("107", 1);

			break;
		default:
			break;
		}
	}

	/**
	 * 获取人才库套餐余额
	 */
	public void getFeePkgCount(String serviceCode, final int flag) {
		// Asks the server how many uses of the given service remain for account aab001; the int
		// flag parameter hides the String field of the same name inside this method.
		StringRequest request = new StringRequest(Api.BASE_URI
				+ Api.GETFEEPKGCOUNT.toString(), RequestMethod.POST);
		request.add("aab001", SPUtils.getInstance(this, "denglu").getString(
				"aab001"));
		request.add("serv_code", serviceCode);
		request(0, request, new SimpleResponseListener<String>() {
			@Override
			public void onSucceed(int what, Response<String> response) {
				super.onSucceed(what, response);
				Log.d("result", response.get());
				String json = response.get();
				if (!StringUtil.isBlank(json)) {
					FeePkgCountBean entiy = new GsonBuilder().create()
							.fromJson(json, FeePkgCountBean.class);
					if (entiy != null) {
						// A result of 1 means the count must be checked; 2 lets the action go
						// ahead with no confirmation; any other value gives a failure toast.
						if (entiy.getResult() == 1) {
							String rest_count = entiy.getRest_count();
							if (!StringUtil.isBlank(rest_count)
									&& StringUtil.isNumeric(rest_count)) {
								int count = Integer.valueOf(rest_count);
								if (flag == 1) {
									// A collect needs one use per checked resume: 3 checked with 5
									// left shows the confirm dialog, 6 checked shows the
									// insufficient-balance dialog.
									if (lid.size() <= count) {
										showDialog("此项操作需消耗套餐次数"
												+ lid.size() + "次，当前剩余"
												+ count + "次", 1);
									} else {
										showDialog(
												"套餐余额不足，请登录网站（www.recruit-portal.example）企业中心进行套餐购买。",
												2);
									}
								} else if (flag == 2) {
									// An invite needs one use, so any count above 0 is enough.
									if (count > 0) {
										showDialog("此项操作需消耗套餐次数1次，当前剩余"
												+ count + "次", 3);
									} else {
										showDialog(
												"套餐余额不足，请登录网站（www.recruit-portal.example）进入企业中心进行套餐购买。",
												2);
									}
								}
							} else {
								// A blank or non-numeric rest_count is treated as no balance.
								showDialog(
										"套餐余额不足，请登录网站（www.recruit-portal.example）进入企业中心进行套餐购买。",
										2);
							}
						} else if (entiy.getResult() == 2) {
							if (flag == 1) {
								progressDialog = new ProgressDialog(
										getContext());
								progressDialog.setTitle("");
								progressDialog.setMessage("正在加载...");
								progressDialog.show();
								new Thread(new Threads(url1, 4)).start();// 启动线程，得到数据
							} else if (flag == 2) {
								Intent intent = new Intent(
										getApplicationContext(),
										ApplyDialogActivity.class);
								intent.putExtra("mid",
										biaoshi.getString("CCMU01", ""));
								intent.putExtra("baseid", ids.substring(0,
										ids.length() - 1));
								startActivityForResult(intent, APPLY);
							}
						} else {
							ToastUtils.getInstance(getContext()).makeText(
									"获取套餐余额失败");
						}
					}
				}
			}

			@Override
			public void onFailed(int what, Response<String> response) {
				super.onFailed(what, response);
				// A failed request is only logged; the user sees no dialog.
				Log.d("result", response.toString());
			}
		});
	}

	/**
	 * Code 1 confirms a collect, 3 confirms an invite, and 2 is an information dialog that only
	 * closes; other codes show nothing.
	 */
	private void showDialog(String msg, final int code) {
		final CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
		builder.setMessage(msg);
		switch (code) {
		case 1:
		case 3:
			builder.setPositiveButton("确定", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					builder.dissmiss();
					if (code == 1) {
						progressDialog = new ProgressDialog(getContext());
						progressDialog.setTitle("");
						progressDialog.setMessage("正在加载...");
						progressDialog.show();
						new Thread(new Threads(url1, 4)).start();// 启动线程，得到数据
					} else if (code == 3) {
						Intent intent = new Intent(getApplicationContext(),
								ApplyDialogActivity.class);
						intent.putExtra("mid", biaoshi.getString("CCMU01", ""));
						intent.putExtra("baseid", ids.substring(0,
								ids.length() - 1));
						startActivityForResult(intent, APPLY);
					}
				}
			}).setNegativeButton("取消", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					builder.dissmiss();
				}
			}).createTwoButtonDialog().show();
			break;
		case 2:
			builder.setSingleButton("返回", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					builder.dissmiss();
				}
			}).createSingleButtonDialog().show();
			break;

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null data Intent, such as when the dialog screen closes without a result, leaves
		// everything unchanged.
		if (data == null) {
			return;
		}
		switch (requestCode) {
		case APPLY:
			info = data.getStringExtra("remark");
			jid = data.getStringExtra("id");
			name = data.getStringExtra("name");
			param = new HashMap<String, String>();
			param.put("info", info);
			param.put("jid", jid);
			param.put("mid", biaoshi.getString("CCMU01", ""));
			// ids still holds the selection here, since only Threads codes 4 and 5 clear it.
			param.put("baseid", ids.substring(0, ids.length() - 1));
			param.put("qyname", biaoshi.getString("AAB004", ""));
			param.put("pname", name);
			progressDialog = new ProgressDialog(getContext());
			progressDialog.setTitle("");
			progressDialog.setMessage("正在加载...");
			progressDialog.show();
			new Thread(new Threads(url_apply, 5)).start();// 启动线程，得到数据
			break;

		}
	}

	private void Result(int result) {

		// Positive means success, -1 to -5 name a specific reason, -6 and below are generic
		// failures; 0 matches no branch, so only SetList runs.
		if (result > 0) {
			if (flag.equals("邀请")) {
				ToastUtils.getInstance(this).makeText(flag + "成功");
				j = 1;
				PostNum("yqcount");
			}
			if (flag.equals("收藏")) {
				ToastUtils.getInstance(this).makeText(
						flag + "成功" + operatebean.getSucess() + "份简历,"
								+ flag + "失败" + operatebean.getFail() + "份",
						500);
				// A collect counts only the resumes the server reports as succeeded, e.g. "3" adds
				// 3 to rrcount.
				j = Integer.parseInt(operatebean.getSucess());
				PostNum("rrcount");
			}

		} else if (result <= -1 && result > -6) {
			switch (result) {
			case -1:
				if (flag.equals("收藏")) {
					ToastUtils.getInstance(this).makeText("已加入人才库,不能重复加入");
				}
				if (flag.equals("邀请")) {
					ToastUtils.getInstance(this).makeText("人才币余额不足");
				}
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
						"已" + flag + "过" + ",重复" + flag + "无效");
				break;
			}
		} else if (result <= -6) {
			if (flag.equals("收藏")) {
				ToastUtils.getInstance(this).makeText("加入人才库失败");
			}
			if (flag.equals("邀请")) {
				ToastUtils.getInstance(this).makeText("邀请失败");
			}
		}

		// The selection is cleared whatever the result.
		SetList();

	}

	private void PostNum(String key) {
		if (!StringUtil.isBlank(key)) {
			// Counters are stored as strings, so the value is parsed, increased by j and written
			// back, e.g. "4" with j = 2 becomes "6".
			int initCount = Integer.parseInt(biaoshi.getString(key, ""));
			SharedPreferences.Editor edit = biaoshi.edit();
			edit.putString(key, (initCount + j) + "");
			edit.commit();
		}
		Intent intent = new Intent();
		// The "datachanges" broadcast is sent even when key is blank.
		intent.setAction("datachanges");
		sendBroadcast(intent);
	}

	private void SetList() {
		// After clear() the map is empty, so the loop runs from 0 and marks every row in temp
		// unchecked.
		isSelected.clear();
		for (int i = isSelected.size(); i < temp.size(); i++) {
			isSelected.put(i, false);
		}
		resultAdapter.setIsSelected(isSelected);
		resultAdapter.setList(temp);
		resultAdapter.notifyDataSetChanged();
	}

	private void getIds() {
		// lid is rebuilt here, but ids is appended to; callers set ids to "" first so earlier
		// selections do not carry over.
		lid = new ArrayList<String>();
		for (Map.Entry<Integer, Boolean> entry : isSelected.entrySet()) {
			Integer key = entry.getKey();
			boolean flag = entry.getValue();
			if (flag) {
				PersonListBean bean = temp.get(key);
				lid.add(bean.getAAC001());
			}
		}
		for (int i = 0; i < lid.size(); i++) {
			ids += lid.get(i) + ",";
		}
	}

	/**
	 * Builds the search parameters from the launching Intent and queues one Volley request whose
	 * kind is chosen by code: 1 first page, 2 next page, 3 refresh, 4 collect, 5 invite. Each
	 * callback reports back by posting a message code to hands.
	 */
	class Threads implements Runnable {
		private String url = "";
		private Map<String, String> params;
		private Request<JSONObject> request;
		protected static final String TAG = "test";
		private int code;

		public Threads(String url, int code) {
			this.url = url;
			this.code = code;
		}

		@Override
		public void run() {
			params = new HashMap<String, String>();
			params.put("baseid", biaoshi.getString("aab001", ""));
			params.put("pagnum", "10");// 单页显示记录数
			params.put("page", "1");// 页码
			params.put("jobids", intents.getStringExtra("zhiwei"));// 发布的职位ID
			params.put("dipid", intents.getStringExtra("xueli"));
			// A blank date filter is sent as "0".
			if (StringUtil.isBlank(intents.getStringExtra("riqi"))) {
				params.put("pubdate", "0");
			} else {
				params.put("pubdate", intents.getStringExtra("riqi"));
			}
			params.put("keywords", intents.getStringExtra("keywords"));// 搜索关键字
			switch (code) {
			case 1:
				request = new NormalPostRequest(url, params,
						new com.android.volley.Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject jsonobject) {

								if (!jsonobject.toString().equals("")
										&& jsonobject.toString() != null) {
									map = PullUtil.getJobers(jsonobject
											.toString());
									list = map.get("list");
									if (list != null && list.size() > 0) {
										for (PersonListBean bean : list) {
											temp.add(bean);
										}
										hands.sendEmptyMessage(1);
									} else if (list == null) {
										hands.sendEmptyMessage(8);
										hands.sendEmptyMessage(11);
									} else {
										hands.sendEmptyMessage(8);
										hands.sendEmptyMessage(11);
									}
								}
							}
						}, new com.android.volley.Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								hands.sendEmptyMessage(5);
								hands.sendEmptyMessage(8);
								Log.e(TAG, error.getMessage(), error);
							}
						});
				break;
			case 2:// 上拉加载更多
				params.put("page", pageIndex + "");
				request = new NormalPostRequest(url, params,
						new com.android.volley.Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject jsonobject) {
								// The previous page's rows were already copied into temp, so
								// clearing only empties the old page list.
								if (list != null) {
									list.clear();
								}
								if (!jsonobject.toString().equals("")
										&& jsonobject.toString() != null) {
									map = PullUtil.getJobers(jsonobject
											.toString());
									list = map.get("list");
									if (list == null) {
										hands.sendEmptyMessage(11);
										return;
									}
									// An empty page means the end was reached; message 6 stops
									// loading and pageIndex is left unchanged.
									if (list.size() == 0) {
										hands.sendEmptyMessage(6);
										return;
									}
									if (list.size() > 0) {
										for (PersonListBean bean : list) {
											temp.add(bean);
										}
										hands.sendEmptyMessage(2);
									} else {
										hands.sendEmptyMessage(11);
									}
								}
							}
						}, new com.android.volley.Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								hands.sendEmptyMessage(5);
								Log.e(TAG, error.getMessage(), error);
							}
						});
				break;
			case 3:// 下拉刷新
				params.put("page", "1");
				request = new NormalPostRequest(url, params,
						new com.android.volley.Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject jsonobject) {
								// temp is emptied before parsing, so a failed or empty refresh
								// leaves no old rows in the list.
								temp.clear();
								if (!jsonobject.toString().equals("")
										&& jsonobject.toString() != null) {
									map = PullUtil.getJobers(jsonobject
											.toString());
									list = map.get("list");
									if (list == null) {
										hands.sendEmptyMessage(11);
										return;
									}
									if (list.size() > 0) {
										for (PersonListBean bean : list) {
											temp.add(bean);
										}
										hands.sendEmptyMessage(3);
									} else {
										hands.sendEmptyMessage(11);
									}
								}
							}
						}, new com.android.volley.Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								hands.sendEmptyMessage(5);
								Log.e(TAG, error.getMessage(), error);
							}
						});
				break;
			case 4:// 收藏
				Map<String, String> params4 = new HashMap<String, String>();
				params4.put("mid", biaoshi.getString("CCMU01", ""));
				params4.put("down_id",
						ids.substring(0, ids.length() - 1));// 简历ID，多个简历ID使用（,）分割
				request = new NormalPostRequest(url, params4,
						new com.android.volley.Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject jsonobject) {

								// An empty JSON object is treated as no data rather than parsed.
								if (jsonobject.toString().equals("{}")) {
									hands.sendEmptyMessage(11);
									return;
								}
								operatebean = PullUtil
										.getOperate(jsonobject.toString());
								hands.sendEmptyMessage(4);
								// Message 4 reports the outcome, then message 1 rebinds the list
								// and rewrites the header.
								hands.sendEmptyMessage(1);
							}
						}, new com.android.volley.Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								hands.sendEmptyMessage(5);
								Log.e(TAG, error.getMessage(), error);
							}
						});
				// The down_id string has already been taken from ids, so clearing it here makes
				// the next getIds start from nothing.
				ids = "";
				break;
			case 5:// 邀请
				// Sends the param map filled in onActivityResult, not the search params built
				// above.
				request = new NormalPostRequest(url, param,
						new com.android.volley.Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject jsonobject) {

								if (jsonobject.toString().equals("{}")) {
									hands.sendEmptyMessage(11);
									return;
								}
								operatebean = PullUtil
										.getOperate(jsonobject.toString());
								hands.sendEmptyMessage(4);
								hands.sendEmptyMessage(1);
							}
						}, new com.android.volley.Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								hands.sendEmptyMessage(5);
								Log.e(TAG, error.getMessage(), error);
							}
						});
				ids = "";
				break;
			default:
				break;
			}
			mRequestQueue.add(request);

		}

	}

	@Override
	public void onRefresh() {
		// Refresh asks for page 1 and replaces temp through message 3.
		new Thread(new Threads(url, 3)).start();// 启动线程，得到数据

	}

	@Override
	public void onLoad() {
		// Load-more asks for page pageIndex and appends to temp through message 2, or shows the
		// end-of-results toast on message 6.
		new Thread(new Threads(url, 2)).start();// 启动线程，得到数据

	}

}
