// Stand-in for NoHttp's Logger: holds the debug switch and log tag QYApplication sets.
package com.yanzhenjie.nohttp;

public class Logger {
	private static boolean sDebug;
	private static String sTag = "NoHttp";

	public static void setDebug(boolean debug) {
		sDebug = debug;
	}

	public static void setTag(String tag) {
		sTag = tag;
	}
}
