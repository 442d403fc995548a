// Stand-in for NoHttp's NoHttp entry point: keeps the configuration QYApplication passes to
// initialize() and hands out request queues that use it.
package com.yanzhenjie.nohttp;

import com.yanzhenjie.nohttp.rest.RequestQueue;

public class NoHttp {
	private static InitializationConfig sConfig;

	public static void initialize(InitializationConfig config) {
		sConfig = config;
	}

	/** The configuration given to initialize(), or null before it ran. */
	public static InitializationConfig getInitializeConfig() {
		return sConfig;
	}

	public static RequestQueue newRequestQueue() {
		return new RequestQueue();
	}
}
