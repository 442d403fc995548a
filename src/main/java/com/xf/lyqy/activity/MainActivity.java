/*
 * Hosts a three-page tab screen and keeps the signed-in company's data fresh. Background Threads
 * tasks post Volley requests, store each parsed reply in a shared field (info, bean or list), and
 * signal the main-thread handler with a message code. The handler then writes values to the
 * "denglu" preferences, updates views or opens popups. The version check (code 3) can open an
 * update popup that enqueues a DownloadManager download, and the completion broadcast sends
 * message 4, which opens the installer only if the APK's package name and signatures match this
 * app. onStart re-runs the login (code 5) and enterprise-info (code 1) requests, a "jobrefresh"
 * broadcast re-runs login, and the static helpers loginParams, result and insertRecord build the
 * login parameters and save the login reply.
 */
package com.xf.lyqy.activity;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.tencent.android.tpush.XGPushConfig;
import com.xf.lyqy.R;
import com.xf.lyqy.adapter.FragmentAdapter;
import com.xf.lyqy.app.BaseActivity;
import com.xf.lyqy.bean.LoginBean;
import com.xf.lyqy.bean.MainInfo;
import com.xf.lyqy.bean.OperateBean;
import com.xf.lyqy.database.DatabaseHelper;
import com.xf.lyqy.fragment.EnterpriseCenterFragment;
import com.xf.lyqy.fragment.JobsManagerFragment;
import com.xf.lyqy.fragment.SearchJoberFragment;
import com.xf.lyqy.json.PullUtil;
import com.xf.lyqy.net.Api;
import com.xf.lyqy.net.NormalPostRequest;
import com.xf.lyqy.utils.StringUtil;
import com.xf.lyqy.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 主页面，进入后把个人登录信息缓存
 */
public class MainActivity extends BaseActivity implements OnClickListener {

	private TextView mTabContactsTv;// 标签布局
	private TextView mTabChatTv;
	private TextView mTabFriendTv;
	private ImageView mTabLineIv;
	private ViewPager mPageVp;
	private Fragment mContactsFg, mChatFg, mFriendFg;
	private List<Fragment> mFragmentList = new ArrayList<Fragment>();
	private FragmentAdapter mFragmentAdapter;
	/**
	 * Index of the page last selected, set in onPageSelected; onPageScrolled reads it to place the
	 * tab indicator.
	 */
	private int currentIndex;
	/**
	 * Display width in pixels, set by initTabLineWidth; one third of it is the width of each tab
	 * and of the indicator.
	 */
	private int screenWidth;
	public static MainActivity isthis;
	private LinearLayout id_tab_chat_ll;
	private LinearLayout id_tab_friend_ll;
	private LinearLayout id_tab_contacts_ll;
	private DatabaseHelper databaseheiper;
	private SQLiteDatabase db;
	private LoginBean loginbean;
	private List<LoginBean> list;
	private List<LoginBean> joblist;
	private MainInfo info;
	/**
	 * Reassigned by each Threads task before it builds its request.
	 */
	private HashMap<String, String> params;
	/**
	 * Created in onCreate before any Threads task starts; every request case adds to this queue.
	 */
	private static RequestQueue mRequestQueue;
	/**
	 * Time of the last back press in milliseconds; starting at 0 makes the first press always show
	 * the exit toast.
	 */
	private long exitTime = 0;
	private SharedPreferences remember_login;
	private Handler handler;
	/**
	 * versionName read by getParams_2; stays "" if the lookup fails, and is sent with the version
	 * check and login requests.
	 */
	private String version = "";
	private OperateBean bean;
	private ImageView version_tag;
	private LinearLayout linearLayout_LinkMains;
	/**
	 * Default city name, replaced only when a location broadcast carries a non-blank address;
	 * passed to loginParams.
	 */
	private String address = "洛阳";
	private ImageButton more_but;
	private ImageButton mssage_but;
	private ImageButton ercode_btn;// 二维码功能

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		isthis = this;
		init();
		initTabLineWidth();
		// The handler must exist before any request task runs, because every response callback
		// posts to it.
		hands();
		mRequestQueue = Volley.newRequestQueue(this);
		// Reads the version before the version-check thread starts at the end of onCreate, so that
		// request carries it.
		getParams_2();
		// Receivers are registered before sendBroad, so an immediate location reply is not missed.
		registerBoradcastReceiver();
		sendBroad();
		// Loaded here so the login task started in onStart, which runs after onCreate, can read
		// the saved credentials.
		remember_login = getSharedPreferences("remember_login",
				Context.MODE_PRIVATE);
		new Thread(new Threads(Api.BASE_URI + Api.CHECK_APP_VERSION.toString(),
				3)).start();
	}

	/**
	 * 发送广播，请求获取定位
	 */
	private void sendBroad() {
		// Asks for a location; the reply arrives as "com.chaorui.sendlocation" and is handled by
		// mBroadcastReceiver.
		Intent i = new Intent();
		i.setAction("com.chaorui.getlocation");
		sendBroadcast(i);
	}

	/**
	 * 注册定位广播和职位刷新广播
	 */
	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("com.chaorui.sendlocation");
		// 注册广播
		registerReceiver(mBroadcastReceiver, myIntentFilter);

		IntentFilter jobFilter = new IntentFilter();
		jobFilter.addAction("jobrefresh");
		registerReceiver(jobReceiver, jobFilter);

	}

	/**
	 * 广播接收者，接收到定位广播后缓存address值
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("com.chaorui.sendlocation")) {
				// A blank address is ignored, so the default or the last good value stays in use.
				if (StringUtil.isBlank(intent.getStringExtra("address"))) {
				} else {
					address = intent.getStringExtra("address");
				}
			}
		}
	};
	/**
	 * 接收到职位刷新广播后重新请求登录信息
	 */
	private BroadcastReceiver jobReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("jobrefresh")) {
				// Re-running login rewrites the job table and the cached company fields through
				// result().
				new Thread(new Threads(Api.BASE_URI + Api.LOGIN.toString(), 5))
						.start();
			}
		}
	};

	/**
	 * 处理请求到的结果
	 */
	private void hands() {
		// Created in onCreate on the UI thread, so handleMessage runs there and may touch views.
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// An editor is opened for every message, but only cases 1 and 3 commit it.
				Editor editor = getSharedPreferences("denglu",
						Context.MODE_PRIVATE).edit();
				switch (msg.what) {
				// info was parsed from the code 1 reply; these keys overwrite the same keys that
				// result() also writes.
				case 1:
					editor.putString("AAB004", info.getAAB004());
					editor.putString("CAOA07", info.getCAOA07());
					editor.putString("AAB007", info.getAAB007());
					editor.putString("yqcount", info.getYQCOUNT());
					editor.putString("rrcount", info.getRRCOUNT());
					editor.putString("BOOTH", info.getBOOTH());
					editor.putString("ZWSQ", info.getZWSQ());
					editor.commit();
					break;
				case 3:
					// A blank version in the reply means no update. The flag is saved so that init
					// shows or hides the update tag on the next launch.
					if (StringUtil.isBlank(bean.getVersion())) {
						editor.putBoolean("version_tag", false);
						editor.commit();
						version_tag.setVisibility(View.GONE);
					} else {
						editor.putBoolean("version_tag", true);
						editor.commit();
						version_tag.setVisibility(View.VISIBLE);
						final PopupWindow pop = new PopupWindow(
								getApplicationContext());
						pop.setTouchable(true);
						pop.setFocusable(true);
						pop.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
						pop.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
						// Giving the focusable popup a background drawable lets a touch outside it
						// dismiss the window.
						pop.setBackgroundDrawable(new BitmapDrawable());
						// 设置显示的View
						View contentview = getLayoutInflater().inflate(
								R.layout.activity_vserion_update, null);
						TextView new_version_text = (TextView) contentview
								.findViewById(R.id.new_version_text);
						TextView old_version_text = (TextView) contentview
								.findViewById(R.id.old_version_text);
						TextView update_content = (TextView) contentview
								.findViewById(R.id.update_content);
						// Any exception while filling the texts is swallowed, and the popup is
						// still shown with whatever text was set.
						try {
							new_version_text.setText("最新版本："
									+ bean.getVersion());
							old_version_text.setText("当前版本：" + version);
							if (StringUtil.isBlank(bean.getUpdate_content())) {
								update_content.setText("更新内容：\n暂无");
							} else {
								// "==" in the update notes becomes a line break, so "fix A==fix B"
								// shows as two lines under the heading.
								update_content.setText("更新内容："
										+ "\n"
										+ bean.getUpdate_content().trim()
												.replace("==", "\n"));

							}
						} catch (Exception e) {
						}
						pop.setContentView(contentview);
						pop.showAtLocation(linearLayout_LinkMains,
								Gravity.CENTER, 0, 0);
						Button uodate_veersion_btn = (Button) contentview
								.findViewById(R.id.uodate_veersion_btn);
						Button finis_btn = (Button) contentview
								.findViewById(R.id.finis_btn);
						uodate_veersion_btn
								.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										pop.dismiss();
										// Removes any earlier APK at the fixed path, so the file
										// that case 4 checks later is the new download.
										final File file = new File(Environment
												.getExternalStorageDirectory()
												+ "/"
												+ Environment.DIRECTORY_DOWNLOADS
												+ "/ly_qy_app.apk");
										file.delete();
										showNotification();
										// The download URL comes from the version-check reply held
										// in bean.
										new Thread(new Threads(bean.getUrl(), 2))
												.start();
									}
								});
						// 取消升级
						finis_btn.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								pop.dismiss();
							}
						});
					}
					break;
				case 4:
					// Same fixed path that case 2 downloads to and the popup deletes beforehand.
					String destination = Environment.DIRECTORY_DOWNLOADS
							.toString() + "/ly_qy_app.apk";
					String path = Environment.getExternalStorageDirectory()
							+ "/" + destination;
					// A file whose package name or signatures differ from this app is deleted and
					// never handed to the installer.
					if (!hasSameSignature(path)) {
						new File(path).delete();
						ToastUtils.getInstance(getApplicationContext())
								.makeText("安装包校验失败", Toast.LENGTH_LONG);
						break;
					}
					final Intent intent = new Intent(Intent.ACTION_VIEW);
					// NEW_TASK is set because the installer is started from a handler callback
					// rather than from a user tap in this task.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setDataAndType(Uri.fromFile(new File(path)),
							"application/vnd.android.package-archive");
					startActivity(intent);
					break;
				case 5:
					// Element 0 is a header row carrying the result code; the remaining elements
					// are job rows that insertRecord stores.
					loginbean = list.get(0);// 获取数据
					if (!StringUtil.isBlank(loginbean.getResult())) {
						// result() saves nothing when this value is negative.
						int result = Integer.parseInt(loginbean.getResult());
						result(MainActivity.this, db, list, result);// 保存数据
					}
					break;
				case 6:
					ToastUtils.getInstance(getApplicationContext())
							.makeText("无法连接到服务器，请稍候重试", Toast.LENGTH_LONG);
					break;
				}
			}
		};

	}

	@Override
	protected void onStart() {
		super.onStart();
		new Thread(new Threads(Api.BASE_URI + Api.LOGIN.toString(), 5)).start();
		new Thread(new Threads(Api.BASE_URI + Api.GET_ENTERPRISE_BASIC
				.toString(), 1)).start();
	}

	private void init() {
		// Registered here, before the popup can start a download, so the completion broadcast
		// reaches this activity.
		IntentFilter intentFilter = new IntentFilter(
				DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		registerReceiver(receiver, intentFilter);

		linearLayout_LinkMains = (LinearLayout) findViewById(R.id.linearLayout_LinkMains);
		mssage_but = (ImageButton) findViewById(R.id.mssage_but);
		mssage_but.setOnClickListener(this);
		more_but = (ImageButton) findViewById(R.id.more_but);
		more_but.setOnClickListener(this);
		ercode_btn = (ImageButton) findViewById(R.id.ercode_btn);
		ercode_btn.setOnClickListener(this);
		mTabContactsTv = (TextView) findViewById(R.id.id_contacts_tv);
		mTabChatTv = (TextView) findViewById(R.id.id_chat_tv);
		mTabFriendTv = (TextView) findViewById(R.id.id_friend_tv);
		mTabLineIv = (ImageView) findViewById(R.id.id_tab_line_iv);
		mPageVp = (ViewPager) findViewById(R.id.id_page_vp);

		id_tab_chat_ll = (LinearLayout) findViewById(R.id.id_tab_chat_ll);
		id_tab_friend_ll = (LinearLayout) findViewById(R.id.id_tab_friend_ll);
		id_tab_contacts_ll = (LinearLayout) findViewById(R.id.id_tab_contacts_ll);
		id_tab_chat_ll.setOnClickListener(this);
		id_tab_friend_ll.setOnClickListener(this);
		id_tab_contacts_ll.setOnClickListener(this);
		version_tag = (ImageView) findViewById(R.id.tag);
		SharedPreferences pref = getSharedPreferences("denglu",
				Context.MODE_PRIVATE);
		// Restores the update tag that the last version check saved.
		Boolean version_tag_shared = pref.getBoolean("version_tag", false);
		if (version_tag_shared) {
			version_tag.setVisibility(View.VISIBLE);
		} else {
			version_tag.setVisibility(View.GONE);
		}

		// List order sets the page index: 0 search, 1 enterprise center, 2 job manager. onClick
		// and onPageSelected rely on this order.
		mFriendFg = new EnterpriseCenterFragment();
		mContactsFg = new JobsManagerFragment();
		mChatFg = new SearchJoberFragment();
		mFragmentList.add(mChatFg);
		mFragmentList.add(mFriendFg);
		mFragmentList.add(mContactsFg);

		databaseheiper = new DatabaseHelper(this);
		db = databaseheiper.getWritableDatabase();

		mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(),
				mFragmentList);
		mPageVp.setAdapter(mFragmentAdapter);
		mPageVp.setCurrentItem(0);
		// A limit of 2 keeps all three fragments alive instead of recreating them when the user
		// switches tabs.
		mPageVp.setOffscreenPageLimit(2);
		mPageVp.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// All labels turn grey first, and then only the selected page's label is set to
				// blue.
				resetTextView();
				switch (position) {
				case 0:
					mTabChatTv.setTextColor(ContextCompat.getColor(
							getContext(), R.color.blue));
					break;
				case 1:
					mTabFriendTv.setTextColor(ContextCompat.getColor(
							getContext(), R.color.blue));
					break;
				case 2:
					mTabContactsTv.setTextColor(ContextCompat.getColor(
							getContext(), R.color.blue));
					break;
				default:
					break;
				}
				currentIndex = position;
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// Moves the indicator with the swipe. Example with screenWidth 1080, so a third is
				// 360: from page 0 at offset 0.5 the margin is 0.5*360+0 = 180. Going back from
				// page 1 (position 0, offset 0.5) it is (0.5-1)*360+360 = 180. Other combinations
				// leave the margin unchanged.
				LinearLayout.LayoutParams lp = (LayoutParams) mTabLineIv
						.getLayoutParams();
				if (currentIndex == 0 && position == 0) {
					// screenWidth*1.0/3 keeps the fraction for the offset part, while
					// screenWidth/3 is integer division for the page start.
					lp.leftMargin = (int) (positionOffset * (screenWidth * 1.0 / 3) + currentIndex
							* (screenWidth / 3));
				} else if (currentIndex == 1 && position == 0) {
					lp.leftMargin = (int) ((positionOffset - 1) * (screenWidth * 1.0 / 3) + currentIndex
							* (screenWidth / 3));
				} else if (currentIndex == 1 && position == 1) {
					lp.leftMargin = (int) (positionOffset * (screenWidth * 1.0 / 3) + currentIndex
							* (screenWidth / 3));
				} else if (currentIndex == 2 && position == 1) {
					lp.leftMargin = (int) ((positionOffset - 1) * (screenWidth * 1.0 / 3) + currentIndex
							* (screenWidth / 3));
				}
				mTabLineIv.setLayoutParams(lp);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	/**
	 * 设置下标的长度为手机的1/3宽度
	 */
	private void initTabLineWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		// Runs after init because it needs mTabLineIv, and it sets screenWidth before any scroll
		// callback can read it.
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		LinearLayout.LayoutParams lp = (LayoutParams) mTabLineIv
				.getLayoutParams();
		// Example: 1080 pixels gives an indicator 360 pixels wide, matching one tab.
		lp.width = screenWidth / 3;
		mTabLineIv.setLayoutParams(lp);
	}

	/**
	 * 未点中的fragment文字颜色为灰色
	 */
	private void resetTextView() {
		// Resets all three labels to grey; onPageSelected then colours only the active one.
		mTabChatTv.setTextColor(ContextCompat
				.getColor(getContext(), R.color.grey));
		mTabFriendTv.setTextColor(ContextCompat
				.getColor(getContext(), R.color.grey));
		mTabContactsTv.setTextColor(ContextCompat.getColor(getContext(),
				R.color.grey));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	public void onClick(View v) {
		// Tab taps only change the pager page; the label colour and indicator then update through
		// the page-change listener.
		switch (v.getId()) {
		case R.id.ercode_btn:
			startActivity(new Intent(this, BuildErCodeActivity.class));
			break;

		case R.id.id_tab_chat_ll:
			// 搜索求职者
			mPageVp.setCurrentItem(0);
			break;
		case R.id.id_tab_contacts_ll:
			// 职位管理
			mPageVp.setCurrentItem(2);
			break;

		case R.id.id_tab_friend_ll:
			// 企业中心
			mPageVp.setCurrentItem(1);
			break;
		case R.id.more_but:
			// 更多功能
			Intent intent = new Intent(MainActivity.this, MoreActivity.class);
			startActivity(intent);
			break;
		case R.id.mssage_but:

			// 消息中心
			Intent mssageintent = new Intent(this, MessageCenterActivity.class);
			startActivity(mssageintent);
			break;
		}
	}

	/**
	 * 获取服务请求
	 */
	class Threads implements Runnable {
		protected static final String TAG = "test";
		private int code;
		private String url = "";
		Request<JSONObject> requests;

		public Threads(String url, int code) {
			this.url = url;
			this.code = code;
		}

		@Override
		public void run() {
			// Ids stored by result() from an earlier login; a missing key sends "".
			SharedPreferences pref = getSharedPreferences("denglu",
					Context.MODE_PRIVATE);
			switch (code) {
			case 1:
				params = new HashMap<String, String>();
				// mid and baseid are the company ids that result() saved as CCMU01 and aab001.
				params.put("mid", pref.getString("CCMU01", ""));
				params.put("baseid", pref.getString("aab001", ""));
				requests = new NormalPostRequest(url, params,
						new Listener<JSONObject>() {

							@Override
							public void onResponse(JSONObject response) {
								// A blank reply is ignored, and info keeps its last value.
								if (!StringUtil.isBlank((response.toString()))) {
									info = PullUtil.getMainInfo(response
											.toString());
									handler.sendEmptyMessage(1);
								}
							}
						}, new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
								Log.e(TAG, error.getMessage(), error);
							}
						});
				// Volley delivers the reply on the main thread, and the listener then hands off
				// through the handler.
				mRequestQueue.add(requests);
				break;
			case 2:
				// 下载新版本安装包
				DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
				// The system DownloadManager does the transfer in the background; completion
				// arrives through the receiver registered in init.
				DownloadManager.Request request = new DownloadManager.Request(
						Uri.parse(url));
				request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
						| DownloadManager.Request.NETWORK_MOBILE);
				request.setAllowedOverRoaming(false);
				MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
				// The MIME type is guessed from the URL's file extension and may be null when the
				// extension is unknown.
				String mimeString = mimeTypeMap
						.getMimeTypeFromExtension(MimeTypeMap
								.getFileExtensionFromUrl(url));
				request.setMimeType(mimeString);
				request.setShowRunningNotification(true);
				request.setVisibleInDownloadsUi(true);
				// The file name here matches the path that the handler's case 4 reads back for the
				// signature check.
				request.setDestinationInExternalPublicDir(
						Environment.DIRECTORY_DOWNLOADS, "ly_qy_app.apk");
				request.setTitle("洛阳公共就业APP企业版正在下载");
				downloadManager.enqueue(request);
				break;
			case 3:
				// 获取版本更新json数据
				params = new HashMap<String, String>();
				params.put("version", version);
				// "2" is sent as the type with the current version.
				params.put("type", "2");
				requests = new NormalPostRequest(url, params,
						new Listener<JSONObject>() {

							@Override
							public void onResponse(JSONObject response) {
								// The reply is parsed into bean, and message 3 decides whether to
								// show the update popup.
								bean = PullUtil.getOperate(response.toString());
								handler.sendEmptyMessage(3);
							}
						}, new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
								handler.sendEmptyMessage(2);
								Log.e(TAG, error.getMessage(), error);
							}
						});
				mRequestQueue.add(requests);
				break;
			case 4:
				params = new HashMap<String, String>();
				// Asks for the company's jobs using the saved baseid with "no" for locked and
				// "yes" for expire; the parsed list goes to joblist.
				params.put("baseid", pref.getString("aab001", ""));
				params.put("locked", "no");
				params.put("expire", "yes");
				requests = new NormalPostRequest(url, params,
						new Listener<JSONObject>() {

							@Override
							public void onResponse(JSONObject response) {
								if (!StringUtil.isBlank((response.toString()))) {
									joblist = PullUtil.getjobList(response
											.toString());
									handler.sendEmptyMessage(2);
								}
							}
						}, new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
								Log.e("test1", error.getMessage(), error);
							}
						});
				mRequestQueue.add(requests);
				break;
			case 5:
				// Credentials come from the remember_login preferences, and address and version
				// from this activity's fields.
				params = loginParams(MainActivity.this,
						remember_login.getString("username", ""),
						remember_login.getString("password", ""), address, version);
				requests = new NormalPostRequest(url, params,
						new Listener<JSONObject>() {

							@Override
							public void onResponse(JSONObject response) {
								// Only a non-empty reply replaces list; a null list afterwards
								// leads to the connection-failure toast.
								if (!(response.toString() == null)
										&& !(response.toString().equals(""))) {
									list = PullUtil.getLogin(response.toString());
								}
								if (list == null) {
									handler.sendEmptyMessage(6);
								} else {
									handler.sendEmptyMessage(5);
								}
							}
						}, new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
								Log.e(TAG, error.getMessage(), error);
								handler.sendEmptyMessage(6);
							}
						});
				mRequestQueue.add(requests);
				break;
			}
		}
	}

	/**
	 * 获取当前应用的版本信息
	 */
	@SuppressLint("HandlerLeak")
	private void getParams_2() {
		PackageManager packageManager = getPackageManager();
		PackageInfo packInfo = null;
		try {
			// The lookup uses this app's own package name; on failure version stays "".
			packInfo = packageManager.getPackageInfo(getPackageName(), 0);
			version = packInfo.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 比较安装包与当前应用的包名和签名是否一致
	 */
	private boolean hasSameSignature(String path) {
		PackageManager pm = getPackageManager();
		// Reads the downloaded archive's package info with its signatures; an unreadable or
		// unsigned file gives false at once.
		PackageInfo archive = pm.getPackageArchiveInfo(path,
				PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null
				|| archive.signatures.length == 0) {
			return false;
		}
		try {
			PackageInfo own = pm.getPackageInfo(getPackageName(),
					PackageManager.GET_SIGNATURES);
			// Both the package name and the full signature arrays, element by element in order,
			// must match this installed app.
			return getPackageName().equals(archive.packageName)
					&& Arrays.equals(own.signatures, archive.signatures);
		} catch (NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * 构建新版本下载的状态栏通知
	 */
	private void showNotification() {
		NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		String tickerText = "洛阳公共就业APP企业版正在下载";
		@SuppressWarnings("deprecation")
		Notification notice = new Notification(R.drawable.logo, tickerText,System.currentTimeMillis());
		// 持续显示的通知
		notice.flags |= Notification.FLAG_ONGOING_EVENT;
		// 用户点击后取消通知
		notice.flags |= Notification.FLAG_AUTO_CANCEL;
		// 灯光提醒
		notice.defaults = Notification.DEFAULT_LIGHTS;
	}

	/**
	 * 登录参数（登录页和重新登录共用）
	 */
	static HashMap<String, String> loginParams(Context context, String user, String password,
			String address, String version) {
		// The device id and line number come from TelephonyManager; a null line number is sent as
		// "".
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("user", user);
		params.put("password", password);
		// The push token registered for this device lets the server target push messages to it.
		params.put("token", XGPushConfig.getToken(context));
		params.put("usertype", "company");
		params.put("addr", address);
		params.put("version", version);
		params.put("imei", telephonyManager.getDeviceId());
		// Spaces are removed from the model name, so "Pixel 3" is sent as "Pixel3".
		params.put("model", Build.MODEL.replace(" ", ""));
		if (telephonyManager.getLine1Number() == null) {
			params.put("number", "");
		} else {
			params.put("number", telephonyManager.getLine1Number());
		}
		params.put("terminal", "2");
		return params;
	}

	/**
	 * 清空职位表后插入职位数据
	 */
	static void insertRecord(SQLiteDatabase db, List<LoginBean> list) {
		// Clears the whole job table first, so it always reflects only the latest reply.
		db.delete("tab_cmjob", null, null);
		// Starts at 1 to skip the header row at index 0; a list of size 1 leaves the table empty.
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
	}

	/**
	 * 获取请求到的数据结果，确认请求
	 */
	static void result(Context context, SQLiteDatabase db, List<LoginBean> list, int result) {
		// Element 0 holds the company fields; a negative result leaves both the preferences and
		// the job table unchanged.
		LoginBean loginbean = list.get(0);
		if (result < 0) {
		} else {
			insertRecord(db, list);// 向数据库插入值
			Editor editor = context.getSharedPreferences("denglu", Context.MODE_PRIVATE)
					.edit();
			editor.putString("CCMU01", loginbean.getCCMU01());// 企业id
			editor.putString("AAB004", loginbean.getAAB004());// 机构代码
			editor.putString("FBZ", loginbean.getFBZ());// 发布总数
			editor.putString("ZWSQ", loginbean.getZWSQ());// 在网职位
			editor.putString("ZPH", loginbean.getZPH());
			editor.putString("BOOTH", loginbean.getBOOTH());// 摊位号
			editor.putString("rrcount", loginbean.getRRCOUNT());// 入驻次数
			editor.putString("yqcount", loginbean.getYQCOUNT());// 邀请次数
			editor.putString("CCMU15", loginbean.getCCMU15());// 头像路径
			editor.putString("weburl", loginbean.getWeburl());
			// weburl and CCMU15 are joined directly, with no separator added between them.
			editor.putString("picurl",
					loginbean.getWeburl() + loginbean.getCCMU15());
			editor.putString("aab001", loginbean.getAAB001());// 单位id
			editor.putString("AAB007", loginbean.getAAB007());// 营业执照号码
			editor.putString("CAOA07", loginbean.getCAOA07());// 机构联系方式
			// apply() writes the values asynchronously, but readers in this process see them at
			// once.
			editor.apply();
			// 发送广播，表示企业基本信息修改
			Intent Intent = new Intent();
			Intent.setAction("datachanges");
			context.sendBroadcast(Intent);

		}
	}

	/**
	 * 双击退出程序
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// Example: a first press at time t shows the toast. A second press before t+2000 ms
			// exits, and a later one shows the toast again and restarts the window.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				finish();
				// System.exit ends the whole process, not just this activity.
				System.exit(0);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 下载完成后通知
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
				// The download's identity is not checked; message 4 checks the fixed APK path.
				Uri uri = intent.getData();
				ToastUtils.getInstance(getApplicationContext()).makeText(
						"下载完成!" + "文件存放在"
								+ Environment.DIRECTORY_DOWNLOADS.toString()
								+ "文件夹内");
				// Hands off to the handler, which runs the signature check and starts the
				// installer.
				handler.sendEmptyMessage(4);
			}
		}
	};

	@Override
	public void onDestroy() {
		// Both receivers are unregistered, and an IllegalArgumentException whose message says the
		// receiver was not registered is ignored; any other one is rethrown.
		try {
			unregisterReceiver(jobReceiver);
			unregisterReceiver(mBroadcastReceiver);
		} catch (IllegalArgumentException e) {
			if (e.getMessage().contains("Receiver not registered")) {

			} else {
				throw e;
			}
		}
		super.onDestroy();
	}
}
