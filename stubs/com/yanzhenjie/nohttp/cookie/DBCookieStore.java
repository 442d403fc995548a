// Stand-in for NoHttp's DBCookieStore: takes the enable switch; no cookies are kept.
package com.yanzhenjie.nohttp.cookie;

import android.content.Context;

public class DBCookieStore {
	public DBCookieStore(Context context) {
	}

	/**
	 * Keeps no cookies, unlike NoHttp's store.
	 */
	public DBCookieStore setEnable(boolean enable) {
		return this;
	}
}
