/*
 * Shows interview invitation records in a list, with pull-to-refresh, pull-up paging and deletion
 * of checked rows. Each load or delete runs a Threads runnable on a new thread, which builds one
 * Volley POST and queues it. The response callbacks turn each outcome into a numbered message for
 * the handler built in init, and that handler updates the view on the main thread. Shown rows live
 * in temp: the first load and paging append to it, and refresh replaces it. isSelected holds the
 * checked state per row position, and getIds reads it to build the delete request.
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
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 说明: 面试邀请记录
 */
public class ApplyRecordActivity extends BaseActivity implements View.OnClickListener,
		SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {

	private Button right_btn;
	private TextView top_text;
	private ListView read_list;
	private ProgressDialog progressDialog;
	/**
	 * Both endpoints get the same baseid parameter; url serves first load, paging and refresh,
	 * url_del the delete call.
	 */
	private String url = Api.BASE_URI + Api.GET_APPLY.toString();
	private String url_del = Api.BASE_URI + Api.DEL_APPLY.toString();
	/**
	 * list holds only the most recently parsed page and is replaced on each response; temp
	 * accumulates every row shown, so positions in the ListView, isSelected and temp match one to
	 * one.
	 */
	private List<ReceivedResumeBean> list, temp = new ArrayList<ReceivedResumeBean>();
	/**
	 * Starts at 2 because the first load always asks for page 1, so the first pull-up load asks
	 * for page 2. Message 3 and a delete reset it to 2, and message 2 adds one after each page
	 * that returns rows.
	 */
	private ApplyRecordAdapter adapter;
	private byte pageIndex = 2;
	/**
	 * Preferences named denglu: aab001 supplies baseid for every request, and yqcount holds the
	 * count that PostNum lowers after a delete.
	 */
	private SharedPreferences biaoshi;
	private RequestQueue mRequestQueue;
	// 用于接收后台返回的集合对象
	private Map<String, List<ReceivedResumeBean>> map;
	private Handler hands;
	/**
	 * Comma-joined ACC220 values of the checked rows, each followed by a comma, rebuilt by getIds
	 * before every delete.
	 */
	private String ids = "";
	private String title = "邀请";

	// RefreshLayout
	private RefreshLayout refreshlayout;
	private RelativeLayout no_context;
	private List<String> lid;
	/**
	 * Row position to checked state. Being static, it is one map for every instance of this
	 * activity; ListAdapte rebuilds it all false whenever rows change, so checks do not survive a
	 * load.
	 */
	public static HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();
	/**
	 * Parsed delete response, written by the network callback and read by the handler for message
	 * 4 and by PostNum.
	 */
	private OperateBean operatebean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_record_list);

		init();

		// Without a connection no request is sent, and only the empty placeholder and a toast are
		// shown.
		if (!NetworkControl.getNetworkState(getApplicationContext())) {
			no_context.setVisibility(View.VISIBLE);
			ToastUtils.getInstance(getApplicationContext()).makeText(R.string.toast_network);
		} else {
			progressDialog = new ProgressDialog(ApplyRecordActivity.this);
			progressDialog.setTitle("");
			progressDialog.setMessage("正在加载...");
			progressDialog.show();
			// Code 1 asks for page 1 and appends to temp; whichever message the response produces
			// closes the dialog.
			new Thread(new Threads(url, 1)).start();
		}

	}

	private void init() {
		right_btn = (Button) findViewById(R.id.right_btn);
		right_btn.setOnClickListener(this);
		findViewById(R.id.back_btn).setOnClickListener(this);
		top_text = (TextView) findViewById(R.id.top_text);
		refreshlayout = (RefreshLayout) findViewById(R.id.refreshlayout);
		refreshlayout.setOnRefreshListener(this);
		refreshlayout.setOnLoadListener(this);
		refreshlayout.setColorScheme(android.R.color.holo_red_light, android.R.color.holo_green_light,
				android.R.color.holo_blue_bright, android.R.color.holo_orange_light);
		no_context = (RelativeLayout) findViewById(R.id.no_context);
		top_text.setText("邀请面试记录");
		read_list = (ListView) findViewById(R.id.read_list);
		read_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// After ListAdapte the adapter shows temp, not list, so the clicked position
				// indexes temp directly.
				ReceivedResumeBean bean = temp.get(position);
				Intent intent = new Intent(ApplyRecordActivity.this, ResumeDetailsActivity.class);
				intent.putExtra("AAC001", bean.getAAC001());
				intent.putExtra("ACB210", bean.getACB210());
				startActivity(intent);
			}
		});
		// list is still null here; ListAdapte later hands temp to the adapter.
		adapter = new ApplyRecordAdapter(ApplyRecordActivity.this, list, isSelected, title);
		read_list.setAdapter(adapter);
		mRequestQueue = Volley.newRequestQueue(this);
		biaoshi = getSharedPreferences("denglu", MODE_PRIVATE);
		// Created on the main thread, so every message sent from the Volley callbacks is handled
		// there and may touch views; each case first closes the progress dialog if it is open.
		hands = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// 1: the first page was appended to temp.
				case 1:
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					ListAdapte();
					break;
				// 2: a further page was appended, so pageIndex advances and the next pull-up asks
				// for the page after it.
				case 2:
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					pageIndex++;
					ListAdapte();
					refreshlayout.setLoading(false);
					break;
				// 3: refresh replaced temp with page 1, so paging restarts at page 2.
				case 3:
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					pageIndex = 2;
					ListAdapte();

					// 刷新结束
					refreshlayout.setRefreshing(false);

					break;
				// 4: the delete was answered; Result treats a positive integer result as success.
				case 4:
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					Result(Integer.parseInt(operatebean.getResult()));
					break;
				// 5: a request failed or a refresh found no rows; both indicators stop and the
				// list is redrawn from whatever temp holds.
				case 5:
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					// 刷新结束
					refreshlayout.setRefreshing(false);
					refreshlayout.setLoading(false);
					ListAdapte();
					ToastUtils.getInstance(getApplicationContext()).makeText(R.string.toast_network_null);
					break;
				// 6: a pull-up page came back empty, so pageIndex is left unchanged.
				case 6:
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					// 加载结束
					refreshlayout.setLoading(false);
					ToastUtils.getInstance(getApplicationContext()).makeText("结果已到最后");
					break;
				case 11:
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					ToastUtils.getInstance(getApplicationContext()).makeText("删除失败");
					break;
				// 8: the first load found nothing; the placeholder shows without touching the
				// adapter.
				case 8:
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					no_context.setVisibility(View.VISIBLE);
					ToastUtils.getInstance(getApplicationContext()).makeText("暂时没有邀请记录", Toast.LENGTH_LONG);
					break;
				default:
					break;
				}
			}
		};

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.right_btn:
			// Reset first because getIds appends to ids.
			ids = "";
			getIds();
			// Empty means no row is checked, so no request is sent.
			if (ids.equals("")) {
				Toast.makeText(getApplicationContext(), "请选择要删除的项", Toast.LENGTH_SHORT).show();
				return;
			}

			progressDialog = new ProgressDialog(ApplyRecordActivity.this);
			progressDialog.setTitle("");
			progressDialog.setMessage("正在加载...");
			progressDialog.show();
			new Thread(new Threads(url_del, 4)).start();
			break;

		default:
			break;
		}

	}

	/**
	 * 说明: 执行逻辑方法
	 * 参数:删除返回的结果
	 * 返回值: void
	 */
	private void Result(int result) {
		// On success the old rows are dropped and page 1 is fetched again with code 1, which
		// appends into the now-empty temp; pageIndex returns to 2 to match.
		if (result > 0) {
			ToastUtils.getInstance(ApplyRecordActivity.this).makeText("删除成功");
			PostNum("yqcount");
			temp.clear();
			ListAdapte();
			pageIndex = 2;
			new Thread(new Threads(url, 1)).start();
		} else {
			ToastUtils.getInstance(ApplyRecordActivity.this).makeText("操作失败");
		}
	}

	/**
	 * 说明:发送广播更新数目
	 * 参数:标志
	 * 返回值: void
	 */
	private void PostNum(String str) {
		// Lowers the stored count by the number the delete response reports; for example, a stored
		// "10" and getSucess "3" give "7". Both values must parse as integers. The broadcast is
		// sent even when no key is given.
		if (!StringUtil.isBlank(str)) {
			int counts = Integer.parseInt(biaoshi.getString(str, ""));
			int reduce = Integer.parseInt(operatebean.getSucess());
			SharedPreferences.Editor editor = biaoshi.edit();
			editor.putString(str, counts - reduce + "");
			editor.commit();
		}
		Intent intent = new Intent();
		intent.setAction("datachanges");
		sendBroadcast(intent);
	}

	/**
	 * Each instance runs once on its own thread. run only builds one POST and adds it to the
	 * Volley queue, whose listeners run on the main thread. code picks the request: 1 is the first
	 * load, 2 the next page, 3 a refresh and 4 a delete.
	 */
	class Threads implements Runnable {
		protected static final String TAG = "test";
		private Request<JSONObject> request;
		private Map<String, String> params;
		private int code;
		private String url = "";

		public Threads(String url, int code) {
			this.url = url;
			this.code = code;
		}

		@Override
		public void run() {
			// Every request carries baseid and page 1 by default; code 2 overrides the page.
			params = new HashMap<String, String>();
			params.put("baseid", biaoshi.getString("aab001", ""));
			params.put("page", "1");
			switch (code) {
			case 1:
				request = new NormalPostRequest(url, params, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						if (!StringUtil.isBlank(response.toString()) || !response.toString().equals("{}")) {
							map = PullUtil.getReceived(response.toString());
							list = map.get("list");
							// Rows are appended rather than replacing temp; Result clears temp
							// first, so its reload starts from empty.
							if (list != null && list.size() > 0) {
								for (ReceivedResumeBean receivedlistmap : list) {
									temp.add(receivedlistmap);
								}
								hands.sendEmptyMessage(1);
							} else {
								hands.sendEmptyMessage(8);
							}
						} else {
							hands.sendEmptyMessage(8);
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// A failed first load posts 5 and then 8, so the indicators stop and the
						// placeholder is shown.
						hands.sendEmptyMessage(5);
						hands.sendEmptyMessage(8);
						Log.e(TAG, error.getMessage(), error);
					}
				});

				break;
			case 2:
				// Only the handler for message 2 advances pageIndex, after a page that had rows.
				params.put("page", pageIndex + "");
				request = new NormalPostRequest(url, params, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						if (list != null) {
							list.clear();
						}

						if (!StringUtil.isBlank(response.toString()) || !response.toString().equals("{}")) {
							map = PullUtil.getReceived(response.toString());
							list = map.get("list");
							// An empty or missing page posts 6, meaning the end was reached.
							if (list == null || list.size() == 0) {
								hands.sendEmptyMessage(6);
								return;
							}
							if (list.size() > 0) {
								for (ReceivedResumeBean receivedlistmap : list) {
									temp.add(receivedlistmap);
								}
								hands.sendEmptyMessage(2);
							} else {
								hands.sendEmptyMessage(6);
							}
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
			case 3:
				params.put("page", "1");
				request = new NormalPostRequest(url, params, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						// A refresh replaces every row, so temp is emptied before parsing; with no
						// rows, message 5 then shows the placeholder.
						temp.clear();
						if (!StringUtil.isBlank(response.toString()) || !response.toString().equals("{}")) {
							map = PullUtil.getReceived(response.toString());
							list = map.get("list");
							if (list == null) {
								hands.sendEmptyMessage(5);
								return;
							}
							if (list.size() > 0) {
								for (ReceivedResumeBean receivedlistmap : list) {
									temp.add(receivedlistmap);
								}
								hands.sendEmptyMessage(3);
							} else {
								hands.sendEmptyMessage(5);
							}
						} else {
							hands.sendEmptyMessage(5);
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
			case 4:
				// This local map shadows the field, so the delete sends only baseid and ids,
				// without page.
				Map<String, String> params = new HashMap<String, String>();
				params.put("baseid", biaoshi.getString("aab001", ""));
				// Drops the trailing comma, so "a,b," becomes "a,b"; onClick has already made sure
				// ids is not empty.
				params.put("ids", ids.substring(0, ids.length() - 1));
				request = new NormalPostRequest(url, params, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						operatebean = PullUtil.getOperate(response.toString());
						// A reply without a result is handled like a network failure, through
						// message 5.
						if (response.toString().equals("{}") || StringUtil.isBlank(operatebean.getResult())) {
							hands.sendEmptyMessage(5);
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
			default:
				break;
			}
			mRequestQueue.add(request);
		}
	}

	/**
	 * Pushes temp to the adapter and resets every checkbox to unchecked. The loop starts at
	 * isSelected.size(), which is zero right after clear, so each position from 0 to temp.size()-1
	 * gets false. With no rows, the placeholder shows.
	 */
	private void ListAdapte() {
		if (temp.size() > 0) {
			no_context.setVisibility(View.GONE);
		} else {
			no_context.setVisibility(View.VISIBLE);
		}
		isSelected.clear();
		for (int i = isSelected.size(); i < temp.size(); i++) {
			isSelected.put(i, false);
		}
		adapter.setIsSelected(isSelected);
		adapter.setList(temp);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Collects the ACC220 of each checked row by its position in temp and appends each with a
	 * comma, so two checked rows give "a,b,". The order follows HashMap iteration, not row order.
	 */
	private void getIds() {
		lid = new ArrayList<String>();
		for (Map.Entry<Integer, Boolean> entry : isSelected.entrySet()) {
			Integer key = entry.getKey();
			if (entry.getValue()) {
				ReceivedResumeBean bean = temp.get(key);
				lid.add(bean.getACC220());
			}
		}
		for (int j = 0; j < lid.size(); j++) {
			ids += lid.get(j) + ",";
		}
	}

	// 上拉加载
	@Override
	public void onLoad() {
		// A pull-up asks for page pageIndex through code 2.
		new Thread(new Threads(url, 2)).start();
	}

	// 下拉刷新
	@Override
	public void onRefresh() {
		// A pull-down reloads page 1 through code 3 and replaces every row.
		new Thread(new Threads(url, 3)).start();
	}
}
