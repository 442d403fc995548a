/*
 * Shows a pick-list of certificate-type entries and returns the chosen one to the caller. The rows
 * come from DatabaseUtils for "tab_uct". The same list backs both SelectCraftOneAdapter and the
 * click listener, so list positions map directly to rows. A tap finishes with RESULT_OK, the row's
 * NAME as "data" and its CODE as "ids"; the back button finishes with no result.
 */
package com.xf.lyqy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.xf.lyqy.R;
import com.xf.lyqy.adapter.SelectCraftOneAdapter;
import com.xf.lyqy.app.BaseActivity;
import com.xf.lyqy.bean.DateBean;
import com.xf.lyqy.database.DatabaseUtils;

import java.util.List;

public class SelectUctTypeActivity extends BaseActivity implements OnClickListener {

    private ListView listview;
    private List<DateBean> list;
    private SelectCraftOneAdapter adapter;
    private DatabaseUtils databaseutils;
    private Intent intent;
    private TextView top_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_item_one);
        listview = (ListView) findViewById(R.id.listview);
        top_text = (TextView) findViewById(R.id.top_text);
        findViewById(R.id.back_btn).setOnClickListener(this);
        top_text.setText("选择证件类型");
        intent = getIntent();
        // Unlike the scope picker, no "ids" extra is forwarded here; the fourth argument is null,
        // so the list does not depend on anything the caller passes in.
        databaseutils = new DatabaseUtils<>(this, "tab_uct", null, null);
        list = databaseutils.getType();
        listview.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the list the adapter was built from, so it picks the tapped
                // row's bean.
                DateBean bean = list.get(position);
                Intent intents = new Intent();
                intents.putExtra("data", bean.getNAME());
                intents.putExtra("ids", bean.getCODE());
                setResult(RESULT_OK, intents);
                finish();
            }
        });
        adapter = new SelectCraftOneAdapter(this, list);
        listview.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                this.finish();
                break;

            default:
                break;
        }
    }
}
