/*
 * Drives a phone verification screen with two modes: with the intent extra flag set to 1 it binds
 * a phone number to the logged-in account, and otherwise it starts password recovery for a
 * registered number. Clicking the code link checks the number and starts a Threads worker, which
 * builds a Volley POST for one of three endpoints and adds it to the shared request queue. Volley
 * delivers each response on the main thread, where it either updates fields directly or goes
 * through the hands and handler Handlers. The server's code is kept in autInf, with the number it
 * was sent to in autPhone. The next button checks the typed code and number against both, while
 * handler runs a 60-second countdown on the code link.
 */
package com.xf.lyqy.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.xf.lyqy.R;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.xf.lyqy.app.BaseActivity;
import com.xf.lyqy.bean.GetAuthenticatBean;
import com.xf.lyqy.json.PullUtil;
import com.xf.lyqy.net.Api;
import com.xf.lyqy.net.NormalPostRequest;
import com.xf.lyqy.utils.NetworkControl;
import com.xf.lyqy.utils.StringUtil;
import com.xf.lyqy.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * @desc 手机验证Activity
 */
public class MobileVerificationActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Mode taken from the "flag" extra: 1 means phone authentication, and any other value (default
     * 0) means password recovery; it picks the title, the hint, the code endpoint and what the
     * next button does.
     */
    private int flag = 0;
    private Intent intent;
    private TextView top_text;                                  //顶部栏信息
    private Button next_button;                                 //下一步按钮
    private EditText back_password_edit_phone_number;
    private EditText back_password_identifying_code;
    private ProgressDialog progressDialog;
    private TextView get_identifyingde_text;

    /**
     * url1 requests a code in authentication mode (worker code 1), url2 requests a code in
     * recovery mode (code 2), and url3 submits the verified code to finish authentication (code
     * 3).
     */
    private String url1 = Api.BASE_URI + Api.GET_AUT.toString();
    private String url2 = Api.BASE_URI + Api.FIND_PSW.toString();
    private String url3 = Api.BASE_URI + Api.AD_AUT.toString();
    /**
     * A non-blank "CCMU01" value here is required before authentication mode may request a code,
     * and it is sent as mid; a successful authentication writes rz_state and rz_phoneNumber back
     * to this file.
     */
    private SharedPreferences biaoshi;                          //记录登录状态
    private GetAuthenticatBean bean;                            //获取验证码bean
    private String result;                                      //状态提示
    /**
     * autInf and autPhone are set only when a code request returns a positive result, and each
     * later success overwrites both.
     */
    private String autInf;                                      //手机验证码信息
    private String autPhone;                                    //验证码所发往的手机号
    /**
     * Static, but replaced with a new queue every time init runs, so each Threads instance adds to
     * the queue of the latest activity.
     */
    private static RequestQueue mRequestQueue;
    /**
     * Seconds left in the countdown; handler decrements it once per tick and sets it back to 60
     * when it reaches zero.
     */
    private int recLen = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.retrieve_password);
        init();
    }

    /**
     * Reads the mode, wires the back button, next button and code link to onClick, creates the
     * request queue and sets the title and hint for the mode; onClick and Threads rely on every
     * field set here.
     */
    private void init() {
        intent = this.getIntent();
        flag = intent.getIntExtra("flag", 0);
        findViewById(R.id.back_btn).setOnClickListener(this);
        next_button = (Button) findViewById(R.id.next_button);
        next_button.setOnClickListener(this);
        back_password_edit_phone_number = (EditText) findViewById(R.id.back_password_edit_phone_number);
        back_password_identifying_code = (EditText) findViewById(R.id.back_password_identifying_code);
        top_text = (TextView) findViewById(R.id.top_text);
        get_identifyingde_text = (TextView) findViewById(R.id.get_identifyingde_text);
        get_identifyingde_text.setOnClickListener(this);
        mRequestQueue = Volley.newRequestQueue(this);
        biaoshi = getSharedPreferences("denglu", Context.MODE_PRIVATE);
        if (flag == 1) {
            top_text.setText("手机认证");
            back_password_edit_phone_number.setHint("请输入需要认证的手机号码");
        } else {
            top_text.setText("找回密码");
            back_password_edit_phone_number.setHint("请输入注册时填写的手机号码");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                //返回
                finish();
                break;
            case R.id.get_identifyingde_text:
                //按获取验证码
                if (NetworkControl.getNetworkState(getApplicationContext())) {
                    if (!StringUtil.isBlank(back_password_edit_phone_number.getText().toString().trim())) {
                        if (StringUtil.checkMobilephone(back_password_edit_phone_number.getText().toString().trim())) {
                            if (flag == 1) {
                                //校验用户登录状态
                                if (!StringUtil.isBlank(biaoshi.getString("CCMU01", ""))) {
                                    progressDialog = new ProgressDialog(this);
                                    progressDialog.setTitle("");
                                    progressDialog.setMessage("正在加载...");
                                    progressDialog.show();
                                    // The code-1 response is parsed into bean and passed to hands
                                    // with the number as msg.obj, and hands then reads the result
                                    // value to choose a toast or start the countdown.
                                    new Thread(new Threads(url1, 1)).start();
                                } else {
                                    ToastUtils.getInstance(this).makeText("登录状态下才能认证手机号哦！");
                                }
                            } else {
                                progressDialog = new ProgressDialog(this);
                                progressDialog.setTitle("");
                                progressDialog.setMessage("正在加载...");
                                progressDialog.show();
                                // Code 2 reads its result inside its own response listener instead
                                // of going through hands.
                                new Thread(new Threads(url2, 2)).start();
                            }
                        } else {
                            ToastUtils.getInstance(this).makeText("手机号码错误");
                        }
                    } else {
                        ToastUtils.getInstance(this).makeText("请输入手机号码");
                    }
                } else {
                    ToastUtils.getInstance(getApplicationContext()).makeText(R.string.toast_network);
                }
                break;
            case R.id.next_button:
                //按下一步
                if (NetworkControl.getNetworkState(getApplicationContext())) {
                    if (!StringUtil.isBlank(back_password_edit_phone_number.getText().toString().trim())) {
                        if (StringUtil.checkMobilephone(back_password_edit_phone_number.getText().toString().trim())) {
                            if (!StringUtil.isBlank(back_password_identifying_code.getText().toString().trim())) {
                                // The typed code must match autInf via compareBsString and the
                                // typed number must equal autPhone, so editing the number after a
                                // code was sent fails here even when the code is right.
                                if (StringUtil.compareBsString(autInf, back_password_identifying_code.getText().toString().trim())
                                        && back_password_edit_phone_number.getText().toString().trim().equals(autPhone)) {
                                    //手机验证码正确，且是发往此号码的
                                    if (flag == 1) {
                                        progressDialog = new ProgressDialog(this);
                                        progressDialog.setTitle("");
                                        progressDialog.setMessage("正在加载...");
                                        progressDialog.show();
                                        // Authentication mode still needs the server to accept the
                                        // code through url3, while recovery mode goes straight on
                                        // after this local comparison.
                                        new Thread(new Threads(url3, 3)).start();
                                    } else {
                                        Intent intent = new Intent(this, ChangePasswordActivity.class);
                                        // Hands the verified number to ChangePasswordActivity with
                                        // reset 2, then closes this screen so that going back does
                                        // not return here.
                                        intent.putExtra("reset", 2);
                                        intent.putExtra("pnum", back_password_edit_phone_number.getText().toString().trim());
                                        startActivity(intent);
                                        finish();
                                    }
                                } else {
                                    ToastUtils.getInstance(this).makeText("手机验证码错误");
                                }
                            } else {
                                ToastUtils.getInstance(this).makeText("请输入手机验证码");
                            }
                        } else {
                            ToastUtils.getInstance(this).makeText("请输入正确的手机号码");
                        }
                    } else {
                        ToastUtils.getInstance(this).makeText("请输入手机号码");
                    }
                } else {
                    ToastUtils.getInstance(getApplicationContext()).makeText(R.string.toast_network);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 网络访问线程
     *
     */
    class Threads implements Runnable {
        protected static final String TAG = "test";
        private String url = "";
        private int code;
        private Map<String, String> params;
        private Request<JSONObject> request;

        public Threads(String url, int code) {
            this.url = url;
            this.code = code;
        }

        @Override
        public void run() {
            // A fresh map for each run; the listeners read pnum back out of it, so the number they
            // record is the one that was sent, even if the field is edited while the request is
            // pending.
            params = new HashMap<String, String>();
            switch (code) {
                case 1:
                    params.put("mid", biaoshi.getString("CCMU01", ""));
                    params.put("type", "coms");
                    params.put("pnum", back_password_edit_phone_number.getText().toString().trim());
                    request = new NormalPostRequest(url, params, new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            // A non-blank body is parsed with getAutResult and its result is
                            // judged later in case 3 of hands; a blank body leads to the generic
                            // error toast through case 1 of hands.
                            if (!StringUtil.isBlank(response.toString())) {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                bean = PullUtil.getAutResult(response.toString());
                                hands.obtainMessage(3, params.get("pnum")).sendToTarget();
                            } else {
                                hands.sendEmptyMessage(1);
                            }
                        }
                    }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.e(TAG, error.getMessage(), error);
                        }
                    });
                    break;

                case 2:
                    params.put("type", "coms");
                    params.put("pnum", back_password_edit_phone_number.getText().toString().trim());
                    request = new NormalPostRequest(url, params, new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            if (!StringUtil.isBlank(response.toString())) {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                bean = PullUtil.getAutResult(response.toString());
                                result = bean.getResult();
                                // A result above zero means the code was sent: for example, a
                                // result of "1" stores the returned yzm as autInf, records pnum as
                                // autPhone and starts the countdown; zero or a negative value
                                // leads to the generic error toast.
                                if (Integer.parseInt(result) > 0) {
                                    autInf = bean.getYzm();
                                    autPhone = params.get("pnum");
                                    countSecond();
                                } else {
                                    hands.sendEmptyMessage(1);
                                }
                            } else {
                                hands.sendEmptyMessage(1);
                            }
                        }
                    }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // A network failure dismisses the dialog and shows the request-error
                            // toast through case 3 of handler.
                            handler.sendEmptyMessage(3);
                            Log.e(TAG, error.getMessage(), error);
                        }
                    });
                    break;
                case 3:
                    params.put("mid", biaoshi.getString("CCMU01", ""));
                    // Sends the code the server returned earlier rather than the typed text; the
                    // next button has already checked that they match.
                    params.put("yzm", autInf);
                    request = new NormalPostRequest(url, params, new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            if (!StringUtil.isBlank(response.toString())) {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                // This call reads only the result field, through getResult, rather
                                // than a full bean.
                                result = PullUtil.getResult(response.toString());
                                if (Integer.parseInt(result) > 0) {
                                    // A positive result goes to case 2 of hands, which broadcasts,
                                    // stores the authentication state and shows the success toast.
                                    hands.sendEmptyMessage(2);
                                    finish();
                                } else {
                                    hands.sendEmptyMessage(1);
                                }
                            } else {
                                hands.sendEmptyMessage(1);
                            }
                        }
                    }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            handler.sendEmptyMessage(3);
                            Log.e(TAG, error.getMessage(), error);
                        }
                    });
                    break;
                default:
                    break;
            }

            // Each case above only builds the request and its listeners; it is sent here, and the
            // listeners run later when Volley delivers the response.
            mRequestQueue.add(request);
        }
    }

    /**
     * 线程返回信息处理
     *
     */
    Handler hands = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                    ToastUtils.getInstance(getApplicationContext()).makeText("信息有误");
                    break;
                case 2:
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                    //发送广播
                    Intent intent = new Intent();
                    // Broadcasts the com.chaorui.getlocation action with no extras, then records
                    // rz_state "1" and the authenticated number in the denglu preferences; apply
                    // writes them in the background.
                    intent.setAction("com.chaorui.getlocation");
                    sendBroadcast(intent);
                    SharedPreferences.Editor editor = biaoshi.edit();
                    editor.putString("rz_state", "1");
                    editor.putString("rz_phoneNumber", back_password_edit_phone_number.getText().toString().trim());
                    editor.apply();
                    ToastUtils.getInstance(getApplicationContext()).makeText("认证成功！");
                    finish();
                    break;
                case 3:
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                    //自行处理反馈的验证码
                    result = bean.getResult();
                    int res = Integer.parseInt(result);
                    // A positive result starts the countdown, just as in recovery mode; -2, -1 and
                    // -3 each have their own toast, but -3 shows one only in authentication mode,
                    // and any other value gives the generic failure toast.
                    if (res > 0) {
                        autInf = bean.getYzm();
                        autPhone = (String) msg.obj;
                        countSecond();
                    } else if (res == -2) {
                        //间隔时间太短
                        ToastUtils.getInstance(getApplicationContext()).makeText("间隔时间太短，休息会再尝试吧！");
                    } else if (res == -1) {
                        //该手机号已经绑定您的账号,更换手机号可以重新认证
                        ToastUtils.getInstance(getApplicationContext()).makeText("该手机号已经绑定您的账号,更换手机号可以重新认证！");
                    } else if (res == -3) {
                        if (flag == 1) {
                            //手机已被其它认证
                            ToastUtils.getInstance(getContext()).makeText("该手机号已被其它账号使用！");
                        }
                    } else {
                        ToastUtils.getInstance(getApplicationContext()).makeText("获取验证码失败！");
                    }
                    break;
                default:
                    break;
            }
        }

        ;
    };
    /**
     * 处理验证码倒计时
     *
     */
    Handler handler = new Handler() {// 用于发送和处理短信验证码的等待
        public void handleMessage(android.os.Message msg) {// 重新编辑验证按钮的文字
            switch (msg.what) {
                case 1:
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                    recLen--;
                    // Example: countSecond shows 60秒 and posts the first tick; a second later
                    // recLen drops to 59 and the link shows 59秒, and so on, until the tick that
                    // brings recLen to 0 restores the link text, makes it clickable and resets
                    // recLen to 60.
                    if (recLen > 0) {
                        get_identifyingde_text.setText(recLen + "秒");
                        // The link is made unclickable on the first tick, about a second after the
                        // code arrives, and stays that way until the countdown ends.
                        get_identifyingde_text.setClickable(false);
                        Message message = handler.obtainMessage(1);
                        handler.sendMessageDelayed(message, 1000);// 发送消息
                    } else {
                        get_identifyingde_text.setText("重新获取验证码");
                        get_identifyingde_text.setClickable(true);
                        recLen = 60;
                    }
                    break;
                case 2:
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                    ToastUtils.getInstance(getApplicationContext()).makeText("成功认证手机号！");
                    break;
                case 3:
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                    ToastUtils.getInstance(getApplicationContext()).makeText("请求出错！");
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 倒计秒
     *
     */
    private void countSecond() {
        Message message = handler.obtainMessage(1);
        handler.sendMessageDelayed(message, 1000);// 发送消息
        get_identifyingde_text.setText("60秒");
    }

}
