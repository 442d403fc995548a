/*
 * Shows a full-window menu with settings, feedback and login/logout entries, and closes itself
 * after opening the chosen screen or on any touch that no entry handles. The login entry reads the
 * denglu preferences: a non-empty CCMU01 opens DialogActivity with a logout confirmation, and
 * otherwise LoginActivity opens. A version_tag flag in the same preferences decides whether the
 * new-version marker shows.
 */
package com.xf.lyqy.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.xf.lyqy.R;
import com.xf.lyqy.app.BaseActivity;

public class MoreActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout relative_more_item_sz,relative_more_item_dl;					//设置，注销登录
	private RelativeLayout relative_more_item_yjfk;                                     //意见反馈
    private ImageView version_tag;//软件新版本标记
    private Intent intents;
	private SharedPreferences biaoshi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);
		//全屏
		this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		//记录登录状态
		biaoshi = getSharedPreferences("denglu", Context.MODE_PRIVATE);
		relative_more_item_sz = (RelativeLayout) findViewById(R.id.relative_more_item_sz);
		relative_more_item_dl = (RelativeLayout) findViewById(R.id.relative_more_item_dl);
        relative_more_item_yjfk = (RelativeLayout) findViewById(R.id.relative_more_item_yjfk);
		relative_more_item_yjfk.setOnClickListener(this);
		relative_more_item_sz.setOnClickListener(this);
		relative_more_item_dl.setOnClickListener(this);
        version_tag = (ImageView) findViewById(R.id.tag);
        // The marker shows only when version_tag is true; it is read once here, so it does not
        // change while the menu stays open.
        if (Boolean.valueOf(getSharedPreferences("denglu", Context.MODE_PRIVATE)
                    .getBoolean("version_tag", false))) {
            version_tag.setVisibility(View.VISIBLE);
        } else {
            version_tag.setVisibility(View.GONE);
        }
    }

	/**
	 * Any touch that reaches the activity instead of an entry closes the menu and is reported as
	 * handled.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		/** 外部点击事件 */
		finish();
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.relative_more_item_dl:
			// An empty CCMU01 value means nobody is logged in, so this entry becomes a login link.
			if (!biaoshi.getString("CCMU01", "").equals("")) {
				Intent intent = new Intent(this, DialogActivity.class);
				intent.putExtra("hint", "确定要注销登录吗？");
				intent.putExtra("mark", "10");
				startActivity(intent);
				finish();
			} else {
				intents = new Intent(this, LoginActivity.class);
				startActivity(intents);
				finish();
			}
			break;
		case R.id.relative_more_item_yjfk:
            intents = new Intent(this, FeedbackActivity.class);
            startActivity(intents);
            finish();
            break;
		case R.id.relative_more_item_sz:
			intents = new Intent(this, SettingActivity.class);
			startActivity(intents);
			finish();
			break;
		default:
			break;
		}

	}

}
