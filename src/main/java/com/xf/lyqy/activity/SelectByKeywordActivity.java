/*
 * Keyword search screen that keeps a search history in the SQLite table t_rec_search, opened
 * through DatabaseHelper. A search can be started by the keyboard's search or Enter action, or by
 * the button while it reads "搜索". It rejects text for which StringUtil.containsAny is true,
 * records a non-empty keyword together with the three filter codes from the launching intent, and
 * opens SelectResultActivity with those codes and the keyword. onStart rebuilds the history list
 * from the table whenever the screen becomes visible. Tapping a history row replays its stored
 * search, and the delete button empties the table.
 */
package com.xf.lyqy.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.xf.lyqy.adapter.SearchRecordAdapter;
import com.xf.lyqy.app.BaseActivity;
import com.xf.lyqy.bean.RecordBean;
import com.xf.lyqy.database.DatabaseHelper;
import com.xf.lyqy.utils.StringUtil;
import com.xf.lyqy.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 关键字搜索页面
 */
public class SelectByKeywordActivity extends BaseActivity implements
		View.OnClickListener {

	private EditText edit_search;
	private Intent intents;
	private ListView read_list;
	private DatabaseHelper databaseheiper;
	private SQLiteDatabase db;
	private SearchRecordAdapter adapter;
	/**
	 * Holds the result of the latest getRecord call. Every call replaces it, and the history click
	 * listener reads from it.
	 */
	private List<RecordBean> list;
	/**
	 * Scratch field shared by getRecord, which builds rows with it, and the history click handler,
	 * which holds the tapped row in it.
	 */
	private RecordBean bean;
	private LinearLayout delete_recorde_llay;
	private Button delete_note_btn,shearch_job_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		inits();
	}

	private void inits() {
		shearch_job_btn = (Button) findViewById(R.id.shearch_job_btn);
		
		delete_note_btn = (Button) findViewById(R.id.delete_note_btn);
		delete_recorde_llay = (LinearLayout) findViewById(R.id.delete_recorde_llay);
		edit_search = (EditText) findViewById(R.id.edit_search);
		read_list = (ListView) findViewById(R.id.read_list);
		findViewById(R.id.back_btn).setOnClickListener(this);
		shearch_job_btn.setOnClickListener(this);
		delete_note_btn.setOnClickListener(this);

		intents = getIntent();
		databaseheiper = new DatabaseHelper(this);
		// This one writable handle serves every query, insert and delete on this screen.
		db = databaseheiper.getWritableDatabase();

		listener();

	}

	public void listener() {
		/**
		 * 监听软键盘上搜索按钮
		 */
		edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			/**
			 * 软键盘事件
			 */
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// IME search actions may arrive with a null event, so the key code is read only
				// when an event exists.
				if (actionId == EditorInfo.IME_ACTION_SEARCH
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					if (StringUtil.containsAny(edit_search.getText().toString())) {
						ToastUtils.getInstance(getApplicationContext())
								.makeText(R.string.toast_feifazifu);
						// Returning false leaves the action unhandled, so no search starts and the
						// text stays for editing.
						return false;
					}
					// An empty keyword is not recorded, but the search still opens with only the
					// intent's filter codes.
					if (!edit_search.getText().toString().equals("")) {
						insertRecord(edit_search.getText().toString());
					}
					Intent intent = new Intent(getApplicationContext(),
							SelectResultActivity.class);
					// The filter codes are copied from the intent that started this screen. A
					// missing extra is passed on as null.
					intent.putExtra("zhiwei",
							intents.getStringExtra("zhiwei"));
					intent.putExtra("xueli", intents.getStringExtra("xueli"));
					intent.putExtra("riqi", intents.getStringExtra("riqi"));
					intent.putExtra("keywords", edit_search.getText()
							.toString());
					startActivity(intent);
					return true;
				}
				return false;
			}
		});
		edit_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The button label doubles as its mode, which onClick reads: blank text shows "取消"
				// to close the screen, and any other text shows "搜索".
				if (StringUtil.isBlank(edit_search.getText().toString())) {
					shearch_job_btn.setText("取消");
					shearch_job_btn.setTextColor(getResources().getColor(R.color.search_btn_tv_canel));
				} else {
					shearch_job_btn.setText("搜索");
					shearch_job_btn.setTextColor(getResources().getColor(R.color.search_btn_tv_search));
				}
			}
		});
	}

	@Override
	protected void onStart() {
		adapter = new SearchRecordAdapter(getRecord(), this);
		read_list.setAdapter(adapter);
		if (getRecord().size() == 0) {
			delete_recorde_llay.setVisibility(View.GONE);
		} else {
			delete_recorde_llay.setVisibility(View.VISIBLE);
		}
		read_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position counts from the end of list. With 3 records, position 0 reads
				// list.get(2) and position 2 reads list.get(0).
				bean = list.get(list.size() - (position + 1));
				Intent intent = new Intent(getApplicationContext(),
						SelectResultActivity.class);
				// The columns are mapped back the same way insertRecord stored them (zw_code to
				// "xueli", hy_code to "zhiwei", xz_code to "riqi"), so a replay sends the original
				// codes.
				intent.putExtra("xueli", bean.getZW_CODE());
				intent.putExtra("zhiwei", bean.getHY_CODE());
				intent.putExtra("riqi", bean.getXZ_CODE());
				intent.putExtra("keywords", bean.getKEY_WORDS());
				startActivity(intent);
			}
		});
		super.onStart();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.shearch_job_btn:
			// Only the label "搜索" runs the search, with the same checks as the keyboard path. Any
			// other label closes the screen.
			if (shearch_job_btn.getText().toString().equals("搜索")) {
				if (StringUtil.containsAny(edit_search.getText().toString())) {
					ToastUtils.getInstance(getApplicationContext())
							.makeText(R.string.toast_feifazifu);
					return;
				}
				if (!edit_search.getText().toString().equals("")) {
					insertRecord(edit_search.getText().toString());
				}
				Intent intent = new Intent(getApplicationContext(),
						SelectResultActivity.class);
				intent.putExtra("zhiwei", intents.getStringExtra("zhiwei"));
				intent.putExtra("xueli", intents.getStringExtra("xueli"));
				intent.putExtra("riqi", intents.getStringExtra("riqi"));
				intent.putExtra("keywords", edit_search.getText().toString());
				startActivity(intent);
			}else{
				finish();
			}
			break;
		case R.id.delete_note_btn:
			delete();
			// This re-reads the now empty table, so list becomes empty before it is given to the
			// adapter.
			getRecord();
			adapter.setList(list);
			adapter.notifyDataSetChanged();
			delete_recorde_llay.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * Reads every row of t_rec_search in the table's default order into a new list. The list is
	 * stored in the field and also returned.
	 */
	private List<RecordBean> getRecord() {
		Cursor cursor = db.query("t_rec_search", null, null, null,
				null, null, null);
		list = new ArrayList<RecordBean>();
		while (cursor.moveToNext()) {
			bean = new RecordBean();
			String key_word = cursor.getString(cursor
					.getColumnIndex("key_word"));
			String hy_code = cursor.getString(cursor
					.getColumnIndex("hy_code"));
			String zw_code = cursor.getString(cursor
					.getColumnIndex("zw_code"));
			String xz_code = cursor.getString(cursor
					.getColumnIndex("xz_code"));

			bean.setKEY_WORDS(key_word);
			bean.setHY_CODE(hy_code);
			bean.setZW_CODE(zw_code);
			bean.setXZ_CODE(xz_code);

			list.add(bean);
		}
		return list;
	}

	/**
	 * 插入数据的方法
	 */
	private void insertRecord(String keyword) {
		// A keyword already present is not inserted again, even if its filter codes differ from
		// the stored ones, so each keyword appears at most once.
		if (queryKeywords(keyword)) {
			return;
		}
		ContentValues content = new ContentValues();
		// This stores the field's current text, which in both callers is the same string passed as
		// keyword.
		content.put("key_word", edit_search.getText().toString());
		content.put("hy_code", intents.getStringExtra("zhiwei"));
		content.put("zw_code", intents.getStringExtra("xueli"));
		content.put("xz_code", intents.getStringExtra("riqi"));
		db.insert("t_rec_search", null, content);
	}

	/**
	 * Returns true when at least one row's key_word equals keyword exactly. Any matching row sets
	 * the flag.
	 */
	private boolean queryKeywords(String keyword) {
		boolean found = false;
		Cursor cursor = db.query("t_rec_search",
				new String[] { "key_word" }, "key_word =? ",
				new String[] { keyword }, null, null, null);
		while (cursor.moveToNext()) {
			found = true;
		}
		return found;
	}

	/**
	 * 删除数据的方法
	 */
	private void delete() {
		// A null where clause removes every row, clearing the whole history.
		db.delete("t_rec_search", null, null);
	}

}
