/*
 * Shows an enterprise account's avatar, name and four counters, all read from the "denglu" shared
 * preferences, and sends taps on its rows to the matching activities. LoginDate pushes those
 * values into the views on every onStart and again whenever a "datachanges" broadcast arrives.
 * Code that updates those preferences and sends that broadcast therefore refreshes the screen
 * without recreating it. The receiver is registered in onCreateView and unregistered in onDestroy.
 * The avatar comes over the network through a Volley ImageLoader that uses a static request queue.
 */
package com.xf.lyqy.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.xf.lyqy.activity.ApplyRecordActivity;
import com.xf.lyqy.activity.BuildErCodeActivity;
import com.xf.lyqy.activity.CollectRecordActivity;
import com.xf.lyqy.activity.EditEnterpriseInfActivity;
import com.xf.lyqy.activity.R;
import com.xf.lyqy.activity.ReceivedResumeActivity;
import com.xf.lyqy.activity.ScheduledRecruitmentActivity;
import com.xf.lyqy.bean.EnterpriseBasicInfBean;
import com.xf.lyqy.utils.BitmapCache;
import com.xf.lyqy.utils.StringUtil;
import com.xf.lyqy.view.CircularImage;

public class EnterpriseCenterFragment extends Fragment implements View.OnClickListener {
    /**
     * Static, so every instance of this fragment shares one Volley queue, created on the first
     * onCreateView.
     */
    private static RequestQueue requestQueue;
    private RelativeLayout relative_apply_record;
    private RelativeLayout relative_scheduled_recruitment;
    private RelativeLayout relative_received_resume;
    private RelativeLayout relative_collection_record;
    private RelativeLayout rlMyErcode;
    private CircularImage cover_user_photo;
    private Intent intent;
    private TextView resume_num, collection_num, apply_num, recruitment_num, no_pic;
    private EnterpriseBasicInfBean bean;
    private ImageLoader imageLoader;
    private IntentFilter myIntentFilter;
    private ImageView heard_test;
    private SharedPreferences biaoshi;
    /**
     * Acts only on the "datachanges" action, which is also the only action in the filter
     * registered below.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("datachanges")) {
                LoginDate();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_enterprise_center,
                container, false);
        // Creates the shared queue lazily, so later instances reuse the same Volley dispatcher
        // threads instead of starting new ones.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity());
        }
        relative_apply_record = (RelativeLayout) view.findViewById(R.id.relative_apply_record);
        relative_apply_record.setOnClickListener(this);
        relative_collection_record = (RelativeLayout) view.findViewById(R.id.relative_collection_record);
        relative_collection_record.setOnClickListener(this);
        relative_received_resume = (RelativeLayout) view.findViewById(R.id.relative_received_resume);
        relative_received_resume.setOnClickListener(this);
        relative_scheduled_recruitment = (RelativeLayout) view.findViewById(R.id.relative_scheduled_recruitment);
        relative_scheduled_recruitment.setOnClickListener(this);
        rlMyErcode = (RelativeLayout) view.findViewById(R.id.rl_my_ercode);
        rlMyErcode.setOnClickListener(this);
        no_pic = (TextView) view.findViewById(R.id.no_pic);
        resume_num = (TextView) view.findViewById(R.id.resume_num);
        collection_num = (TextView) view.findViewById(R.id.collection_num);
        apply_num = (TextView) view.findViewById(R.id.apply_num);
        recruitment_num = (TextView) view.findViewById(R.id.recruitment_num);
        cover_user_photo = (CircularImage) view.findViewById(R.id.cover_user_photo);
        cover_user_photo.setOnClickListener(this);
        // The loader has to exist before onStart, because LoginDate uses it to fetch the avatar.
        imageLoader = new ImageLoader(requestQueue, new BitmapCache());
        biaoshi = getActivity().getSharedPreferences("denglu", getActivity().MODE_PRIVATE);
        // onDestroy calls unregisterReceiver against the same host activity, so registration and
        // removal happen in pairs.
        registerBoradcastReceiver();
        return view;
    }

    @Override
    public void onStart() {

        // Refreshes the views each time the fragment starts, so values changed while another
        // activity was on top show up on return.
        LoginDate();
        super.onStart();
    }

    /**
     * Reads the preferences again on each call instead of using the copy fetched in onCreateView,
     * so it picks up values committed since then.
     */
    private void LoginDate() {
        biaoshi = getActivity().getSharedPreferences("denglu", getActivity().MODE_PRIVATE);
        // The avatar is requested only when "CCMU15" is non-blank. Otherwise the photo view keeps
        // its current image. The listener shows user_no_heard_bg both while the image loads and on
        // error.
        if (!StringUtil.isBlank(biaoshi.getString("CCMU15", ""))) {
            ImageLoader.ImageListener listener = ImageLoader.getImageListener(cover_user_photo,
                    R.drawable.user_no_heard_bg, R.drawable.user_no_heard_bg);
            imageLoader.get(biaoshi.getString("picurl", ""), listener);
        }
        // When "AAB004" is blank, the name view keeps its previous text instead of being cleared.
        if (!StringUtil.isBlank(biaoshi.getString("AAB004", ""))) {
            no_pic.setText(biaoshi.getString("AAB004", ""));
        }
        // Each counter shows its stored value followed by "条", unless the value is blank or
        // exactly "0", which shows "无". For example, "3" becomes "3条", while "0" and "" become
        // "无". "00" is not equal to "0", so it shows as "00条".
        if (!StringUtil.isBlank(biaoshi.getString("BOOTH", "")) && !biaoshi.getString("BOOTH", "").equals("0")) {
            recruitment_num.setText(biaoshi.getString("BOOTH", "") + "条");
        } else {
            recruitment_num.setText("无");
        }
        if (!StringUtil.isBlank(biaoshi.getString("ZWSQ", "")) && !biaoshi.getString("ZWSQ", "").equals("0")) {
            resume_num.setText(biaoshi.getString("ZWSQ", "") + "条");
        } else {
            resume_num.setText("无");
        }
        if (!StringUtil.isBlank(biaoshi.getString("rrcount", "")) && !biaoshi.getString("rrcount", "").equals("0")) {
            collection_num.setText(biaoshi.getString("rrcount", "") + "条");
        } else {
            collection_num.setText("无");
        }
        if (!StringUtil.isBlank(biaoshi.getString("yqcount", "")) && !biaoshi.getString("yqcount", "").equals("0")) {
            apply_num.setText(biaoshi.getString("yqcount", "") + "条");
        } else {
            apply_num.setText("无");
        }
    }

    @Override
    public void onClick(View v) {
        // Each case opens one activity with no extras. The ids belong to the clickable rows and
        // the avatar wired up in onCreateView.
        switch (v.getId()) {
            case R.id.relative_apply_record:
                intent = new Intent(getActivity(), ApplyRecordActivity.class);
                startActivity(intent);
                break;
            case R.id.relative_collection_record:
                intent = new Intent(getActivity(), CollectRecordActivity.class);
                startActivity(intent);
                break;
            case R.id.relative_received_resume: // 收到简历
                intent = new Intent(getActivity(), ReceivedResumeActivity.class);
                startActivity(intent);
                break;
            case R.id.relative_scheduled_recruitment:
                intent = new Intent(getActivity(), ScheduledRecruitmentActivity.class);
                startActivity(intent);
                break;
            case R.id.cover_user_photo: // 编辑资料
                intent = new Intent(getActivity(), EditEnterpriseInfActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_my_ercode:
                Intent myErcode = new Intent(getActivity(), BuildErCodeActivity.class);
                startActivity(myErcode);
                break;
            default:
                break;
        }
    }

    /**
     * Subscribes to "datachanges" so that LoginDate runs again while the fragment is alive.
     */
    public void registerBoradcastReceiver() {
        myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("datachanges");
        // 注册广播
        getActivity().registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    @Override
    public void onDestroy() {
        // Removes the receiver registered in onCreateView, using the same host activity.
        getActivity().unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();

    }
}
