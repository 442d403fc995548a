/*
 * Shows the booths the user has booked, lets them tick rows and cancel those bookings, and
 * supports pull-to-refresh and load-more paging. Every fetch goes through a Threads runnable built
 * with a code: 1 for the first load, 2 for the next page, 3 for a refresh and 4 for a cancel. Each
 * runnable adds one Volley POST to mRequestQueue. The response listeners fill the shared temp
 * list, map and operatebean fields, then post message codes to the hands Handler, which updates
 * the dialog, list and refresh layout. Each load stores a job-list string in SharedPreferences,
 * and a tapped row opens its job list only if that stored list holds a job for the booth.
 */
package com.xf.lyqy.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.xf.lyqy.R;
import com.xf.lyqy.adapter.BookedRecuriteAdapter;
import com.xf.lyqy.app.BaseActivity;
import com.xf.lyqy.bean.BookRecruitmentBean;
import com.xf.lyqy.bean.OperateBean;
import com.xf.lyqy.bean.ScheduleJobBean;
import com.xf.lyqy.json.PullUtil;
import com.xf.lyqy.net.Api;
import com.xf.lyqy.net.NormalPostRequest;
import com.xf.lyqy.utils.MessageEvent;
import com.xf.lyqy.utils.NetworkControl;
import com.xf.lyqy.utils.SPUtils;
import com.xf.lyqy.utils.StringUtil;
import com.xf.lyqy.utils.ToastUtils;
import com.xf.lyqy.view.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 预定摊位
 */

public class ScheduledRecruitmentActivity extends BaseActivity implements View.OnClickListener, RefreshLayout.OnLoadListener, SwipeRefreshLayout.OnRefreshListener {

    private ListView read_list;
    private RelativeLayout no_context;
    private RefreshLayout refreshlayout;

    private Button right_btn;
    /**
     * Rows of the most recent response, taken from the "list" key of map; temp holds the rows
     * actually shown.
     */
    private List<BookRecruitmentBean> list;
    private BookedRecuriteAdapter adapter;
    private ProgressDialog progressDialog;
    private SharedPreferences biaoshi;
    private RequestQueue mRequestQueue;
    /**
     * Parsed response, read by its "list" key for booth rows and its "zwList" key for the job-list
     * string.
     */
    private Map<String, List<BookRecruitmentBean>> map;

    private TextView top_text;
    /**
     * Endpoint for codes 1, 2 and 3; url_del is used only by code 4.
     */
    private String url = Api.BASE_URI + Api.GET_RECRUIT.toString();
    private String url_del = Api.BASE_URI + Api.DEL_RECRUIT.toString();
    /**
     * Backs the adapter through ListAdapte, so item clicks and getIds look rows up in it by
     * position.
     */
    private List<BookRecruitmentBean> temp = new ArrayList<>();//临时存放--刷新
    /**
     * Next page that load-more asks for: page 1 comes from the first load or a refresh, so it
     * restarts at 2 on message 3 and rises by one on message 2.
     */
    private byte pageIndex = 2;
    /**
     * Static map from row position in temp to its checked state, handed to the adapter and read by
     * getIds.
     */
    public static HashMap<Integer, Boolean> isSelected = new HashMap<>();
    /**
     * Comma-joined CCZY01 values of the ticked rows with a trailing comma, rebuilt by getIds
     * before each cancel.
     */
    private String ids = "";
    /**
     * Parsed reply of the last cancel request, read by message 4 for its result and by PostNum for
     * its success count.
     */
    private OperateBean operatebean;

    private List<String> lid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_list);
        EventBus.getDefault().register(this);
        init();
    }

    /**
     * Binds views and listeners: a pull-to-refresh runs code 3 through onRefresh and a load-more
     * runs code 2 through onLoad.
     */
    private void init() {
        right_btn = (Button) findViewById(R.id.right_btn);
        right_btn.setOnClickListener(this);
        findViewById(R.id.back_btn).setOnClickListener(this);
        refreshlayout = (RefreshLayout) findViewById(R.id.refreshlayout);
        refreshlayout.setOnRefreshListener(this);
        refreshlayout.setOnLoadListener(this);
        refreshlayout.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_green_light,
                android.R.color.holo_blue_bright, android.R.color.holo_orange_light);
        no_context = (RelativeLayout) findViewById(R.id.no_context);
        top_text = (TextView) findViewById(R.id.top_text);

        read_list = (ListView) findViewById(R.id.read_list);
        //去除listview自带的分隔线
        read_list.setDivider(ContextCompat.getDrawable(this, R.color.transparent));
        initData();
    }

    /**
     * Builds the request queue and adapter, then starts the first load only when a network is
     * available; offline it just shows the empty panel and a toast.
     */
    private void initData() {
        top_text.setText("预定的摊位");
        mRequestQueue = Volley.newRequestQueue(this);
        biaoshi = getSharedPreferences("denglu", Context.MODE_PRIVATE);
        // list is still unset here; the rows reach the adapter later through setList in
        // ListAdapte.
        adapter = new BookedRecuriteAdapter(this, list, isSelected);
        read_list.setAdapter(adapter);
        if (!NetworkControl.getNetworkState(getApplicationContext())) {
            no_context.setVisibility(View.VISIBLE);
            ToastUtils.getInstance(getApplicationContext()).makeText(R.string.toast_network);
        } else {
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("");
            progressDialog.setMessage("正在加载...");
            progressDialog.show();
            new Thread(new Threads(url, 1)).start();
        }
        listener();
    }

    private void listener() {
        read_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // position indexes temp because temp is the list ListAdapte gives the adapter.
                BookRecruitmentBean bean = temp.get(position);
                Intent intent = new Intent(ScheduledRecruitmentActivity.this, ScheduledJobListActivity.class);
                intent.putExtra("ACE200", bean.getACE200());
                intent.putExtra("ACB330", bean.getACB330());
                intent.putExtra("ACB331", bean.getACB331());
                intent.putExtra("ACE201", bean.getACE201());
                intent.putExtra("CCZY01", bean.getCCZY01());
                intent.putExtra("AAE036", bean.getAAE036());
                // Opens the job list only when the saved job list has an entry for this booth;
                // otherwise it shows a toast and stays.
                if (hasJobInbooth(bean.getACB330(), bean.getACE200()))
                    startActivity(intent);
                else
                    ToastUtils.getInstance(getContext()).makeText("该摊位下没有职位");
            }
        });
    }

    /**
     * Parses the job-list string that savaTwjob stored under "xczwlist" and returns true if any
     * job matches both ACB330 and ACE200. For example, a booth with ACB330 "A" and ACE200 "7"
     * matches a job ("A", "7") but not one that has only ("A", "8"). The local temp shadows the
     * field of the same name.
     */
    private boolean hasJobInbooth(String ACB330, String boothId) {
        String ss = SPUtils.getInstance(getContext(), "denglu").getString("xczwlist", "");
        List<ScheduleJobBean> lists = PullUtil.getScheduledJob(ss);
        List<ScheduleJobBean> temp = new ArrayList<>();
        for (ScheduleJobBean bean : lists) {
            if (ACB330.equals(bean.getACB330()) && boothId.equals(bean.getACE200())) {
                temp.add(bean);
            }
        }
        return temp.size() > 0;
    }

    /**
     * 存储以会职位列表
     */
    private void savaTwjob() {
        // Expects map to hold a non-empty "zwList" and saves the xczwlist string of its first
        // entry. Codes 1 and 3 call it before reading the rows, so hasJobInbooth checks the latest
        // load.
        List<BookRecruitmentBean> list1 = map.get("zwList");
        String ss = list1.get(0).getXczwlist();
        SPUtils.getInstance(getContext(), "denglu").putString("xczwlist", ss);
    }

    @Override
    public void onClick(View v) {
        // The back button closes the activity. The right button sends a cancel request for the
        // ticked rows.
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.no_context:
                progressDialog = new ProgressDialog(ScheduledRecruitmentActivity.this);
                progressDialog.setTitle("");
                progressDialog.setMessage("正在加载...");
                progressDialog.show();
                new Thread(new Threads(url, 1)).start();
                break;
            case R.id.right_btn:
                // Cleared first because getIds appends to ids instead of replacing it.
                ids = "";
                getIds();
                // With no ticked rows it shows a toast and sends no request, so code 4 never sees
                // an empty ids.
                if (ids.equals("")) {
                    Toast.makeText(getApplicationContext(), "请选择要退订的摊位", Toast.LENGTH_SHORT).show();
                } else {
                    progressDialog = new ProgressDialog(ScheduledRecruitmentActivity.this);
                    progressDialog.setTitle("");
                    progressDialog.setMessage("正在加载...");
                    progressDialog.show();
                    // Code 4 sends ids without its trailing comma.
                    new Thread(new Threads(url_del, 4)).start();
                }
                break;
            default:
                break;
        }
    }


    /**
     * i is the result field of the cancel reply. Above zero, it updates the stored booth count,
     * broadcasts the change and reloads page 1; otherwise it only shows a failure toast.
     */
    private void Result(int i) {
        if (i > 0) {
            ToastUtils.getInstance(ScheduledRecruitmentActivity.this).makeText("摊位退订成功");
            PostNum("BOOTH");
            progressDialog = new ProgressDialog(ScheduledRecruitmentActivity.this);
            progressDialog.setTitle("");
            progressDialog.setMessage("正在加载...");
            progressDialog.show();
            new Thread(new Threads(url, 1)).start();
        } else {
            ToastUtils.getInstance(ScheduledRecruitmentActivity.this).makeText("摊位退订失败");
        }
    }

    /**
     * Subtracts the cancel reply's success count from the count stored under the key tiaojian and
     * writes it back. For example, a stored "5" and a success of "2" give "3". Both strings must
     * be integers, because Integer.parseInt throws on an empty or non-numeric value. The
     * "datachanges" broadcast is sent even when tiaojian is blank.
     */
    private void PostNum(String tiaojian) {
        if (!StringUtil.isBlank(tiaojian)) {
            int yuanlai = Integer.parseInt(biaoshi.getString(tiaojian, ""));
            int updateUid = Integer.parseInt(operatebean.getSucess());
            int jieguo = yuanlai - updateUid;
            SharedPreferences.Editor editor = biaoshi.edit();
            editor.putString(tiaojian, jieguo + "");
            // commit writes synchronously, so the new count is stored before the broadcast goes
            // out.
            editor.commit();
        }
        Intent mIntent = new Intent();
        mIntent.setAction("datachanges");
        sendBroadcast(mIntent);

    }

    /**
     * Shows the empty panel when temp is empty and rebuilds isSelected with one unticked entry per
     * row. Because the map was just cleared, the loop starts at 0; three rows give {0:false,
     * 1:false, 2:false}.
     */
    private void ListAdapte() {
        if (temp.size() > 0) {
            no_context.setVisibility(View.GONE);
            right_btn.setVisibility(View.VISIBLE);
        } else {
            no_context.setVisibility(View.VISIBLE);
        }
        isSelected.clear();
        for (int i = isSelected.size(); i < temp.size(); i++)
            isSelected.put(i, false);
        adapter.setIsSelected(isSelected);
        adapter.setList(temp);
        adapter.notifyDataSetChanged();
    }


    //获取已选择的id值
    private void getIds() {
        // Collects CCZY01 of every ticked row in HashMap iteration order; ticking rows 0 and 2
        // with values "a" and "c" gives ids "a,c,".
        lid = new ArrayList<>();
        for (Map.Entry<Integer, Boolean> entry : isSelected.entrySet()) {
            Integer index = entry.getKey();
            Boolean is = entry.getValue();
            if (is) {
                BookRecruitmentBean bean = temp.get(index);
                lid.add(bean.getCCZY01());

            }
        }
        for (int i = 0; i < lid.size(); i++) {
            ids = ids + lid.get(i) + ",";
        }

    }

    /**
     * Each run builds one Volley request for its code and adds it to the queue. Volley performs
     * the network call and delivers the listeners on the main thread by default, so they touch
     * activity fields and views from there.
     */
    class Threads implements Runnable {
        protected static final String TAG = "test";
        private String url = "";
        private Map<String, String> params;
        private Request<JSONObject> request;
        private int code;

        public Threads(String url, int code) {
            this.url = url;
            this.code = code;
        }

        @Override
        public void run() {
            // 开始发送请求
            params = new HashMap<>();
            // Shared parameters: baseid from the "aab001" preference, an empty state and page 1.
            // Code 2 replaces the page, and code 4 builds its own map.
            params.put("baseid", biaoshi.getString("aab001", ""));
            params.put("state", "");
            params.put("page", "1");
            switch (code) {
                case 1:
                    request = new NormalPostRequest(url, params, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            if (!response.toString().equals("") && response.toString() != null) {
                                map = PullUtil.getBookedRecruit(response.toString());
                                savaTwjob();
                                list = map.get("list");
                                // A non-empty page replaces temp. An empty one clears temp,
                                // redraws through message 1, shows the empty panel through 8 and
                                // hides the cancel button.
                                if (list.size() > 0) {
                                    temp.clear();
                                    for (BookRecruitmentBean bean : list) {
                                        temp.add(bean);
                                    }
                                    hands.sendEmptyMessage(1);
                                } else {
                                    temp.clear();
                                    hands.sendEmptyMessage(1);
                                    hands.sendEmptyMessage(8);
                                    hands.sendEmptyMessage(11);
                                    right_btn.setVisibility(View.GONE);
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // A failed first load shows the network toast through 5, then the
                            // empty panel through 8.
                            hands.sendEmptyMessage(5);
                            hands.sendEmptyMessage(8);
                            Log.e(TAG, error.getMessage(), error);

                        }
                    });
                    break;
                case 2:
                    // Load-more asks for pageIndex, so after a first load the request is page 2,
                    // and a successful reply moves it to 3.
                    params.put("page", "" + pageIndex);
                    request = new NormalPostRequest(url, params, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // Empties the previous page's rows before parsing; temp keeps
                            // everything shown so far.
                            if (null != list) {
                                list.clear();
                            }
                            if (!response.toString().equals("") && response.toString() != null) {
                                map = PullUtil.getBookedRecruit(response.toString());
                                list = map.get("list");
                                if (null == list) {
                                    hands.sendEmptyMessage(11);
                                    return;
                                }
                                // An empty page means the end was reached: message 6 stops the
                                // loading footer and shows a toast, and pageIndex stays unchanged.
                                if (list.size() == 0) {
                                    hands.sendEmptyMessage(6);
                                    return;
                                }
                                if (list.size() > 0) {
                                    // Appends to temp instead of replacing it, so new rows appear
                                    // under the ones already shown.
                                    for (BookRecruitmentBean bean : list) {
                                        temp.add(bean);
                                    }
                                    hands.sendEmptyMessage(2);
                                } else {
                                    hands.sendEmptyMessage(11);
                                }
                            }

                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            hands.sendEmptyMessage(5);
                            Log.e(TAG, error.getMessage(), error);
                        }
                    });
                    break;
                case 3:
                    params.put("page", "1");
                    request = new NormalPostRequest(url, params, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // Clears temp before parsing so a refresh replaces the rows instead of
                            // adding to them.
                            temp.clear();
                            if (!response.toString().equals("") && response.toString() != null) {
                                map = PullUtil.getBookedRecruit(response.toString());
                                savaTwjob();
                                list = map.get("list");
                                if (null == list) {
                                    hands.sendEmptyMessage(11);
                                    return;
                                }
                                if (list.size() > 0) {
                                    for (BookRecruitmentBean bean : list) {
                                        temp.add(bean);
                                    }
                                    // Message 3 stops the refresh spinner, resets pageIndex to 2
                                    // and asks other screens to reload their jobs.
                                    hands.sendEmptyMessage(3);
                                } else {
                                    right_btn.setVisibility(View.GONE);
                                    hands.sendEmptyMessage(3);
                                    hands.sendEmptyMessage(11);
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            hands.sendEmptyMessage(5);
                            Log.e(TAG, error.getMessage(), error);
                        }
                    });
                    break;
                case 4:
                    // Cancel sends only baseid and ids; the substring drops the trailing comma, so
                    // "a,c," goes out as "a,c".
                    Map<String, String> params = new HashMap<>();
                    params.put("baseid", biaoshi.getString("aab001", ""));
                    params.put("ids", ids.substring(0, ids.length() - 1));
                    request = new NormalPostRequest(url, params, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            operatebean = PullUtil.getOperate(response.toString());
                            // A reply of "{}" or one with a blank result shows the no-data toast
                            // instead of running Result.
                            if (response.toString().equals("{}") || StringUtil.isBlank(operatebean.getResult())) {
                                hands.sendEmptyMessage(11);
                            } else {
                                hands.sendEmptyMessage(4);
                            }

                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            hands.sendEmptyMessage(5);
                        }
                    });
                    break;
            }
            // Adds the request built by the matching case; the work itself happens on Volley's
            // threads.
            mRequestQueue.add(request);
        }
    }

    /**
     * Created during construction on the main thread, so handleMessage runs there. Every case
     * dismisses a showing progress dialog before its own work.
     */
    private Handler hands = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    ListAdapte();
                    break;
                case 2:
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // Advanced only after a page with rows arrived, so a failed or empty page is
                    // asked for again on the next load-more.
                    pageIndex++;
                    ListAdapte();
                    refreshlayout.setLoading(false);
                    break;
                case 3:
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    EventBus.getDefault().post(new MessageEvent("refresh_scenejob"));//请求场次岗位
                    pageIndex = 2;
                    ListAdapte();
                    refreshlayout.setRefreshing(false);
                    break;
                case 4:
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // The result string must be an integer or parseInt throws.
                    int i = Integer.parseInt(operatebean.getResult());
                    Result(i);
                    break;
                case 5:
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // Stops both spinners, because either a refresh or a load-more can end in a
                    // network error.
                    refreshlayout.setLoading(false);
                    refreshlayout.setRefreshing(false);
                    ToastUtils.getInstance(getApplicationContext()).makeText(R.string.toast_network_null);
                    no_context.setVisibility(View.VISIBLE);
                    break;
                case 6:
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    refreshlayout.setLoading(false);
                    ToastUtils.getInstance(getApplicationContext()).makeText("结果已到最后");
                    break;
                case 8:
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    no_context.setVisibility(View.VISIBLE);
                    top_text.setText("返回");
                    // 继续执行 11 的处理
                case 11:
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    ToastUtils.getInstance(getApplicationContext()).makeText("暂无数据，请去招聘会中预定");
                    break;
            }
        }
    };

    /**
     * Runs without a progress dialog; the layout's own spinner shows progress until message 3 or 5
     * stops it.
     */
    @Override
    public void onRefresh() {
        new Thread(new Threads(url, 3)).start();
    }

    @Override
    public void onLoad() {
        new Thread(new Threads(url, 2)).start();
    }

    /**
     * Only "get_scenejob" triggers a refresh, and only when a network is available. The refresh
     * then posts "refresh_scenejob", a different message, so it does not trigger itself again.
     */
    @Subscribe
    public void onMessage(MessageEvent event) {
        if (event.message.equals("get_scenejob")) {
            if (NetworkControl.getNetworkState(getApplicationContext())) {
                new Thread(new Threads(url, 3)).start();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
