/*
 * Shows a four-page swipe guide on first launch and reports the installation once. The preferences
 * file "frist" holds key "istrue"; any non-blank value sends the user straight to LoadingActivity.
 * While the flag is blank, uploadInstall posts the app version name, the device id and a terminal
 * value through Threads on a shared Volley queue. startbutton opens LoginActivity and writes the
 * flag, so the guide and the upload are skipped on later launches. MyOnPageChangeListener keeps
 * the four indicator dots in step with the visible page.
 */
package com.xf.lyqy.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.xf.lyqy.app.BaseActivity;
import com.xf.lyqy.json.PullUtil;
import com.xf.lyqy.net.Api;
import com.xf.lyqy.net.NormalPostRequest;
import com.xf.lyqy.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * APP引导界面
 */
public class GuideActivity extends BaseActivity {
	/**
	 * Set to the selected page index in onPageSelected.
	 */
	private int currIndex = 0;

	private ViewPager mViewPager;

	private ImageView mPage0, mPage1, mPage2, mPage3;
	private SharedPreferences guide;// 用来存储信息是不是第一次登陆
	private SharedPreferences.Editor edit;// 存储后的键值对
	private Map<String,String> params;
	/**
	 * Static, so the Threads runnables can enqueue on it; it is recreated on every onCreate.
	 */
	private static RequestQueue mRequestQueue;
	private String version;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		guide = getSharedPreferences("frist", Context.MODE_PRIVATE);
		// Any non-blank stored value counts as "guide done"; startbutton is what writes "true".
		if (!StringUtil.isBlank(guide.getString("istrue", ""))) {// true
					Intent intent = new Intent();
					intent.setClass(this, LoadingActivity.class);
					startActivity(intent);
					this.finish();
					
		}
		setContentView(R.layout.activity_guide);
		// The queue must exist before uploadInstall, whose runnable enqueues on it.
		mRequestQueue = Volley.newRequestQueue(this);
		// The install upload happens only while the flag is blank, that is, until startbutton has
		// run once.
		if (StringUtil.isBlank(guide.getString("istrue", ""))) {
				uploadInstall();
			
		}
		
		mViewPager = (ViewPager) findViewById(R.id.whatsnew_viewpager);

		mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		mPage0 = (ImageView) findViewById(R.id.page0);
		mPage1 = (ImageView) findViewById(R.id.page1);
		mPage2 = (ImageView) findViewById(R.id.page2);
		mPage3 = (ImageView) findViewById(R.id.page3);
		// 将4个布局文件加载进来，并且把他们加到动态数组中
		LayoutInflater mLi = LayoutInflater.from(this);
		View view1 = mLi.inflate(R.layout.activity_guide_one, null);
		View view2 = mLi.inflate(R.layout.activity_guide_two, null);
		View view3 = mLi.inflate(R.layout.activity_guide_three, null);
		View view4 = mLi.inflate(R.layout.activity_guide_four, null);
		// The order of this list gives page indexes 0 to 3, which match the dots mPage0 to mPage3
		// in onPageSelected.
		final ArrayList<View> views = new ArrayList<View>();
		views.add(view1);
		views.add(view2);
		views.add(view3);
		views.add(view4);

		// Each page view is its own key: instantiateItem adds the view and returns it, and
		// isViewFromObject compares by identity.
		PagerAdapter mPagerAdapter = new PagerAdapter() {

			@Override
			public int getCount() {
				return views.size();
			}

			@Override
			public void destroyItem(View container, int position, Object object) {
				((ViewPager) container).removeView(views.get(position));
			}

			@Override
			public Object instantiateItem(View container, int position) {
				((ViewPager) container).addView(views.get(position));
				return views.get(position);
			}

			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				return arg0 == arg1;
			}

		};

		mViewPager.setAdapter(mPagerAdapter);

	}
	/**
	 * Builds the install report and posts it on a new thread. If the package lookup fails, version
	 * keeps its current value, which is null on a first run.
	 */
	public void uploadInstall() {
		PackageManager packageManager = this.getApplicationContext().getPackageManager();
		// getPackageName()是你当前类的包名
		PackageInfo packInfo;
		try {
			packInfo = packageManager.getPackageInfo(getPackageName(), 0);
			version=packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		Build bd = new Build();
		TelephonyManager tm = (TelephonyManager) getSystemService(
				Context.TELEPHONY_SERVICE);
		params = new HashMap<String, String>();
		params.put("version", version);
		// Device identifier read from TelephonyManager, sent as "imei".
		params.put("imei", tm.getDeviceId());
		params.put("terminal", "2");
		
		// 参数传值
		new Thread(new Threads(Api.BASE_URI
				+ Api.UPLOAD_CELLPHONE_INFO.toString(),params)).start();
	}

	/**
	 * Opens the login screen, then commits the first-launch flag, then closes the guide, so the
	 * guide is not shown again.
	 */
	public void startbutton(View view) {
		Intent intent = new Intent();
		intent.setClass(this, LoginActivity.class);
		startActivity(intent);

		guide = getSharedPreferences("frist", Context.MODE_PRIVATE);
		edit = guide.edit();// 获取编辑器
		edit.putString("istrue", "true");
		// commit writes synchronously, so the flag is stored before finish runs.
		edit.commit();// 提交修改
		this.finish();
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {

			// Each case highlights the selected dot and resets only its neighbours; e.g. selecting
			// 2 resets dots 1 and 3 but leaves dot 0 unchanged.
			switch (arg0) {
			case 0:
				mPage0.setImageDrawable(getResources().getDrawable(
						R.drawable.piont_now));
				mPage1.setImageDrawable(getResources().getDrawable(
						R.drawable.piont));
				break;
			case 1:
				mPage1.setImageDrawable(getResources().getDrawable(
						R.drawable.piont_now));
				mPage0.setImageDrawable(getResources().getDrawable(
						R.drawable.piont));
				mPage2.setImageDrawable(getResources().getDrawable(
						R.drawable.piont));
				break;
			case 2:
				mPage2.setImageDrawable(getResources().getDrawable(
						R.drawable.piont_now));
				mPage1.setImageDrawable(getResources().getDrawable(
						R.drawable.piont));
				mPage3.setImageDrawable(getResources().getDrawable(
						R.drawable.piont));

				break;
			case 3:
				mPage3.setImageDrawable(getResources().getDrawable(
						R.drawable.piont_now));
				mPage2.setImageDrawable(getResources().getDrawable(
						R.drawable.piont));

				break;

			}
			currIndex = arg0;
		}
	}
	/**
	 * Runnable that wraps the given URL and parameters in a NormalPostRequest and adds it to the
	 * shared queue.
	 */
	class Threads implements Runnable {
		protected static final String TAG = "test";
		private String url = "";
		private Map<String, String> params;
		private Request<JSONObject> request;

		public Threads(String url,Map<String, String> params) {
			this.url = url;
			this.params= params;

		}
		@Override
		public void run() {
		
			// 参数传值
			request = new NormalPostRequest(url, params,
					new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {
							if(StringUtil.isBlank(response.toString())){
							return;
						   }
						   String result = PullUtil.getResult(response.toString());
						   Log.w("安装数据", result);
						   if (StringUtil.isBlank(result)) {
						   return;
						   }
						   // A result of zero or more is logged as a successful upload; a negative
						   // or blank result is ignored without a retry.
						   int code = Integer.parseInt(result);
						   if (code >= 0) {
						   Log.w("安装数据", "上传企业安装记录数据成功");
						   } else {
						   return;
						   }
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							// Errors are only logged; the first-launch flag is not touched, so a
							// failed upload is retried on the next launch that still shows the
							// guide.
							Log.e(TAG, error.getMessage(), error);
						}

					});
			mRequestQueue.add(request);
		}
	}
}
