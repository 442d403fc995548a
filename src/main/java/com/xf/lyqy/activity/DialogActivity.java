/*
 * Shows a prompt screen whose text and buttons depend on the "mark" extra. The "hint" extra is
 * shown as HTML when mark is "0" and as plain text otherwise. OK starts login, returns ACB210 to
 * the caller, opens card upload, opens the job-add screen, or clears stored login data and
 * restarts at login, by mark. Every branch calls equals on mark, so it must always be present.
 */
package com.xf.lyqy.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.xf.lyqy.R;
import com.xf.lyqy.app.BaseActivity;

public class DialogActivity extends BaseActivity implements View.OnClickListener{

	private Button but_ok,but_cancel;
	private TextView hint_text;
	private Intent intent,intents;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		intents = getIntent();
		setContentView(R.layout.activity_dialog);
		but_ok=(Button) findViewById(R.id.but_ok);
		but_cancel=(Button) findViewById(R.id.but_cancel);
		hint_text=(TextView) findViewById(R.id.hint_text);
		but_ok.setOnClickListener(this);
		but_cancel.setOnClickListener(this);
		// Mark "3" relabels the buttons to continue adding or to finish.
		if (intents.getStringExtra("mark").equals("3")) {
			but_ok.setText("继续新增");
			but_cancel.setText("完成预定");
		}
		if (intents.getStringExtra("mark").equals("0")) {
			hint_text.setText(Html.fromHtml(intents.getStringExtra("hint")));
		}else{
			hint_text.setText(intents.getStringExtra("hint"));
		}
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.but_ok:
			// Mark "0" forwards username and password to LoginActivity; when picnooff is "1" it
			// also closes UploadCardActivity through its static reference.
			if (intents.getStringExtra("mark").equals("0")) {
				intent = new Intent(this,
						LoginActivity.class);
				intent.putExtra("username", intents.getStringExtra("username"));
				intent.putExtra("password", intents.getStringExtra("password"));
				startActivity(intent);
				if (intents.getStringExtra("picnooff").equals("1")) {
					UploadCardActivity.getthis.finish();
				}
				finish();
			}
			// Mark "1" returns ACB210 as the result to the screen that started this one.
			if (intents.getStringExtra("mark").equals("1")) {
				intent = new Intent();
				intent.putExtra("ACB210", intents.getStringExtra("ACB210"));
				setResult(RESULT_OK, intent);
				finish();
			}
			if (intents.getStringExtra("mark").equals("2")) {
				intent = new Intent(this, UploadCardActivity.class);
				intent.putExtra("qyname", intents.getStringExtra("qyname"));
				intent.putExtra("zzhm", intents.getStringExtra("zzhm"));
				intent.putExtra("mark", "2");
				startActivity(intent);
				finish();
			}
			if (intents.getStringExtra("mark").equals("3")) {
				intent = new Intent(this, AddSceneJobActivity.class);
				intent.putExtra("tanwei",intents.getStringExtra("boothid"));
				startActivity(intent);
				finish();
			}
			// Mark "10" clears both preference files, broadcasts datachanges, opens login and
			// closes MainActivity through its static reference.
			if(intents.getStringExtra("mark").equals("10")){
				//清除数据重新登录界面
				SharedPreferences promanager = getSharedPreferences("denglu",MODE_PRIVATE);//用于数据存储
				SharedPreferences promanager1 = getSharedPreferences(
						"remember_login", MODE_PRIVATE);
				promanager.edit().putString("picurl","");
				promanager1.edit().clear().commit();
				promanager.edit().clear().commit();
				Intent intent = new Intent();
				intent.setAction("datachanges");
				sendBroadcast(intent);
				startActivity(new Intent(this,LoginActivity.class));
				MainActivity.isthis.finish();
				finish();
			}
			break;
		case R.id.but_cancel:
			// For mark "3", cancel also closes the job-adding screens whose static references are
			// set.
			if(intents.getStringExtra("mark").equals("3")){
				finish();
				if(AddSceneJobActivity.isthis!=null){
					AddSceneJobActivity.isthis.finish();
				}
				if(ActivitySceneJob.instance!=null){
					ActivitySceneJob.instance.finish();
				}
			}
			finish();
			break;
		default:
			break;
		}
	}
}
