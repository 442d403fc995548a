// Stand-in for NoHttp's InitializationConfig: the timeouts and retry count that the request
// queue uses; the builder takes the stores and executor QYApplication hands it and keeps none.
package com.yanzhenjie.nohttp;

import android.content.Context;

import com.yanzhenjie.nohttp.cache.DBCacheStore;
import com.yanzhenjie.nohttp.cookie.DBCookieStore;

public class InitializationConfig {
	private final int mConnectTimeout;
	private final int mReadTimeout;
	private final int mRetryCount;

	private InitializationConfig(Builder builder) {
		mConnectTimeout = builder.mConnectTimeout;
		mReadTimeout = builder.mReadTimeout;
		mRetryCount = builder.mRetryCount;
	}

	public static Builder newBuilder(Context context) {
		return new Builder(context);
	}

	public int getConnectTimeout() {
		return mConnectTimeout;
	}

	public int getReadTimeout() {
		return mReadTimeout;
	}

	public int getRetryCount() {
		return mRetryCount;
	}

	public static class Builder {
		private int mConnectTimeout = 10 * 1000;
		private int mReadTimeout = 10 * 1000;
		private int mRetryCount;

		private Builder(Context context) {
		}

		public Builder connectionTimeout(int timeout) {
			mConnectTimeout = timeout;
			return this;
		}

		public Builder readTimeout(int timeout) {
			mReadTimeout = timeout;
			return this;
		}

		/**
		 * This stub ignores the cache store, cookie store and executor, unlike NoHttp, which uses
		 * them to cache replies, keep cookies and send requests.
		 */
		public Builder cacheStore(DBCacheStore cacheStore) {
			return this;
		}

		public Builder cookieStore(DBCookieStore cookieStore) {
			return this;
		}

		public Builder networkExecutor(OkHttpNetworkExecutor executor) {
			return this;
		}

		public Builder retry(int count) {
			mRetryCount = count;
			return this;
		}

		public InitializationConfig build() {
			return new InitializationConfig(this);
		}
	}
}
