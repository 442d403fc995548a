/*
 * Lets the user turn push notifications and vibration on or off. Both are stored as booleans in
 * the "message_setting" preferences under Const.IF_TUI_SONG and Const.SHAKESET. Each checkbox
 * starts from its stored value, which is true when nothing has been saved yet, and writes its new
 * state as soon as it changes.
 */
package com.xf.lyqy.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.xf.lyqy.app.BaseActivity;
import com.xf.lyqy.utils.Const;

/**
 * 消息设置：是否接收推送、是否振动提醒，保存在SharedPreferences "message_setting"
 */
public class MessageSettingActivity extends BaseActivity {

	private SharedPreferences setting;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_setting);
		setting = getSharedPreferences("message_setting", MODE_PRIVATE);
		findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		CheckBox push_chk = (CheckBox) findViewById(R.id.push_chk);
		CheckBox shake_chk = (CheckBox) findViewById(R.id.shake_chk);
		// The default of true means both options count as on until the user turns them off.
		push_chk.setChecked(setting.getBoolean(Const.IF_TUI_SONG, true));
		shake_chk.setChecked(setting.getBoolean(Const.SHAKESET, true));
		// Listeners are attached only after the initial setChecked calls, so loading the stored
		// state neither writes it back nor registers for push again.
		push_chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Turning push off only stores false; nothing in this listener unregisters from
				// push.
				setting.edit().putBoolean(Const.IF_TUI_SONG, isChecked).commit();
				// 重新开启推送时重新注册
				if (isChecked) {
					// Both callbacks are empty, so neither a successful nor a failed registration
					// is reported to the user.
					XGPushManager.registerPush(getApplicationContext(), new XGIOperateCallback() {
						@Override
						public void onSuccess(Object data, int flag) {
						}

						@Override
						public void onFail(Object data, int errCode, String msg) {
						}
					});
				}
			}
		});
		shake_chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				setting.edit().putBoolean(Const.SHAKESET, isChecked).commit();
			}
		});
	}
}
