// Stand-in for Tencent XG push's XGPushConfig: the device token XGPushManager.registerPush made,
// kept in the app's private preferences.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;

public class XGPushConfig {
	static final String PREFS = "xg_push_stand_in";
	static final String KEY_TOKEN = "token";

	static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/** The device token, or null before the app first registered. */
	public static String getToken(Context context) {
		return prefs(context).getString(KEY_TOKEN, null);
	}
}
