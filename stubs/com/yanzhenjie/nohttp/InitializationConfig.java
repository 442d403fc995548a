// Stand-in for NoHttp's InitializationConfig: the timeouts and retry count that the request
// queue uses, plus the stores and executor QYApplication hands to its builder.
package com.yanzhenjie.nohttp;

import android.content.Context;

import com.yanzhenjie.nohttp.cache.DBCacheStore;
import com.yanzhenjie.nohttp.cookie.DBCookieStore;

public class InitializationConfig {
	private final int mConnectTimeout;
	private final int mReadTimeout;
	private final int mRetryCount;
	private final DBCacheStore mCacheStore;
	private final DBCookieStore mCookieStore;
	private final OkHttpNetworkExecutor mNetworkExecutor;

	private InitializationConfig(Builder builder) {
		mConnectTimeout = builder.mConnectTimeout;
		mReadTimeout = builder.mReadTimeout;
		mRetryCount = builder.mRetryCount;
		mCacheStore = builder.mCacheStore;
		mCookieStore = builder.mCookieStore;
		mNetworkExecutor = builder.mNetworkExecutor;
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
		private DBCacheStore mCacheStore;
		private DBCookieStore mCookieStore;
		private OkHttpNetworkExecutor mNetworkExecutor;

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

		public Builder cacheStore(DBCacheStore cacheStore) {
			mCacheStore = cacheStore;
			return this;
		}

		public Builder cookieStore(DBCookieStore cookieStore) {
			mCookieStore = cookieStore;
			return this;
		}

		public Builder networkExecutor(OkHttpNetworkExecutor executor) {
			mNetworkExecutor = executor;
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
