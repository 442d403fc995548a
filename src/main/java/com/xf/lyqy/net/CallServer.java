/*
 * Gives the app one shared NoHttp request queue, created on the first getInstance call. add
 * enqueues a request with a what code, and cancelBySign cancels requests by their tag.
 */
package com.xf.lyqy.net;

import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;

/**
 * NoHttp请求队列（单例）
 */
public class CallServer {
	private static CallServer callServer;
	private RequestQueue requestQueue;

	private CallServer() {
		requestQueue = NoHttp.newRequestQueue();
	}

	/**
	 * synchronized keeps two threads from each building a queue on the first call.
	 */
	public synchronized static CallServer getInstance() {
		if (callServer == null) {
			callServer = new CallServer();
		}
		return callServer;
	}

	/**
	 * 添加请求，结果按what回调listener
	 */
	public <T> void add(int what, Request<T> request, OnResponseListener<T> listener) {
		// what is passed back to the listener, so one listener can tell several requests apart.
		requestQueue.add(what, request, listener);
	}

	/**
	 * 取消所有setCancelSign(sign)的请求
	 */
	public void cancelBySign(Object sign) {
		requestQueue.cancelBySign(sign);
	}
}
