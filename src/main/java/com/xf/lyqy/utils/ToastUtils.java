/*
 * Shows toasts through one reused Toast bound to the application context, so a new message
 * replaces the one on screen instead of queueing behind it.
 */
package com.xf.lyqy.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 复用同一个Toast，makeText即显示
 */
public class ToastUtils {
	private static ToastUtils instance;
	private Context context;
	private Toast toast;

	private ToastUtils(Context context) {
		this.context = context;
	}

	public static ToastUtils getInstance(Context context) {
		Context app = context.getApplicationContext();
		// The instance, along with its old toast, is rebuilt only when the application context
		// differs.
		if (instance == null || instance.context != app) {
			instance = new ToastUtils(app);
		}
		return instance;
	}

	public void makeText(String text) {
		makeText(text, Toast.LENGTH_SHORT);
	}

	public void makeText(int resId) {
		makeText(context.getString(resId), Toast.LENGTH_SHORT);
	}

	public void makeText(int resId, int duration) {
		makeText(context.getString(resId), duration);
	}

	/**
	 * 只有LENGTH_LONG为长时间，其余按短时间显示
	 */
	public void makeText(String text, int duration) {
		// Example: passing 5000 gives LENGTH_SHORT, since only the two Toast constants are used.
		int d = duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
		if (toast == null) {
			toast = Toast.makeText(context, text, d);
		} else {
			toast.setText(text);
			toast.setDuration(d);
		}
		toast.show();
	}
}
