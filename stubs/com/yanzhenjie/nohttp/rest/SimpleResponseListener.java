// Stand-in for NoHttp's rest.SimpleResponseListener: OnResponseListener with empty bodies, so
// callers override only what they need.
package com.yanzhenjie.nohttp.rest;

public class SimpleResponseListener<T> implements OnResponseListener<T> {
	@Override
	public void onSucceed(int what, Response<T> response) {
	}

	@Override
	public void onFailed(int what, Response<T> response) {
	}
}
