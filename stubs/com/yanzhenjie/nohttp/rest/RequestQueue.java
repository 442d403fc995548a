// Stand-in for NoHttp's rest.RequestQueue: sends each added request's form fields
// (application/x-www-form-urlencoded, UTF-8) over HttpURLConnection on a worker thread, with the
// timeouts and retry count given to NoHttp.initialize, and calls the listener on the main thread:
// onSucceed with the reply body or onFailed on an error. A request cancelled by its sign gets no
// callback.
package com.yanzhenjie.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.nohttp.InitializationConfig;
import com.yanzhenjie.nohttp.NoHttp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class RequestQueue {
	private final Handler mMainHandler = new Handler(Looper.getMainLooper());
	private final List<Request<?>> mPending = new ArrayList<Request<?>>();
	private final ExecutorService mExecutor = Executors.newFixedThreadPool(3, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "NoHttp");
			t.setDaemon(true);
			return t;
		}
	});

	/**
	 * Only onSucceed or onFailed reaches the listener here, unlike NoHttp, which also calls its
	 * onStart before and onFinish after each request.
	 */
	public <T> void add(final int what, final Request<T> request, final OnResponseListener<T> listener) {
		request.mCanceled = false;
		synchronized (mPending) {
			mPending.add(request);
		}
		mExecutor.execute(new Runnable() {
			@Override
			public void run() {
				Response<T> response;
				boolean ok;
				try {
					response = new Response<T>(execute(request), null);
					ok = true;
				} catch (Exception e) {
					response = new Response<T>(null, e);
					ok = false;
				}
				final Response<T> result = response;
				final boolean succeeded = ok;
				deliver(request, new Runnable() {
					@Override
					public void run() {
						synchronized (mPending) {
							mPending.remove(request);
						}
						if (succeeded) {
							listener.onSucceed(what, result);
						} else {
							listener.onFailed(what, result);
						}
					}
				});
			}
		});
	}

	public void cancelBySign(Object sign) {
		synchronized (mPending) {
			for (Request<?> request : new ArrayList<Request<?>>(mPending)) {
				if (request.mCancelSign == sign) {
					request.mCanceled = true;
					mPending.remove(request);
				}
			}
		}
	}

	/** Runs the callback on the main thread unless the request has been cancelled by then. */
	private void deliver(final Request<?> request, final Runnable callback) {
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (!request.mCanceled) {
					callback.run();
				}
			}
		});
	}

	private <T> T execute(Request<T> request) throws Exception {
		InitializationConfig config = NoHttp.getInitializeConfig();
		int retry = config == null ? 0 : config.getRetryCount();
		for (int attempt = 0;; attempt++) {
			try {
				return send(request, config);
			} catch (IOException e) {
				if (attempt >= retry || request.mCanceled) {
					throw e;
				}
			}
		}
	}

	private <T> T send(Request<T> request, InitializationConfig config) throws Exception {
		StringBuilder form = new StringBuilder();
		for (String[] param : request.mParams) {
			if (form.length() > 0) {
				form.append('&');
			}
			form.append(URLEncoder.encode(param[0], "UTF-8")).append('=')
					.append(URLEncoder.encode(param[1], "UTF-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(request.mUrl).openConnection();
		try {
			if (config != null) {
				conn.setConnectTimeout(config.getConnectTimeout());
				conn.setReadTimeout(config.getReadTimeout());
			}
			conn.setRequestMethod(request.mMethod.name());
			byte[] body = form.toString().getBytes("UTF-8");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			conn.setFixedLengthStreamingMode(body.length);
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();
			int code = conn.getResponseCode();
			if (code >= 400) {
				// Not an IOException: an error reply is not retried.
				throw new Exception("HTTP " + code + " for " + request.mUrl);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, n);
			}
			in.close();
			return request.parseResponse(bytes.toByteArray(), charsetOf(conn.getContentType()));
		} finally {
			conn.disconnect();
		}
	}

	private static String charsetOf(String contentType) {
		if (contentType != null) {
			for (String part : contentType.split(";")) {
				part = part.trim();
				if (part.toLowerCase().startsWith("charset=")) {
					return part.substring(8).replace("\"", "");
				}
			}
		}
		return "UTF-8";
	}
}
