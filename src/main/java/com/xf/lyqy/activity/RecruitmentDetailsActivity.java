/*
 * Shows one job fair from the RecruitmentBean that the list screen sends under the "detalis" key,
 * putting "暂无" in any field whose value is blank. The booking button opens
 * BookingRecruitmentActivity with the fair id and the start part of the time string. It is
 * disabled and greyed when the fair's status reads "已结束".
 */
package com.xf.lyqy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.xf.lyqy.R;
import com.xf.lyqy.app.BaseActivity;
import com.xf.lyqy.bean.RecruitmentBean;
import com.xf.lyqy.utils.StringUtil;

/**
 * 招聘会详情
 * */
public class RecruitmentDetailsActivity extends BaseActivity implements View.OnClickListener{
	private TextView top_text;
	private TextView recruitment_name;//公司名字
	private TextView recruitment_time;//招聘时间
	private TextView recruitment_address;//地址
	private TextView recruitment_busline;//公交线路
	private TextView recruitment_conPhone;//联系电话
	private TextView recruitment_type;//岗位类别
	private TextView recruitment_owner;//举办单位
	private Button booking_btn;
	private RecruitmentBean bean;
	private Intent intents;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recruitment_details);
		init();
	}

	private void init() {
		top_text=(TextView) findViewById(R.id.top_text);
		recruitment_name=(TextView) findViewById(R.id.recruitment_name);
		recruitment_time=(TextView) findViewById(R.id.recruitment_time);
		recruitment_address=(TextView) findViewById(R.id.recruitment_address);
		recruitment_busline=(TextView) findViewById(R.id.recruitment_busline);
		recruitment_conPhone=(TextView) findViewById(R.id.recruitment_conPhone);
		recruitment_type=(TextView) findViewById(R.id.recruitment_type);
		recruitment_owner=(TextView) findViewById(R.id.recruitment_owner);
		booking_btn=(Button) findViewById(R.id.booking_btn);
		findViewById(R.id.back_btn).setOnClickListener(this);
		booking_btn.setOnClickListener(this);
		top_text.setText("招聘会详情");
		intents=getIntent();
		// The key must match the one RecruitmentActivity writes, spelling included, and this
		// screen needs that extra to be present for the getters below.
		bean=(RecruitmentBean) intents.getSerializableExtra("detalis");
		if(StringUtil.isBlank(bean.getADDRESS())) {
			recruitment_address.setText("暂无");
		} else {
			recruitment_address.setText(bean.getADDRESS());
		}
		if(StringUtil.isBlank(bean.getBUS())) {
			recruitment_busline.setText("暂无");
		} else {
			recruitment_busline.setText(bean.getBUS());
		}
		if(StringUtil.isBlank(bean.getACB333())) {
			recruitment_time.setText("暂无");
		} else {
			recruitment_time.setText(bean.getACB333());
		}
		if(StringUtil.isBlank(bean.getACB335N())) {
			recruitment_type.setText("暂无");
		} else {
			recruitment_type.setText(bean.getACB335N());
		}
		if(StringUtil.isBlank(bean.getACD202())) {
			recruitment_owner.setText("暂无");
		} else {
			recruitment_owner.setText(bean.getACD202());
		}
		if(StringUtil.isBlank(bean.getACB331())) {
			recruitment_name.setText("暂无");
		} else {
			recruitment_name.setText(bean.getACB331());
		}
		if(StringUtil.isBlank(bean.getAAE005())) {
			recruitment_conPhone.setText("暂无");
		} else {
			recruitment_conPhone.setText(bean.getAAE005());
		}
		// Only the exact status string "已结束" disables booking; any other value, blank included,
		// keeps the button enabled with the normal background.
		if(!StringUtil.isBlank(bean.getEAE100()) && "已结束".equals(bean.getEAE100())) {
			booking_btn.setEnabled(false);
			booking_btn.setBackgroundResource(R.drawable.new_search_button_grey);
		}  else {
			booking_btn.setBackgroundResource(R.drawable.new_search_button);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.booking_btn:
			Intent intent=new Intent(this,BookingRecruitmentActivity.class);
			intent.putExtra("zphid", bean.getACB330());
			String riqi="";
			// Takes the text before the first "至" as the start date, so "X 至 Y" becomes "X"; a
			// value without "至" is used whole after trimming. This reads the raw ACB333, not the
			// "暂无" text shown on screen.
			if(bean.getACB333().contains("至")){
				riqi=bean.getACB333().substring(0,bean.getACB333().indexOf("至")).trim();
			}else{
				riqi=bean.getACB333().trim();
			}
			// A blank result still sends the "riqi" key, as an empty string, so the booking screen
			// always receives that key.
			if(!StringUtil.isBlank(riqi)){
				intent.putExtra("riqi", riqi);
			}else{
				intent.putExtra("riqi", "");
			}
			startActivity(intent);
			break;
		}
	}
}
