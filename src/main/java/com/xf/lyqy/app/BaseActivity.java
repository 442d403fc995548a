/*
 * Base activity whose request() tags each network request with a cancel sign unique to this
 * activity before queuing it on the shared CallServer. onDestroy cancels every request carrying
 * that sign. It also logs the concrete subclass name on creation and offers a single loading
 * dialog that can be opened and closed.
 */
package com.xf.lyqy.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.xf.lyqy.net.CallServer;
import com.xf.lyqy.utils.LogUtil;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;

public class BaseActivity extends AppCompatActivity {
	/**
	 * A fresh object per instance, so its identity marks only this activity's requests and not
	 * those of other screens.
	 */
	private Object cancelObject = new Object();
	protected ProgressDialog progressDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.w("className", this.getClass().getSimpleName());
	}

	protected void openProgressDialog(Context context){
		// The cast requires the context to be an Activity. The dialog is skipped when the activity
		// is finishing, since its window is going away.
		if (((Activity)context).isFinishing()) {
			return;
		}
		// Each call replaces the field, so closeProgressDialog only reaches the most recently
		// opened dialog.
		progressDialog = new ProgressDialog(context);
		progressDialog.setTitle("");
		progressDialog.setMessage("正在加载...");
		progressDialog.show();
	}

	protected void closeProgressDialog(){
		// The null check covers a close before any open, or after an open that returned early.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
	
	/**
	 * 发送网络请求
	 */
	public <T> void request(int what, Request<T> request, SimpleResponseListener<T> listener){
		// The sign must be set before the request is queued so that cancelBySign in onDestroy can
		// match it.
		request.setCancelSign(cancelObject);
		CallServer.getInstance().add(what, request, listener);
	}
	
	@Override
	protected void onDestroy() {
		// Pending requests are cancelled before the framework tears the activity down.
		CallServer.getInstance().cancelBySign(cancelObject);
		super.onDestroy();
	}
	
	/**
	 * Returns the activity itself, which gives inner classes a Context without qualifying this.
	 */
	public Context getContext(){
		return this;
	}
}
