/*
 * Shows a refreshable list of job fairs. On create it checks connectivity, shows a progress dialog
 * and starts a thread that only enqueues a Volley POST. The response listeners parse the reply
 * into the list field and send a code to the handler. The handler then closes the dialog, stops
 * the refresh spinner and updates either the adapter or the empty layout on the main thread.
 * Pull-to-refresh reruns the same fetch, and tapping a row passes that row's bean to the details
 * screen.
 */
package com.xf.lyqy.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.xf.lyqy.R;
import com.xf.lyqy.adapter.RecruitmentAdapter;
import com.xf.lyqy.app.BaseActivity;
import com.xf.lyqy.bean.RecruitmentBean;
import com.xf.lyqy.json.PullUtil;
import com.xf.lyqy.net.Api;
import com.xf.lyqy.net.NormalPostRequest;
import com.xf.lyqy.utils.NetworkControl;
import com.xf.lyqy.utils.ToastUtils;
import com.xf.lyqy.view.RefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 招聘会
 * */
public class RecruitmentActivity extends BaseActivity implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener{
	private TextView top_text;
	private RefreshLayout refreshlayout;
	private ListView recruitment_listview;
	private ProgressDialog progressDialog;
	/**
	 * Static, so it is shared by every instance of this screen; each call to inits replaces it
	 * with a new queue bound to the newest activity.
	 */
	private static RequestQueue mRequestQueue;
	private List<RecruitmentBean> list;
	private RecruitmentAdapter adapter;
	private RecruitmentBean bean;
	private RelativeLayout no_recruitment;//没有数据布局
	private Handler hands;
	/**
	 * Written by Threads.run each time a fetch starts, so it only ever holds the latest request.
	 */
	private Request<JSONObject> request;
	
	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recruitment);
		inits();
	};
	
	public void inits(){
		recruitment_listview=(ListView) findViewById(R.id.recruitment_listview);
		no_recruitment=(RelativeLayout) findViewById(R.id.no_recruitment);
		top_text=(TextView) findViewById(R.id.top_text);
		top_text.setText("招聘会");
		findViewById(R.id.back_btn).setOnClickListener(this);
		refreshlayout=(RefreshLayout) findViewById(R.id.refreshlayout);
		refreshlayout.setOnRefreshListener(this);
		refreshlayout.setColorSchemeResources(android.R.color.holo_red_light,
                                     android.R.color.holo_green_light,
                                     android.R.color.holo_blue_bright,
                                     android.R.color.holo_orange_light);
		mRequestQueue = Volley.newRequestQueue(this);  
		list=new ArrayList<RecruitmentBean>();
		adapter=new RecruitmentAdapter(this,list);
		recruitment_listview.setAdapter(adapter);
		// Message codes sent by the response listeners: 1 means rows were parsed, 2 means the
		// reply parsed to no rows, 3 means a null or empty reply and 4 means a Volley error. Every
		// case allows for a dialog that is missing or already closed, since refreshes run without
		// one.
		hands= new Handler() {
	        public void handleMessage(android.os.Message msg) {  
	                 switch (msg.what) {    
	                 case 1:    
	                	 if (progressDialog != null
									&& progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
	                	 refreshlayout.setRefreshing(false);
	                	 no_recruitment.setVisibility(View.GONE);
	                	 // The listener replaced the list field instead of filling the old list,
	                	 // so the adapter must be pointed at the new list before it is told to
	                	 // redraw.
	                	 adapter.setList(list);
	                	 adapter.notifyDataSetChanged();
	                	 break;
	                 case 2:    
	                	 if (progressDialog != null
									&& progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
	                	 refreshlayout.setRefreshing(false);
	                	 ToastUtils.getInstance(getApplicationContext())
								.makeText("暂时没有招聘会，敬请保持关注哦！");
	                	 no_recruitment.setVisibility(View.VISIBLE);
	                	 adapter.setList(list);
	                	 adapter.notifyDataSetChanged();
	                	 break;
	                 case 3:    
	                	 if (progressDialog != null
									&& progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
	                	 refreshlayout.setRefreshing(false);
	                	 ToastUtils.getInstance(getApplicationContext())
								.makeText("请求错误，请稍候重试");
	                	 // Unlike case 2, cases 3 and 4 leave the adapter alone, so rows from an
	                	 // earlier successful fetch stay in it while the empty layout is shown.
	                	 no_recruitment.setVisibility(View.VISIBLE);
	                	 break;
	                 case 4:    
	                	 if (progressDialog != null
									&& progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
	                	 refreshlayout.setRefreshing(false);
	                	 ToastUtils.getInstance(getApplicationContext())
	                	 	.makeText("请检查你的网络");
	                	 no_recruitment.setVisibility(View.VISIBLE);
	                	 break;
	                 }
	        }
		};
		recruitment_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent=new Intent(RecruitmentActivity.this,RecruitmentDetailsActivity.class);
				Bundle bundle=new Bundle();
				// Reads from the field list, which has been replaced by the latest fetch. The
				// adapter was given that same list in case 1 or 2, so positions match.
				bundle.putSerializable("detalis", list.get(position));
				intent.putExtras(bundle);
				startActivity(intent);
			}
			
		});
		// When offline no request is started, so the handler never runs and the list stays empty
		// until a pull-to-refresh.
		if (!NetworkControl.getNetworkState(this.getApplicationContext())) {
			no_recruitment.setVisibility(View.VISIBLE);
			 ToastUtils.getInstance(getApplicationContext()).makeText(
						R.string.toast_network);
		} else {
			no_recruitment.setVisibility(View.GONE);
			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle("");
			progressDialog.setMessage("正在加载...");
			progressDialog.show();
			// The thread only builds and queues the request; Volley does the network work on its
			// own threads, so this thread ends almost at once.
			new Thread(new Threads(Api.BASE_URI+ Api.FAIR_LIST.toString())).start();
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		}
	}
	@Override
	public void onRefresh() {
		// No progress dialog here: the layout's own spinner is the indicator, and every handler
		// case turns it off.
		new Thread(new Threads(Api.BASE_URI+ Api.FAIR_LIST.toString())).start();
	}
	class Threads implements Runnable {
		/**
		 * Never filled, so the POST carries no form fields.
		 */
		private Map<String, String> params = new HashMap<String, String>();
		String url;

		public Threads(String url) {
			this.url = url;
		}

		@Override
		public void run() {
			// 上传参数
			request = new NormalPostRequest(
					url, params,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							if(response==null||response.toString().equals("")){
								hands.sendEmptyMessage(3);
							}else{
							// Replaces the list field wholesale, so a refresh shows only the
							// latest reply and never old rows mixed with new ones.
							list=PullUtil.getJobFairList(response.toString());
							// A reply listing zero fairs goes to code 2, which shows the empty
							// layout and its toast.
							if(list.size()>0){
								hands.sendEmptyMessage(1);
							}else{
								hands.sendEmptyMessage(2);
							}
							}
						}
					}, new Response.ErrorListener() { // 错误监听接口
						@Override
						public void onErrorResponse(VolleyError error) {
							Log.e(TAG, error.getMessage(), error);
							hands.sendEmptyMessage(4);
						}
					});
			mRequestQueue.add(request);
		}

		protected static final String TAG = "test";
	}
}
