/*
 * Loads the registration notice into a WebView. A thread enqueues a Volley POST to the about-us
 * endpoint, and the listener parses the reply into an AboutUsBean and builds the page address. It
 * then sends code 1, or code 2 for an empty reply or a Volley error. The handler loads the page or
 * shows a toast, and closes the progress dialog in both cases. On destroy the WebView cache is
 * cleared and the queue is stopped.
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
import com.xf.lyqy.R;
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

/**
 * 注册须知
 * */
public class RegisterNoticeActivity extends BaseActivity{
	private String url=Api.BASE_URI + Api.ABOUT_US.toString();
	/**
	 * Written in the response callback just before code 1 is sent, and read by handler case 1.
	 */
	private String url_notice;
	private WebView register_notice;
	private ProgressDialog progressDialog;
	private Handler hands;
	private RequestQueue mRequestQueue;
	private AboutUsBean bean;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_notice);
		register_notice=(WebView) findViewById(R.id.register_notice);
		findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mRequestQueue = Volley.newRequestQueue(this);  
		if (!NetworkControl.getNetworkState(this.getApplicationContext())) {
			 ToastUtils.getInstance(getApplicationContext()).makeText(
						R.string.toast_network);
		} else {
			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle("");
			progressDialog.setMessage("正在加载...");
			progressDialog.show();
			new Thread(new Threads(url)).start();
		}
		hands=new Handler(){
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					register_notice.loadUrl(url_notice);
					if (progressDialog != null
							&& progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					break;
				case 2:
					if (progressDialog != null
							&& progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					ToastUtils.getInstance(getApplicationContext())
					.makeText(R.string.toast_network_null);
					break;
				default:
					break;
				}
			};
		};
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Passing true also removes the WebView's disk cache files, not only the in-memory cache.
		register_notice.clearCache(true);
		// Stopping the queue keeps it from dispatching pending requests after the screen is gone.
		mRequestQueue.stop();
	}
	class Threads implements Runnable {
		private String url;
		/**
		 * Never assigned, so the request is built with null params.
		 */
		private Map<String, String> params;

		public Threads(String url) {
			this.url = url;
		}

		@Override
		public void run() {
		  request = new NormalPostRequest(url, params,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							// An empty object "{}" counts as no data, like a blank string, so both
							// take the toast path.
							if (StringUtil.isBlank(response.toString())
									|| response.toString().equals("{}")) {
								hands.sendEmptyMessage(2);
							} else {
								bean=PullUtil.getAbout(response.toString());
								// Plain concatenation with no separator added: a base of "a/" and
								// a path of "b" give "a/b", so the base must already end with any
								// separator the address needs.
								url_notice=bean.getWeburl()+bean.getGrzcxz();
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
		public Request<JSONObject> request;
	}
}
