/*
 * Shows a flat list of entries read from "craft_as" for the ID the caller sends in the "ids"
 * extra. Tapping an entry returns its name under "data" and its code under "ids", then closes the
 * screen.
 */
package com.xf.lyqy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.xf.lyqy.adapter.SelectCraftOneAdapter;
import com.xf.lyqy.app.BaseActivity;
import com.xf.lyqy.bean.DateBean;
import com.xf.lyqy.database.DatabaseUtils;

import java.util.List;

/**
 * 选择职位
 *
 */
@SuppressWarnings("all")
public class SelectCraftOneActivity extends BaseActivity implements View.OnClickListener{
	
	private TextView top_text;
	private ListView listview;
	private List<DateBean> list;
	private SelectCraftOneAdapter adapter;
	private DatabaseUtils databaseutils;
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_item_one);
		
		listview=(ListView) findViewById(R.id.listview);
		top_text=(TextView) findViewById(R.id.top_text);
		
		findViewById(R.id.back_btn).setOnClickListener(this);
		
		top_text.setText("选择职位");
		
		intent=getIntent();
		// The caller's "ids" extra, the ID of the tapped child in SelectCraftActivity, is the last
		// DatabaseUtils argument before getThreeeJobList reads the list.
		databaseutils=new DatabaseUtils(SelectCraftOneActivity.this,"craft_as",null,intent.getStringExtra("ids"));
		list=databaseutils.getThreeeJobList();
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
			        int position, long id) {
			
				// The adapter is built on this same list, so the row position indexes it directly.
				DateBean mInput=list.get(position);
				Intent intent=new Intent();
				intent.putExtra("data", mInput.getNAME());
				intent.putExtra("ids", mInput.getCODE());
				
				// SelectCraftActivity receives this with request code 1 and passes both extras on.
				setResult(RESULT_OK, intent);
				SelectCraftOneActivity.this.finish();
						
			}
		});
		
		adapter=new SelectCraftOneAdapter(SelectCraftOneActivity.this, list);
		listview.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		}
	}
}
