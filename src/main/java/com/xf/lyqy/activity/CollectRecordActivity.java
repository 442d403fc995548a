/*
 * Shows a paged list of collected resumes loaded with Volley POST requests. It supports pull-down
 * refresh, pull-up paging, opening a row's details, and deleting checked rows. Each action starts
 * a Threads runnable on a new thread; it builds the request for a mode code (1 first load, 2 next
 * page, 3 refresh, 4 delete) and queues it. The response callbacks fill temp and post a message
 * number to hands, which closes the dialog, stops the indicators and redraws the adapter. hands,
 * mRequestQueue and biaoshi are set in init, so init must run before any Threads is started.
 */
package com.xf.lyqy.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.xf.lyqy.adapter.CollectAdapter;
import com.xf.lyqy.app.BaseActivity;
import com.xf.lyqy.bean.CollectedResumeBean;
import com.xf.lyqy.bean.OperateBean;
import com.xf.lyqy.json.PullUtil;
import com.xf.lyqy.net.Api;
import com.xf.lyqy.net.NormalPostRequest;
import com.xf.lyqy.utils.NetworkControl;
import com.xf.lyqy.utils.StringUtil;
import com.xf.lyqy.utils.ToastUtils;
import com.xf.lyqy.view.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

//收藏简历列表
public class CollectRecordActivity extends BaseActivity implements View.OnClickListener,RefreshLayout.OnLoadListener,SwipeRefreshLayout.OnRefreshListener {
	/**
	 * Receives the result codes: 1 first load done, 2 page appended, 3 refresh done, 4 delete
	 * answered, 5 request error, 6 no more rows, 11 empty or unusable response.
	 */
	private Handler hands;
	private RefreshLayout refreshlayout;
	private ListView read_list;
	private TextView top_text;
	private CollectAdapter adapter;
	/**
	 * Holds only the rows of the latest response, taken from the "list" key of map; temp keeps the
	 * rows collected across pages.
	 */
	private List<CollectedResumeBean> list;
	private Map<String,List<CollectedResumeBean>> map;	
	private RelativeLayout no_context;
	private String url=Api.BASE_URI+ Api.COMPANY_RESUME_LIST.toString();
	private String url_del=Api.BASE_URI+Api.DEL_RESUME.toString();
	private Button right_btn;
	/**
	 * This is the next page an upward load asks for. Page 1 comes from the first load or a
	 * refresh, so the value starts at 2, moves up by one only after a load that returned rows
	 * (message 2), and goes back to 2 after a refresh or a delete.
	 */
	private byte pageIndex = 2;//页数
	/**
	 * Static and handed to the adapter; keys are row positions in temp, values are checkbox states
	 * read by getIds.
	 */
	public static HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();
	private List<String> lid;
	/**
	 * Built by getIds as ids joined with a trailing comma, which the delete request strips off.
	 */
	private String ids="";//id请求的字符串本地根据选中条件拼出来的值
	private SharedPreferences biaoshi;// 存放标识
	private RequestQueue mRequestQueue;
	/**
	 * Everything the adapter shows and that item clicks and getIds index by position.
	 */
	private List<CollectedResumeBean> temp=new ArrayList<CollectedResumeBean>();//存放已请求来的值
	private OperateBean operatebean;
	private ProgressDialog progressDialog;
	//code用来标识请求的方式
	class Threads implements Runnable{
		protected static final String TAG = "test";
		private Request<JSONObject> request;
		private Map<String,String> params;
		private String url="";
		private int code;
		public Threads(String url,int code) {
			this.url=url;
			this.code=code;
		}
		@Override
		public void run() {
			params=new HashMap<String, String>();
			// Reads the stored login value under aab001, or sends an empty string if it is
			// missing.
			params.put("baseid", biaoshi.getString("aab001",""));
			params.put("keywords","");
			params.put("page",""+1);
			switch (code) {
			case 1://首次加载
				request = new NormalPostRequest(url,
						params, new Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject response) {
								if (response.toString().equals("")
										|| response.toString() == null) {
								} else {
									// Rows are appended to temp without clearing it, which is why
									// Result clears temp before it reloads with this mode.
									map = PullUtil.getCollect(response
											.toString());
									list = map.get("list");
									if (list != null) {
										if (list.size() > 0) {
											for (CollectedResumeBean c : list) {
												temp.add(c);
											}
										}
										// Sent even for an empty list; ListAdapte then shows
										// no_context because temp is empty.
										hands.sendEmptyMessage(1);// 完成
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
			case 2://上拉加载
				params.put("page",""+pageIndex);
				request = new NormalPostRequest(url,
						params, new Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject response) {
								if(list!=null){
									list.clear();
								}
								if (response.toString().equals("")
										|| response.toString() == null) {
									hands.sendEmptyMessage(11);
								} else {
									map = PullUtil.getCollect(response
											.toString());
									list = map.get("list");
									if(list!=null){
										// An empty page ends paging with message 6, which leaves
										// pageIndex unchanged, so the same page is asked for again
										// next time.
										if (list.size() == 0) {
											hands.sendEmptyMessage(6);// 结果到最后
										} else {
											if (list.size() > 0) {
												for (CollectedResumeBean c : list) {
													temp.add(c);
												}
												hands.sendEmptyMessage(2);// 完成
											}else{
												hands.sendEmptyMessage(11);
											}
										}
									}else{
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
			case 3://下拉刷新
				params.put("page","1");
				request = new NormalPostRequest(url,
						params, new Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject response) {
								// Clearing first makes page 1 replace every row collected so far
								// rather than adding to them.
								temp.clear();
								
								if (response.toString().equals("")
										|| response.toString() == null) {
								} else {
									map = PullUtil.getCollect(response
											.toString());
									list = map.get("list");
									if (list != null) {
										 if (list.size() > 0) {
											for (CollectedResumeBean c : list) {
												temp.add(c);
											}
											hands.sendEmptyMessage(3);// 完成
										} else {
											hands.sendEmptyMessage(11);
										}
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
			case 4:
				// This local map hides the outer params, so a delete sends only baseid and ids,
				// without keywords or page.
				Map<String,String> params=new HashMap<String, String>();
				params.put("baseid", biaoshi.getString("aab001",""));
				// Drops the trailing comma, e.g. "12,15," becomes "12,15"; onClick only starts
				// this mode when ids is not empty.
				params.put("ids", ids.substring(0,ids.length()-1));
				// Here url is url_del, as passed by onClick.
				request = new NormalPostRequest(url,
						params, new Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject response) {
								operatebean = PullUtil.getOperate(response.toString());
								// A blank result goes to message 11; any other result goes to
								// message 4, where it is parsed as an int.
								if (response.toString().equals("{}")
										|| StringUtil.isBlank(operatebean.getResult())) {
									hands.sendEmptyMessage(11);
								}else{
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
			default:
				break;
			}
			// Volley performs the request off the main thread and delivers the listeners on the
			// main thread, where hands was created.
			mRequestQueue.add(request);
		}
		
	}
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_record_list);
		init();
		// With no network, no_context is shown instead; tapping it starts the first load again.
		if(!NetworkControl.getNetworkState(getApplicationContext())){
			//无联网
			//显示无网络界面
			no_context.setVisibility(View.VISIBLE);
			ToastUtils.getInstance(this).makeText(R.string.toast_network);
		}else{
			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle("");
			progressDialog.setMessage("正在加载...");
			progressDialog.show();
			new Thread(new Threads(url, 1)).start();
		}
	}

	private void init() {
		right_btn = (Button) findViewById(R.id.right_btn);
		right_btn.setOnClickListener(this);
		findViewById(R.id.back_btn).setOnClickListener(this);
		
		no_context=(RelativeLayout) findViewById(R.id.no_context);
		no_context.setOnClickListener(this);
		
		top_text=(TextView) findViewById(R.id.top_text);
		refreshlayout=(RefreshLayout) findViewById(R.id.refreshlayout);
		refreshlayout.setOnRefreshListener(this);
		refreshlayout.setOnLoadListener(this);
		refreshlayout.setColorSchemeResources(
                 android.R.color.holo_red_light, 
                 android.R.color.holo_green_light,
                 android.R.color.holo_blue_bright, 
                 android.R.color.holo_orange_light); 
		top_text.setText("企业人才库");

		read_list=(ListView) findViewById(R.id.read_list);
		read_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				  // The position indexes temp, and the row's CCMP01 is passed as AAC001 to the
				  // detail screen.
				  CollectedResumeBean c=temp.get(position);
				  Intent intent=new Intent(CollectRecordActivity.this,ResumeDetailsActivity.class);
				  intent.putExtra("AAC001",c.getCCMP01());
				  intent.putExtra("ACB210","");
				  intent.putExtra("displayPhoneNum", true);
				  startActivity(intent);
			}
		});
		// list is still null here; the adapter receives temp through setList in ListAdapte.
		adapter = new CollectAdapter(this,list,isSelected);
		read_list.setAdapter(adapter);
		mRequestQueue = Volley.newRequestQueue(this);
		// The same preferences supply aab001 for requests and the counters that PostNum
		// decrements.
		biaoshi=getSharedPreferences("denglu", MODE_PRIVATE);
		hands = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1://首次加载
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					ListAdapte();
					break;
				case 2://上拉加载
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					// Moves on only after a page returned rows, e.g. from 2 to 3 after page 2 is
					// appended.
					pageIndex++;
					ListAdapte();
					refreshlayout.setLoading(false);
					break;
				case 3://下拉刷新
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					pageIndex=2;
					ListAdapte();
					refreshlayout.setRefreshing(false);
					break;
				case 4:
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					// Result treats any positive number as success.
					Result(Integer.parseInt(operatebean.getResult()));
					break;
				case 5:
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					refreshlayout.setRefreshing(false);
					refreshlayout.setLoading(false);
					ToastUtils.getInstance(getApplicationContext()).makeText(R.string.toast_network_null);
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
					break;
				// Shows no_context and the toast even if temp still holds rows from earlier pages,
				// and stops both indicators.
				case 11:
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					ListAdapte();
					refreshlayout.setRefreshing(false);
					refreshlayout.setLoading(false);
					no_context.setVisibility(View.VISIBLE);
					ToastUtils.getInstance(getApplicationContext()).makeText("没有收藏的简历");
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
			finish();
			break;
		case R.id.right_btn://删除接口
			// Reset first because getIds appends to ids.
			ids="";
			getIds();
			if(ids.equals("")){
				Toast.makeText(getApplicationContext(), "请选择要删除的项", Toast.LENGTH_SHORT).show();
			}else{
				progressDialog = new ProgressDialog(this);
				progressDialog.setTitle("");
				progressDialog.setMessage("正在加载...");
				progressDialog.show();
				new Thread(new Threads(url_del, 4)).start();
			}
			break;
		case R.id.no_context:
			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle("");
			progressDialog.setMessage("正在加载...");
			progressDialog.show();
			new Thread(new Threads(url, 1)).start();
			break;
		default:
			break;
		}
	}

	/**
	 * On success, clears the list and reloads from page 1, so the deleted rows disappear; the
	 * success count also updates the stored counter.
	 */
	private void Result(int result){
		if(result>0){
			ToastUtils.getInstance(CollectRecordActivity.this).makeText("删除成功");
			PostNum("rrcount");
			temp.clear();
			ListAdapte();
			// After a delete the list is loaded again from page 1, so the next upward load asks for page 2.
			pageIndex=2;
			new Thread(new Threads(url, 1)).start();
		}else{
			ToastUtils.getInstance(CollectRecordActivity.this).makeText("操作失败");
		}
	}
	
	//删除后减少相应数（参数）
		private void PostNum(String gname){
	        if(!StringUtil.isBlank(gname)){
	        	SharedPreferences.Editor editor = biaoshi.edit();
	        	int num=Integer.parseInt(biaoshi.getString(gname, ""));
	        	int tnum=Integer.parseInt(operatebean.getSucess());
	        	tnum=num-tnum;
	        	editor.putString(gname, ""+tnum);
	            editor.commit();
	        }
	        Intent intent = new Intent();
			intent.setAction("datachanges");
			sendBroadcast(intent);
		}
	/**
	 * Rebuilds selection state for the current temp and redraws, toggling no_context on whether
	 * temp has rows.
	 */
	private void ListAdapte() {
		if(temp.size()>0){
			no_context.setVisibility(View.GONE);
		}else{
			no_context.setVisibility(View.VISIBLE);
		}
		isSelected.clear();
		// After clear the size is 0, so each position from 0 to temp.size()-1 is set to unchecked.
		for (int i = isSelected.size(); i < temp.size(); i++) {
			isSelected.put(i, false);
		}
		adapter.setIsSelected(isSelected);
		adapter.setList(temp);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Collects the CCPG01 value of every checked row and appends each with a comma, e.g. checked
	 * rows with "a" and "c" give "a,c,".
	 */
	private  void getIds() {
		lid=new ArrayList<String>();
		for (Map.Entry<Integer, Boolean> entry : isSelected.entrySet()) {  
		    Integer key = entry.getKey(); 
		    Boolean val = entry.getValue();
		    if(val){
		    	// The key is a position in temp, which matches the adapter's rows as long as temp
		    	// has not changed since ListAdapte.
		    	CollectedResumeBean s=temp.get(key);
		    	lid.add(s.getCCPG01());
		    }
		}
		for(int i=0;i<lid.size();i++){
			ids=ids+lid.get(i)+",";
		}
	}

	/**
	 * Mode 3 loads page 1 and replaces temp.
	 */
	@Override
	public void onRefresh() {
		new Thread(new Threads(url, 3)).start();
		
	}

	/**
	 * Mode 2 appends the page named by pageIndex.
	 */
	@Override
	public void onLoad() {
		new Thread(new Threads(url, 2)).start();
	}
	
}
