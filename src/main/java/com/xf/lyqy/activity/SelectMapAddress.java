/*
 * Loads the map point stored for the member id held under CCMU01 in the denglu preferences, lets
 * the user move it, and saves it back. onCreate starts a Threads worker that posts the load
 * request; its Volley listener fills bean and signals the main-thread Handler, which draws a
 * draggable marker. Map taps and marker drags rewrite lat, lng and zoom, and the finish button
 * starts a second worker that posts them. Those fields, bean and result are shared between the
 * Volley callbacks and the Handler. A save with a positive result sets the "location" flag and
 * closes.
 */
package com.xf.lyqy.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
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
import com.xf.lyqy.bean.CompanyMapBean;
import com.xf.lyqy.json.PullUtil;
import com.xf.lyqy.net.Api;
import com.xf.lyqy.net.NormalPostRequest;
import com.xf.lyqy.utils.InitString;
import com.xf.lyqy.utils.NetworkControl;
import com.xf.lyqy.utils.StringUtil;
import com.xf.lyqy.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SelectMapAddress extends BaseActivity implements View.OnClickListener {
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    RadioGroup.OnCheckedChangeListener radioButtonListener = null;
    boolean isRequest = false;
    boolean isFirstLoc = true;
    LocationClient mLocClient;
    private String strloca = null;
    private Marker mMarker;
    private String mid;
    private String mbaseid;
    BitmapDescriptor markerIcon;
    private RequestQueue mRequestQueue;
    private CompanyMapBean bean;
    private LatLng currentPt;
    // 接受缩放比例
    private float zoom = 15;
    /**
     * Both endpoints are fixed per instance. Threads is given one of them along with a code that
     * decides which parameters it sends.
     */
    private String url = Api.BASE_URI+ Api.GET_MAP_POINT.toString();
    private String url_update = Api.BASE_URI + Api.UPDATE_MAP_POINT.toString();
    /**
     * Static, so one dialog reference is shared by all instances. Each load or save replaces it,
     * and the Handler dismisses whichever is current.
     */
    private static ProgressDialog progressDialog;
    /**
     * Built in initView on the main thread, so its handleMessage runs there. The Volley listeners
     * reach the UI only through its what codes.
     */
    private Handler hand;
    /**
     * Holds the "no" flag. It becomes "yes" once a stored point with CABQ01 equal to "1" is loaded
     * or a save succeeds, and "no" when the loaded CABQ01 is anything else.
     */
    private SharedPreferences location;
    /**
     * lat and lng start at the InitString default. They are then replaced by a map tap, a drag or the
     * loaded point, and the save request sends whatever they hold.
     */
    private double lat = InitString.LAT;
    private double lng = InitString.LNG;
    /**
     * Raw result text of the last save, written by the Volley listener and parsed as an int in the
     * Handler's case 3.
     */
    private String result;
    ImageButton btn_finish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electronics_map);
        initView();
        // Without a network only a toast is shown. No load starts, bean stays null and the map
        // stays at the default centre from initView.
        if (!NetworkControl.getNetworkState(getApplicationContext())) {
            ToastUtils.getInstance(getApplicationContext()).makeText(R.string.toast_network);
            } else {
                progressDialog = new ProgressDialog(this);
                progressDialog.setTitle("");
                progressDialog.setMessage("正在加载...");
                progressDialog.show();
                // Code 1 makes Threads post the load request; the Handler dismisses this dialog on
                // success or failure.
                new Thread(new Threads(url, 1)).start();
            }

        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Clearing removes every overlay, the loaded marker included, so only the new
                // marker remains after a tap.
                mBaiduMap.clear();
                currentPt = latLng;
                lng = currentPt.longitude;
                lat = currentPt.latitude;
                // zoom is updated only here and in initOverlay, so a save stores the zoom of the
                // last tap or load. Zooming afterwards without tapping is not saved.
                zoom = mBaiduMap.getMapStatus().zoom;
                LatLng point = new LatLng(lat, lng);
                MarkerOptions option = new MarkerOptions().position(point).icon(markerIcon).zIndex(9).draggable(true);
                mMarker = (Marker) (mBaiduMap.addOverlay(option));
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });
        // 拖动标记后，保存的是标记的新位置
        mBaiduMap.setOnMarkerDragListener(new BaiduMap.OnMarkerDragListener() {
            @Override
            public void onMarkerDrag(Marker marker) {
            }

            @Override
            public void onMarkerDragEnd(Marker marker) {
                // A drag changes only the coordinates; zoom keeps its previous value.
                lat = marker.getPosition().latitude;
                lng = marker.getPosition().longitude;
            }

            @Override
            public void onMarkerDragStart(Marker marker) {
            }
        });

    }

    /**
     * 根据经纬度设置地图中心点
     */
    private void setCenter(double Lat, double Lng, int Zoom) {
        // Zoom arrives as an int, so callers with a float lose the fraction.
        LatLng cenpt = new LatLng(Lat, Lng);
        MapStatus mMapStatus = new MapStatus.Builder().target(cenpt).zoom(Zoom).build();
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
                .newMapStatus(mMapStatus);
        mBaiduMap.setMapStatus(mMapStatusUpdate);
        mBaiduMap.setMyLocationEnabled(true);
    }

    private void initView() {
        findViewById(R.id.back_btn).setOnClickListener(this);
        btn_finish = (ImageButton) findViewById(R.id.finish_btn);
        btn_finish.setOnClickListener(this);
        // One Volley queue per screen; each Threads worker adds its request to it.
        mRequestQueue = Volley.newRequestQueue(SelectMapAddress.this);
        markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        // Starts at the InitString default at zoom 14 until a stored point is loaded or the user
        // taps.
        setCenter(InitString.LAT, InitString.LNG, 14);
        location = SelectMapAddress.this.getSharedPreferences("location", Context.MODE_PRIVATE);
        hand = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // what codes: 1 means the load reply was parsed into bean; 2 means a request
                // error, an empty reply or a blank save result; 3 means a save reply with a
                // non-blank result.
                switch (msg.what) {
                    case 1:
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        initOverlay();
                        break;
                    case 2:
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(getApplicationContext(), "请求出错", Toast.LENGTH_LONG).show();
                        break;
                    case 3:
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // A value above zero counts as saved. "1" stores the flag and closes,
                        // while "0" shows the failure toast and keeps the screen open for another
                        // try.
                        if (Integer.parseInt(result) > 0) {
                            Toast.makeText(getApplicationContext(), "地图位置保存成功！", Toast.LENGTH_LONG).show();
                            SharedPreferences.Editor editor = location.edit();
                            editor.putString("no", "yes");
                            editor.commit();
                            finish();

                        } else {
                            Toast.makeText(getApplicationContext(), "保存失败！", Toast.LENGTH_LONG).show();
                        }
                        break;
                    case 4:
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(getApplicationContext(), "签到失败！", Toast.LENGTH_LONG).show();
                        break;
                }
            }
        };
    }

    /**
     * 根据返回的位置信息添加标记并设置地图中心
     */
    private void initOverlay() {
        // A CABQ01 other than "1" means no point is used. The flag is set to "no", no marker is
        // drawn and the map keeps the default centre.
        if (!bean.getCABQ01().equals("1")) {
            SharedPreferences.Editor editor = location.edit();
            editor.putString("no", "no");
            editor.apply();
        } else {
            SharedPreferences.Editor editor = location.edit();
            editor.putString("no", "yes");
            editor.apply();
            if (!StringUtil.isBlank(bean.getCABQ04())) {
                // The stored zoom is the float text the save sends, such as "15.0". A blank value
                // falls back to 15.
                zoom = Float.parseFloat(bean.getCABQ04());
            } else {
                zoom = 15;
            }
            // 设置默认地图
            if (!StringUtil.isBlank(bean.getCABQ02()) && !StringUtil.isBlank(bean.getCABQ03())) {
                lng = Double.parseDouble(bean.getCABQ02());
                lat = Double.parseDouble(bean.getCABQ03());
            }
            LatLng point = new LatLng(lat, lng);
            MarkerOptions option = new MarkerOptions().position(point).icon(markerIcon).zIndex(9).draggable(true);
            mMarker = (Marker) (mBaiduMap.addOverlay(option));
            // The int cast drops the fraction: a stored "15.5" centres at 15 while zoom keeps 15.5
            // for the next save.
            setCenter(lat, lng, (int) zoom);
            // 用户坐标
            strloca = lng + "," + lat;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            // Posts whatever lat, lng and zoom hold now; code 2 makes Threads send the update
            // request.
            case R.id.finish_btn:
                if (!NetworkControl.getNetworkState(SelectMapAddress.this)) {
                    Toast.makeText(SelectMapAddress.this, "亲！您的网络好像不通哦", Toast.LENGTH_LONG).show();
                } else {
                    progressDialog = new ProgressDialog(this);
                    progressDialog.setTitle("");
                    progressDialog.setMessage("正在保存...");
                    progressDialog.show();
                    new Thread(new Threads(url_update, 2)).start();
                }
                break;
        }
    }

    @Override
     protected void onPause() {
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
        if(mLocClient != null){
            mLocClient.stop();
        }
        mMapView.onDestroy();
        super.onDestroy();
        markerIcon.recycle();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding items, so the options menu has no entries.
        return true;
    }

    /**
     * Runs on a plain thread but only builds one Volley request and enqueues it. Code 1 builds the
     * load request and code 2 the save request. Volley calls the listeners on the main thread, and
     * they report back through Handler codes.
     */
    class Threads implements Runnable {
        private String url;
        private Request request;
        private int code;

        public Threads(String url, int code) {
            this.url = url;
            this.code = code;
        }

        @Override
        public void run() {
            try {
                // Waits 1.5 seconds before building the request, with the dialog already showing.
                // An interrupt just skips the rest of the wait.
                Thread.sleep(1500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // The member id is read from the denglu preferences key CCMU01 and becomes an empty
            // string if absent.
            SharedPreferences share = getSharedPreferences("denglu", Context.MODE_PRIVATE);
            Map<String, String> map = new HashMap<String, String>();
            map.put("mid", share.getString("CCMU01", ""));
            switch (code) {
                case 1:
                    request = new NormalPostRequest(url, map, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject arg0) {
                            // A blank text or an empty JSON object counts as failure and posts
                            // code 2, as does any Volley error.
                            if (StringUtil.isBlank(arg0.toString()) || arg0.toString().equals("{}")) {
                                hand.sendEmptyMessage(2);
                            } else {
                                bean = PullUtil.getMapDate(arg0.toString());
                                hand.sendEmptyMessage(1);
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError arg0) {
                            hand.sendEmptyMessage(2);
                        }
                    });
                    break;
                case 2:
                    map.put("mid", share.getString("CCMU01", ""));
                    // lat, lng and zoom are read here, after the wait, so a tap or drag during the
                    // 1.5 seconds still changes what is sent. zoom is sent as float text such as
                    // "15.0", which initOverlay parses back.
                    map.put("lat", "" + lat);
                    map.put("lng", "" + lng);
                    map.put("zoom", "" + zoom);
                    request = new NormalPostRequest(url, map, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject arg0) {
                            if (StringUtil.isBlank(arg0.toString()) || arg0.toString().equals("{}")) {
                                hand.sendEmptyMessage(2);
                            } else {
                                result = PullUtil.getResult(arg0.toString());
                                // Only a non-blank result reaches case 3, where it is parsed as an
                                // int.
                                if (StringUtil.isBlank(result)) {
                                    hand.sendEmptyMessage(2);
                                } else {
                                    hand.sendEmptyMessage(3);
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError arg0) {
                            hand.sendEmptyMessage(2);
                        }
                    });
                    break;
            }
            mRequestQueue.add(request);
        }
    }
}
