/*
 * Fragment counterpart of BaseActivity. Requests sent through request() carry this fragment's own
 * cancel sign, and onDestroy cancels all of them through the shared CallServer.
 */
package com.xf.lyqy.app;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.xf.lyqy.net.CallServer;
import com.xf.lyqy.utils.LogUtil;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;

public class BaseFragment extends Fragment {
	/**
	 * One sign per fragment instance, so destroying one fragment leaves other screens' requests
	 * running.
	 */
	private Object cancelObject = new Object();
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.d("className", this.getClass().getSimpleName());
	}
	
	/**
	 * 发送网络请求
	 */
	public <T> void request(int what, Request<T> request, SimpleResponseListener<T> listener){
		// Tagging happens before the add, so the later cancelBySign can find the request.
		request.setCancelSign(cancelObject);
		CallServer.getInstance().add(what, request, listener);
	}
	
	@Override
	public void onDestroy() {
		// Cancels before super.onDestroy, while the fragment is still in place.
		CallServer.getInstance().cancelBySign(cancelObject);
		super.onDestroy();
	}
}
