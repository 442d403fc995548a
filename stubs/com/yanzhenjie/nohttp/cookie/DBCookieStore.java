// Stand-in for NoHttp's DBCookieStore: a plain holder of the enable switch; no cookies are kept.
package com.yanzhenjie.nohttp.cookie;

import android.content.Context;

public class DBCookieStore {
	private boolean mEnable = true;

	public DBCookieStore(Context context) {
	}

	public DBCookieStore setEnable(boolean enable) {
		mEnable = enable;
		return this;
	}
}
