/*
 * Lets the user change their password, or reset it without the old one when started with the
 * "reset" extra set to 2, and posts the result to the server through Volley. A click on the finish
 * button checks the input fields, shows a progress dialog and starts a Threads runnable. That
 * runnable builds the request parameters and queues a NormalPostRequest. Its listeners turn the
 * server's numeric result into a message code for the hands Handler, which closes the dialog and
 * shows a toast. The runnable reads the views, pnum, biaoshi and mRequestQueue, all set up in
 * init, so init must run before any click.
 */
package com.xf.lyqy.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.xf.lyqy.R;
import com.xf.lyqy.app.BaseActivity;
import com.xf.lyqy.json.PullUtil;
import com.xf.lyqy.net.Api;
import com.xf.lyqy.net.NormalPostRequest;
import com.xf.lyqy.utils.StringUtil;
import com.xf.lyqy.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/*
 * 修改密码
 */
public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {

	private EditText text_old_password, text_new_password, text_ensure_password;
	private ImageButton finsh_btn;

	/**
	 * Built once when the activity is created; both modes post to this same endpoint.
	 */
	private String url = Api.BASE_URI + Api.MODIFY_PSW.toString();
	private String result;
	private ProgressDialog progressDialog;
	/**
	 * Static, so each new instance's init replaces the queue shared by every instance.
	 */
	private static RequestQueue mRequestQueue;
	private SharedPreferences biaoshi;
	private Intent intent;

	private String pnum;
	private TextView top_text;
	private LinearLayout old_psw;
	/**
	 * 2 selects reset mode; any other value sends a type 1 request, but only 0 requires the old
	 * password.
	 */
	private int reset = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changepassword);
		init();
	}

	private void init() {
		intent = getIntent();
		// Defaults to 0 when the extra is absent.
		reset = intent.getIntExtra("reset", 0);
		pnum = intent.getStringExtra("pnum");
		old_psw = (LinearLayout) this.findViewById(R.id.old_psw);
		top_text = (TextView) this.findViewById(R.id.top_text);
		text_old_password = (EditText) this.findViewById(R.id.text_old_password);
		text_new_password = (EditText) this.findViewById(R.id.text_new_password);
		text_ensure_password = (EditText) this.findViewById(R.id.text_ensure_password);

		findViewById(R.id.back_btn).setOnClickListener(this);
		finsh_btn = (ImageButton) this.findViewById(R.id.finsh_btn);
		finsh_btn.setOnClickListener(this);

		mRequestQueue = Volley.newRequestQueue(this);
		biaoshi = getSharedPreferences("denglu", MODE_PRIVATE);

		// Reset mode hides the old-password row, since type 2 does not send it.
		if (reset == 2) {
			old_psw.setVisibility(View.GONE);
			top_text.setText("重置密码");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.finsh_btn:
			// The old-password check runs only when reset is 0. With reset 1, a blank old password
			// passes this check, and an empty oldpw is sent.
			if (StringUtil.isBlank(text_old_password.getText().toString()) && reset == 0) {
				ToastUtils.getInstance(getApplicationContext()).makeText("请输入旧密码");
			} else if (StringUtil.isBlank(text_new_password.getText().toString())) {
				ToastUtils.getInstance(getApplicationContext()).makeText("请输入新密码");
			} else if (StringUtil.isBlank(text_ensure_password.getText().toString())) {
				ToastUtils.getInstance(getApplicationContext()).makeText("请输入确认密码");
			} else if (!text_new_password.getText().toString()
					.equals(text_ensure_password.getText().toString())) {
				ToastUtils.getInstance(getApplicationContext()).makeText("新密码和确认密码不一致");
			} else if (text_new_password.getText().toString()
					.equals(text_old_password.getText().toString())) {
				ToastUtils.getInstance(getApplicationContext()).makeText("新密码不能与旧密码一致！");
			} else {
				// Kept in a field so the handler can dismiss it whatever the outcome.
				progressDialog = new ProgressDialog(this);
				progressDialog.setTitle("");
				progressDialog.setMessage("正在加载...");
				progressDialog.show();
				// 修改成功/失败之后，在handler中关闭progressDialog

				if (reset == 2) {
					new Thread(new Threads(url, 2)).start();
				} else {
					new Thread(new Threads(url, 1)).start();
				}
			}
			break;

		default:
			break;
		}
	}

	// 调用网络：修改登陆密码
	class Threads implements Runnable {
		private Request<JSONObject> request;
		protected static final String TAG = "test";
		private String url = "";
		private Map<String, String> params;
		/**
		 * 1 builds the change request and 2 builds the reset request. Any other value leaves
		 * request null.
		 */
		private int code;

		public Threads(String url, int setcode) {
			this.url = url;
			this.code = setcode;
		}

		@Override
		public void run() {
			// A new map on each run, so no parameters carry over between attempts.
			params = new HashMap<String, String>();
			switch (code) {
			case 1:
				params.put("type", "1");
				// Type 1 identifies the user by the stored member id. pnum is sent empty.
				params.put("pnum", "");
				params.put("mid", biaoshi.getString("CCMU01", ""));
				params.put("oldpw", text_old_password.getText().toString().trim());
				params.put("newdpw", text_new_password.getText().toString().trim());
				request = new NormalPostRequest(url, params, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						if (StringUtil.isBlank(response.toString())) {
							hands.sendEmptyMessage(3);
							return;
						}
						// The result field is taken from the response text. If it is blank, the
						// user gets the network toast, the same as a transport error.
						result = PullUtil.getResult(response.toString());
						if (StringUtil.isBlank(result)) {
							hands.sendEmptyMessage(3);
							return;
						} else {
							// Example: "3" sends message 1 and closes the screen, "-1" sends
							// message 4 (check the old password), and "-2" or "0" sends message 2
							// (failure).
							int tag = Integer.parseInt(result);
							if (tag > 0) {
								hands.sendEmptyMessage(1);
								// The message is posted before finish, so the handler still saves
								// the password and shows the toast.
								finish();
							} else if (tag == -1) {
								hands.sendEmptyMessage(4);
							} else if (tag == -2) {
								hands.sendEmptyMessage(2);
							} else {
								hands.sendEmptyMessage(2);
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						hands.sendEmptyMessage(3);
						Log.e("test", error.getMessage(), error);
					}
				});

				break;
			case 2:
				// Type 2 identifies the user by the phone number passed in the intent, with mid
				// and oldpw left empty.
				params.put("mid", "");
				params.put("oldpw", "");
				params.put("type", "2");
				params.put("pnum", pnum);
				params.put("newdpw", text_new_password.getText().toString().trim());
				request = new NormalPostRequest(url, params, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						if (StringUtil.isBlank(response.toString())) {
							hands.sendEmptyMessage(3);
						} else {
							result = PullUtil.getResult(response.toString());
							if (StringUtil.isBlank(result)) {
								hands.sendEmptyMessage(3);
								return;
							}
							int tag = Integer.parseInt(result);
							// Reset has no special wrong-password case: any result that is not
							// positive is reported as a plain failure.
							if (tag > 0) {
								hands.sendEmptyMessage(1);
								finish();
							} else {
								hands.sendEmptyMessage(2);
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						hands.sendEmptyMessage(3);
						Log.e("test", error.getMessage(), error);
					}
				});
				break;
			}
			// Volley runs the request off this thread and calls the listeners on the main thread,
			// which then post to hands.
			mRequestQueue.add(request);
		}
	}

	/**
	 * Message codes: 1 success, 2 failure, 3 network error or empty reply, 4 wrong old password.
	 * Each case dismisses the dialog only if it is still showing.
	 */
	@SuppressLint("HandlerLeak")
	Handler hands = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				// On success the new password replaces the one stored under "password" in the
				// remember_login preferences.
				SharedPreferences preferences =
						getSharedPreferences("remember_login", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("password", text_new_password.getText().toString().trim());
				editor.apply();

				ToastUtils.getInstance(getApplicationContext()).makeText("密码更改成功，请牢记新密码");
				break;
			case 2:
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				ToastUtils.getInstance(getApplicationContext()).makeText("密码更改失败");
				break;
			case 3:
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				// Shown for both Volley errors and blank or resultless responses.
				ToastUtils.getInstance(getApplicationContext()).makeText(R.string.toast_network_null);
				break;
			case 4:
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				ToastUtils.getInstance(getApplicationContext()).makeText("请确认旧密码是否正确");
				break;
			}
		}
	};

}
