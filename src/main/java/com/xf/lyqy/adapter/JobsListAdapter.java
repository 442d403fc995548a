/*
 * Lists a company's job postings in job_list_item rows and attaches four row actions. Edit opens
 * AddJobActivity. Settings and delete both go through JobsManagerFragment. Refresh runs a
 * fee-checked flow. That flow first queries the remaining package count through CallServer. It may
 * then confirm with a CustomDialog, and finally posts the refresh on the shared Volley queue from
 * a Threads runnable. The response is parsed into date, and the handler in hands closes the
 * progress dialog and calls result. result reads element 0 as the outcome, writes the remaining
 * elements to the local tab_cmjob table and broadcasts jobrefresh.
 */
package com.xf.lyqy.adapter;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.xf.lyqy.activity.AddJobActivity;
import com.xf.lyqy.activity.R;
import com.xf.lyqy.bean.FeePkgCountBean;
import com.xf.lyqy.bean.LoginBean;
import com.xf.lyqy.database.DatabaseHelper;
import com.xf.lyqy.fragment.JobsManagerFragment;
import com.xf.lyqy.json.PullUtil;
import com.xf.lyqy.net.Api;
import com.xf.lyqy.net.CallServer;
import com.xf.lyqy.net.NormalPostRequest;
import com.xf.lyqy.utils.NetworkControl;
import com.xf.lyqy.utils.SPUtils;
import com.xf.lyqy.utils.StringUtil;
import com.xf.lyqy.utils.ToastUtils;
import com.xf.lyqy.view.CustomDialog;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class JobsListAdapter extends BaseAdapter {

	public List<LoginBean> list;// 数据列表
	private LoginBean loginbean;// 职位实体类
	public Context context;
	/**
	 * Writable database opened once in the constructor. insertRecord uses it to replace the
	 * contents of tab_cmjob.
	 */
	private SQLiteDatabase db;
	private DatabaseHelper databaseheiper;
	/**
	 * The aab001 entry of this denglu preferences file becomes the baseid parameter of a refresh.
	 */
	private SharedPreferences biaoshi;// 记录状态的
	private Intent intent;// 意图
	/**
	 * Shared by all rows. Whichever refresh path ran last created the dialog that hands later
	 * dismisses.
	 */
	private ProgressDialog progressDialog;// 进度条
	/**
	 * Static and made once, so every adapter shares one queue.
	 */
	private static RequestQueue mRequestQueue;
	/**
	 * Reassigned on every getView call, so Volley callbacks signal the handler made by the most
	 * recent bind. Every such handler acts on the same adapter fields.
	 */
	private Handler hands;
	private Map<String, String> params;
	/**
	 * Written by Threads from the refresh response. Index 0 carries the result code checked in
	 * result; indices from 1 onward are job rows saved by insertRecord.
	 */
	public List<LoginBean> date;

	/**
	 * The static queue is built only on the first construction, using that first context. Each
	 * construction also opens the database and the preferences.
	 */
	public JobsListAdapter(List<LoginBean> list, Context context) {
		this.list = list;
		this.context = context;
		if (mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(context);
		}
		databaseheiper = new DatabaseHelper(context);
		db = databaseheiper.getWritableDatabase();
		// 获取改变登录状态
		biaoshi = context.getSharedPreferences("denglu", Context.MODE_PRIVATE);// 记录登录状态
	}

	public List<LoginBean> getList() {
		return list;
	}

	public void setList(List<LoginBean> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list is reported as zero rows.
		if (list != null) {
			return list.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		// getItem is always null and getItemId always 0, so row data is read from list directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Caches a row's views so recycled rows skip the findViewById lookups.
	 */
	private class ViewHolder {
		TextView resume_intention_text; // 意向职称名字
		TextView resume_refresh_tbtn;// 刷新按钮
		TextView industry_term;
		TextView resume_state_tv;// 审核状态
		TextView resume_update_time_text;// 最后更新时间
		RelativeLayout resume_relative_setting;// 设置
		RelativeLayout resume_relative_update;// 修改
		RelativeLayout resume_relative_delete;// 删除
		RelativeLayout relative_update;// 刷新
		ImageView iv_lapse;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Captured by the click listeners, which re-read list when clicked. A click therefore acts
		// on whatever bean is at that index at click time.
		final int positona = position;
		ViewHolder holder;
		View view;
		if (convertView == null) {
			holder = new ViewHolder();

			view = LayoutInflater.from(context).inflate(R.layout.job_list_item,
					null);
			holder.resume_intention_text = (TextView) view
					.findViewById(R.id.resume_intention_text);
			holder.resume_refresh_tbtn = (TextView) view
					.findViewById(R.id.resume_refresh_tbtn);
			holder.industry_term = (TextView) view
					.findViewById(R.id.industry_term);
			holder.resume_state_tv = (TextView) view
					.findViewById(R.id.resume_state_tv);
			holder.resume_update_time_text = (TextView) view
					.findViewById(R.id.resume_update_time_text);

			holder.resume_relative_setting = (RelativeLayout) view
					.findViewById(R.id.resume_relative_setting);
			holder.resume_relative_update = (RelativeLayout) view
					.findViewById(R.id.resume_relative_update);
			holder.resume_relative_delete = (RelativeLayout) view
					.findViewById(R.id.resume_relative_delete);

			holder.relative_update = (RelativeLayout) view
					.findViewById(R.id.relative_update);

			holder.iv_lapse = (ImageView) view.findViewById(R.id.iv_lapse);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			view = convertView;
		}

		// Message 1 means the refresh request answered: the progress dialog closes and result
		// checks date. Message 2 means the Volley request failed: the dialog closes and a
		// connection-failure toast appears.
		hands = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					// This string is shown only when the returned result code is zero or below.
					result(R.string.hiti_job_resf);
					break;
				case 2:
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					ToastUtils.getInstance(context).makeText("无法连接到服务器，请稍候重试",
							Toast.LENGTH_LONG);
					break;
				}
			}
		};

		LoginBean bean = list.get(position);
		if (bean != null) {
			holder.resume_intention_text.setText(bean.getCCA113());
			if (bean.getCCZY09() != null && bean.getCCZY09().length() > 0) {
				holder.resume_update_time_text.setText(bean.getCCZY09());
			}
			// ABB773 "1" shows reviewed, "0" shows not reviewed, and any other value, including
			// null, shows review not passed.
			if ("1".equals(bean.getABB773())) {
				holder.resume_state_tv.setText("已审核");
			} else if ("0".equals(bean.getABB773())) {
				holder.resume_state_tv.setText("未审核");
			} else {
				holder.resume_state_tv.setText("审核未通过");
			}
			// The lapse icon is visible only when ACB208 is exactly "1"; null, blank or any other
			// value hides it.
			if (StringUtil.isBlank(bean.getACB208()) || !"1".equals(bean.getACB208())) {
				holder.iv_lapse.setVisibility(View.GONE);
			} else {
				holder.iv_lapse.setVisibility(View.VISIBLE);
			}
		}

		// 修改职位信息
		holder.resume_relative_update.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				LoginBean bean = list.get(positona);
				// 把当前职位的id传给编辑页面
				intent = new Intent(context, AddJobActivity.class);
				// The edit screen receives the job id ACB210 under the extra key acb210.
				intent.putExtra("acb210", bean.getACB210());
				context.startActivity(intent);
			}
		});

		// 刷新职位
		holder.relative_update.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Offline, the click only shows a toast and sends no request.
				if(!NetworkControl.getNetworkState(context)){
					ToastUtils.getInstance(context).makeText(R.string.toast_network);
					return;
				}
				LoginBean bean = list.get(positona);

				Map<String, String> params = new HashMap<String, String>();
				// baseid falls back to an empty string when aab001 is not stored. These params
				// become the body of the later refresh POST; they are not sent with the fee query.
				params.put("baseid",
						biaoshi.getString("aab001", ""));
				params.put("jobid", bean.getACB210());// 招聘信息id

				final String serv_code = "103";//扣费编码
				//已网络请求的方式请求是否可以刷新
				getFeePkgCount(serv_code,params);
			}
		});

		// 职位设置
		holder.resume_relative_setting.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				loginbean = list.get(positona);
				// Settings and delete both call JobsManagerFragment.startActivity with the job id.
				// Settings passes ACB208 and an empty message; delete passes an empty second
				// argument and a confirmation question.
				JobsManagerFragment.getInstance().startActivity(
						loginbean.getACB210(), loginbean.getACB208(), "");

			}
		});

		// 职位删除
		holder.resume_relative_delete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				loginbean = list.get(positona);
				JobsManagerFragment.getInstance().startActivity(
						loginbean.getACB210(), "", "确定删除该职位吗？");

			}
		});

		return view;
	}

	// 调取扣费系统请求是否可以刷新
	public void getFeePkgCount(final String serv_code, final Map<String, String> params){
		// The fee query carries only the company id from SPUtils and serv_code. The params
		// argument is passed through untouched to the dialog or to Threads.
		StringRequest request = new StringRequest(Api.BASE_URI + Api.GETFEEPKGCOUNT.toString(), RequestMethod.POST);
		request.add("aab001", SPUtils.getInstance(context,"denglu").getString("aab001"));//企业唯一标识
		request.add("serv_code",serv_code);

		// Queued with what value 0. onFailed only logs, and a blank body or null parse result also
		// ends without any dialog or toast.
		CallServer.getInstance().add(0, request,new SimpleResponseListener<String>(){
			@Override
			public void onSucceed(int what, Response<String> response) {
				super.onSucceed(what, response);
				Log.d("result",response.get());

				String summary = response.get();
				if(!StringUtil.isBlank(summary)){
					Gson gson = new GsonBuilder().create();
					FeePkgCountBean countBean = gson.fromJson(summary,FeePkgCountBean.class);
					if(countBean != null){
						// Result 1 means the refresh is charged, so the remaining count chooses
						// the dialog. Result 2 means no charge, so the refresh starts at once. Any
						// other value shows a failure toast.
						if(countBean.getResult() == 1){//扣费剩余次数
							String countstr = countBean.getRest_count();
							/*有剩余次数时
							 *需要扣费1次，当前剩余20次，确定刷新？
							*/
							if(!StringUtil.isBlank(countstr) && (StringUtil.isNumeric(countstr))){//数字
								int counts = Integer.valueOf(countstr);//剩余次数
								if(counts > 0){
									String body = "此项操作需消耗套餐次数1次，当前剩余"+counts+"次";
									showDialog(body,1,params);
								}else{
									String body = "套餐余额不足，请登录网站（www.jobsite.example）企业中心进行套餐购买。";
									showDialog(body,2,params);
								}
							}else{
								/*无效剩余次数时
								 *套餐余额不足，请登录网站进入企业中心进行套餐购买。
								 */
								String body = "套餐余额不足，请登录网站（www.jobsite.example）进入企业中心进行套餐购买。";
								showDialog(body,2,params);
							}
						}else if(countBean.getResult() == 2){
							// 不扣费，直接刷新
							progressDialog = new ProgressDialog(context);
							progressDialog.setTitle("");
							progressDialog.setMessage("正在加载...");
							progressDialog.show();
							new Thread(
									new Threads(Api.BASE_URI + Api.RESFRESHJOB.toString(),
											params)).start();
						}else{
							// 获取套餐余额失败
							ToastUtils.getInstance(context).makeText("获取套餐余额失败");
						}
					}
				}
			}
			@Override
			public void onFailed(int what, Response<String> response) {
				super.onFailed(what, response);
				Log.d("result",response.toString());
			}
		});
	}

	// 套餐提示对话框：flag为1时确认后刷新，为2时只有返回按钮
	private void showDialog(String msg,int flag,final Map<String, String> params){
		// A flag other than 1 or 2 builds nothing and shows no dialog. In the flag-1 case, cancel
		// only closes the dialog and sends no request.
		final CustomDialog.Builder builder = new CustomDialog.Builder(context);
		builder.setMessage(msg);
		if(flag == 1){
				builder.setPositiveButton("确定",
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							builder.dissmiss();
							//执行刷新功能 启动进度条
							progressDialog = new ProgressDialog(context);
							progressDialog.setTitle("");
							progressDialog.setMessage("正在加载...");
							progressDialog.show();
							new Thread(
									new Threads(Api.BASE_URI + Api.RESFRESHJOB.toString(),
											params)).start();
						}
					})
					.setNegativeButton("取消",
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								builder.dissmiss();
							}
						})
					.createTwoButtonDialog().show();
		}else if(flag == 2){
			builder.setSingleButton("返回",
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							builder.dissmiss();
						}
					}).createSingleButtonDialog().show();
		}
	}


	// 获取返回数据判断职位是否刷新成功
	private void result(int Strings) {
		// Element 0 of date is the status record. A blank result shows nothing. A positive number
		// saves the job rows, toasts success and broadcasts. Zero or below toasts the resource id
		// passed in.
		LoginBean beankk = date.get(0);
		if (!StringUtil.isBlank(beankk.getResult())) {
			if (Integer.parseInt(beankk.getResult()) > 0) {
				insertRecord();
				ToastUtils.getInstance(context).makeText("刷新成功！");
				Intent intent = new Intent();
				// Implicit broadcast with action jobrefresh and no extras.
				intent.setAction("jobrefresh");
				context.sendBroadcast(intent);
			} else {
				ToastUtils.getInstance(context).makeText(Strings,
                        Toast.LENGTH_LONG);
			}
		}
	}

	// 把返回的职位写入本地数据库
	private void insertRecord() {
		//底层数据库的操作
		db.delete("tab_cmjob", null, null);
		// Starts at 1 to skip the status record. Because the table was cleared first, it ends up
		// holding exactly the returned jobs, or nothing if date has only the status record.
		for (int i = 1; i < date.size(); i++) {
			LoginBean beankj = date.get(i);
			ContentValues values = new ContentValues();
			values.put("acb210", beankj.getACB210());
			values.put("aab001", beankj.getAAB001());
			values.put("cca113", beankj.getCCA113());
			values.put("acb21r", beankj.getACB21R());
			values.put("ecc034", beankj.getECC034());
			values.put("acb208", beankj.getACB208());
			values.put("cczy09", beankj.getCCZY09());
			values.put("abb773", beankj.getABB773());
			db.insert("tab_cmjob", null, values);
		}
	}

	/**
	 * Runnable that only builds a NormalPostRequest for url with params and enqueues it on the
	 * shared queue. Its callbacks store the parsed response in date and send hands message 1 on
	 * success or 2 on error.
	 */
	class Threads implements Runnable {
		protected static final String TAG = "test";
		private String url = "";
		private Map<String, String> params;
		private Request<JSONObject> request;

		public Threads(String url, Map<String, String> params) {
			this.url = url;
			this.params = params;
		}

		@Override
		public void run() {

			request = new NormalPostRequest(url, params,
					new com.android.volley.Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {
							// date is replaced before message 1 is sent, so result reads the data
							// from this response.
							date = PullUtil.getLogin2(response.toString());
							hands.sendEmptyMessage(1);
						}
					}, new com.android.volley.Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							hands.sendEmptyMessage(2);
							Log.e(TAG, error.getMessage(), error);
						}
					});

			mRequestQueue.add(request);
		}

	}
}
