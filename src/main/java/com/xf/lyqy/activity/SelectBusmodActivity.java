/*
 * Shows a single-level picker list of the rows that DatabaseUtils.getType returns for table
 * tab_busmod, using the incoming "ids" extra as its last argument, and hands the tapped row back
 * to the caller. The caller receives the row's NAME as "data" and its CODE as "ids" with
 * RESULT_OK, and then the screen closes. The back button closes the screen without setting a
 * result.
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
 * 经营方式选择页面
 */
public class SelectBusmodActivity extends BaseActivity implements
		View.OnClickListener {
	/** 列表 */
	private ListView listview;
	/** 上 text字段 */
	private TextView top_text;
	/** 存放数据的list */
	private List<DateBean> list;
	/** 数据库工具类 */
	private DatabaseUtils databaseutils;
	/** 页面跳转的意图 */
	private Intent intent;
	/** 数据库列表适配器 */
	private SelectCraftOneAdapter adapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_item_one);
		listview = (ListView) findViewById(R.id.listview);
		top_text = (TextView) findViewById(R.id.top_text);
		findViewById(R.id.back_btn).setOnClickListener(this);
		top_text.setText("选择经营方式");
		intent = getIntent();
		// The caller's "ids" extra is passed through unchanged. If it is absent, null is passed.
		databaseutils = new DatabaseUtils<DateBean>(
				this, "tab_busmod",
				null, intent.getStringExtra("ids"));
		list = databaseutils.getType();
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The position indexes list directly because the same list object is handed to the
				// adapter below, so screen order and list order match.
				DateBean bean = list.get(position);
				Intent intent = new Intent();
				intent.putExtra("data", bean.getNAME());
				intent.putExtra("ids", bean.getCODE());
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		adapter = new SelectCraftOneAdapter(this, list);
		listview.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back_btn)
			finish();
	}
}
