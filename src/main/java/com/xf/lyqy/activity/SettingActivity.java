/*
 * Settings screen that opens the message, phone-binding, password and about screens, shows the
 * verification phone and current version, and runs an in-app update. The version check posts the
 * installed versionName through Volley; the parsed reply lands in bean, and Handler message 1
 * either reports no update or opens a popup. Confirming starts a DownloadManager download to a
 * fixed Downloads file and keeps its id in downloadId. The completion receiver matches that id and
 * sends message 4, which checks the APK's package name and signatures against this app before
 * opening the installer.
 */
package com.xf.lyqy.activity;

import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.xf.lyqy.R;
import com.xf.lyqy.app.BaseActivity;
import com.xf.lyqy.bean.OperateBean;
import com.xf.lyqy.json.PullUtil;
import com.xf.lyqy.net.Api;
import com.xf.lyqy.net.NormalPostRequest;
import com.xf.lyqy.utils.StringUtil;
import com.xf.lyqy.utils.ToastUtils;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SettingActivity extends BaseActivity implements OnClickListener {
    private RelativeLayout setting_about, setting_binding, setting_message, setting_revisepassword,
            setting_versiondetected;
    private LinearLayout linearLayout_LinkMains;
    private Button back_btn, setting_loginout_text;
    private TextView top_text, version_code, rz_phone;
    private Intent intents;
    private ImageView version_tag;
    /**
     * Passed as the "flag" extra to MobileVerificationActivity; nothing here changes it from 1.
     */
    private int flag = 1;
    /**
     * Installed versionName, filled in init; stays empty if the package lookup fails, and is both
     * sent as the "version" parameter of the check and shown as the current version in the popup.
     */
    public String version = "";
    private static RequestQueue mRequestQueue;
    /**
     * Parsed version-check reply, written by the Volley success callback just before message 1 is
     * sent; message 1 and the update button read it.
     */
    private OperateBean bean;
    /**
     * Created in init on the main thread, so its messages run there; codes are 1 check result, 2
     * dismiss dialog, 3 network error, 4 download finished.
     */
    private Handler hands;
    private ProgressDialog progressDialog;
    /**
     * Id of the update download, -1 until enqueue returns; volatile because it is written on the
     * Threads worker thread and read by receiver on the main thread.
     */
    private volatile long downloadId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        init();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Re-reads the verification state each time the screen becomes visible, so returning from
        // the binding screen shows the current value; mrReceiver repeats this for changes while
        // the screen stays open.
        String rz_state = getSharedPreferences("denglu", Context.MODE_PRIVATE).getString("rz_state", "");
        String rz_phoneNumber = getSharedPreferences("denglu", Context.MODE_PRIVATE).getString("rz_phoneNumber", "");
        // Only the stored value "1" counts as verified; a missing key yields "" and the label
        // shows 未认证 (not verified).
        if (rz_state.equals("1")) {
            rz_phone.setText(StringUtil.hideString(rz_phoneNumber, 3, 4));
        } else {
            rz_phone.setText("未认证");
        }
    }

    /**
     * 初始化控件
     */
    private void init() {

        // Registered at creation so a download finishing while this screen exists reaches
        // receiver; onDestroy unregisters it.
        IntentFilter intentFilter = new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE");
        registerReceiver(receiver, intentFilter);

        findViewById(R.id.back_btn).setOnClickListener(this);
        top_text = (TextView) findViewById(R.id.top_text);
        rz_phone = (TextView) findViewById(R.id.rz_phone);
        version_tag = (ImageView) findViewById(R.id.version_tag);
        setting_message = (RelativeLayout) findViewById(R.id.setting_message);
        setting_message.setOnClickListener(this);
        setting_binding = (RelativeLayout) findViewById(R.id.setting_binding);
        setting_binding.setOnClickListener(this);
        setting_revisepassword = (RelativeLayout) findViewById(R.id.setting_revisepassword);
        setting_revisepassword.setOnClickListener(this);
        setting_versiondetected = (RelativeLayout) findViewById(R.id.setting_versiondetected);
        setting_versiondetected.setOnClickListener(this);
        version_code = (TextView) findViewById(R.id.version_code);
        setting_about = (RelativeLayout) findViewById(R.id.setting_about);
        linearLayout_LinkMains = (LinearLayout) findViewById(R.id.linearLayout_LinkMains);
        setting_about.setOnClickListener(this);
        // One queue per creation of this screen, kept in a static field and used by Threads for
        // the version check.
        mRequestQueue = Volley.newRequestQueue(this);
        top_text.setText("设置");

        registerBoradcastReceiver();

        // The "version_tag" boolean in the "denglu" preferences drives the new-version marker; the
        // default false hides it.
        if (Boolean.valueOf(getSharedPreferences("denglu", Context.MODE_PRIVATE).getBoolean("version_tag", false))) {
            version_tag.setVisibility(View.VISIBLE);
        } else {
            version_tag.setVisibility(View.GONE);
        }

        PackageManager pm = getPackageManager();
        try {
            // Flag 0 asks only for basic package info; the versionName read here is both displayed
            // and sent to the server.
            PackageInfo info = pm.getPackageInfo(getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        version_code.setText(version);

        // The no-argument Handler binds to the looper of the thread running init, the main thread,
        // so the popups, toasts and installer launches it performs run on the UI thread.
        hands = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                switch (msg.what) {
                    case 1:
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // A blank version in the reply means the server offers no newer build;
                        // anything else opens the update popup.
                        if (StringUtil.isBlank(bean.getVersion())) {
                            ToastUtils.getInstance(getApplicationContext()).makeText("已是最新版本");
                        } else {
                            // The empty BitmapDrawable background, together with the focusable and
                            // touchable settings, lets the popup take touches and close when
                            // tapped outside.
                            final PopupWindow pop = new PopupWindow(getApplicationContext());
                            pop.setTouchable(true);
                            pop.setFocusable(true);
                            pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                            pop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                            pop.setBackgroundDrawable(new BitmapDrawable());
                            View view = getLayoutInflater().inflate(R.layout.activity_vserion_update, null);
                            TextView new_version_text = (TextView) view.findViewById(R.id.new_version_text);
                            TextView old_version_text = (TextView) view.findViewById(R.id.old_version_text);
                            TextView update_content = (TextView) view.findViewById(R.id.update_content);
                            try {
                                new_version_text.setText("最新版本：" + bean.getVersion());
                                old_version_text.setText("当前版本：" + version);
                                // Update notes use "==" as a line separator, e.g. " fix login==new
                                // icon " becomes "fix login\nnew icon" after trim and replace.
                                if (StringUtil.isBlank(bean.getUpdate_content())) {
                                    update_content.setText("更新内容：\n暂无");
                                } else {
                                    update_content.setText(
                                            "更新内容：\n" + bean.getUpdate_content().trim().replace("==", "\n"));
                                }
                            } catch (Exception e) {

                            }
                            pop.setContentView(view);
                            // The anchor view only supplies the window; Gravity.CENTER with
                            // offsets 0,0 centres the popup on screen.
                            pop.showAtLocation(linearLayout_LinkMains, Gravity.CENTER, 0, 0);

                            Button uodate_veersion_btn = (Button) view.findViewById(R.id.uodate_veersion_btn);
                            Button finis_btn = (Button) view.findViewById(R.id.finis_btn);
                            uodate_veersion_btn.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    pop.dismiss();
                                    // Deleting any earlier file first keeps the download at the
                                    // fixed name ly_qy_app.apk, the path message 4 later verifies
                                    // and installs; with the file present, DownloadManager could
                                    // save under a changed name.
                                    new File(Environment.getExternalStorageDirectory() + "/"
                                            + Environment.DIRECTORY_DOWNLOADS + "/ly_qy_app.apk").delete();
                                    showNotification();
                                    // Code 2 makes Threads enqueue the download for the URL from
                                    // bean.
                                    new Thread(new Threads(bean.getUrl(), 2)).start();
                                }
                            });
                            finis_btn.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    pop.dismiss();
                                }
                            });
                        }
                        break;
                    case 2:
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        break;
                    case 3:
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // Sent by the Volley error listener; the loading dialog is closed before
                        // the network-error toast appears.
                        ToastUtils.getInstance(getApplicationContext()).makeText(R.string.toast_network_null);
                        break;
                    case 4:
                        // Rebuilds the path the download was saved to: external storage root, then
                        // the Downloads folder, then ly_qy_app.apk.
                        String apkName =
                                Environment.DIRECTORY_DOWNLOADS.toString() + "/ly_qy_app.apk";
                        String apkPath = Environment.getExternalStorageDirectory() + "/" + apkName;
                        // A file that fails the package-name and signature check is deleted and
                        // the installer is not opened.
                        if (!isSignedAsThisApp(apkPath)) {
                            new File(apkPath).delete();
                            ToastUtils.getInstance(getApplicationContext()).makeText("安装包校验失败");
                            break;
                        }
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // NEW_TASK lets the package installer start in its own task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
                        startActivity(intent);
                        break;

                    default:
                        break;
                }
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                this.finish();
                break;
            case R.id.setting_message: //消息设置
                intents = new Intent(SettingActivity.this, MessageSettingActivity.class);
                startActivity(intents);
                break;
            case R.id.setting_binding: //绑定手机号码
                intents = new Intent(SettingActivity.this, MobileVerificationActivity.class);
                intents.putExtra("flag", flag);
                startActivity(intents);
                break;
            case R.id.setting_revisepassword: //修改密码
                intents = new Intent(SettingActivity.this, ChangePasswordActivity.class);
                startActivity(intents);
                break;
            case R.id.setting_versiondetected: //检测版本
                // The dialog stays up until message 1, 2 or 3 dismisses it.
                progressDialog = new ProgressDialog(this);
                progressDialog.setTitle("");
                progressDialog.setMessage("正在加载...");
                progressDialog.show();
                // Code 1 makes Threads post the version check to this endpoint.
                new Thread(new Threads(Api.BASE_URI + Api.CHECK_APP_VERSION.toString(), 1)).start();
                break;
            case R.id.setting_about: //关于
                intents = new Intent(SettingActivity.this, AboutUsActivity.class);
                startActivity(intents);
                break;
            default:
                break;
        }
    }

    /**
     * Runnable whose code picks the job: 1 posts the version check through Volley, 2 enqueues the
     * APK download with DownloadManager. Both only enqueue work and return, so the thread ends
     * quickly; results arrive through the Volley callbacks or the download-complete broadcast.
     */
    class Threads implements Runnable {
        protected static final String TAG = "test";
        private String url;
        private int code;
        private Request<JSONObject> request;
        private Map<String, String> params;

        public Threads(String url, int code) {
            super();
            this.url = url;
            this.code = code;
        }

        @Override
        public void run() {
            switch (code) {
                case 1:
                    params = new HashMap<String, String>();
                    params.put("version", version);
                    // The check sends the installed versionName and type "2"; the reply is parsed
                    // by PullUtil.getOperate into bean.
                    params.put("type", "2");
                    request = new NormalPostRequest(url, params, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // Volley delivers this callback on the main thread, so bean is set
                            // before message 1 is handled.
                            bean = PullUtil.getOperate(response.toString());
                            hands.sendEmptyMessage(1);
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            hands.sendEmptyMessage(3);
                            Log.e(TAG, error.getMessage(), error);
                        }
                    });
                    mRequestQueue.add(request);
                    break;
                case 2:
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    DownloadManager dManager = (DownloadManager) getSystemService(
                            Context.DOWNLOAD_SERVICE);
                    // 设置下载地址
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                    // 设置允许使用的网络类型，这里是移动网络和wifi都可以
                    request.setAllowedNetworkTypes(
                            DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
                    request.setAllowedOverRoaming(false);

                    // The MIME type comes from the URL's extension, e.g. a URL ending in .apk
                    // gives application/vnd.android.package-archive; an unknown extension yields
                    // null.
                    MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
                    String mimeString = mimeTypeMap
                            .getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
                    request.setMimeType(mimeString);
                    // 在通知栏中显示
                    request.setShowRunningNotification(true);
                    request.setVisibleInDownloadsUi(true);
                    // 保存到sdcard的download文件夹
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                            "ly_qy_app.apk");
                    // 设置通知栏的标题
                    request.setTitle("洛阳公共就业APP企业版正在下载");
                    // The returned id is stored so receiver can ignore completion broadcasts for
                    // other downloads.
                    downloadId = dManager.enqueue(request); // 添加一个下载任务
                    break;

                default:
                    break;
            }
        }
    }

    @SuppressWarnings("deprecation")
    private boolean isSignedAsThisApp(String apkPath) {
        PackageManager pm = getPackageManager();
        try {
            PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || installed.signatures == null
                    || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @SuppressWarnings("deprecation")
    private void showNotification() {
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        Notification notification = new Notification(R.drawable.logo,
                "洛阳公共就业APP企业版正在下载", System.currentTimeMillis());
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults = Notification.DEFAULT_LIGHTS;
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                long completedId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                // Broadcasts without an id, or for another download, are ignored: with downloadId
                // 42, a completion for 17 returns here without installing.
                if (completedId == -1 || completedId != downloadId) {
                    return;
                }
                // download complete
                Uri uri = intent.getData();
                // The toast only names the Downloads folder; verification and installation happen
                // in message 4 on the Handler.
                Toast.makeText(SettingActivity.this, "下载完成!文件存放在" + Environment.DIRECTORY_DOWNLOADS.toString() + "文件夹内", Toast.LENGTH_SHORT).show();
                hands.sendEmptyMessage(4);
            }
        }

    };

    //注册资料变化广播
    public void registerBoradcastReceiver() {
        // Listens for the app-defined "datachanges" action so the verification label updates while
        // this screen is open; called once from init and released in onDestroy.
        IntentFilter getFilter = new IntentFilter();
        getFilter.addAction("datachanges");
        registerReceiver(mrReceiver, getFilter);
    }

    //广播的处理
    private BroadcastReceiver mrReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Same rule as onStart: "1" shows the number as formatted by StringUtil.hideString
            // with 3 and 4, anything else shows 未认证.
            if (intent.getAction().equals("datachanges")) {
                String rz_state = getSharedPreferences("denglu", Context.MODE_PRIVATE).getString("rz_state", "");
                String rz_phoneNumber = getSharedPreferences("denglu", Context.MODE_PRIVATE).getString("rz_phoneNumber", "");
                if (rz_state.equals("1")) {
                    rz_phone.setText(StringUtil.hideString(rz_phoneNumber, 3, 4));
                } else {
                    rz_phone.setText("未认证");
                }
            }

        }
    };

    //注销广播
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the "datachanges" and download-complete receivers registered in init.
        unregisterReceiver(mrReceiver);
        unregisterReceiver(receiver);
    }
}
