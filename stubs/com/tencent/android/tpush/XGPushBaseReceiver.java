// Stand-in for Tencent XG push's XGPushBaseReceiver: the base of the app's push receiver, which
// the app declares in its manifest for XGPushManager.ACTION_PUSH_MESSAGE; each message
// XGPushManager.pushTextMessage delivers reaches the receiver's onTextMessage.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {

	@Override
	public final void onReceive(Context context, Intent intent) {
		onTextMessage(context, new XGPushTextMessage(intent.getStringExtra("title"), intent.getStringExtra("content")));
	}

	public abstract void onTextMessage(Context context, XGPushTextMessage message);
}
