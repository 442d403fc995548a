/*
 * Shows the jobs booked for one job fair booth, read from a JSON list cached in shared preferences
 * ("denglu", key "xczwlist") and filtered by the ACB330 and ACE200 values from the launching
 * intent. onCreate registers with EventBus before building the views and data. onStart posts
 * "get_scenejob", and a "refresh_scenejob" event re-runs the filter and rebinds the adapter.
 * Tapping a row starts AddSceneJobActivity, and the right button starts ActivitySceneJob.
 */
package com.xf.lyqy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.xf.lyqy.adapter.ScheduleJobListAdapter;
import com.xf.lyqy.app.BaseActivity;
import com.xf.lyqy.bean.ScheduleJobBean;
import com.xf.lyqy.json.PullUtil;
import com.xf.lyqy.utils.MessageEvent;
import com.xf.lyqy.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Description:已排职位展会列表
 */
public class ScheduledJobListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * view
     */
    private ImageButton backBtn;
    private TextView topText;
    private Button rightBtn;
    private ListView lvJobList;
    private TextView tv_fair, tv_booth;
    /**
     * data
     */
    private List<ScheduleJobBean> joblist;
    private ScheduleJobListAdapter adapter;
    /**
     * These hold the fair and booth keys from the intent so the refresh handler can repeat the
     * same filter.
     */
    private String ACB330, ACE200;
    private Intent intentFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_joblist);
        // Registration is paired with the unregister in onDestroy; without it EventBus would keep
        // delivering to a destroyed activity.
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    private void initView() {
        backBtn = findViewById(R.id.back_btn);
        topText = findViewById(R.id.top_text);
        rightBtn = findViewById(R.id.right_btn);
        lvJobList = findViewById(R.id.lv_job_list);
        backBtn.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
        tv_fair = findViewById(R.id.tv_fair);
        tv_booth = findViewById(R.id.tv_booth);
    }

    private void initData() {
        if (joblist == null) {
            joblist = new ArrayList<>();
        }
        intentFrom = getIntent();
        rightBtn.setVisibility(View.VISIBLE);
        topText.setText("招聘会职位管理");
        rightBtn.setText("新增");
        tv_fair.setText(intentFrom.getStringExtra("ACB331"));
        tv_booth.setText("摊位号：" + intentFrom.getStringExtra("ACE201"));
        ACB330 = intentFrom.getStringExtra("ACB330");
        ACE200 = intentFrom.getStringExtra("ACE200");
        // filterJobList must run before the adapter is built because it replaces joblist with a
        // new list; an adapter built earlier would keep the old one.
        filterJobList(ACB330, ACE200);
        adapter = new ScheduleJobListAdapter(this, joblist);
        lvJobList.setAdapter(adapter);
        listener();
    }

    /**
     * Parses the cached JSON on every call and keeps only beans whose ACB330 and ACE200 both equal
     * the arguments, which must be non-null. For example, with three cached jobs, two at this fair
     * and one of those at this booth, joblist ends with one entry.
     */
    private void filterJobList(String acb330, String ace200) {
        List<ScheduleJobBean> list = PullUtil.getScheduledJob(SPUtils.getInstance(getContext(), "denglu")
                .getString("xczwlist", ""));
        // A fresh list is assigned rather than the old one cleared, so the adapter must be handed
        // it again through setList, as onMessage does.
        joblist = new ArrayList<>();
        for (ScheduleJobBean bean : list) {
            if (acb330.equals(bean.getACB330()) && ace200.equals(bean.getACE200())) {
                joblist.add(bean);
            }
        }
    }

    private void listener() {
        lvJobList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes joblist, which matches the list rows only while the adapter
                // holds this same list.
                ScheduleJobBean scheduleJobBean = joblist.get(position);
                Intent intent = new Intent(getContext(), AddSceneJobActivity.class);
                intent.putExtra("date", scheduleJobBean.getACB210());
                // CCZY01 from the launching intent goes out as "tanwei" here, while the add button
                // sends the same extra as "date".
                intent.putExtra("tanwei", intentFrom.getStringExtra("CCZY01"));
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.right_btn:
                Intent intent = new Intent(getContext(), ActivitySceneJob.class);
                intent.putExtra("date", intentFrom.getStringExtra("CCZY01"));
                // The time slot is taken from the first filtered job; a booth with no job sends it
                // empty, as a first booking does.
                intent.putExtra("result", joblist.isEmpty() ? "" : joblist.get(0).getACB210());//时间段
                intent.putExtra("flag", 2);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This is posted on every start, including on return from the activities started here.
        EventBus.getDefault().post(new MessageEvent("get_scenejob"));
    }

    @Subscribe
    public void onMessage(MessageEvent event) {
        // Any other message is ignored, including the get_scenejob this activity posts itself
        // while registered.
        if (event.message.equals("refresh_scenejob")) {
            filterJobList(ACB330, ACE200);
            adapter.setList(joblist);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
