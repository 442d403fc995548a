/*
 * Lets a company user photograph or pick images of a license, an ID card and an authorisation
 * letter, turns them into base64 text and posts them to the server, optionally after an online
 * company check. Picked images arrive through the TakePhoto callbacks, are shown with Glide and
 * kept in fields. The upload and authentication buttons become usable only once the license and
 * card strings are both set. Each network step runs as a Threads job that builds a Volley request
 * for one of three codes and enqueues it; its listeners report back to the hands handler with
 * numbered messages. The handler chains the steps, and flag and photoFlag record which path and
 * which image slot are active between these asynchronous calls.
 */
package com.xf.lyqy.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;
import com.xf.lyqy.R;
import com.xf.lyqy.bean.CompanyValidityBean;
import com.xf.lyqy.bean.OperateBean;
import com.xf.lyqy.json.PullUtil;
import com.xf.lyqy.net.Api;
import com.xf.lyqy.net.NormalPostRequest;
import com.xf.lyqy.utils.ImgToBase64;
import com.xf.lyqy.utils.StringUtil;
import com.xf.lyqy.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadCardActivity extends TakePhotoActivity implements
        View.OnClickListener {
    public static final int CAMERA_CODE = 1;
    private TakePhoto takePhoto;
    /**
     * Upload endpoint used by uploadImg for the code 1 request.
     */
    private String url = Api.BASE_URI + Api.UPLOAD_PIC.toString();
    private ImageView iv_card;
    private ProgressDialog progressDialog;
    private OperateBean opbean;
    private ImageView iv_license;
    private HashMap<String, String> params;
    private RequestQueue mRequestQueue;
    private Button btn_upload;
    private Button btn_authentication;
    /**
     * Base64 text of the chosen license image, set in showImg; together with cardStr it decides
     * whether both action buttons are enabled.
     */
    private String licenseStr;
    private String cardStr;
    private String agentCardStr;// 法人授权委托书
    /**
     * Selects which image slot the next picked photo fills: 1 license, 2 card, 3 authorisation
     * letter. At 0, showImg stores nothing and only refreshes the buttons.
     */
    private int photoFlag = 0;
    /**
     * Result of the last company check, written by the code 2 listener and read by handler case 6.
     */
    private CompanyValidityBean cvBean;
    private Intent intents;

    /**
     * Holds the most recently created instance, assigned in onCreate.
     */
    public static UploadCardActivity getthis;
    /**
     * Read by handler case 4 to decide whether a finished upload ends the flow or goes on to the
     * self-authentication request.
     */
    private int flag = 1; // 1 上传证件照，2 企业自主认证
    private ImageView iv_agent_card;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_card);
        getthis = this;

        init();

    }

    /**
     * 初始化
     */
    private void init() {
        initView();
        initData();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        iv_license = (ImageView) findViewById(R.id.iv_license);
        iv_license.setOnClickListener(this);
        iv_card = (ImageView) findViewById(R.id.iv_card);
        iv_card.setOnClickListener(this);
        iv_agent_card = (ImageView) findViewById(R.id.iv_agent_card);
        iv_agent_card.setOnClickListener(this);
        findViewById(R.id.back_btn).setOnClickListener(this);
        btn_upload = (Button) findViewById(R.id.btn_upload);
        btn_upload.setOnClickListener(this);
        btn_authentication = (Button) findViewById(R.id.btn_authentication);
        btn_authentication.setOnClickListener(this);

    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The starting intent supplies the extras used later: mark, name, password, zzhm and
        // qyname.
        intents = getIntent();
        mRequestQueue = Volley.newRequestQueue(this);
        takePhoto = getTakePhoto();
        // No image has been chosen yet when the activity is created, so this normally leaves both
        // buttons grey and disabled until showImg runs.
        if (!StringUtil.isBlank(licenseStr) && !StringUtil.isBlank(cardStr)) {
            btn_upload.setBackgroundResource(R.drawable.arc_rec_bg_blue);
            btn_upload.setEnabled(true);
            btn_authentication.setBackgroundResource(R.drawable.arc_rec_bg_blue);
            btn_authentication.setEnabled(true);

        } else {
            btn_upload.setBackgroundResource(R.drawable.arc_rec_bg_grey);
            btn_upload.setEnabled(false);
            btn_authentication.setBackgroundResource(R.drawable.arc_rec_bg_grey);
            btn_authentication.setEnabled(false);
        }

    }

    /**
     * Picks the ending from the mark extra. With "1" it opens DialogActivity with the hint text
     * and the login name and password. With "2" it shows the short text and closes this screen.
     * Any other value does nothing. mark must be present, because equals is called on it directly.
     */
    private void sucess(String hint, String sucess) {
        // mark 为 "1" 时弹出登录提示
        if (intents.getStringExtra("mark").equals("1")) {

            Intent intent = new Intent(getApplicationContext(),
                    DialogActivity.class);
            intent.putExtra("hint", hint);
            intent.putExtra("username", intents.getStringExtra("name"));
            intent.putExtra("password", intents.getStringExtra("password"));
            intent.putExtra("mark", "0");
            intent.putExtra("picnooff", "1");
            startActivity(intent);


        }

        // mark 为 "2" 时提示后关闭页面
        if (intents.getStringExtra("mark").equals("2")) {
            ToastUtils.getInstance(
                    UploadCardActivity.this).makeText(sucess);
            finish();

        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds this activity, so
     * every case runs on the UI thread and may touch views and dialogs.
     */
    private Handler hands = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 2:
                    dismiss();
                    break;
                // Case 3 is sent on every Volley error and whenever the upload reply has no
                // numeric result.
                case 3:
                    dismiss();
                    ToastUtils.getInstance(getApplicationContext()).makeText(
                            "网络连接超时，请稍候重试");
                    break;
                // Case 4 means the upload succeeded. With flag 1 the flow ends in sucess. With
                // flag 2 the self-authentication request follows, and its reply arrives as case 7.
                case 4:
                    dismiss();
                    String msg2 = "";
                    if (flag == 1) {
                        msg2 = "注册成功，请携带营业执照和身份证，原件、复印件（加盖公章）、介绍信到现场进行认证，"
                                + "认证后方可使用招聘会功能。"
                                + "用户名：<font color=\"#238EDB\">"
                                + intents.getStringExtra("name")
                                + "</font>"
                                + " 密码：<font color=\"#238EDB\">"
                                + intents.getStringExtra("password")
                                + "</font>，"
                                + "是否现在登录！";
                        sucess(msg2, "证件照上传成功,请等待审核结果...");
                    } else {
                        // 企业自主认证
                        Thread thread = new Thread(
                                new Threads(
                                        Api.BASE_URI
                                                + Api.AutoAuth.toString(),
                                        null, 3));
                        thread.start();

                    }
                    break;
                case 5:
                    dismiss();
                    ToastUtils.getInstance(getApplicationContext()).makeText(
                            "T…T,图片上传失败了");
                    break;
                // Case 6 carries the company check reply. A result of exactly 1 starts the upload,
                // which continues the flag 2 chain; any other value shows the server's message.
                case 6: {
                    dismiss();
                    if (cvBean.getResult() == 1) {
                        uploadImg("图片上传中...");
                    } else {
                        ToastUtils.getInstance(UploadCardActivity.this).makeText(cvBean.getMessage());
                    }
                }
                break;
                case 7: {
                    // 自主认证结果，0 成功
                    if (msg.arg1 == 0) {
                        String msg1 = "自主认证成功。"
                                + "用户名：<font color=\"#238EDB\">"
                                + intents.getStringExtra("name")
                                + "</font>"
                                + " 密码：<font color=\"#238EDB\">"
                                + intents.getStringExtra("password")
                                + "</font>，"
                                + "是否现在登录！";
                        sucess(msg1, "自主认证成功");
                    } else {
                        ToastUtils.getInstance(UploadCardActivity.this).makeText("企业自主认证失败");
                    }

                }
                break;
            }


            super.handleMessage(msg);
        }
    };

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.back_btn:
                finish();
                break;

            case R.id.btn_authentication:// 企业信息自主认证
                // Set before the check so that handler case 4 later takes the self-authentication
                // branch.
                flag = 2;
                show("企业信息校验中...");

                // The validation address template has its {host} placeholder filled from a string
                // resource. {company} and {number} are filled later inside the code 2 job.
                String api = Api.COMPANY_VALIDATE.replace("{host}", getString(R.string.company_validate_host));

                Thread bothread2 = new Thread(new Threads(api, null, 2));
                bothread2.start();
                break;
            case R.id.btn_upload:
                // Resets the path to the plain upload, since an earlier authentication attempt may
                // have left flag at 2.
                flag =1;
                uploadImg("正在上传图片，可能比较慢请耐心等待...");
                break;
            case R.id.iv_agent_card:// 法人代表授权委托书
                photoFlag = 3;
                showPicAddDialog();
                break;
            case R.id.iv_card:
                photoFlag = 2;
                showPicAddDialog();
                break;
            case R.id.iv_license:
                photoFlag = 1;
                showPicAddDialog();
                break;

        }

    }

    /**
     * 图片上传
     *
     * @param msg
     */
    private void uploadImg(String msg) {
        show(msg);
        params = new HashMap<String, String>();

        params.put("zzhm", intents.getStringExtra("zzhm"));
        params.put("qyname", intents.getStringExtra("qyname"));
        params.put("CCZY06", "9");

        // Each '+' in the base64 text becomes its percent escape %2B, because a bare '+' in
        // form-encoded data stands for a space.
        params.put("zzpicdata", licenseStr.replace("+", "%2B"));
        params.put("frpicdata", cardStr.replace("+", "%2B"));

        Thread thread = new Thread(new Threads(url, params, 1));
        thread.start();
    }

    @Override
    public void takeCancel() {
        super.takeCancel();

    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);

    }

    /**
     * Only the last image of the result is used, through its compressed file path, so a
     * multi-image result keeps just its final entry.
     */
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        ArrayList<TImage> arrayList = result.getImages();
        showImg(arrayList.get(arrayList.size() - 1).getCompressPath());
    }

    /**
     * 显示图片并获取其base64编码格式
     *
     * @param path
     */
    private void showImg(String path) {
        if (photoFlag == 1) {
            Glide.with(this).load(new File(path)).into(iv_license);
            licenseStr = ImgToBase64.toBases64(path, null, "");
        } else if (photoFlag == 2) {
            Glide.with(this).load(new File(path)).into(iv_card);
            cardStr = ImgToBase64.toBases64(path, null, "");
        } else if (photoFlag == 3) {
            Glide.with(this).load(new File(path)).into(iv_agent_card);
            agentCardStr = ImgToBase64.toBases64(path, null, "");
        }


        if (!StringUtil.isBlank(licenseStr) && !StringUtil.isBlank(cardStr)) {
            btn_upload.setBackgroundResource(R.drawable.arc_rec_bg_blue);
            btn_upload.setEnabled(true);
            btn_authentication.setBackgroundResource(R.drawable.arc_rec_bg_blue);
            btn_authentication.setEnabled(true);

        } else {
            btn_upload.setBackgroundResource(R.drawable.arc_rec_bg_grey);
            btn_upload.setEnabled(false);
            btn_authentication.setBackgroundResource(R.drawable.arc_rec_bg_grey);
            btn_authentication.setEnabled(false);
        }

    }

    public void showPicAddDialog() {
        // The capture target is a new file named by the current time in milliseconds under a temp
        // folder on external storage, so each capture gets its own file.
        File file = new File(Environment.getExternalStorageDirectory(),
                "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists())
            file.getParentFile().mkdirs();
        final Uri imageUri = Uri.fromFile(file); // 获取文件的Uri

        // Compression and photo options are applied to the shared takePhoto object before every
        // pick, so they hold for both camera and gallery.
        configCompress(takePhoto);
        configTakePhotoOption(takePhoto);
        getCropOptions();

        // 选择方式
        final CharSequence[] items = {"选择相册图片", "现在拍摄"};
        AlertDialog dlg = new AlertDialog.Builder(UploadCardActivity.this)
                .setTitle("添加照片")
                .setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        // Index 1 is the second dialog item, which captures into imageUri; index 0
                        // opens the gallery.
                        if (item == 1) {
                            takePhoto.onPickFromCapture(imageUri);
                        } else {
                            takePhoto.onPickFromGallery();
                        }
                    }
                }).create();
        dlg.show();

    }

    /**
     * 提示框
     */
    private void show(String msg) {
        if (progressDialog == null)
            progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("");
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    /**
     * 提示框消失
     */
    private void dismiss() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void configTakePhotoOption(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setWithOwnGallery(false);
        builder.setCorrectImage(true);
        takePhoto.setTakePhotoOptions(builder.create());
    }

    private void configCompress(TakePhoto takePhoto) {
        // Limits compressed images to 100 * 1024 = 102400 bytes. The pixel cap is the larger of
        // width and height, here 800.
        int maxSize = 100 * 1024;
        int width = 800;
        int height = 800;
        CompressConfig config;

        config = new CompressConfig.Builder().setMaxSize(maxSize)
                .setMaxPixel(width >= height ? width : height)
                .enableReserveRaw(true).create();
        takePhoto.onEnableCompress(config, false);
    }

    /**
     * Builds an 800:600 crop ratio from the x and y fields, which Java initialises with the
     * instance before any method runs.
     */
    private CropOptions getCropOptions() {
        CropOptions.Builder builder = new CropOptions.Builder();

        builder.setAspectX(x).setAspectY(y);

        builder.setWithOwnCrop(false);
        return builder.create();
    }

    private int x = 800;
    private int y = 600;

    /**
     * Each job only builds a Volley request and adds it to the shared queue. Volley does the
     * network work and delivers replies on the main thread, so the listeners can send to hands
     * directly.
     */
    class Threads implements Runnable {
        protected static final String TAG = "test";
        private String url = "";
        private Map<String, String> params;
        private Request<JSONObject> request;
        /**
         * Chooses the request kind: 1 uploads images, 2 checks company data, 3 submits
         * self-authentication.
         */
        private int code;

        public Threads(String url, Map<String, String> params, int code) {
            super();
            this.url = url;
            this.params = params;
            this.code = code;
        }

        public void run() {
            switch (code) {
                case 1:
                    // 上传证件照
                    request = new NormalPostRequest(url, params,
                            new Response.Listener<JSONObject>() {

                                @Override
                                public void onResponse(JSONObject response) {
                                    opbean = PullUtil.getOperate(response.toString());
                                    // The result must be non-blank and numeric. For example, "2"
                                    // gives case 4 and "abc" gives case 3. A numeric value below
                                    // zero gives case 5.
                                    if (!StringUtil.isBlank(opbean.getResult())
                                            && StringUtil.isNumeric(opbean
                                            .getResult())) {
                                        int resultTemp = Integer.parseInt(opbean
                                                .getResult());
                                        if (resultTemp >= 0) {// 成功
                                            hands.sendEmptyMessage(4);
                                        } else {// 失败
                                            hands.sendEmptyMessage(5);
                                        }
                                    } else {
                                        hands.sendEmptyMessage(3);
                                    }

                                }
                            }, new Response.ErrorListener() {

                        public void onErrorResponse(VolleyError error) {
                            hands.sendEmptyMessage(3);
                            Log.e(TAG, error.getMessage(), error);
                        }
                    });
                    break;
                case 2:
                    // 校验企业信息
                    params = new HashMap<String, String>();
                    // Fills the remaining placeholders with the URI-encoded company name and
                    // number; the request itself carries an empty parameter map.
                    url = url.replace("{company}", Uri.encode(intents.getStringExtra("qyname")));
                    url = url.replace("{number}", Uri.encode(intents.getStringExtra("zzhm")));
                    request = new NormalPostRequest(url, params,
                            new Response.Listener<JSONObject>() {

                                @Override
                                public void onResponse(JSONObject response) {
                                    String result = response.toString();
                                    if (!StringUtil.isBlank(result)) {
                                        Gson gs = new GsonBuilder().create();
                                        cvBean = gs.fromJson(result,
                                                CompanyValidityBean.class);
                                    }
                                    // cvBean is a field, so if the reply is blank it still holds
                                    // whatever an earlier check stored, and case 6 is sent only
                                    // when it is non-null.
                                    if (cvBean != null) {
                                        hands.sendEmptyMessage(6);
                                    }

                                }
                            }, new Response.ErrorListener() {

                        public void onErrorResponse(VolleyError error) {
                            hands.sendEmptyMessage(3);
                            Log.e(TAG, error.getMessage(), error);
                        }
                    });

                    break;
                case 3:
                    // 自主认证提交请求
                    params = new HashMap<String, String>();
                    // The self-authentication request sends only the account name, under the key
                    // ccmu02.
                    params.put("ccmu02", intents.getStringExtra("name"));
                    request = new NormalPostRequest(url, params, new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            String result = response.toString();
                            if (!StringUtil.isBlank(result)) {
                                JSONObject json;
                                try {
                                    json = new JSONObject(result);
                                    // optInt returns 0 when result is absent or not a number, and
                                    // handler case 7 treats 0 as success.
                                    int code = json.optInt("result");
                                    Message msg = new Message();
                                    msg.arg1 = code;
                                    msg.what = 7;
                                    hands.sendMessage(msg);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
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

            // Runs after whichever case built the request; codes 1 to 3 each assign one before
            // this point.
            mRequestQueue.add(request);
        }

    }

}
