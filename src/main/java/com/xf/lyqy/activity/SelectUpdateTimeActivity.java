/*
 * Lists resume-update-time choices read from DatabaseUtils for "tab_date", forwarding the caller's
 * "ids" extra. The chosen entry goes back to the caller with RESULT_OK, its NAME as "data" and its
 * CODE as "ids". Before the adapter is attached, the caller's "record_uptime" extra is matched
 * against each entry's NAME, and the matching index is passed to setSelection. A tap first
 * restyles the visible rows to highlight the tapped one, then finishes with the result; the back
 * button finishes without a result.
 */
package com.xf.lyqy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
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

public class SelectUpdateTimeActivity extends BaseActivity implements OnClickListener {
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
        top_text.setText("选择简历更新时间");
        intent = getIntent();
        databaseutils = new DatabaseUtils<>(this, "tab_date", null, intent.getStringExtra("ids"));
        list = databaseutils.getType();
        listview.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only on-screen rows have child views, so the loop walks visible positions and
                // converts each to a child index: with first visible 3 and a tap on 5, child 2
                // gets the selected colours and the children for 3, 4, 6 and on get the default
                // ones.
                for (int i = listview
                        .getFirstVisiblePosition(); i <= listview.getLastVisiblePosition(); i++) {
                    View itemView = listview
                            .getChildAt(i - listview.getFirstVisiblePosition());
                    TextView nema_text = (TextView) itemView
                            .findViewById(R.id.nema_text);
                    if (i == position) {
                        nema_text
                                .setBackgroundResource(R.color.list_select);
                        nema_text.setTextColor(ContextCompat.getColor(SelectUpdateTimeActivity.this.getContext(),
                                R.color.blue));
                    } else {
                        nema_text
                                .setBackgroundResource(R.color.list_default);
                        nema_text.setTextColor(ContextCompat.getColor(SelectUpdateTimeActivity.this.getContext(),
                                R.color.grey));
                    }
                }
                // The bean is read by the same position after the restyling, so the highlight is
                // applied just before finish() closes the screen.
                DateBean bean = list.get(position);
                Intent intents = new Intent();
                intents.putExtra("data", bean.getNAME());
                intents.putExtra("ids", bean.getCODE());
                setResult(RESULT_OK, intents);
                finish();
            }
        });
        // If no NAME equals uptime (a missing extra included, since equals(null) is false),
        // selectposition stays -1; with duplicate names the last match wins because the loop never
        // breaks.
        String uptime = getIntent().getStringExtra("record_uptime");
        int selectposition = -1;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getNAME().equals(uptime)) {
                selectposition = i;
            }
        }
        adapter = new SelectCraftOneAdapter(this, list);
        adapter.setSelection(selectposition);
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
