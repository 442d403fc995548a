// Stand-in for NoHttp's rest.StringRequest: a request whose result is the reply body as text.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.RequestMethod;

public class StringRequest extends Request<String> {

	public StringRequest(String url, RequestMethod method) {
		super(url, method);
	}

	@Override
	String parseResponse(byte[] body, String charset) throws Exception {
		return new String(body, charset);
	}
}
