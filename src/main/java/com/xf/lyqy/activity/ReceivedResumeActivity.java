/*
 * Lists received resumes page by page, with pull-to-refresh, load-more and multi-select delete.
 * Each action starts a Threads runnable whose code (1 first load, 2 next page, 3 refresh, 4
 * delete) picks the request parameters, and Volley then sends the POST. Its callbacks append rows
 * to temp or replace them, then post a what code to the hands Handler. The handler closes the
 * progress dialog, updates pageIndex and the refresh indicators, and calls ListAdapte, which
 * rebuilds the static isSelected map and hands temp to the adapter. Delete reads the checked
 * positions into ids; on success it lowers a stored counter, broadcasts "datachanges" and reloads
 * page 1.
 */
package com.xf.lyqy.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.xf.lyqy.R;
import com.xf.lyqy.adapter.ApplyRecordAdapter;
import com.xf.lyqy.adapter.ReceivedAdapter;
import com.xf.lyqy.app.BaseActivity;
import com.xf.lyqy.bean.OperateBean;
import com.xf.lyqy.bean.ReceivedResumeBean;
import com.xf.lyqy.json.PullUtil;
import com.xf.lyqy.net.Api;
import com.xf.lyqy.net.NormalPostRequest;
import com.xf.lyqy.utils.NetworkControl;
import com.xf.lyqy.utils.StringUtil;
import com.xf.lyqy.utils.ToastUtils;
import com.xf.lyqy.view.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONObject;

/**
 * 收到的简历列表页面
 * 
 */
public class ReceivedResumeActivity extends BaseActivity implements
		View.OnClickListener, RefreshLayout.OnLoadListener,
		SwipeRefreshLayout.OnRefreshListener {
	/**
	 * Delete button; the first-load and refresh callbacks hide it when the server returns no rows.
	 */
	private Button right_btn;
	/**
	 * Receives the what codes posted by the Volley callbacks: 1 first load, 2 next page, 3
	 * refresh, 4 delete result, 5 network error, 6 last page, 8 dismiss dialog only, 11 no data.
	 */
	private Handler hands;
	private RequestQueue mRequestQueue;
	/**
	 * Rows of the most recently parsed page, taken from the "list" entry of PullUtil.getReceived.
	 * Its items are copied into temp, so clearing it does not empty the list on screen.
	 */
	private List<ReceivedResumeBean> list;
	private Map<String, List<ReceivedResumeBean>> map;
	private ReceivedAdapter adapter;
	/**
	 * Checked state per list position, shared with the adapter. ListAdapte rebuilds it so each
	 * position in temp starts false, and getIds reads the true ones.
	 */
	public static HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();
	private RefreshLayout refreshlayout;
	private ProgressDialog progressDialog;
	private ListView read_list;
	/**
	 * Preferences file "denglu", which supplies the "aab001" value sent as baseid and the "ZWSQ"
	 * count that PostNum lowers.
	 */
	private SharedPreferences biaoshi;
	/**
	 * Parsed delete response: its result decides success in Result, and its sucess value is
	 * subtracted in PostNum.
	 */
	private OperateBean operatebean;
	private TextView top_text;

	private RelativeLayout no_context;
	private String url = Api.BASE_URI + Api.GET_RECEIVED.toString();
	/**
	 * Every row on screen, in adapter order, so ListView positions and isSelected keys index into
	 * it. Load-more and first load append to it; refresh and a successful delete clear it first.
	 */
	private List<ReceivedResumeBean> temp = new ArrayList<ReceivedResumeBean>();
	/**
	 * The next page to ask for. Page 1 is always fetched by the first load and by pull-to-refresh,
	 * so this starts at 2, grows by one after each successful load-more, and goes back to 2 after
	 * a refresh or a delete.
	 */
	private byte pageIndex = 2;// 下一页

	/**
	 * Comma-joined ACC220 values of the checked rows with a trailing comma, e.g. "a,b,"; the
	 * delete request strips the last character.
	 */
	private String ids = "";
	private List<String> lid;
	private String title = "应聘";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_record_list);
		// init must run before the network check, because the offline branch uses no_context.
		init();
		// 判断网络状态
		if (!NetworkControl.getNetworkState(getApplicationContext())) {
			no_context.setVisibility(View.VISIBLE);
			ToastUtils.getInstance(getApplicationContext()).makeText(
					R.string.toast_network);
		} else {
			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle("");
			progressDialog.setMessage("正在加载...");
			progressDialog.show();
			// The thread only builds and enqueues the Volley request; the network call itself runs
			// on Volley's threads.
			new Thread(new Threads(url, 1)).start();
		}

	}

	private void init() {
		right_btn = (Button) findViewById(R.id.right_btn);
		right_btn.setOnClickListener(this);
		findViewById(R.id.back_btn).setOnClickListener(this);

		no_context = (RelativeLayout) findViewById(R.id.no_context);
		no_context.setOnClickListener(this);

		refreshlayout = (RefreshLayout) findViewById(R.id.refreshlayout);
		refreshlayout.setOnRefreshListener(this);
		refreshlayout.setOnLoadListener(this);
		refreshlayout.setColorSchemeResources(android.R.color.holo_red_light,
				android.R.color.holo_green_light,
				android.R.color.holo_blue_bright,
				android.R.color.holo_orange_light);
		top_text = (TextView) this.findViewById(R.id.top_text);
		top_text.setText("我收到的简历");

		read_list = (ListView) this.findViewById(R.id.read_list);
		// list is still null here; ListAdapte later gives the adapter temp through setList.
		adapter = new ApplyRecordAdapter(ReceivedResumeActivity.this, list,
				isSelected, title);
		read_list.setAdapter(adapter);
		read_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// The position indexes temp because ListAdapte always hands temp to the adapter.
				ReceivedResumeBean bean = temp.get(position);
				Intent intent = new Intent(ReceivedResumeActivity.this,
						ResumeDetailsActivity.class);
				intent.putExtra("AAC001", bean.getAAC001());
				intent.putExtra("ACB210", bean.getACB210());
				intent.putExtra("displayPhoneNum", true);
				startActivity(intent);
			}
		});
		mRequestQueue = Volley.newRequestQueue(this);
		biaoshi = getSharedPreferences("denglu", MODE_PRIVATE);
		hands = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 8:// 请求失败后关闭加载框
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					break;
				case 1:// 首次加载
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					ListAdapte();
					break;
				case 2:// 上拉加载
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					// pageIndex advances only after a page was appended, so a failed or empty load
					// asks for the same page again.
					pageIndex++;
					ListAdapte();
					refreshlayout.setLoading(false);
					break;
				case 3:// 下拉刷新
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					// A refresh loads page 1, so the next load-more must ask for page 2.
					pageIndex = 2;
					ListAdapte();
					// 加载完后调用该方法
					refreshlayout.setRefreshing(false);
					break;
				case 4:// 删除
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					// This code is posted only after the delete callback has checked that the
					// result string is not blank; parseInt still needs it to be a decimal integer.
					Result(Integer.parseInt(operatebean.getResult()));
					break;
				case 5:// 网络加载问题
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					// The error may come from either a refresh or a load-more, so both indicators
					// are stopped.
					refreshlayout.setRefreshing(false);
					refreshlayout.setLoading(false);
					ToastUtils.getInstance(getApplicationContext()).makeText(
							R.string.toast_network_null);
					break;
				case 6:// 已到最后一页
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					refreshlayout.setLoading(false);
					ToastUtils.getInstance(getApplicationContext()).makeText(
							"结果已到最后");
					break;
				case 11:// 查无数据
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					ListAdapte();
					refreshlayout.setRefreshing(false);
					refreshlayout.setLoading(false);
					// The empty view is shown even if ListAdapte hid it because temp still holds
					// rows.
					no_context.setVisibility(View.VISIBLE);
					ToastUtils.getInstance(getApplicationContext())
							.makeText("没有收到的简历");
					break;

				default:
					break;
				}
			}
		};
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:// 返回键
			finish();
			break;

		case R.id.right_btn:// 删除
			// Reset first because getIds appends to ids rather than replacing it.
			ids = "";
			getIds();
			// This guard keeps ids non-empty, which the substring in the delete request relies on.
			if (ids.equals("")) {
				Toast.makeText(getApplicationContext(), "请选择要删除的项",
						Toast.LENGTH_SHORT).show();
				return;
			}
			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle("");
			progressDialog.setMessage("正在加载...");
			progressDialog.show();
			new Thread(new Threads(Api.BASE_URI + Api.DEL_RECEIVED.toString(), 4)).start();
			break;

		case R.id.no_context:// 查无纪录
			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle("");
			progressDialog.setMessage("正在加载...");
			progressDialog.show();
			// Tapping the empty view retries the first load.
			new Thread(new Threads(url, 1)).start();
			break;
		default:
			break;
		}
	}


	/**
	 * 删除结果
	 */
	private void Result(int result) {
		// A result such as "2" counts as success, while "0" or a negative value shows the failure
		// toast.
		if (result > 0) {
			ToastUtils.getInstance(this).makeText("删除成功");
			// 更新投递数
			PostNum("ZWSQ");
			// The list is cleared and redrawn before page 1 is fetched again, so deleted rows
			// disappear at once.
			temp.clear();
			ListAdapte();
			pageIndex = 2;
			new Thread(new Threads(url, 1)).start();
		} else {
			ToastUtils.getInstance(this).makeText("操作失败");
		}
	}

	/**
	 * 更新投递数
	 */
	private void PostNum(String StrValue) {
		if (!StringUtil.isBlank(StrValue)) {
			// The stored value must parse as an integer, since Integer.parseInt throws
			// NumberFormatException on anything else, including the empty default. Example: stored
			// "10" and sucess "2" write back "8".
			int rr = Integer.parseInt(biaoshi.getString(StrValue, ""));
			int cc = Integer.parseInt(operatebean.getSucess());
			SharedPreferences.Editor editor = biaoshi.edit();
			editor.putString(StrValue, "" + (rr - cc));
			editor.commit();
		}

		Intent intent = new Intent();
		// Receivers of the "datachanges" action can refresh their counts.
		intent.setAction("datachanges");
		sendBroadcast(intent);
	}

	/**
	 * 适配器加载数据
	 */
	private void ListAdapte() {
		if (temp.size() > 0) {
			no_context.setVisibility(View.GONE);
		} else {
			no_context.setVisibility(View.VISIBLE);
		}
		// After the clear, isSelected.size() is 0, so the loop fills keys 0 to temp.size()-1. For
		// example, 25 rows give keys 0–24, all false, which drops any earlier checks.
		isSelected.clear();
		for (int i = isSelected.size(); i < temp.size(); i++) {
			isSelected.put(i, false);
		}
		adapter.setIsSelected(isSelected);
		adapter.setList(temp);
		adapter.notifyDataSetChanged();
	}

	private void getIds() {
		lid = new ArrayList<String>();
		Iterator<Entry<Integer, Boolean>> iter = isSelected.entrySet()
				.iterator();
		while (iter.hasNext()) {
			Map.Entry<java.lang.Integer, java.lang.Boolean> entry = iter
					.next();
			Integer key = entry.getKey();
			boolean val = entry.getValue();
			if (val) {
				// key is a list position, which is valid because ListAdapte creates keys only for
				// positions in temp.
				ReceivedResumeBean item = temp.get(key);
				lid.add(item.getACC220());
			}
		}
		// Checked items with ACC220 "a" and "b" produce "a,b,".
		for (int i = 0; i < lid.size(); i++) {
			ids += lid.get(i) + ",";
		}
	}

	/**
	 * Builds one Volley POST for the given code and enqueues it; each instance is used once.
	 */
	class Threads implements Runnable {
		protected static final String TAG = "test";
		private Request<JSONObject> request;
		private String url = "";
		private int code;
		private Map<String, String> params;

		public Threads(String url, int code) {
			this.url = url;
			this.code = code;
		}

		@Override
		public void run() {
				// Every request starts with page "1"; only load-more overrides it.
				params = new HashMap<String, String>();
				params.put("baseid", biaoshi.getString("aab001", ""));
				params.put("page", "1");

			switch (code) {
			case 1:// 首次加载
				request = new NormalPostRequest(url, params,
						new Response.Listener<JSONObject>() {

							@Override
							public void onResponse(JSONObject response) {
								// Volley delivers this callback on the main thread, so views can
								// be changed here directly.
								if (StringUtil.isBlank(response.toString())
										|| response.toString().equals("{}")) {
									hands.sendEmptyMessage(11);
									right_btn.setVisibility(View.GONE);
									return;
								}
								map = PullUtil.getReceived(response
										.toString());
								list = map.get("list");
								if (list != null && list.size() > 0) {
									for (ReceivedResumeBean beans : list) {
										// First load appends without clearing, so a load that runs
										// while rows are present adds to them.
										temp.add(beans);
									}
									hands.sendEmptyMessage(1);
								} else {
									hands.sendEmptyMessage(11);
									right_btn.setVisibility(View.GONE);
								}
							}
						}, new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
								hands.sendEmptyMessage(5);
								hands.sendEmptyMessage(8);
								Log.e(TAG, error.getMessage(), error);
							}
						});
				break;
			case 2:// 上啦加载

				// pageIndex is read when the runnable runs; the handler increments it only after
				// the response succeeds.
				params.put("page", "" + pageIndex);
				request = new NormalPostRequest(url, params,
						new Response.Listener<JSONObject>() {

							@Override
							public void onResponse(JSONObject response) {
								if (null != list) {
									list.clear();
								}
								if (StringUtil.isBlank(response.toString())
										|| response.toString().equals("{}")) {
									hands.sendEmptyMessage(6);
									return;
								}
								map = PullUtil.getReceived(response
										.toString());
								list = map.get("list");
								// A response with no "list" entry is treated as no data and shows
								// the empty view.
								if (list == null) {
									hands.sendEmptyMessage(11);
									return;
								}
								if (list.size() == 0) {
									hands.sendEmptyMessage(6);
									return;
								}
									if (list.size() > 0) {
										for (ReceivedResumeBean beans : list) {
											temp.add(beans);
										}
										hands.sendEmptyMessage(2);
									} else {
										hands.sendEmptyMessage(6);
									}
							}
						}, new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
								hands.sendEmptyMessage(5);
								Log.e(TAG, error.getMessage(), error);
							}
						});
				break;
			case 3:// 下啦刷新
				params.put("page", "1");
				request = new NormalPostRequest(url, params,
						new Response.Listener<JSONObject>() {

							@Override
							public void onResponse(JSONObject response) {
								// temp is cleared before the empty check, so an empty refresh
								// leaves an empty list.
								temp.clear();
								if (StringUtil.isBlank(response.toString())
										|| response.toString().equals("{}")) {
									hands.sendEmptyMessage(11);
									right_btn.setVisibility(View.GONE);
									return;
								}
								map = PullUtil.getReceived(response
										.toString());
								list = map.get("list");
								if (list == null) {
									hands.sendEmptyMessage(11);
									return;
								}
								if (list.size() > 0) {
									for (ReceivedResumeBean beans : list) {
										temp.add(beans);
									}
									hands.sendEmptyMessage(3);
								} else {
									right_btn.setVisibility(View.GONE);
									hands.sendEmptyMessage(11);
								}
							}
						}, new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
								hands.sendEmptyMessage(5);
								Log.e(TAG, error.getMessage(), error);
							}
						});
				break;
			case 4:// 删除
				// This local map shadows the field and carries only baseid and ids.
				Map<String, String> map = new HashMap<String, String>();
				map.put("baseid", biaoshi.getString("aab001", ""));
				map.put("ids",
						ids.substring(0, ids.length() - 1));
				request = new NormalPostRequest(url, map,
						new Response.Listener<JSONObject>() {

							@Override
							public void onResponse(JSONObject response) {
								operatebean = PullUtil.getOperate(response
										.toString());
								// An empty body or a blank result is reported as no data instead
								// of being parsed as a number in Result.
								if ((response.toString().equals("{}") || StringUtil
										.isBlank(operatebean.getResult()))) {
									hands.sendEmptyMessage(11);
									return;
								}
								hands.sendEmptyMessage(4);

							}
						}, new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
								hands.sendEmptyMessage(5);

							}
						});
				break;
			}
			// Each code above assigns request, so one request is queued for each runnable.
			mRequestQueue.add(request);
		}

	}

	// 上啦加载
	@Override
	public void onLoad() {
		// Fetches page pageIndex and appends it.
		new Thread(new Threads(url, 2)).start();
	}

	@Override
	public void onRefresh() {
		// Fetches page 1 and replaces all rows.
		new Thread(new Threads(url, 3)).start();
	}

}
