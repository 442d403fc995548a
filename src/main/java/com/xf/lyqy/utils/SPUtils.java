/*
 * Wraps one named private SharedPreferences file for string reads and writes; each getInstance
 * call builds a new wrapper.
 */
package com.xf.lyqy.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences的封装，与直接getSharedPreferences(spName, MODE_PRIVATE)读写的是同一个文件
 */
public class SPUtils {
	private SharedPreferences sp;

	private SPUtils(Context context, String spName) {
		sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
	}

	public static SPUtils getInstance(Context context, String spName) {
		return new SPUtils(context, spName);
	}

	/**
	 * 没有时返回""
	 */
	public String getString(String key) {
		return getString(key, "");
	}

	public String getString(String key, String defValue) {
		return sp.getString(key, defValue);
	}

	public void putString(String key, String value) {
		// apply updates memory at once and writes to disk in the background, so a read right after
		// sees the new value.
		sp.edit().putString(key, value).apply();
	}
}
