/*
 * Sends a form POST through Volley and turns the reply into a JSONObject. Volley asks getParams
 * for the form body and runs parseNetworkResponse on a network thread. It then hands the parsed
 * object to deliverResponse, which calls the listener; parse failures go to the error listener
 * instead.
 */
package com.xf.lyqy.net;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Volley的POST表单请求，响应体按UTF-8解析为JSONObject
 */
public class NormalPostRequest extends Request<JSONObject> {
	private Map<String, String> mMap;
	private Response.Listener<JSONObject> mListener;

	public NormalPostRequest(String url, Map<String, String> map,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		super(Request.Method.POST, url, errorListener);
		mListener = listener;
		mMap = map;
	}

	/**
	 * 参数为null时视为空表，值为null的参数按""提交
	 */
	@Override
	protected Map<String, String> getParams() {
		Map<String, String> params = new HashMap<String, String>();
		// Copying into a fresh map lets null values be replaced without touching the caller's map.
		if (mMap != null) {
			for (Map.Entry<String, String> entry : mMap.entrySet()) {
				params.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
			}
		}
		return params;
	}

	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
		try {
			// The body is decoded as UTF-8 whatever charset the headers name.
			String json = new String(response.data, StandardCharsets.UTF_8);
			return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
		} catch (JSONException e) {
			// A body that is not a JSON object, such as an HTML error page, ends as a ParseError
			// passed to the errorListener.
			return Response.error(new ParseError(e));
		}
	}

	@Override
	protected void deliverResponse(JSONObject response) {
		mListener.onResponse(response);
	}
}
