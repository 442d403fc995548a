/*
 * Shows a pick-list of enterprise-scale entries and hands the chosen one back to the calling
 * screen. onCreate reads the rows from DatabaseUtils for "tab_scope", forwarding the caller's
 * "ids" extra. It gives that same list to both SelectCraftOneAdapter and the click listener, so a
 * list position maps straight to a row. Tapping a row finishes the screen with RESULT_OK, putting
 * the row's NAME in "data" and its CODE in "ids"; the back button finishes without setting a
 * result.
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

public class SelectScopeActivity extends BaseActivity implements OnClickListener {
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
        top_text.setText("选择企业规模");
        intent = getIntent();
        databaseutils = new DatabaseUtils<>(this, "tab_scope", null, intent.getStringExtra("ids"));
        list = databaseutils.getType();
        listview.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes list, the same object handed to the adapter below, so the
                // tapped view and the returned bean agree as long as the adapter shows one view
                // per element.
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
