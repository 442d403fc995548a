// Stand-in for Tencent XG push's XGPushManager: registering gives the app a device token (a
// random one made on the first registration and kept from then on) and reports it to the
// callback's onSuccess(token, 0). A push arrives only when a test calls pushTextMessage.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public class XGPushManager {
	/** The broadcast the app's push receiver is declared for in its manifest. */
	static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";

	/** Stands for the push server sending a message to this app: its receiver gets it (tests call this). */
	public static void pushTextMessage(Context context, String title, String content) {
		context.sendBroadcast(new Intent(ACTION_PUSH_MESSAGE).setPackage(context.getPackageName())
				.putExtra("title", title).putExtra("content", content));
	}

	public static void registerPush(Context context, XGIOperateCallback callback) {
		String token = XGPushConfig.getToken(context);
		if (token == null) {
			token = UUID.randomUUID().toString().replace("-", "");
			XGPushConfig.prefs(context).edit().putString(XGPushConfig.KEY_TOKEN, token).commit();
		}
		// Called at once here; XG's registration answers only after its server replies.
		callback.onSuccess(token, 0);
	}
}
