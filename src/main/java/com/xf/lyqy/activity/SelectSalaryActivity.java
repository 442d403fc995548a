/*
 * Shows salary ranges from the tab_salary table for the user to pick one, then returns it to the
 * caller. The rows loaded in onCreate back the adapter. The click handler reads the tapped row
 * from the same list and sends its name as "data" and code as "ids" with RESULT_OK before closing.
 */
package com.xf.lyqy.activity;

import android.app.Activity;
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

public class SelectSalaryActivity extends BaseActivity implements View.OnClickListener {

    private ListView listview;
    private SelectCraftOneAdapter adapter;
    private List<DateBean> list;
    private TextView top_text;
    private DatabaseUtils databaseutils;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_item_one);
        listview = (ListView) findViewById(R.id.listview);
        top_text = (TextView) findViewById(R.id.top_text);
        findViewById(R.id.back_btn).setOnClickListener(this);
        top_text.setText("选择薪资待遇");
        intent = getIntent();
        // Table name and the caller's ids extra both go to the helper; getType returns the rows
        // shown.
        databaseutils = new DatabaseUtils<DateBean>(SelectSalaryActivity.this, "tab_salary", null, intent.getStringExtra("ids"));
        list = databaseutils.getType();
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Adapter order matches list order, so position selects the tapped row.
                DateBean craft = list.get(position);
                Intent data = new Intent();
                data.putExtra("data", craft.getNAME());
                data.putExtra("ids", craft.getCODE());
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
        adapter = new SelectCraftOneAdapter(SelectSalaryActivity.this, list);
        listview.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Closing here leaves the result unset, so the caller gets the default canceled code.
            case R.id.back_btn:
                finish();
                break;
        }
    }
}
