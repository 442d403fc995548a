/*
 * Shows an about page in a WebView whose address comes from the server. When the network check
 * passes, onCreate shows a progress dialog and starts a thread that only builds a Volley POST and
 * adds it to the queue. The response callback parses the reply into an AboutUsBean, stores the
 * joined address in about_us and then sends message 1, which hands turns into a page load. An
 * empty reply or a request error sends message 2 instead, which closes the dialog and shows a
 * toast.
 */
package com.xf.lyqy.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.xf.lyqy.app.BaseActivity;
import com.xf.lyqy.bean.AboutUsBean;
import com.xf.lyqy.json.PullUtil;
import com.xf.lyqy.net.Api;
import com.xf.lyqy.net.NormalPostRequest;
import com.xf.lyqy.utils.NetworkControl;
import com.xf.lyqy.utils.StringUtil;
import com.xf.lyqy.utils.ToastUtils;

import java.util.Map;

import org.json.JSONObject;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Built once, when the activity object is created, from the API base plus the about-us path.
	 */
	private String url=Api.BASE_URI+Api.ABOUT_US.toString();
	private RequestQueue mRequestQueue;
	private WebView about_ours;
	private String about_us;
	private ProgressDialog progressDialog;
	private AboutUsBean bean;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aboutus);
		findViewById(R.id.back_btn).setOnClickListener(this);
		about_ours=(WebView) findViewById(R.id.about_ours);
		// 创建一个RequestQueue对象
		mRequestQueue = Volley.newRequestQueue(this);
		if (NetworkControl.getNetworkState(getApplicationContext())){
			// 弹出数据加载进度条
			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle("");
			progressDialog.setMessage("正在加载...");
			progressDialog.show();
			// The thread only enqueues the request, and Volley delivers both callbacks on the main
			// thread.
			new Thread(new Threads(url)).start();
		}else{
			ToastUtils.getInstance(getApplicationContext()).makeText(R.string.toast_network);
		}
	}
	
	class Threads implements Runnable{

		private String url;
		private Map<String, String> params;
		public Request<JSONObject> request;
		
		public Threads(String url){
			this.url=url;
		}
		@Override
		public void run() {
			request=new NormalPostRequest(url, params, new Response.Listener<JSONObject>() {

				@Override
				public void onResponse(JSONObject response) {
					
					// A reply whose text is blank or is exactly the empty object "{}" counts as no
					// data and takes the failure path.
					if (StringUtil.isBlank(response.toString()) || response.toString().equals("{}")) {
						hands.sendEmptyMessage(2);
					} else {
						bean = PullUtil.getAbout(response.toString());
						// weburl and gywm are joined directly with no separator, so "a/" and "b"
						// give "a/b".
						about_us = bean.getWeburl()+bean.getGywm();
						hands.sendEmptyMessage(1);
						
					}
				}
			}, new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					hands.sendEmptyMessage(2);
				}
			});
			mRequestQueue.add(request);
			
		}
	}
	
	Handler hands = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				about_ours.loadUrl(about_us);
				// The dialog exists only when the network check passed, so the null check covers
				// the offline start.
				if(progressDialog!=null&&progressDialog.isShowing())
					progressDialog.dismiss();
				break;
			case 2:
				if(progressDialog!=null&&progressDialog.isShowing())
					progressDialog.dismiss();
				ToastUtils.getInstance(getApplicationContext()).makeText(R.string.toast_network_null);
				break;
			}

		};
	};
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Passing true also removes disk-cached files, and stopping the queue ends dispatch of any
		// pending request.
		about_ours.clearCache(true);
		mRequestQueue.stop();
	}
}
