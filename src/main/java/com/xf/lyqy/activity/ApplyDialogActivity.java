/*
 * Dialog-style screen where the user picks exactly one position from locally stored rows and
 * returns it together with a remark. onStart reloads rows from the "tab_cmjob" table through
 * DatabaseUtils and keeps only those whose ABB773 is "1" and whose ACB208 is "0". It then resets
 * the static isSelected map and rebinds the adapter. On OK, geId collects the ticked rows, and
 * exactly one must be ticked. Its ACB210, its CCA113 and the trimmed remark go back to the caller
 * with RESULT_OK.
 */
package com.xf.lyqy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.xf.lyqy.adapter.ApplayListAdapter;
import com.xf.lyqy.app.BaseActivity;
import com.xf.lyqy.bean.LoginBean;
import com.xf.lyqy.database.DatabaseUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApplyDialogActivity extends BaseActivity implements View.OnClickListener {
	private List<LoginBean> list;
	private Button but_ok, but_cancel;
	private ListView fair_list;
	private ApplayListAdapter adapter;
	private EditText text_remark;
	private String id,name;
	private List<String> lid;
	private View view;
	private DatabaseUtils databaseutils;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is inflated into a field so that init can look up its children from it.
		view = LayoutInflater.from(this).inflate(R.layout.activity_apply_dialog, null);
		setContentView(view);
		init();
	}

	private void init() {
		text_remark = (EditText) view.findViewById(R.id.text_remark);
		but_ok = (Button) view.findViewById(R.id.but_ok);
		but_cancel = (Button) view.findViewById(R.id.but_cancel);
		fair_list = (ListView) view.findViewById(R.id.fair_list);
		// onStart runs after this and sets a new adapter over the filtered rows.
		adapter = new ApplayListAdapter(this, list, isSelected);
		fair_list.setAdapter(adapter);
		but_ok.setOnClickListener(this);
		but_cancel.setOnClickListener(this);
	}
	@Override
	protected void onStart() {
		databaseutils = new DatabaseUtils<LoginBean>(ApplyDialogActivity.this, "tab_cmjob", null, null);
		list = databaseutils.getCMJob();
		List<LoginBean> list2 = new ArrayList<LoginBean>();
		// Null rows, and rows with an empty ABB773 or ACB208, are skipped.
		for (LoginBean loginBean : list) {
			if(loginBean!=null){
				String abb773 = loginBean.getABB773();
				String acb208 = loginBean.getACB208();
				if (TextUtils.isEmpty(abb773)||TextUtils.isEmpty(acb208))
					continue;
				if ("1".equals(loginBean.getABB773()) && "0".equals(loginBean.getACB208())) {
					list2.add(loginBean);
				}
			}
		}
		list = list2;
		// With nothing to offer, OK stops responding to taps; once rows are offered it responds again.
		but_ok.setClickable(list.size() > 0);
		adapter = new ApplayListAdapter(this,list,isSelected);
		// SetList fills the adapter's selection map and rows before the adapter is attached to the
		// list.
		SetList();
		fair_list.setAdapter(adapter);
		super.onStart();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.but_ok:
			geId();
			// Zero ticks or several ticks both show a toast and keep the dialog open.
			if(lid.size()>1||lid.size() ==0){
				Toast.makeText(getApplicationContext(), "请选择一个职位", Toast.LENGTH_SHORT)
				.show();
				return;
			}
			Intent intent = new Intent();
			intent.putExtra("remark", text_remark.getText().toString().trim());
			intent.putExtra("id", id);
			intent.putExtra("name", name);
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.but_cancel:
			finish();
			break;
		default:
			break;
		}
	}

	private void geId() {

		lid = new ArrayList<String>();
		for (Map.Entry<Integer, Boolean> entry : isSelected
				.entrySet()) {
			Integer index = entry.getKey();
			if (entry.getValue() == true)// 标识该职位已选中
			{
				LoginBean model = list.get(index);
				// id and name are overwritten for each ticked row, so after the single-tick check
				// they belong to that one row.
				id = model.getACB210();
				name = model.getCCA113();
				lid.add(model.getACB210());
			}
		}
	}
	/**
	 * Static and keyed by row position, and passed to ApplayListAdapter as its selection state.
	 */
	public static HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();
	private void SetList() {
		isSelected.clear();
		// clear makes the size 0, so the loop marks rows 0 to n-1 as unticked.
		for (int i = isSelected.size(); i < list.size(); i++) {
			isSelected.put(i, false);
		}
		adapter.setIsSelected(isSelected);
		adapter.setList(list);
		adapter.notifyDataSetChanged();
	}
	
}
