// Stand-in for NoHttp's DBCacheStore: takes the enable switch; nothing is cached.
package com.yanzhenjie.nohttp.cache;

import android.content.Context;

public class DBCacheStore {
	public DBCacheStore(Context context) {
	}

	/**
	 * Caches nothing, unlike NoHttp's store.
	 */
	public DBCacheStore setEnable(boolean enable) {
		return this;
	}
}
