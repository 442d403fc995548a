/*
 * Shows the booth grid for one job fair and lets a logged-in employer book a booth. On launch it
 * posts the fair id and date through a Volley request started from a Threads runnable, and the
 * reply reaches the hands Handler. hands fills the venue, date and intro texts and calls
 * insertRecord, which replaces the local tab_booth table with the returned booths and shows 30
 * rows of it per page. The paging buttons and the filter toggle read further pages back from
 * tab_booth, not from the network, while a venue or date picked in a popup, or a return to this
 * screen, refetches the booths with the last pdate. Tapping a booth first checks the package
 * balance over NoHttp, then posts the booking (asking first when a count is shown) and routes the
 * result code to Result.
 */
package com.xf.lyqy.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.xf.lyqy.R;
import com.xf.lyqy.adapter.BoothAdapter;
import com.xf.lyqy.adapter.ChanDiAdapter;
import com.xf.lyqy.app.BaseActivity;
import com.xf.lyqy.bean.FeePkgCountBean;
import com.xf.lyqy.bean.OperateBean;
import com.xf.lyqy.bean.ZPXiangQingBean;
import com.xf.lyqy.database.DatabaseHelper;
import com.xf.lyqy.database.DatabaseUtils;
import com.xf.lyqy.json.PullUtil;
import com.xf.lyqy.net.Api;
import com.xf.lyqy.net.NormalPostRequest;
import com.xf.lyqy.utils.CurrentTime;
import com.xf.lyqy.utils.DateUtil;
import com.xf.lyqy.utils.SPUtils;
import com.xf.lyqy.utils.StringUtil;
import com.xf.lyqy.utils.ToastUtils;
import com.xf.lyqy.view.CustomDialog;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

//预定招聘会界面
@SuppressLint("HandlerLeak")
public class BookingRecruitmentActivity extends BaseActivity implements OnClickListener {
	private GridView booth_gridView;
	private TextView text_address,text_date,text_introduce,top_text;
	private LinearLayout liner_schel, liner_od;// 布局文件
	private RelativeLayout relat_address,relat_date;// 布局文件
	private RelativeLayout relat_up;// 底部上一页控件
	private RelativeLayout relat_next;// 底部下一页控件
	private RelativeLayout relat_collect;// 底部收藏我的控件
	private BoothAdapter adapter;
	/**
	 * Fair id from the "zphid" intent extra; it is sent as "id" in every booth query.
	 */
	private String recruitId;
	private List<ZPXiangQingBean> datas,listbooth;
	private List<ZPXiangQingBean> listplace,listdate;
	/**
	 * map holds the parsed first load, keyed "place", "date", "main" and "booth"; maps holds later
	 * reloads, of which only "booth" is read. The address and date popups read from map only, so
	 * they keep the venues and dates of the first load.
	 */
	private Map<String, List<ZPXiangQingBean>> map,maps;
	/**
	 * Booth last tapped; Result reads its CCZY01 after a booking succeeds.
	 */
	private ZPXiangQingBean zphxiangqing;
	private RequestQueue mRequestQueue;
	/**
	 * One-based page index; the row offset is (pageNum - 1) * 30, so page 3 starts at row 60.
	 */
	private int pageNum = 1;
	/**
	 * Row offset handed to DatabaseUtils as the string page + "," + num, for example "60,30" for
	 * page 3.
	 */
	private int page;
	private int num = 30;
	/**
	 * Row count behind the next-page bound: all rows of tab_booth after insertRecord or when all
	 * are shown, only rows with eczy05 "1" while the filter is on.
	 */
	private int count;
	private TextView pending_state;//底部已收藏我的控件
	private Cursor cursor;
	private DatabaseHelper databaseheiper;
	private SQLiteDatabase db;
	private DatabaseUtils databaseutils;
	private String selection = null;
	private String selectionArgs = null;
	private Map<String, String> pdate;
	private int shecount;
	/**
	 * Stays true until message 1 of the first load is handled, so onStart skips its reload on the
	 * launch pass; every later onStart refetches booths.
	 */
	private boolean isFirst = true;
	private SharedPreferences biaoshi;
	private String riqi;
	private Intent intent;
	/**
	 * Static and replaced by each new load or booking; hands dismisses only the dialog this field
	 * holds at that moment.
	 */
	private static ProgressDialog progressDialog;
	/**
	 * Booking reply, parsed in Threads case 3 and read by hands case 5.
	 */
	private OperateBean opBean;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_schedule_recuitment);

		// init must run first, because initData reads recruitId, riqi and text_date, which init
		// sets.
		init();
		initData();
	}

	private void init() {
		// This screen's queue; onDestroy stops it.
		mRequestQueue = Volley.newRequestQueue(this);// 获取RequestQueue
		databaseheiper = new DatabaseHelper(this);
		db = databaseheiper.getWritableDatabase();// 数据库实例
		intent = getIntent();
		recruitId = intent.getStringExtra("zphid");
		riqi = intent.getStringExtra("riqi");
		relat_address = (RelativeLayout) findViewById(R.id.relat_address);
		relat_date = (RelativeLayout) findViewById(R.id.relat_date);
		text_address = (TextView) findViewById(R.id.text_address);
		text_date = (TextView) findViewById(R.id.text_date);
		text_introduce = (TextView) findViewById(R.id.text_introduce);
		top_text = (TextView) findViewById(R.id.top_text);
		pending_state = (TextView) findViewById(R.id.pending_state);
		top_text.setText("招聘会预定");
		
		liner_schel = (LinearLayout) findViewById(R.id.liner_schel);
		liner_od = (LinearLayout) findViewById(R.id.liner_od);
		relat_up = (RelativeLayout) findViewById(R.id.relat_up);
		relat_next = (RelativeLayout) findViewById(R.id.relat_next);
		relat_collect = (RelativeLayout) findViewById(R.id.relat_collect);
		
		findViewById(R.id.back_btn).setOnClickListener(this);
		relat_up.setOnClickListener(this);
		relat_next.setOnClickListener(this);
		relat_collect.setOnClickListener(this);
		relat_address.setOnClickListener(this);
		relat_date.setOnClickListener(this);
		booth_gridView = (GridView) findViewById(R.id.booth_gridView);
		// listbooth is still null here; BoothAdapter gets its rows through setList once
		// insertRecord has loaded tab_booth.
		adapter = new BoothAdapter(this, listbooth);
		biaoshi = getSharedPreferences("denglu", Context.MODE_PRIVATE);
		booth_gridView.setAdapter(adapter);
		booth_gridView.setOnItemClickListener(mItemClickListener);
	}

	private void initData() {
		// Launch pass: onStart sees isFirst true and leaves the first fetch to this method.
		isFirst = true;
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle("");
		progressDialog.setMessage("加载中...");
		progressDialog.show();
		pdate = new HashMap<String, String>();
		pdate.put("id", recruitId);//招聘ID
		pdate.put("pid","");//场地ID
		// When DateUtil.compairDate accepts riqi, the date is sent empty and text_date waits for
		// the server's first date; otherwise riqi is sent and shown at once.
		if(DateUtil.compairDate(riqi)){
		pdate.put("riqi", "");//工作日期
		}else {
		pdate.put("riqi", riqi);//工作日期
		text_date.setText(riqi);
		}
		// Code 1 marks the first load, whose reply fills map and drives message 1.
		new Thread(new Threads(Api.BASE_URI + Api.BOOKING_JOB_FAIR.toString(), pdate,1)).start();
	}

	/**
	 * 获取套餐余额信息
	 * 
	 * @param servCode
	 *            套餐代码
	 * @param pramas
	 *            请求参数
	 * @param id
	 *            当前进行操作的数据ID，比如招聘会、求人招工、留言ID等
	 */
	public void getFeePkgCount(String servCode, Map<String, String> pramas, String id) {
		// Posts the company id from the "denglu" preferences, the service code and the booth id,
		// then acts on the result field. Result 1 shows the remaining count and asks before
		// booking, result 2 books at once with the same params, and any other result shows a
		// toast. A blank body or a null bean does nothing.
		StringRequest request = new StringRequest(Api.BASE_URI + Api.GETFEEPKGCOUNT.toString(), RequestMethod.POST);
		request.add("aab001", SPUtils.getInstance(BookingRecruitmentActivity.this, "denglu").getString("aab001"));
		request.add("serv_code", servCode);
		request.add("cczy01", id);//招聘会id
		request(0, request, new SimpleResponseListener<String>() {

			@Override
			public void onSucceed(int what, Response<String> response) {
				super.onSucceed(what, response);
				Log.d("result", response.get());
				String json = response.get();
				if (!StringUtil.isBlank(json)) {
					Gson gson = new GsonBuilder().create();
					FeePkgCountBean countBean = gson.fromJson(json, FeePkgCountBean.class);
					if (countBean != null) {
						if (countBean.getResult() == 1) {
							String countStr = countBean.getRest_count();
							// rest_count must be a non-blank number: "3" gives a confirm dialog
							// saying 3 remain, while "0" or a non-numeric value gives the
							// single-button insufficient-balance dialog.
							if (!StringUtil.isBlank(countStr) && StringUtil.isNumeric(countStr)) {
								int count = Integer.valueOf(countStr);
								if (count > 0) {
									showDialog("此项操作需消耗套餐次数1次，当前剩余" + count + "次", 1, pramas);
								} else {
									showDialog("套餐余额不足，请登录网站（www.jobsite.example）企业中心进行套餐购买。", 2, pramas);
								}
							} else {
								showDialog("套餐余额不足，请登录网站（www.jobsite.example）进入企业中心进行套餐购买。", 2, pramas);
							}
						} else if(countBean.getResult() == 2){
							progressDialog = new ProgressDialog(BookingRecruitmentActivity.this);// 创建进度条对象
							progressDialog.setTitle("");
							progressDialog.setMessage("预定中...");
							progressDialog.show();
							new Thread(new Threads(Api.BASE_URI + Api.BOOK_SAVE.toString(), pramas,3)).start();
						} else {
							ToastUtils.getInstance(getContext()).makeText("获取套餐余额失败");
						}
					}
				}
			}

			@Override
			public void onFailed(int what, Response<String> response) {
				super.onFailed(what, response);
				Log.d("result", response.toString());
			}
		});
	}

	/**
	 * 获取套餐次数-对话框
	 * 
	 * @param msg
	 *            提示消息
	 * @param type
	 *            提示框类型 1:两个按钮，2:单个按钮
	 * @param pramas
	 *            请求参数
	 */
	private void showDialog(final String msg, int type, Map<String, String> pramas) {

		final CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
		builder.setMessage(msg);
		// Type 1 is the only dialog that can book; type 2 just informs, and any other type shows
		// nothing.
		if (type == 1) {
			builder.setPositiveButton("确定", new OnClickListener() {
				@Override
				public void onClick(View v) {
					builder.dissmiss();
					progressDialog = new ProgressDialog(BookingRecruitmentActivity.this);// 创建进度条对象
					progressDialog.setTitle("");
					progressDialog.setMessage("预定中...");
					progressDialog.show();
					// Code 3 posts the booking; its reply is parsed into opBean and handled by
					// message 5.
					new Thread(new Threads(Api.BASE_URI + Api.BOOK_SAVE.toString(), pramas,3)).start();
				}
			}).setNegativeButton("取消", new OnClickListener() {
				@Override
				public void onClick(View v) {
					builder.dissmiss();
				}
			}).createTwoButtonDialog().show();
		} else if (type == 2) {
			builder.setSingleButton("返回", new OnClickListener() {
				@Override
				public void onClick(View v) {
					builder.dissmiss();
				}
			}).createSingleButtonDialog().show();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		if(isFirst){//判断数据是否初始化过
			return;//是退出方法
		}
		// The reload reuses pdate, so a venue or date chosen in the popup survives a trip to
		// another screen.
		progressDialog = new ProgressDialog(this);// 创建进度条对象
		progressDialog.setTitle("");
		progressDialog.setMessage("加载中...");
		progressDialog.show();
		//重新加载摊位数据
		new Thread(new Threads(Api.BASE_URI + Api.BOOKING_JOB_FAIR.toString(), pdate,2)).start();
	}
	/**
	 * OnItemClick事件()
	 */
	OnItemClickListener mItemClickListener = new OnItemClickListener() {
		//如果当前日期等于所选的日期弹出提示框不能预定  反之可以预定招聘会
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Compares the shown date text with today's date from CurrentTime; a booth on the same
			// day is refused before any network call.
			if (text_date.getText().equals(CurrentTime.get_Current_Date())) {
				ToastUtils.getInstance(getApplicationContext()).makeText("不可预订当天招聘会");
				return;
			}
			// position indexes listbooth, which holds only the page now in the adapter, not the
			// whole table.
			zphxiangqing = listbooth.get(position);
			SharedPreferences sp = getSharedPreferences("denglu", Context.MODE_PRIVATE);
			Map<String, String> params = new HashMap<>();
			// baseid comes from the same "denglu" preferences; a missing value is sent as an empty
			// string.
			params.put("baseid", sp.getString("aab001", ""));
			params.put("id",zphxiangqing.getCCZY01());//招聘会ID[点击摊位]
			// 获取套餐次数
			getFeePkgCount("101", params, zphxiangqing.getCCZY01());
		}
	};

	/**
	 * Runnable that only builds a NormalPostRequest and adds it to mRequestQueue. Volley does the
	 * network work on its own threads and by default calls the listeners on the main thread, which
	 * then post to hands. code picks the reply handling: 1 is the first load, 2 a booth reload, 3
	 * a booking.
	 */
	class Threads implements Runnable {
		protected static final String TAG = "test";
		private String url = "";
		private Map<String, String> params;
		private Request<JSONObject> request;
		private int code;
		public Threads(String url, Map<String, String> pramas,int code) {
			this.url = url;
			this.params = pramas;
			this.code = code;
		}
		@Override
		public void run() {
			switch (code) {
			case 1:
				// The parsed result goes to map; a null from PullUtil.getZPH sends message 4
				// instead.
				request = new NormalPostRequest(url, params,
						new com.android.volley.Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject response) {
								map = PullUtil.getZPH(response.toString());//对获取的数据解析
								if (map != null) {
									hands.sendEmptyMessage(1);
								}else {
									hands.sendEmptyMessage(4);
								}
							}
						}, new com.android.volley.Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								// A network or server error in any of the three cases sends
								// message 3, which closes the spinner and shows a retry toast.
								hands.sendEmptyMessage(3);
								Log.e(TAG, error.getMessage(), error);
							}
						});
				mRequestQueue.add(request);
				break;
			// Same query as case 1, but the reply goes to maps and message 2, leaving map and the
			// venue, date and intro texts untouched.
			case 2:
				request = new NormalPostRequest(url, params,
						new com.android.volley.Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject response) {
								maps = PullUtil.getZPH(response.toString());
								if (maps != null) {
									hands.sendEmptyMessage(2);
								}else {
									hands.sendEmptyMessage(4);
								}
							}
						}, new com.android.volley.Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								hands.sendEmptyMessage(3);
								Log.e(TAG, error.getMessage(), error);
							}
						});
				mRequestQueue.add(request);
				break;
			case 3:
				request = new NormalPostRequest(url, params,
						new com.android.volley.Response.Listener<JSONObject>() {
							public void onResponse(JSONObject response) {
								// Message 5 is sent whatever the parse gives; handling it reads
								// opBean's result as an integer.
								opBean = PullUtil.getOperate(response.toString());
								hands.sendEmptyMessage(5);
							}
						}, new com.android.volley.Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								hands.sendEmptyMessage(3);
								Log.e(TAG, error.getMessage(), error);
							}
						});
				mRequestQueue.add(request);
				break;
			default:
				break;
			}
		}
	}
	/**
	 * Handler
	 */
	private Handler hands = new Handler() {

		// Runs on the main thread, and each case first closes the spinner if it is showing. Case 1
		// fills the header texts and caches the booths, 2 only re-caches booths, 3 and 4 show
		// error toasts, and 5 hands the booking result to Result.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 1:
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				// 招聘会场地
				listplace = map.get("place");
				// Place, date and main each use only element 0; an empty list leaves its text as
				// it was.
				if (listplace.size() > 0) {
					ZPXiangQingBean bean = listplace.get(0);
					text_address.setText(bean.getACD253());
				}
				// 招聘日期
				listdate = map.get("date");
				if (listdate.size() > 0) {
					ZPXiangQingBean bean = listdate.get(0);
					text_date.setText(bean.getDate());
				}
				// 招聘会信息
				datas = map.get("main");
                if (datas.size() > 0) {
					ZPXiangQingBean bean = datas.get(0);
					text_introduce.setText("以下是" + bean.getACB331() + "所有展位,欢迎预定");
				}
				// insertRecord then replaces listbooth with the current page read back from
				// tab_booth, not the full server list.
				listbooth = map.get("booth");
				// 同步 字段
				insertRecord(listbooth);
				// From here on, onStart refetches booths each time the screen returns.
				isFirst = false;
				break;
			case 2:
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				// 招聘会摊位信息
				listbooth = maps.get("booth");
				insertRecord(listbooth);
				break;
			case 3:
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				ToastUtils.getInstance(getApplicationContext()).makeText("请求出错，请稍候重试！");
				break;
				case 4:
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					ToastUtils.getInstance(getApplicationContext()).makeText("抱歉！没有获取到摊位信息。");
					break;
					case 5:
						if (progressDialog != null && progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						// For example, a result of "-3" becomes -3 and Result shows the
						// already-booked toast; any value of 0 or more counts as success.
						int result = Integer.parseInt(opBean.getResult());
						Result(result);
						break;
			default:
				break;
			}
		}
	};
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			//返回
			finish();
			break;
		case R.id.relat_up:
			// Page 1 has no previous page.
			if (pageNum <= 1) {
				return;
			}
			// Offset of the page before the current one: with pageNum 3 this gives 30, and pageNum
			// drops to 2 afterwards.
			page = (pageNum - 1 - 1) * 30;
			//如果点击的是上一页清空数据
			if (listbooth.size() > 0) {
				listbooth.clear();
			}
				// The label names the view the toggle would switch to, so "未预定" means all booths
				// are shown and the unfiltered query is used; otherwise the eczy05 = "1" query is
				// used.
				if (pending_state.getText().equals("未预定")) {
					databaseutils = new DatabaseUtils(this, "tab_booth", null, null);
					listbooth = databaseutils.getBooth(page + "," + num);
					adapter.setList(listbooth);
					adapter.notifyDataSetChanged();
				} else {
					selection = "eczy05";
					selectionArgs = "1";
					databaseutils = new DatabaseUtils(this, "tab_booth", null, null);
					listbooth = databaseutils.getNoBooth(selection, selectionArgs, page + "," + num);
					adapter.setList(listbooth);
					adapter.notifyDataSetChanged();
				}
			pageNum--;
			break;
		case R.id.relat_next:
			// count / 30 is integer division before Math.ceil, so with count 65 the bound is 2 + 1
			// = 3 and the button stops once pageNum reaches 3; count 60 also gives 3.
			double i = Math.ceil(count / 30) + 1;
			if (pageNum >= i) {
				return;
			}
			//按下一页 调用数据方法获取数据清空数据
			pageNum++;
			// pageNum was raised first, so moving from page 1 to page 2 gives offset 30.
			page = (pageNum - 1) * 30;
			if (listbooth.size() > 0) {
				listbooth.clear();
			}
				if (pending_state.getText().equals("未预定")) {
					databaseutils = new DatabaseUtils(this, "tab_booth", null, null);
					listbooth = databaseutils.getBooth(page + "," + num);
					adapter.setList(listbooth);
					adapter.notifyDataSetChanged();
				} else {
					selection = "eczy05";
					selectionArgs = "1";
					databaseutils = new DatabaseUtils(this, "tab_booth", null, null);
					listbooth = databaseutils.getNoBooth(selection, selectionArgs, page + "," + num);
					adapter.setList(listbooth);
					adapter.notifyDataSetChanged();
				}
			break;
		// Toggles between all cached booths and those with eczy05 "1", recounting rows so that the
		// next-page bound follows the shown set. pageNum is kept, so the offset stays that of the
		// current page.
		case R.id.relat_collect:
			//点击  未预定    如果为已预定 反之  
			if (pending_state.getText().equals("未预定")) {
				//获取条数
				cont();
				// cont has just set count to the filtered rows; the page is read with the same
				// filter.
				selection = "eczy05";
				selectionArgs = "1";
				page = (pageNum - 1) * 30;
				//让界面显示未预定
				databaseutils = new DatabaseUtils(this, "tab_booth", null, null);
				listbooth = databaseutils.getNoBooth(selection, selectionArgs, page + "," + num);
				adapter.setList(listbooth);
				adapter.notifyDataSetChanged();
				pending_state.setText("全部");
			} else {
				pending_state.setText("未预定");
				//让界面显示全部
				cursor = db.query("tab_booth", null, null, null, null, null, null);
				// Showing all again, so count goes back to every row in tab_booth.
				count = cursor.getCount();
				cursor.close();
				page = (pageNum - 1) * 30;
				databaseutils = new DatabaseUtils(this, "tab_booth", null, null);
				listbooth = databaseutils.getBooth(page + "," + num);
				adapter.setList(listbooth);
				adapter.notifyDataSetChanged();
			}
			break;
		case R.id.relat_address:
			//按地址弹框
			if (map == null) {
				return;
			}
			// Venue popup. map is null until the first load succeeds, so this button and the date
			// button do nothing before then.
			listplace = map.get("place");
			popupw(v, listplace, 1);
			break;
		case R.id.relat_date:
			if (map == null) {
				return;
			}
			listdate = map.get("date");
			popupw(v, listdate, 2);
			break;
		default:
			break;
		}
	}
	/**
	 * 下拉框
	 * @param v 下拉框锚点控件
	 * @param list 集合数据
	 * @param code 识别码
	 */
	@SuppressWarnings("deprecation")
	private void popupw(View v, List<ZPXiangQingBean> list, final int code) {
		//从xml文件中获取窗口布局
		View view = LayoutInflater.from(BookingRecruitmentActivity.this).inflate(R.layout.activity_popupwindow, null);
		//获取对应控件
		ListView date_list = (ListView) view.findViewById(R.id.date_list);
		//控件和大小
		final PopupWindow popupw = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		//设置获取焦点
		popupw.setFocusable(true);
		//设置可点击
		popupw.setTouchable(true);
		//设置背景
		popupw.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// 获取窗口的属性
		LayoutParams paramse = getWindow().getAttributes();
		// 设置背景的透明度
		paramse.alpha = 0.2f;
		// 刷新窗口
		getWindow().setAttributes(paramse);
		
		//设置显示数据
		ChanDiAdapter chandiadapter = new ChanDiAdapter(getApplicationContext(), list);
		// A pick rebuilds pdate from scratch and refetches booths with code 2. The picked text is
		// shown at once, and the other value is taken from what is currently shown.
		date_list.setOnItemClickListener(new OnItemClickListener () {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				pdate = new HashMap<String, String>();//传递参数
				pdate.put("id", recruitId);//id招聘会id
				TextView name = (TextView) v.findViewById(R.id.rencai_name);//选中项文字
				String names = name.getText().toString();
				// Venue pick: position indexes listplace, which matches the list shown because the
				// popup was built from it.
				if (code == 1) {
					ZPXiangQingBean bean = listplace.get(position);
					text_address.setText(names);
					pdate.put("pid", bean.getACD250());
					pdate.put("riqi", text_date.getText().toString());
				} else{
					//把选择的时间传到界面上并显示
					text_date.setText(names);
					//循环遍历获取Pid[场地]
					for ( ZPXiangQingBean bean : listplace) {
						// Date pick: the venue id comes from matching the shown address against
						// ACD253; with no match, pid is left out of pdate.
						if (bean.getACD253().equals(text_address.getText().toString())) {
							pdate.put("pid", bean.getACD250());
						}
					}
					pdate.put("riqi", names);
					SharedPreferences.Editor edit = biaoshi.edit();
					edit.putString("", "");
					edit.putString("", names);
					edit.commit();
				}
				// Closing the popup also runs the dismiss listener below, which restores the
				// window alpha.
				popupw.dismiss();
				progressDialog = new ProgressDialog(BookingRecruitmentActivity.this);// 创建进度条对象
				progressDialog.setTitle("");
				progressDialog.setMessage("加载中...");
				progressDialog.show();
				//重新获取数据
				new Thread(new Threads(Api.BASE_URI + Api.BOOKING_JOB_FAIR.toString(), pdate,2)).start();
			}
		});
		date_list.setAdapter(chandiadapter);

		// 在页面中显示
		popupw.showAtLocation((View) findViewById(R.id.liner_od), Gravity.CENTER_HORIZONTAL, 0, 0);
		// 显示窗口
		popupw.showAsDropDown(v);
		
		// The window alpha was lowered to 0.2 when the popup was built; this sets it back to 1
		// however the popup closes.
		popupw.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				// 获取窗口的属性
				LayoutParams params = getWindow().getAttributes();
				// 设置背景的透明度
				params.alpha = 1f;
				// 刷新窗口
				getWindow().setAttributes(params);
			}
		});
	}

	/**
	 * 数据库插入
	 * 
	 * @param list
	 */
	private void insertRecord(List<ZPXiangQingBean> list) {
		// Rebuilds the local booth cache: it deletes every row of tab_booth, inserts one row of
		// six columns per bean, stores the total in count, and reads back and shows the page at
		// the current pageNum. list must not be null, since list.size() is called on it.
		String table = "tab_booth";
		String selection = null;
		String[] selectionArgs = null;
		// A null selection deletes all rows, so booths from an earlier venue or date never mix
		// with the new ones.
		db.delete(table, selection, selectionArgs);
		for (int i = 0; i < list.size(); i++) {
			ZPXiangQingBean peopeles = list.get(i);
			ContentValues values = new ContentValues();
			values.put("ace201", peopeles.getACE201());
			values.put("cczy01", peopeles.getCCZY01());
			values.put("eczy05", peopeles.getECZY05());
			values.put("aab004", peopeles.getAAB004());
			values.put("cczy13", peopeles.getCCZY13());
			values.put("aae036", peopeles.getAAE036());
			db.insert(table, null, values);
		}
		// 执行数据库操作
		cursor = db.query("tab_booth", null, null, null, null, null, null);
		// For example, 65 booths give count 65, and on page 1 rows 0 to 29 are shown.
		count = cursor.getCount();
		cursor.close();
		databaseutils = new DatabaseUtils(this, "tab_booth", null, null);
		// 调用方法去分页获取数据
			page = (pageNum - 1) * 30;
		//根据page偏移量和num每页显示条数 获取数据
		listbooth = databaseutils.getBooth(page + "," + num);
		adapter.setList(listbooth);
		adapter.notifyDataSetChanged();
	}

	// 获取eczy05为1的条数
	private int cont() {
		// Counts only the rows whose eczy05 is "1", and stores the number in count as well as
		// returning it.
		cursor = db.query("tab_booth", null, "eczy05=?", new String[] { "1" }, null, null, null);
		count = cursor.getCount();
		cursor.close();
		return count;
	}
	
	@Override
	protected void onDestroy() {
		// Stops this screen's Volley dispatchers so that queued requests are not processed after
		// the screen closes.
		mRequestQueue.stop();
		super.onDestroy();
	}

	/**
	 * 结果处理
	 * @param result 返回的结果标识
	 */
	private void Result(int result) {
		// Any result of 0 or more is success: the scene-job screen opens with the booth's CCZY01
		// as "date" and flag 1, and on return onStart refetches the booths.
		if (result>=0) {
			// 预订成功后开启现场招聘窗口
			Intent intent = new Intent(BookingRecruitmentActivity.this, ActivitySceneJob.class);
			//传递招聘会id
			intent.putExtra("date", zphxiangqing.getCCZY01());
			//传递标识
			intent.putExtra("flag", 1);
			startActivity(intent);
		}else {
			// The failure codes -1 to -6 each show their own toast; any other negative value shows
			// nothing.
			switch (result) {
		case -1:
				// 失败
				ToastUtils.getInstance(getApplicationContext()).makeText("单位预定的摊位数超过最大值");
			break;
		case -2:
				// 停止预定
				ToastUtils.getInstance(getApplicationContext()).makeText("摊位停止预订");
			break;
		case -3:
				ToastUtils.getInstance(getApplicationContext()).makeText("摊位已被预订");
			break;
		case -4:
				ToastUtils.getInstance(getApplicationContext()).makeText("摊位已被预留");
			break;
		case -5:
				// 单位会员为非服务会员，不可预订
				ToastUtils.getInstance(getApplicationContext()).makeText("只有认证会员才能预订摊位");
			break;
		case -6:
				// 单位基本信息为空
				ToastUtils.getInstance(getApplicationContext()).makeText("单位信息有误");
			break;
		default:
			break;
			}
		}
	}
}
