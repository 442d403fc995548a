// Stand-in for NoHttp's rest.OnResponseListener: the callbacks of one request, all on the main thread.
package com.yanzhenjie.nohttp.rest;

/**
 * No onStart or onFinish here, unlike NoHttp's listener.
 */
public interface OnResponseListener<T> {
	void onSucceed(int what, Response<T> response);

	void onFailed(int what, Response<T> response);
}
