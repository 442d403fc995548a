/*
 * Third level of the city picker. It lists the rows that DatabaseUtils.getCountyList returns for
 * tab_city under the "ids" code chosen in SelectCityActivity, and returns the tapped row. "data"
 * is the caller's "place" prefix followed by the row's NAME, and "ids" is the row's CODE. The back
 * button closes the screen without a result, which SelectCityActivity ignores.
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
 * 城市选择三级
 */
public class SelectCityOneActivity extends BaseActivity implements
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
	/** 获取intent-data */
	private Intent intents;
	/** 数据库列表适配器 */
	private SelectCraftOneAdapter adapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_item_one);
		listview = (ListView) findViewById(R.id.listview);
		top_text = (TextView) findViewById(R.id.top_text);
		findViewById(R.id.back_btn).setOnClickListener(this);
		top_text.setText("选择城市");
		intents = getIntent();
		// The parent's selected child ID, passed as "ids", selects which rows getCountyList
		// returns.
		databaseutils = new DatabaseUtils<DateBean>(
				this, "tab_city",
				null, intents.getStringExtra("ids"));
		list = databaseutils.getCountyList();
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				DateBean bean = list.get(position);
				Intent intent = new Intent();
				// With place "A B " and NAME "C", data is "A B C". If "place" is missing, Java
				// string concatenation gives "nullC".
				intent.putExtra("data",
						intents.getStringExtra("place") + bean.getNAME());
				intent.putExtra("ids", bean.getCODE());
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		// The adapter shares the list object, so a clicked position maps straight to
		// list.get(position).
		adapter = new SelectCraftOneAdapter(this, list);
		listview.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back_btn)
			finish();
	}
}
