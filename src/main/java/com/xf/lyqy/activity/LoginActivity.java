/*
 * Logs an enterprise account in. onCreate fills the fields from intent extras when they are
 * present, then registers for location broadcasts and broadcasts a location request, so that
 * address holds the latest reported value. The login button checks the input and the network
 * state, and login then posts the parameters built by MainActivity.loginParams. A non-negative
 * result saves the credentials to "remember_login", passes the parsed list to MainActivity.result
 * and opens MainActivity. The receiver registered in onCreate is unregistered in onDestroy.
 */
package com.xf.lyqy.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.xf.lyqy.app.BaseActivity;
import com.xf.lyqy.bean.LoginBean;
import com.xf.lyqy.database.DatabaseHelper;
import com.xf.lyqy.json.PullUtil;
import com.xf.lyqy.net.Api;
import com.xf.lyqy.net.NormalPostRequest;
import com.xf.lyqy.utils.NetworkControl;
import com.xf.lyqy.utils.StringUtil;
import com.xf.lyqy.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 登录页面：登录成功后保存账号（remember_login）和企业信息（denglu、tab_cmjob），进入主页面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

	private EditText login_user_edit, login_password_edit;
	private Button login_btn;
	private RequestQueue mRequestQueue;
	/**
	 * This default is sent when no location broadcast arrives before login; only a non-blank
	 * address from a broadcast replaces it.
	 */
	private String address = "洛阳";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		login_user_edit = (EditText) findViewById(R.id.login_user_edit);
		login_password_edit = (EditText) findViewById(R.id.login_password_edit);
		login_btn = (Button) findViewById(R.id.login_btn);
		login_btn.setOnClickListener(this);
		findViewById(R.id.register_text).setOnClickListener(this);
		findViewById(R.id.forget_password_text).setOnClickListener(this);
		// 注册或上传证件后带回的账号密码
		Intent intent = getIntent();
		// The password extra is copied only when the username extra is non-blank.
		if (!StringUtil.isBlank(intent.getStringExtra("username"))) {
			login_user_edit.setText(intent.getStringExtra("username"));
			login_password_edit.setText(intent.getStringExtra("password"));
		}
		// One queue is created per activity and reused by every login attempt.
		mRequestQueue = Volley.newRequestQueue(this);
		// 注册定位广播并请求定位，登录时上传地址
		registerReceiver(mBroadcastReceiver, new IntentFilter("com.chaorui.sendlocation"));
		// The receiver is registered on the line above, before this request goes out, so a quick
		// reply is not missed.
		sendBroadcast(new Intent("com.chaorui.getlocation"));
	}

	/**
	 * 广播接收者，接收到定位广播后缓存address值
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (!StringUtil.isBlank(intent.getStringExtra("address"))) {
				address = intent.getStringExtra("address");
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_btn:
			// Blank checks run on the untrimmed text, while login receives trimmed values; a name
			// of only spaces is therefore caught here.
			if (StringUtil.isBlank(login_user_edit.getText().toString())) {
				ToastUtils.getInstance(getApplicationContext()).makeText("请输入用户名");
				return;
			}
			if (StringUtil.isBlank(login_password_edit.getText().toString())) {
				ToastUtils.getInstance(getApplicationContext()).makeText("请输入密码");
				return;
			}
			// The network check comes last, so messages about empty fields take priority over a
			// missing network.
			if (!NetworkControl.getNetworkState(getApplicationContext())) {
				ToastUtils.getInstance(getApplicationContext()).makeText(R.string.toast_network);
				return;
			}
			login(login_user_edit.getText().toString().trim(), login_password_edit.getText().toString().trim());
			break;
		case R.id.register_text:
			startActivity(new Intent(this, RegisterActivity.class));
			break;
		case R.id.forget_password_text:
			// flag 0：找回密码
			Intent intent = new Intent(this, MobileVerificationActivity.class);
			intent.putExtra("flag", 0);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * 登录，参数与MainActivity重新登录时相同
	 */
	private void login(final String user, final String password) {
		// If the package lookup fails, version stays empty and is sent that way.
		String version = "";
		try {
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		HashMap<String, String> params = MainActivity.loginParams(this, user, password, address, version);
		openProgressDialog(this);
		mRequestQueue.add(new NormalPostRequest(Api.BASE_URI + Api.LOGIN.toString(), params,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						closeProgressDialog();
						List<LoginBean> list = PullUtil.getLogin(response.toString());
						// A null or empty list, or a blank result, is treated as a server problem
						// rather than as wrong credentials.
						if (list == null || list.size() == 0 || StringUtil.isBlank(list.get(0).getResult())) {
							ToastUtils.getInstance(getApplicationContext()).makeText("无法连接到服务器，请稍候重试",
									Toast.LENGTH_LONG);
							return;
						}
						// Only a negative result means bad credentials; zero and positive values
						// continue and are handed to MainActivity.result.
						int result = Integer.parseInt(list.get(0).getResult());
						if (result < 0) {
							ToastUtils.getInstance(getApplicationContext()).makeText("用户名或密码错误");
							return;
						}
						SharedPreferences.Editor editor = getSharedPreferences("remember_login", MODE_PRIVATE).edit();
						editor.putString("username", user);
						editor.putString("password", password);
						// commit writes synchronously, so the saved account is on disk before the
						// next screen starts.
						editor.commit();
						// 保存企业信息、职位表并发送datachanges广播
						MainActivity.result(LoginActivity.this,
								new DatabaseHelper(LoginActivity.this).getWritableDatabase(), list, result);
						// The enterprise data is stored by MainActivity.result on the lines above
						// before MainActivity is started.
						Intent intent = new Intent(LoginActivity.this, MainActivity.class);
						// CLEAR_TOP removes any activities above an existing MainActivity in the
						// task instead of stacking a second copy on them.
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						finish();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("test", error.getMessage(), error);
						closeProgressDialog();
						ToastUtils.getInstance(getApplicationContext()).makeText("无法连接到服务器，请稍候重试",
								Toast.LENGTH_LONG);
					}
				}));
	}

	@Override
	protected void onDestroy() {
		// Balances the registerReceiver call in onCreate; skipping it would leak the receiver when
		// the activity is destroyed.
		unregisterReceiver(mBroadcastReceiver);
		super.onDestroy();
	}
}
