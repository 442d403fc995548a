// Stand-in for NoHttp's Logger: takes the debug switch and log tag QYApplication sets; logs nothing.
package com.yanzhenjie.nohttp;

public class Logger {
	/**
	 * Drops every log, unlike NoHttp's Logger.
	 */
	public static void setDebug(boolean debug) {
	}

	public static void setTag(String tag) {
	}
}
