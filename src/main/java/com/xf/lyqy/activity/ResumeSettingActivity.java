/*
 * Lets the user choose whether their resume is public or private and hands the choice back to the
 * caller. The open button returns "n" and the secrecy button returns "y" under "data", each with
 * the incoming "ACB210" value echoed back, as RESULT_OK. Cancel, or a touch outside the buttons,
 * closes the screen without a result.
 */
package com.xf.lyqy.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.xf.lyqy.R;
import com.xf.lyqy.app.BaseActivity;
import com.xf.lyqy.utils.StringUtil;

/**
 * 简历隐私
 * */
public class ResumeSettingActivity extends BaseActivity implements View.OnClickListener{
	private Resources resources;  
	private Drawable btnDrawable; 
	private Button open_button;
	private Button cancel_button;
	private Button secrecy_button;
	private Intent intents;
	private Intent intent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resume_setting);
		inits();
	}
	private void inits(){
		intents=getIntent();
		open_button=(Button) findViewById(R.id.open_button);
		cancel_button=(Button) findViewById(R.id.cancel_button);
		secrecy_button=(Button) findViewById(R.id.secrecy_button);
		open_button.setOnClickListener(this);
		cancel_button.setOnClickListener(this);
		secrecy_button.setOnClickListener(this);
		// A non-blank ACB208 other than "0" marks the resume as private, so the highlight moves
		// from the open button to the secrecy button; blank or "0" keeps the layout's default
		// look.
		if(!StringUtil.isBlank(intents.getStringExtra("ACB208"))){
			if(!intents.getStringExtra("ACB208").equals("0")){
				resources =this.getResources();
				btnDrawable = resources.getDrawable(R.drawable.open_on_activate);  
				open_button.setBackgroundDrawable(btnDrawable);
				open_button.setTextColor(getResources().getColor(R.color.grey));
				btnDrawable = resources.getDrawable(R.drawable.secrecy);  
				secrecy_button.setBackgroundDrawable(btnDrawable);
				secrecy_button.setTextColor(getResources().getColor(R.color.white));
			}
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.open_button:
			intent=new Intent();
			intent.putExtra("data", "n");
			intent.putExtra("ACB210", intents.getStringExtra("ACB210"));
			setResult(RESULT_OK, intent);
			finish();
			break;
		// No setResult here, so the caller receives RESULT_CANCELED.
		case R.id.cancel_button:
			finish();
			break;
		case R.id.secrecy_button:
			intent=new Intent();
			intent.putExtra("data", "y");
			intent.putExtra("ACB210", intents.getStringExtra("ACB210"));
			setResult(RESULT_OK, intent);
			finish();
			break;
		}
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	};
}
