/*
 * Collects a feedback subject and body, posts them with a stored user identifier to the feedback
 * endpoint through Volley, and reports the outcome as a toast. A click on the finish button checks
 * both fields, shows a progress dialog and starts a Threads runnable. That runnable builds the
 * parameters and enqueues a NormalPostRequest. The response listeners turn each outcome into a
 * message code, and the Handler turns each code into a dialog dismissal and a toast. init must run
 * before any click, because it creates the Handler and the request queue that the runnable uses.
 */
package com.xf.lyqy.activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.xf.lyqy.app.BaseActivity;
import com.xf.lyqy.json.PullUtil;
import com.xf.lyqy.net.Api;
import com.xf.lyqy.net.NormalPostRequest;
import com.xf.lyqy.utils.StringUtil;
import com.xf.lyqy.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {
	private Button back_btn,finsh_btn;
	private EditText zhuti_edit,yijian_edit;
	/**
	 * Preferences file "denglu"; its "aab001" value is sent as AAB001, or an empty string when the
	 * key is absent.
	 */
	private SharedPreferences biaoshi;
	private Handler hands;
	/**
	 * Written by the response listener; it holds the parsed result string of the latest reply.
	 */
	private String result;
	private RequestQueue mRequestQueue;
	private String url = Api.BASE_URI + Api.FEEDBACK_ADD.toString();
	private ProgressDialog progressDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		init();
	}

	private void init() {
		zhuti_edit = (EditText) findViewById(R.id.zhuti_edit);
		yijian_edit = (EditText) findViewById(R.id.yijian_edit);
		finsh_btn = (Button) findViewById(R.id.finsh_btn);
		finsh_btn.setOnClickListener(this);
		findViewById(R.id.back_btn).setOnClickListener(this);
		mRequestQueue = Volley.newRequestQueue(this);
		biaoshi = getSharedPreferences("denglu", MODE_PRIVATE);
		// Created in init, on the thread that runs onCreate, so messages sent from the listeners
		// are handled on that thread. Codes: 1 success, 2 rejected or blank result, 3 request
		// error, 11 blank response. Every handled code first dismisses the dialog if it is
		// showing.
		hands=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				
				switch (msg.what) {
				case 1:
					if (progressDialog!=null&&progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					ToastUtils.getInstance(getApplicationContext()).makeText("上传反馈成功");
					
					break;
				case 2:
					if (progressDialog!=null&&progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					ToastUtils.getInstance(getApplicationContext()).makeText("上传反馈失败");
					break;
				case 3:
					if (progressDialog!=null&&progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					ToastUtils.getInstance(getApplicationContext()).makeText(R.string.toast_network_null);
					
					break;
				case 11:
					if (progressDialog!=null&&progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					ToastUtils.getInstance(getApplicationContext()).makeText("未获取到数据");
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
		case R.id.finsh_btn:
			// The subject is checked before the body; the first blank field gets a toast and
			// nothing is sent.
			if(StringUtil.isBlank(zhuti_edit.getText().toString())){
				ToastUtils.getInstance(getApplicationContext()).makeText("请输入意见主题");
				return;
			}
			if(StringUtil.isBlank(yijian_edit.getText().toString())){
				ToastUtils.getInstance(getApplicationContext()).makeText("请输入意见内容");
				return;
			}
			// A new dialog is made on each submit and replaces the field, so the Handler always
			// dismisses the most recent one.
			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle("");
			progressDialog.setMessage("正在加载...");
			progressDialog.show();
			// The runnable only builds parameters and enqueues the request; the network work
			// itself runs through the Volley queue.
			new Thread(new Threads(url)).start();
			break;

		default:
			break;
		}
	}

	class Threads implements Runnable {
		protected static final String TAG = "test";
		private String url = "";
		private Map<String, String> params;
		private Request<JSONObject> request;

		public Threads(String url) {
			this.url = url;

		}
		@Override
		public void run() {
			params = new HashMap<String, String>();
			params.put("AAB001", biaoshi.getString("aab001", ""));
			// Both texts are read when run executes, trimmed, so surrounding spaces are not sent.
			params.put("zt", zhuti_edit.getText().toString().trim());
			params.put("nr", yijian_edit.getText().toString().trim());
			// 参数传值
			request = new NormalPostRequest(url, params,
					new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {
							if(StringUtil.isBlank(response.toString())){
								hands.sendEmptyMessage(11);
								return;
							}
							
							// PullUtil.getResult extracts the result string from the JSON text; a
							// blank value is treated as failure (code 2).
							result = PullUtil.getResult(response.toString());
							if (StringUtil.isBlank(result)) {
								hands.sendEmptyMessage(2);
								return;
							}
							// A positive number counts as success, e.g. "1" sends code 1 and
							// closes the screen; "0" or "-1" sends code 2 and leaves the form
							// open.
							if (Integer.parseInt(result) > 0) {
								hands.sendEmptyMessage(1);

								// The toast for code 1 uses the application context, so it can
								// still appear after this activity finishes.
								finish();
							}else{
								hands.sendEmptyMessage(2);
								
							}

						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							// Any Volley error, including no connection, shows the network toast
							// through code 3.
							hands.sendEmptyMessage(3);
							Log.e(TAG, error.getMessage(), error);
							return;
						}

					});
			mRequestQueue.add(request);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the queue this activity created so it dispatches no further requests once the
		// screen is gone.
		mRequestQueue.stop();
	}
}
