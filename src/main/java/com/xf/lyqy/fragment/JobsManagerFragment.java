/*
 * Lists the enterprise's jobs from the local "tab_cmjob" table and sends per-job setting or delete
 * requests to the server. startActivity(ACB210, ACB208, isDel) opens a screen for a result, and
 * onActivityResult turns that result into a POST that a Threads runnable adds to the Volley queue.
 * Volley's callbacks store the parsed reply in the list field and post a message to the hands
 * Handler. The Handler dismisses the progress dialog and, on success, rewrites "tab_cmjob" from
 * the reply and refreshes the adapter. A "datachanges" broadcast also reloads the table, while
 * pull-to-refresh only broadcasts "jobrefresh".
 */
package com.xf.lyqy.fragment;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.xf.lyqy.activity.AddJobActivity;
import com.xf.lyqy.activity.DialogActivity;
import com.xf.lyqy.activity.R;
import com.xf.lyqy.activity.ResumeSettingActivity;
import com.xf.lyqy.adapter.JobsListAdapter;
import com.xf.lyqy.bean.LoginBean;
import com.xf.lyqy.database.DatabaseHelper;
import com.xf.lyqy.database.DatabaseUtils;
import com.xf.lyqy.json.PullUtil;
import com.xf.lyqy.net.Api;
import com.xf.lyqy.net.NormalPostRequest;
import com.xf.lyqy.utils.StringUtil;
import com.xf.lyqy.utils.ToastUtils;
import com.xf.lyqy.view.MyListView;
import com.xf.lyqy.view.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class JobsManagerFragment<T> extends Fragment implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * These request codes for startActivityForResult are reused as Threads codes and as Handler
     * message ids. The Handler uses 3 for failure, so 3 must differ from both codes.
     */
    public static final int STETING = 1;
    public static final int DELECT = 2;
    /**
     * Holds the fragment whose view was created most recently. getInstance returns this instance.
     */
    private static JobsManagerFragment mInstance;
    private static RequestQueue mRequestQueue;
    /**
     * Written by the Volley response callbacks and read by result and insertRecord. Index 0 holds
     * the status entry, and the later entries are job rows.
     */
    private List<LoginBean> list;
    private List<LoginBean> date = new ArrayList<LoginBean>();
    private JobsListAdapter adapter;
    private MyListView job_list;
    private ImageButton add_jobs_btn;
    private Intent intent;
    private ProgressDialog progressDialog;
    private LoginBean loginbean;
    private DatabaseHelper databaseheiper;
    private SQLiteDatabase db;
    private DatabaseUtils databaseutils;
    private SharedPreferences biaoshi;
    private IntentFilter myIntentFilter;
    private Map<String, String> params;
    private int flag = 0;
    private LoginBean login;
    private RefreshLayout refreshlayout;
    private String sh;//判断是否已认证

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mInstance = this;
        databaseheiper = new DatabaseHelper(getActivity());
        // A writable handle that stays open for the fragment's lifetime. insertRecord writes
        // through it, while DatabaseUtils reads the same table on its own.
        db = databaseheiper.getWritableDatabase();
        View view = inflater.inflate(R.layout.fragment_jobs_manager, container, false);
        job_list = (MyListView) view.findViewById(R.id.job_list);
        add_jobs_btn = (ImageButton) view.findViewById(R.id.add_jobs_btn);
        add_jobs_btn.setOnClickListener(this);
        refreshlayout = (RefreshLayout) view.findViewById(R.id.refreshlayout);
        refreshlayout.setOnRefreshListener(this);
        refreshlayout.setColorSchemeResources(
                android.R.color.holo_red_light, android.R.color.holo_green_light,
                android.R.color.holo_blue_bright, android.R.color.holo_orange_light);
        biaoshi = getActivity().getSharedPreferences("denglu", getActivity().MODE_PRIVATE);
        sh = biaoshi.getString("CAOA07", "");
        // A new queue is created each time the view is created; it is not shared with other
        // fragments.
        mRequestQueue = Volley.newRequestQueue(getActivity());
        // Registered here and unregistered in onDestroyView, so the receiver lives exactly as long
        // as the view whose adapter and refresh layout it updates.
        registerBoradcastReceiver();
        return view;
    }

    @Override
    public void onDestroyView() {
        // 注销onCreateView中注册的广播
        getActivity().unregisterReceiver(mBroadcastReceiver);
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        // Reloads the jobs from "tab_cmjob" and replaces the adapter each time the fragment
        // starts, so rows written while another screen was on top appear on return.
        databaseutils = new DatabaseUtils<LoginBean>(getActivity(), "tab_cmjob", null, null);
        date = databaseutils.getCMJob();
        adapter = new JobsListAdapter(date, getActivity());
        job_list.setAdapter(adapter);
        super.onStart();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When the child screen returns no Intent, no request is sent.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case STETING:// 設置简历
                // A blank "data" extra means no choice was made. "y" sends sup=y, and any other
                // value sends sup=n.
                if (StringUtil.isBlank(data.getStringExtra("data"))) {
                    return;
                }
                params = new HashMap<String, String>();
                params.put("baseid", biaoshi.getString("aab001", ""));
                params.put("jobid", data.getStringExtra("ACB210"));
                if (data.getStringExtra("data").equals("y")) {
                    params.put("sup", "y");
                    flag = 1;
                } else {
                    params.put("sup", "n");
                    flag = 0;
                }
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setTitle("");
                progressDialog.setMessage("正在加载...");
                progressDialog.show();
                // Threads only builds the request and queues it, and the network call runs on
                // Volley's threads. The dialog stays up until hands receives a reply or an error
                // message.
                new Thread(new Threads(Api.BASE_URI + Api.SET_JOB_STATUS.toString(), params, STETING)).start();
                break;
            case DELECT:// 刪除职位
                // The delete request is sent only when the dialog returns a non-blank job id in
                // "ACB210".
                if (StringUtil.isBlank(data.getStringExtra("ACB210"))) {
                    return;
                }
                params = new HashMap<String, String>();
                params.put("baseid", biaoshi.getString("aab001", ""));
                params.put("jobid", data.getStringExtra("ACB210"));
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setTitle("");
                progressDialog.setMessage("正在加载...");
                progressDialog.show();
                new Thread(new Threads(Api.BASE_URI + Api.DELETE_JOBS.toString(), params, DELECT)).start();
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void registerBoradcastReceiver() {
        myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("datachanges");
        // 注册广播
        getActivity().registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    /**
     * Returns the fragment recorded by the latest onCreateView, or creates a bare one if there is
     * none. A bare instance has no view, database or queue until it is attached and its view is
     * created.
     */
    public static synchronized JobsManagerFragment getInstance() {
        if (mInstance == null) {
            mInstance = new JobsManagerFragment();
        }
        return mInstance;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_jobs_btn:// 添加职位
                intent = new Intent(getActivity(), AddJobActivity.class);
                // Started without a result, so the list is refreshed by onStart or by a
                // "datachanges" broadcast, not by onActivityResult.
                getActivity().startActivity(intent);
                break;

            default:
                break;
        }
    }

    /**
     * A blank isDel opens the setting screen with ACB210 and ACB208 under code STETING. A
     * non-blank isDel becomes the "hint" for a DialogActivity with mark "1" under code DELECT.
     * Starting from the fragment sends the result back to this fragment's onActivityResult.
     */
    public void startActivity(String ACB210, String ACB208, String isDel) {
        if (StringUtil.isBlank(isDel)) {
            Intent intent = new Intent(getActivity(), ResumeSettingActivity.class);
            intent.putExtra("ACB210", ACB210);
            intent.putExtra("ACB208", ACB208);
            startActivityForResult(intent, STETING);
        } else {
            Intent intent = new Intent(getActivity(), DialogActivity.class);
            intent.putExtra("ACB210", ACB210);
            intent.putExtra("hint", isDel);
            intent.putExtra("mark", "1");
            startActivityForResult(intent, DELECT);
        }
    }

    /**
     * Parses element 0's result as an int. A value above zero rewrites the table from the reply,
     * and zero or below shows resId as a toast; for example, "1" refreshes and "0" shows the
     * message. A non-numeric result throws NumberFormatException, and an empty list throws on
     * get(0).
     */
    private void result(int resId) {
        loginbean = list.get(0);
        if (Integer.parseInt(loginbean.getResult()) > 0) {
            insertRecord();
        } else {
            ToastUtils.getInstance(getActivity()).makeText(resId, Toast.LENGTH_LONG);
        }
    }

    private void insertRecord() {
        // Deletes every row first, so the table ends up holding only the rows in this reply.
        db.delete("tab_cmjob", null, null);
        // Starts at 1 because element 0 is the status entry, not a job. A three-element reply
        // inserts two rows.
        for (int i = 1; i < list.size(); i++) {
            LoginBean bean = list.get(i);
            ContentValues values = new ContentValues();
            values.put("acb210", bean.getACB210());
            values.put("aab001", bean.getAAB001());
            values.put("cca113", bean.getCCA113());
            values.put("acb21r", bean.getACB21R());
            values.put("ecc034", bean.getECC034());
            values.put("acb208", bean.getACB208());
            values.put("cczy09", bean.getCCZY09());
            values.put("abb773", bean.getABB773());
            db.insert("tab_cmjob", null, values);
        }
        // Reads the table again, so the adapter shows the rows as stored rather than the raw reply
        // list.
        databaseutils = new DatabaseUtils<LoginBean>(getActivity(), "tab_cmjob", null, null);
        date = databaseutils.getCMJob();
        adapter.setList(date);
        adapter.notifyDataSetChanged();
    }

    private void certification(String r) {
        Log.e("ss", sh);
    }

    /***
     * 广播接收者
     ***/
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads from "tab_cmjob" and stops the pull-to-refresh spinner. This is the only
            // place the spinner started by onRefresh is cleared.
            if (intent.getAction().equals("datachanges")) {
                databaseutils = new DatabaseUtils<LoginBean>(getActivity(), "tab_cmjob", null, null);
                date = databaseutils.getCMJob();
                adapter.setList(date);
                adapter.notifyDataSetChanged();
                refreshlayout.setRefreshing(false);
            }
        }
    };

    @Override
    public void onRefresh() {
        // Only sends the "jobrefresh" broadcast. The spinner keeps running until a "datachanges"
        // broadcast reaches the receiver above.
        Intent inte = new Intent();
        inte.setAction("jobrefresh");
        getActivity().sendBroadcast(inte);
    }

    /**
     * An inner class, so it writes the fragment's list field and posts to hands directly.
     */
    class Threads implements Runnable {
        protected static final String TAG = "test";
        private Map<String, String> params;
        private Request<JSONObject> request;
        private String url = "";
        private int code;

        public Threads(String url, Map<String, String> params, int code) {
            this.url = url;
            this.code = code;
            this.params = params;
        }

        @Override
        public void run() {
            // Both cases build the same kind of POST. They differ only in the message id sent on
            // success, which picks the toast text used in result.
            switch (code) {
                case STETING:
                    request = new NormalPostRequest(url, params,//
                            new Response.Listener<JSONObject>() {

                                @Override
                                public void onResponse(JSONObject jsonObject) {
                                    // Volley delivers this callback on the main thread. The list
                                    // is replaced before the message is queued, so handleMessage
                                    // reads this reply.
                                    list = PullUtil.getLogin(jsonObject.toString());//转换为JSONObject 对象，解析
                                    hands.sendEmptyMessage(STETING);

                                }
                            }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Reports failure as message 3 for both request types.
                            hands.sendEmptyMessage(3);
                            Log.e(TAG, error.getMessage(), error);
                        }
                    });
                    break;
                case DELECT:
                    request = new NormalPostRequest(url, params,//
                            new Response.Listener<JSONObject>() {

                                @Override
                                public void onResponse(JSONObject jsonObject) {
                                    list = PullUtil.getLogin(jsonObject.toString());
                                    hands.sendEmptyMessage(DELECT);

                                }
                            }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            hands.sendEmptyMessage(3);
                            Log.e(TAG, error.getMessage(), error);
                        }
                    });
                    break;
            }
            mRequestQueue.add(request);
        }
    }

    /**
     * Handles the messages posted by the Volley callbacks and turns each outcome into a table
     * refresh or a toast.
     */
    private Handler hands = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case STETING:
                    // Each branch dismisses the dialog opened in onActivityResult before acting on
                    // the outcome.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    result(R.string.hiti_resume_setting);
                    break;
                case DELECT:
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    result(R.string.hiti_resume_delect);
                    break;
                case 3:
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    ToastUtils.getInstance(getActivity()).makeText("无法连接到服务器，请稍候重试", Toast.LENGTH_LONG);
                    break;
            }
        }
    };
}
