// Stand-in for NoHttp's rest.Request: a URL, a method, the form fields added to it and the
// sign it can be cancelled by. Subclasses turn the reply body into the result type.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.RequestMethod;

import java.util.ArrayList;
import java.util.List;

public abstract class Request<T> {
	final String mUrl;
	final RequestMethod mMethod;
	final List<String[]> mParams = new ArrayList<String[]>();
	Object mCancelSign;
	volatile boolean mCanceled;

	public Request(String url, RequestMethod method) {
		mUrl = url;
		mMethod = method;
	}

	/** Adds a form field; a null value is sent as an empty string. */
	public void add(String key, String value) {
		mParams.add(new String[] { key, value == null ? "" : value });
	}

	public void setCancelSign(Object sign) {
		mCancelSign = sign;
	}

	/** Turns the reply body, read in the reply's charset, into the result. */
	abstract T parseResponse(byte[] body, String charset) throws Exception;
}
