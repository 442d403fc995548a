/*
 * Tracks first launch in a process-wide singleton: markOpenApp reads and then sets a saved flag,
 * and isFirstOpen reports what it read.
 */
package com.xf.lyqy.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 记录应用是否首次打开（独立的preferences文件，其他地方不读写）
 */
public class StoredData {
	private static final String SP_NAME = "stored_data";
	private static final String KEY_OPENED = "app_opened";
	private static StoredData instance;
	/**
	 * Stays false until markOpenApp runs, so isFirstOpen must be called after it.
	 */
	private boolean firstOpen;

	public static synchronized StoredData getThis() {
		if (instance == null) {
			instance = new StoredData();
		}
		return instance;
	}

	/**
	 * 先记下此前是否打开过，再保存"已打开"
	 */
	public void markOpenApp(Context context) {
		SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		firstOpen = !sp.getBoolean(KEY_OPENED, false);
		// commit writes synchronously; a second markOpenApp call in the same process would then
		// report false.
		sp.edit().putBoolean(KEY_OPENED, true).commit();
	}

	/**
	 * 本次启动是否为首次打开（以markOpenApp时的状态为准）
	 */
	public boolean isFirstOpen() {
		return firstOpen;
	}
}
