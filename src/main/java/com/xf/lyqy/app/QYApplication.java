/*
 * Process-wide setup in onCreate, in a fixed order: mark the app as opened, then configure NoHttp,
 * the location client, push registration, the image loader and crash reporting. After that it
 * registers a location receiver and opens the local database. Location works as a round trip: a
 * "com.chaorui.getlocation" broadcast starts mLocationClient, MyLocationListener gets a fix, and
 * sendBroad broadcasts its coordinates and address inside this package, then stops the client. The
 * static instance is stored first so other code can reach this object through getInstance.
 */
package com.xf.lyqy.app;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.xf.lyqy.activity.R;
import com.xf.lyqy.database.DatabaseHelper;
import com.xf.lyqy.utils.StoredData;
import com.yanzhenjie.nohttp.InitializationConfig;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.OkHttpNetworkExecutor;
import com.yanzhenjie.nohttp.cache.DBCacheStore;
import com.yanzhenjie.nohttp.cookie.DBCookieStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class QYApplication extends Application {
	public LocationClient mLocationClient;
	public MyLocationListener mMyLocationListener;
	public DatabaseHelper databasehelper;
	public String  version = "";
	private String Name = "utils.db";

	private static QYApplication mInstance;
	@Override
	public void onCreate() {
		super.onCreate();
		// Stored before anything else so later code can reach this object through getInstance.
		mInstance = this;
		// Runs before initDB, which reads StoredData.isFirstOpen.
		StoredData.getThis().markOpenApp(this);//记录应用已开启
		// NoHttp is set up first so it is ready before any request is queued.
		initNoHttp();
		initMap();
		initXg();
		initImageLoader();
		initOther();
		// Registered after initMap, because the receiver calls mLocationClient.start().
		registerAction();
		initDB();

	}
	private void initDB(){
		databasehelper = new DatabaseHelper(this);
		// Opening the helper for writing forces its database to be created. The bundled utils.db
		// is copied only when StoredData reports a first open.
		databasehelper.getWritableDatabase();
		if (StoredData.getThis().isFirstOpen()){
			imporDatabase();
		}
	}
	private void initOther(){
		CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
	}
	private void initMap(){
		// The map SDK must be initialised before the location client is built.
		SDKInitializer.initialize(this);
		mLocationClient = new LocationClient(getApplicationContext());
		mMyLocationListener = new MyLocationListener();
		// The listener is registered once here. Fixes are delivered only after
		// mLocationClient.start().
		mLocationClient.registerLocationListener(mMyLocationListener);
	}
	private void initXg() {
		// Registration runs asynchronously. Both outcomes are only logged, so a failure does not
		// stop startup.
		XGPushManager.registerPush(this, new XGIOperateCallback() {
			@Override
			public void onSuccess(Object data, int flag) {
				Log.d("TPush", "注册成功，设备token为：" + data);

			}

			@Override
			public void onFail(Object data, int errCode, String msg) {
				Log.d("TPush", "注册失败，错误码：" + errCode + ",错误信息：" + msg);

			}
		});
	}
	private void initImageLoader() {
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
				.defaultDisplayImageOptions(defaultOptions)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.build();
		ImageLoader.getInstance().init(config);//全局初始化此配置
	}
	/**
	 * Sets 30 * 1000 = 30000 ms connect and read timeouts, database-backed cache and cookie
	 * stores, OkHttp as the transport, and up to 3 retries. It must run before any request is
	 * added to the queue.
	 */
	private void initNoHttp(){
		// 初始化(必须)
		NoHttp.initialize(InitializationConfig.newBuilder(this)
		        .connectionTimeout(30 * 1000)
		        .readTimeout(30 * 1000)
		        .cacheStore(
		            new DBCacheStore(this)
		                .setEnable(true) // 如果不使用缓存，设置false禁用。
		        )
		        .cookieStore(
		            new DBCookieStore(this)
		                .setEnable(true) // 如果不维护cookie，设置false禁用。
		        )
		        .networkExecutor(new OkHttpNetworkExecutor()) // 如果不想集成OkHttp，请移除依赖，并且将这一行注释或者删除。
		        .retry(3) // 如果不希望重试，请设置为0。
		        .build());
		// 调试模式(可选)
		Logger.setDebug(false); // 关闭NoHttp的调试模式。
		Logger.setTag("pylog"); // 设置NoHttp打印Log的TAG。
	}
	/**
	 * 单例模式获取到QYApplication
	 */
	public static synchronized QYApplication getInstance(){
		if (mInstance == null){
			mInstance = new QYApplication();
		}
		return mInstance;
	}
	/**
	 * 发送定位广播
	 */
	public void sendBroad(String lat, String lng, String address){
		Intent intent = new Intent();
		intent.setAction("com.chaorui.sendlocation");
		// Restricting the intent to this package keeps the location broadcast inside the app.
		intent.setPackage(getPackageName());
		intent.putExtra("lat", lat);
		intent.putExtra("lng", lng);
		intent.putExtra("address", address);
		sendBroadcast(intent);
		// The client stops after each broadcast, so each fix needs a new getlocation broadcast to
		// start it again.
		mLocationClient.stop();
	}
	/**
	 * 定位监听器
	 * 接收异步定位结果
	 */
	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
	      	StringBuffer sb = new StringBuffer(256);
	     	sb.append("\nlatitude : ");
	     	sb.append(location.getLatitude());
	     	sb.append("\nlontitude : ");
	     	sb.append(location.getLongitude());
	     	if (location.getLatitude()+"" != null && !(location.getLatitude()+"").equals("")) {
	     		// Coordinates are sent as decimal text, e.g. a latitude of 34.75 becomes "34.75".
	     		// The address is passed as getAddrStr returns it.
	     		sendBroad(location.getLatitude()+"", location.getLongitude()+"", location.getAddrStr());
			}
	     	
		}
	}
	public void imporDatabase(){
		// The target is the parent folder of the database path, created if it does not exist yet.
		File file = getDatabasePath(Name).getParentFile();
		if(!file.exists()){
			file.mkdir();
		}
		File outFile = new File(file,Name);          //需要导入的数据库
		try {
			// Any existing file is deleted and recreated, so the copy fully replaces the old
			// database.
			if(outFile.exists()){
				outFile.delete();
			}
			outFile.createNewFile();
			// The raw resource R.raw.utils is copied into the file through a single buffer.
			InputStream is = getApplicationContext().getResources().openRawResource(R.raw.utils);           //资源res文件下的数据库文件
			FileOutputStream fos = new FileOutputStream(outFile);
			byte [] buffer = new byte[is.available()];
			is.read(buffer);
			fos.write(buffer);
			is.close();
			fos.close();
		} catch (FileNotFoundException e) {
			// On either exception the stack trace is printed and startup carries on.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	public void registerAction(){
		// 注册BroadcastReceiver
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.chaorui.getlocation");
		// Registered on the application, so the receiver lives as long as the process.
		registerReceiver(LocationReceiver, intentFilter);
	}
	
	//接收定位广播
	private BroadcastReceiver LocationReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
		      String msg        = intent.getStringExtra("msg");
		      int getlocation  = intent.getIntExtra("getlocation", 0);
	          // Only this action starts location; the client itself delivers the result to
	          // MyLocationListener.
	          if ( intent.getAction().equals("com.chaorui.getlocation")){
                  mLocationClient.start();
          	}
		}
	};					
}
