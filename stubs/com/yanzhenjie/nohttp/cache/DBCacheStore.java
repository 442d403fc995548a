// Stand-in for NoHttp's DBCacheStore: a plain holder of the enable switch; nothing is cached.
package com.yanzhenjie.nohttp.cache;

import android.content.Context;

public class DBCacheStore {
	private boolean mEnable = true;

	public DBCacheStore(Context context) {
	}

	public DBCacheStore setEnable(boolean enable) {
		mEnable = enable;
		return this;
	}
}
