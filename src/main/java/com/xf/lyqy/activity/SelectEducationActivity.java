/*
 * Shows a single-choice list of education levels loaded from the tab_education table and returns
 * the tapped entry to the caller. The row whose name equals the record_edu extra is preselected
 * through the adapter. A tap recolors the visible rows, then sends the row's name as "data" and
 * its code as "ids" with RESULT_OK and closes.
 */
package com.xf.lyqy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.xf.lyqy.adapter.SelectCraftOneAdapter;
import com.xf.lyqy.app.BaseActivity;
import com.xf.lyqy.bean.DateBean;
import com.xf.lyqy.database.DatabaseUtils;

import java.util.List;

public class SelectEducationActivity extends BaseActivity implements View.OnClickListener {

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
        top_text.setText("选择学历要求");
        intent = getIntent();
        // The caller's ids extra goes to the helper with the table name. The resulting list backs
        // both the adapter and the click handler, so a click position indexes it directly.
        databaseutils = new DatabaseUtils<DateBean>(SelectEducationActivity.this, "tab_education", null, intent.getStringExtra("ids"));
        list = databaseutils.getType();
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int visiblePosition = listview.getFirstVisiblePosition();
                // Only on-screen rows have child views, so the loop walks adapter positions from
                // first to last visible and subtracts the first visible position to get the child
                // index; with rows 3 to 7 shown, row 5 is child 2.
                for(int i = visiblePosition; i <= listview.getLastVisiblePosition(); i++){
                    View convertView = listview.getChildAt(i - listview.getFirstVisiblePosition());
                    TextView ntext = ((TextView)convertView.findViewById(R.id.nema_text));
                    if(i == position){
                        ntext.setBackgroundResource(R.color.list_select);
                        ntext.setTextColor(ContextCompat.getColor(getContext(),R.color.blue));
                    }else{
                        ntext.setBackgroundResource(R.color.list_default);
                        ntext.setTextColor(ContextCompat.getColor(getContext(),R.color.grey));
                    }
                }
                DateBean craft = list.get(position);
                Intent data = new Intent();
                data.putExtra("data", craft.getNAME());
                data.putExtra("ids", craft.getCODE());
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });

        String reqedu = getIntent().getStringExtra("record_edu");
        // Stays -1 when no name matches or record_edu is absent, since equals with null is false.
        // If several names match, the last one wins because the loop never breaks.
        int selectposition = -1;
        for(int i = 0;i<list.size();i++){
            if(list.get(i).getNAME().equals(reqedu)){
                selectposition = i;
            }
        }
        adapter = new SelectCraftOneAdapter(SelectEducationActivity.this,list);
        adapter.setSelection(selectposition);

        listview.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_btn:
                finish();
                break;
        }
    }
}
