// Stand-in for Tencent XG push's XGPushManager: registering gives the app a device token (a
// random one made on the first registration and kept from then on) and reports it to the
// callback's onSuccess(token, 0). No pushes arrive.
package com.tencent.android.tpush;

import android.content.Context;

import java.util.UUID;

public class XGPushManager {

	public static void registerPush(Context context, XGIOperateCallback callback) {
		String token = XGPushConfig.getToken(context);
		if (token == null) {
			token = UUID.randomUUID().toString().replace("-", "");
			XGPushConfig.prefs(context).edit().putString(XGPushConfig.KEY_TOKEN, token).commit();
		}
		callback.onSuccess(token, 0);
	}
}
