/*
 * Receives push text messages and, unless pushes are switched off in message_setting, hands the
 * title and content to NotificationUtils.
 */
package com.xf.lyqy.app;

import android.content.Context;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushTextMessage;
import com.xf.lyqy.utils.Const;
import com.xf.lyqy.utils.NotificationUtils;

/**
 * 信鸽推送消息接收（在AndroidManifest中注册）：标题为消息类型（招聘会、匹配推荐、其他、职位申请），
 * 内容为消息数据，接收推送开启时交给NotificationUtils存储并显示通知
 */
public class PushReceiver extends XGPushBaseReceiver {

	@Override
	public void onTextMessage(Context context, XGPushTextMessage message) {
		// 消息设置中关闭了接收推送
		if (!context.getSharedPreferences("message_setting", Context.MODE_PRIVATE).getBoolean(Const.IF_TUI_SONG, true)) {
			return;
		}
		new NotificationUtils<Object>().ShowNotification(context, message.getTitle(), message.getContent());
	}
}
