/*
 * Keeps decoded bitmaps in memory for Volley's ImageLoader, keyed by the loader's cache key, and
 * evicts the least recently used ones first.
 */
package com.xf.lyqy.utils;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Volley ImageLoader的内存缓存，最多约10MB
 */
public class BitmapCache implements ImageLoader.ImageCache {
	private LruCache<String, Bitmap> mCache;

	public BitmapCache() {
		// 10 * 1024 * 1024 = 10,485,760 bytes, counted by sizeOf below.
		int maxSize = 10 * 1024 * 1024;
		mCache = new LruCache<String, Bitmap>(maxSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// Size is in bytes, matching the byte budget: a 100x100 ARGB_8888 bitmap has 400
				// row bytes x 100 = 40,000.
				return bitmap.getRowBytes() * bitmap.getHeight();
			}
		};
	}

	@Override
	public Bitmap getBitmap(String url) {
		return mCache.get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		mCache.put(url, bitmap);
	}
}
