/*
 * Lists the company's quick-release positions and publishes the ticked ones to one booth in a
 * single request. onCreate records in the "releaseState" preferences whether a publish should
 * carry the intent's "result" value, then requests the list. Every request goes through Threads,
 * whose code picks the reply handling and the message posted to hands. The static isSelected map,
 * keyed by row position, is shared with BoothJobAdapter and read by getId to build a comma-joined
 * id string. The back button, the back key and onDestroy each call QuitBook, which sends a
 * booth-release request.
 */
package com.xf.lyqy.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.xf.lyqy.adapter.BoothJobAdapter;
import com.xf.lyqy.app.BaseActivity;
import com.xf.lyqy.bean.OperateBean;
import com.xf.lyqy.bean.ZhiWeiGuanLiBean;
import com.xf.lyqy.json.PullUtil;
import com.xf.lyqy.net.Api;
import com.xf.lyqy.net.NormalPostRequest;
import com.xf.lyqy.utils.StringUtil;
import com.xf.lyqy.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 展会职位列表
 * 
 */
public class ActivitySceneJob extends BaseActivity implements View.OnClickListener {
	/**
	 * list holds the rows from the list reply, and its indexes match the isSelected keys and the
	 * adapter positions.
	 */
	private List<ZhiWeiGuanLiBean> list, listtemp;
	private ListView listview;
	private Button add_jobs_btn,btn_submit;
	private BoothJobAdapter adapter;
	/**
	 * Static, so it is shared by every instance, and each onCreate replaces it with a new queue.
	 */
	private static RequestQueue mRequestQueue;
	private static ProgressDialog progressDialog;
	private String booth;
	private List<ZhiWeiGuanLiBean> temp = new ArrayList<ZhiWeiGuanLiBean>();
	private SharedPreferences biaoshi;
	private String ids;
	private List<String> lid;
	private Map<String, String> params;
	private Map<String, List<ZhiWeiGuanLiBean>> map;
	private OperateBean opBean;
	/**
	 * Points to the most recently created instance of this screen.
	 */
	public static ActivitySceneJob instance;
	private Intent intents;
	/**
	 * Read from the "flag" extra with a default of 0. A value of 1 selects the booth-booking toast
	 * texts and stores an empty state, so publishing leaves out "fadd".
	 */
	private int flag;// 是否展会发布职位

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_licizhaopin);

		instance = this;
		// 创建一个RequestQueue对象
		mRequestQueue = Volley.newRequestQueue(this);

		intents = getIntent();

		// The booth id comes from the "date" extra and is sent as "boothid" and "id", and
		// forwarded to the add screen as "tanwei".
		booth = intents.getStringExtra("date");
		initView();

		biaoshi = getSharedPreferences("denglu", MODE_PRIVATE);

		flag = intents.getIntExtra("flag", 0);

		SharedPreferences share1 = getSharedPreferences("releaseState", MODE_PRIVATE);
		SharedPreferences.Editor editor = share1.edit();
		// When flag is not 1, state "1" and the intent's result are stored, and btn_submit later
		// sends that result as "fadd".
		if (flag == 1) {
			editor.putString("state", "");
		} else {
			editor.putString("state", "1");
			editor.putString("result", intents.getStringExtra("result"));
		}
		editor.apply();

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Reads the list field at click time, so it relies on rows already loaded by the
				// list reply.
				ZhiWeiGuanLiBean model = list
						.get(position);
				Intent intent = new Intent(ActivitySceneJob.this,
						AddSceneJobActivity.class);
				intent.putExtra("date", model.getACB210());
				intent.putExtra("tanwei", booth);
				startActivity(intent);
			}
		});

		// Rows reach the adapter later, through setList, when message 2 arrives.
		adapter = new BoothJobAdapter(this, list, isSelected);
		listview.setAdapter(adapter);

		// 快捷发布

		params = new HashMap<String, String>();
		// baseid is "aab001" from the "denglu" preferences, or an empty string when it is absent.
		params.put("baseid", biaoshi.getString("aab001", ""));
		params.put("type", "1");
		progressDialog = new ProgressDialog(ActivitySceneJob.this);
		progressDialog.setTitle("");
		progressDialog.setMessage("加载中...");
		progressDialog.show();
		final String url = Api.BASE_URI + Api.QUICK_LIST.toString();
		// Code 3 is the list fetch, and its success posts message 2.
		new Thread(new Threads(url, params, 3)).start();
	}

	private void initView() {
		listview = (ListView) findViewById(R.id.read_list);
		add_jobs_btn = (Button) findViewById(R.id.add_jobs_btn);
		add_jobs_btn.setOnClickListener(this);

		btn_submit = (Button) findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(this);

		findViewById(R.id.back_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		case R.id.back_btn:
			QuitBook();
			finish();
			break;
		// 新增发布
		case R.id.add_jobs_btn:
			Intent intent1 = new Intent(ActivitySceneJob.this,
					AddSceneJobActivity.class);
			intent1.putExtra("date", "");
			intent1.putExtra("tanwei", booth);
			intent1.putExtra("flag", intents.getIntExtra("flag", 0));
			startActivity(intent1);
			break;
		// 发布
		case R.id.btn_submit:
			// ids must be reset here because getId appends to the field with +=.
			ids = "";
			getId();
			if (ids.equals("")) {
				Toast.makeText(getApplicationContext(), "选择要发布的职位", Toast.LENGTH_SHORT).show();
				return;
			}
			// Drops the trailing comma, so "7,9," becomes "7,9", and the empty check above
			// guarantees at least one character.
			ids = ids.substring(0, (ids.length() - 1));

			params = new HashMap<String, String>();
			params.put("baseid", biaoshi.getString("aab001", ""));
			params.put("boothid", booth);
			params.put("jid", ids);
			params.put("BCA111", "");
			SharedPreferences share = getSharedPreferences("releaseState", MODE_PRIVATE);
			// A non-blank state, which is stored when flag is not 1, adds the saved result as
			// "fadd".
			if (!StringUtil.isBlank(share.getString("state", ""))) {
				params.put("fadd", share.getString("result", ""));
			}
			progressDialog = new ProgressDialog(ActivitySceneJob.this);
			progressDialog.setTitle("");
			progressDialog.setMessage("加载中...");
			progressDialog.show();
			// Code 2 is the publish request, and its outcome is handled by message 5.
			new Thread(new Threads(Api.BASE_URI + Api.QUICK_RELEASE.toString(),
					params, 2)).start();

			break;
		}
	}

	/**
	 * Sends the booth id with an empty baseid under code 4. A successful reply posts no message,
	 * so nothing is shown, while an error still posts message 3 and its toast.
	 */
	private void QuitBook(){
		Map<String, String> bookParams = new HashMap<String, String>();
		bookParams.put("baseid", "");
		bookParams.put("id", booth);
		new Thread(new Threads(Api.BASE_URI + Api.BOOK_SAVE.toString(),
				bookParams, 4)).start();
	}
	
	/**
	 * Collects the ACB210 of every row ticked in isSelected, each followed by a comma. With rows 0
	 * and 2 ticked and holding "7" and "9", ids becomes "7,9,". HashMap iteration order is
	 * unspecified, so the ids need not follow row order.
	 */
	private void getId() {

		lid = new ArrayList<String>();
		for (Map.Entry<Integer, Boolean> entry : ActivitySceneJob.isSelected
				.entrySet()) {
			Integer index = entry.getKey();
			if (entry.getValue() == true)// 标识该职位已选中
			{
				ZhiWeiGuanLiBean model = list.get(index);
				lid.add(model.getACB210());
			}
		}
		for (int i = 0; i < lid.size(); i++) {
			ids += lid.get(i) + ",";
		}
	}

	/**
	 * run only builds and enqueues the request, and the code decides how the reply is parsed. Code
	 * 3 sets list and posts 2, code 2 sets opBean and posts 5, and code 4 sets opBean and posts
	 * nothing. Any error posts 3.
	 */
	class Threads implements Runnable {
		protected static final String TAG = "test";
		private String url = "";
		private int code;
		private Map<String, String> params;
		private Request<JSONObject> request;

		public Threads(String url, Map<String, String> params, int code) {
			this.url = url;
			this.code = code;
			this.params = params;
		}

		@Override
		public void run() {
			switch (code) {
			case 3:
				request = new NormalPostRequest(url, params,
						new Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject response) {
								map = PullUtil.getGuanLi(response
										.toString());
								// list is assigned before the message is sent, so the handler sees
								// the new rows.
								list = map.get("list");
								hands.sendEmptyMessage(2);
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								hands.sendEmptyMessage(3);
								Log.e(TAG, error.getMessage(), error);
							}
						});
				mRequestQueue.add(request);
				break;
			case 2:
				request = new NormalPostRequest(url, params,
						new Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject response) {
								// opBean must be set before message 5, because the handler parses
								// its result.
								opBean = PullUtil.getOperate(response
										.toString());
								hands.sendEmptyMessage(5);
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								hands.sendEmptyMessage(3);// 请求出错
								Log.e(TAG, error.getMessage(), error);
							}
						});
				mRequestQueue.add(request);
				break;
			case 4:
				request = new NormalPostRequest(url, params,
						new Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject response) {
								opBean = PullUtil.getOperate(response
										.toString());
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								hands.sendEmptyMessage(3);
								Log.e(TAG, error.getMessage(), error);
							}
						});
				mRequestQueue.add(request);
				break;
			}
		}
	}

	/**
	 * Created while the activity is being constructed on the main thread, so messages are handled
	 * on the main looper.
	 */
	Handler hands = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 5:
				if (progressDialog != null && progressDialog.isShowing())
					progressDialog.dismiss();
				// The result is read as an integer. Any value above 0 is a success and closes the
				// screen, -1 means a duplicate position, and any other value is a plain failure.
				// Each message uses booking wording when flag is 1 and publishing wording
				// otherwise.
				int res = Integer.parseInt(opBean.getResult());
				if (res > 0) {
					if (flag == 1) {
						ToastUtils.getInstance(getApplicationContext()).makeText("摊位预定成功！");
					} else {
						ToastUtils.getInstance(getApplicationContext()).makeText("职位发布成功！");
					}
					finish();
				} else if (res == -1) {
					if (flag == 1) {
						ToastUtils.getInstance(getApplicationContext()).makeText("摊位预定失败,不能发布重复职位！");
					} else {
						ToastUtils.getInstance(getApplicationContext()).makeText("职位发布失败,不能发布重复职位！");
					}
				} else {
					if (flag == 1) {
						ToastUtils.getInstance(getApplicationContext()).makeText("摊位预定失败！");
					} else {
						ToastUtils.getInstance(getApplicationContext()).makeText("职位发布失败！");
					}
				}
				break;
			case 2:
				if (progressDialog != null && progressDialog.isShowing())
					progressDialog.dismiss();

				// After clear the size is 0, so the loop marks every row unticked; three rows give
				// {0:false, 1:false, 2:false}.
				isSelected.clear();
				for (int i = isSelected.size(); i < list.size(); i++) {
					isSelected.put(i, false);
				}
				adapter.setIsSelected(isSelected);
				adapter.setList(list);
				adapter.notifyDataSetChanged();
				break;
			case 3:
				if (progressDialog != null && progressDialog.isShowing())
					progressDialog.dismiss();
				ToastUtils.getInstance(getApplicationContext()).makeText("请求出错，请稍候重试！");
				break;
			}

		};
	};

	/**
	 * Static, so the selection map outlives a single instance, and its keys are list row positions
	 * shared with the adapter.
	 */
	public static HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();

	/** 退出时释放摊位预定 */
	@Override
	protected void onDestroy() {
		QuitBook();
		super.onDestroy();
	}

	/** 监听返回键 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the key, so the default back handling does not run after the
		// release and finish.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			QuitBook();
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}
}
