// Stand-in for nohttp-okhttp's OkHttpNetworkExecutor: only a marker the configuration keeps;
// requests go over HttpURLConnection.
package com.yanzhenjie.nohttp;

/**
 * Sends nothing, unlike nohttp-okhttp's executor, which sends over OkHttp.
 */
public class OkHttpNetworkExecutor {
}
