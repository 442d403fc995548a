// Stand-in for Tencent XG push's XGPushTextMessage: a pushed message as the app's push receiver
// gets it, a title and a content.
package com.tencent.android.tpush;

public class XGPushTextMessage {
	private final String title, content;

	XGPushTextMessage(String title, String content) {
		this.title = title;
		this.content = content;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}
}
