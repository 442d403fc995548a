/*
 * Lists age choices read from the "tab_ages" table for the caller's "ids" extra. A tapped row
 * returns its NAME as "data" and its CODE as "ids" with RESULT_OK, then the screen closes.
 */
package com.xf.lyqy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.xf.lyqy.R;
import com.xf.lyqy.adapter.SelectCraftOneAdapter;
import com.xf.lyqy.app.BaseActivity;
import com.xf.lyqy.bean.DateBean;
import com.xf.lyqy.database.DatabaseUtils;

import java.util.List;

/**
 * 选择年龄
 */

public class SelectAgeActivity extends BaseActivity implements View.OnClickListener {

    private ListView listview;
    private DatabaseUtils databaseutils;
    private TextView top_text;
    private List<DateBean> list;
    private Intent intent;
    private SelectCraftOneAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_item_one);
        listview = (ListView) findViewById(R.id.listview);
        top_text = (TextView) findViewById(R.id.top_text);
        findViewById(R.id.back_btn).setOnClickListener(this);
        top_text.setText("选择年龄要求");
        intent = getIntent();
        // The caller's "ids" extra is passed to DatabaseUtils with the table name; getType then
        // supplies the rows shown.
        databaseutils = new DatabaseUtils<DateBean>(this, "tab_ages", null, intent.getStringExtra("ids"));
        list = databaseutils.getType();
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // i indexes list, the same list given to the adapter, so the tapped row and the
                // returned values match.
                DateBean db = list.get(i);
                Intent intent = new Intent();
                intent.putExtra("data", db.getNAME());
                intent.putExtra("ids", db.getCODE());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        adapter = new SelectCraftOneAdapter(this, list);
        listview.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        // Closing here sets no result, so Android reports RESULT_CANCELED to the caller.
        if (view.getId() == R.id.back_btn) {
            finish();
        }
    }
}
