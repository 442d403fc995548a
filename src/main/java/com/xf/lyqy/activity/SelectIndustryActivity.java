/*
 * Lists industries from the industry_as table, read through getType2 instead of getType, and
 * returns the one tapped. The list fills the adapter and is indexed by the click position. The
 * handler puts the name under "data" and the code under "ids", sets RESULT_OK and finishes.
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

public class SelectIndustryActivity extends BaseActivity implements View.OnClickListener {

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
        top_text.setText("选择行业");
        intent = getIntent();
        // Passes the caller's ids extra through to the helper together with the table name.
        databaseutils = new DatabaseUtils<DateBean>(SelectIndustryActivity.this, "industry_as", null, intent.getStringExtra("ids"));
        list = databaseutils.getType2();
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same list the adapter shows, so position maps straight to the tapped row.
                DateBean craft = list.get(position);
                Intent data = new Intent();
                data.putExtra("data", craft.getNAME());
                data.putExtra("ids", craft.getCODE());
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
        adapter = new SelectCraftOneAdapter(SelectIndustryActivity.this, list);
        listview.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Finishing here sets no result, leaving the caller with the default canceled code.
            case R.id.back_btn:
                finish();
                break;
        }
    }
}
