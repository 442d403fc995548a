/*
 * Lets the user pick a point on a Baidu map and returns it to the caller as string extras lat, lng
 * and zoom through setResult. The start point comes from the intent extras. When they are missing
 * or lat is "0.0", the map centres on the InitString defaults at zoom 14 and no marker is placed.
 * A map tap replaces the marker and records its position and the current zoom; dragging the marker
 * updates only the position. Confirming requires a network connection, and it marks the "location"
 * preferences when a start point was passed in.
 */
package com.xf.lyqy.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.xf.lyqy.app.BaseActivity;
import com.xf.lyqy.utils.InitString;
import com.xf.lyqy.utils.NetworkControl;
import com.xf.lyqy.utils.StringUtil;
import com.xf.lyqy.utils.ToastUtils;

public class MarkCLocationActivity extends BaseActivity implements
		View.OnClickListener {
	RadioGroup.OnCheckedChangeListener radioButtonListener = null;
	Button btn_about_back;

	private BaiduMap mBaiduMap;
	private MapView mMapView;
	LocationClient mLocClient;
	private Marker mMarker;
	BitmapDescriptor markerIcon;
	private SharedPreferences location;
	ImageButton btn_finish;
	private LatLng currentPt;
	private static ProgressDialog progressDialog;
	boolean isRequest = false;
	boolean isFirstLoc = true;

	/**
	 * zoom is the starting level taken from the intent; zoom1 is the level returned on confirm.
	 */
	private float zoom;// 表示地图放大级别
	private float zoom1;
	/**
	 * Starting point from the intent. Both stay 0.0 when the default centre is used, and onClick
	 * reads them to decide whether to write the "no" flag.
	 */
	private double lat = 0.0;
	private double lng = 0.0;
	/**
	 * If the user never taps, these remain 0.0 on the default-centre path, so confirm returns
	 * "0.0", "0.0" and zoom "0".
	 */
	private double lat1 = 0.0;
	private double lng1 = 0.0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_electronics_map);
		initView();
		if (!NetworkControl.getNetworkState(this.getApplicationContext())) {
			ToastUtils.getInstance(this.getApplicationContext()).makeText(
					R.string.toast_network);
		}
		markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();

		// 判断经纬度是否为空
		Intent intent = getIntent();
		// Falls back to the default centre when lat is blank or exactly "0.0", or when lng is
		// blank; e.g. lat "0.0" with lng "113.6" still uses the default.
		if (StringUtil.isBlank(intent.getStringExtra("lat"))
				|| intent.getStringExtra("lat").equals("0.0")
				|| StringUtil.isBlank(intent.getStringExtra("lng"))) {
			setCenter(InitString.LAT, InitString.LNG, 14);

		} else {
			
			lat= Double.parseDouble(intent.getStringExtra("lat"));
			lng = Double.parseDouble(intent.getStringExtra("lng"));
			// lat1/lng1/zoom1 hold the value to return. They start as the passed-in values, so
			// confirming without tapping or dragging returns the original point.
			lat1=lat;
			lng1=lng;
			if(StringUtil.isBlank(intent.getStringExtra("zoom"))){
				zoom=15;
				zoom1=15;
			}else{
				// The zoom extra is parsed as an integer; onClick returns zoom as an integer
				// string, so a returned value can be passed back in later.
				zoom=Integer.parseInt(intent.getStringExtra("zoom"));
				zoom1=zoom;
			}
			
			
			
			LatLng point = new LatLng(lat, lng);
			MarkerOptions option = new MarkerOptions().position(point)
					.icon(markerIcon).zIndex(9).draggable(true);
			// The marker is draggable, so the drag listener below can update the returned
			// position.
			mMarker = (Marker) mBaiduMap.addOverlay(option);
			setCenter(lat, lng,(int) zoom);
		}
		// 点击地图获取点击位置的经纬度
		mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
			/**
			 * 地图单击事件回调函数
			 * 
			 * @param point
			 *            点击的地理坐标
			 */
			public void onMapClick(LatLng point) {
				// clear removes every overlay, including the previous marker, so only one marker
				// is on the map after a tap.
				mBaiduMap.clear();
				currentPt = point;
				lng1 = currentPt.longitude;
				lat1 = currentPt.latitude;
				// The zoom is recorded only on a tap; a drag end updates lat1 and lng1 but leaves
				// zoom1 unchanged.
				zoom1 = mBaiduMap.getMapStatus().zoom;
		
				LatLng point2 = new LatLng(lat1, lng1);
				MarkerOptions option = new MarkerOptions().position(point2)
						.icon(markerIcon).zIndex(9).draggable(true);
				mMarker = (Marker) mBaiduMap.addOverlay(option);

			}

			public boolean onMapPoiClick(MapPoi poi) {
				return false;
			}
		});
		// 拖动标记后，返回的是标记的新位置
		mBaiduMap.setOnMarkerDragListener(new BaiduMap.OnMarkerDragListener() {
			public void onMarkerDrag(Marker marker) {
			}

			public void onMarkerDragEnd(Marker marker) {
				lat1 = marker.getPosition().latitude;
				lng1 = marker.getPosition().longitude;
			}

			public void onMarkerDragStart(Marker marker) {
			}
		});
	}

	/**
	 * Moves the camera to the point at the given integer zoom and enables the my-location layer.
	 */
	private void setCenter(double lat, double lng, int zoom) {
		LatLng point = new LatLng(lat, lng);
		MapStatusUpdate u = MapStatusUpdateFactory
				.newMapStatus(new MapStatus.Builder().target(point).zoom(zoom)
						.build());
		mBaiduMap.setMapStatus(u);
		// 开启定位图层
		mBaiduMap.setMyLocationEnabled(true);
	}

	private void initView() {
		findViewById(R.id.back_btn).setOnClickListener(this);
		btn_finish = (ImageButton) findViewById(R.id.finish_btn);
		btn_finish.setOnClickListener(this);
		location = this.getSharedPreferences("location", MODE_PRIVATE);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.finish_btn:
			if (!NetworkControl.getNetworkState(this)) {
				Toast.makeText(this, "亲！您的网络好像不通哦", Toast.LENGTH_LONG).show();
				return;
			}
			// The flag is written only when the screen started from a non-zero passed-in point,
			// not when the user picked a point on the default map.
			if (lat != 0 && lng != 0) {
				location.edit().putString("no", "yes").apply();
			}
			Intent intent = new Intent();
			// Values are sent as strings: e.g. 34.75 becomes "34.75", and a zoom of 15.8 is cast
			// to 15 and sent as "15".
			intent.putExtra("lng", "" + lng1);
			intent.putExtra("lat", "" + lat1);
			intent.putExtra("zoom", "" + (int)zoom1);
			setResult(RESULT_OK, intent);
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onPause() {
		// The MapView must receive the activity's pause and resume calls to pause and restart its
		// rendering.
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		if (mLocClient != null) {
			mLocClient.stop();
		}
		// The map view is destroyed before the marker bitmap is released, so the bitmap is no
		// longer in use when it is recycled.
		mMapView.onDestroy();
		super.onDestroy();
		// 回收 bitmap 资源
		markerIcon.recycle();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true without inflating anything adds no menu items.
		return true;
	}

}
