/*
 * Shows news in three categories behind three tab labels. onCreate posts a request with no
 * parameters to the GET_INFOS endpoint and stores PullUtil.getNews's result in map, which is keyed
 * by category with keys listed in KEYS in tab order. showTab records the chosen index in current,
 * recolors the tabs and, once map is loaded, gives that category's list to the adapter. The item
 * click handler uses the same current and map to build the URL it opens.
 */
package com.xf.lyqy.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.xf.lyqy.adapter.InformationTwoAdapter;
import com.xf.lyqy.app.BaseActivity;
import com.xf.lyqy.bean.NewsBean;
import com.xf.lyqy.json.PullUtil;
import com.xf.lyqy.net.Api;
import com.xf.lyqy.net.NormalPostRequest;
import com.xf.lyqy.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 热门资讯：求职资讯、面试技巧、薪水行情三类，点击打开资讯页面
 */
public class MoreModelActivity extends BaseActivity implements View.OnClickListener {

	/** 与标签顺序对应的分类（PullUtil.getNews返回的key） */
	private static final String[] KEYS = { "qzzx", "msjq", "xshq" };
	/**
	 * The index of each label matches its key's index in KEYS.
	 */
	private TextView[] tabs;
	private ListView news_list;
	private InformationTwoAdapter adapter;
	private Map<String, List<NewsBean>> map;
	/**
	 * Index of the selected tab, from 0 to 2, shared by showTab and the item click handler.
	 */
	private int current;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_model);
		findViewById(R.id.back_btn).setOnClickListener(this);
		tabs = new TextView[] { (TextView) findViewById(R.id.tab_qzzx), (TextView) findViewById(R.id.tab_msjq),
				(TextView) findViewById(R.id.tab_xshq) };
		for (TextView tab : tabs) {
			tab.setOnClickListener(this);
		}
		news_list = (ListView) findViewById(R.id.news_list);
		adapter = new InformationTwoAdapter(this, null);
		news_list.setAdapter(adapter);
		news_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes the same category list that showTab gave the adapter. The
				// URL is getInfourl followed directly by getCAND01.
				NewsBean bean = map.get(KEYS[current]).get(position);
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getInfourl() + bean.getCAND01())));
			}
		});
		// At this point map is still null, so only the tab colors are set; the list stays empty
		// until the response arrives.
		showTab(0);
		openProgressDialog(this);
		RequestQueue mRequestQueue = Volley.newRequestQueue(this);
		mRequestQueue.add(new NormalPostRequest(Api.BASE_URI + Api.GET_INFOS.toString(),
				new HashMap<String, String>(), new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						closeProgressDialog();
						map = PullUtil.getNews(response.toString());
						if (map == null || map.isEmpty()) {
							ToastUtils.getInstance(getApplicationContext()).makeText("未获取到数据");
							return;
						}
						// Re-applies current rather than 0, so a tab chosen while loading shows
						// its list once data arrives.
						showTab(current);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("test", error.getMessage(), error);
						closeProgressDialog();
						ToastUtils.getInstance(getApplicationContext()).makeText("无法连接到服务器，请稍候重试");
					}
				}));
	}

	/**
	 * 切换分类：标签变色，列表换成该分类的资讯
	 */
	private void showTab(int index) {
		current = index;
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setTextColor(Color.parseColor(i == index ? "#2196F3" : "#666666"));
		}
		// Before the response map is null and only the tab colors change.
		if (map != null) {
			adapter.setList(map.get(KEYS[index]));
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.tab_qzzx:
			showTab(0);
			break;
		case R.id.tab_msjq:
			showTab(1);
			break;
		case R.id.tab_xshq:
			showTab(2);
			break;
		default:
			break;
		}
	}
}
