// Stand-in for NoHttp's rest.Response: the result of a request, or the error that ended it.
package com.yanzhenjie.nohttp.rest;

public class Response<T> {
	private final T mResult;
	private final Exception mException;

	Response(T result, Exception exception) {
		mResult = result;
		mException = exception;
	}

	public T get() {
		return mResult;
	}

	@Override
	public String toString() {
		return mException != null ? String.valueOf(mException) : String.valueOf(mResult);
	}
}
