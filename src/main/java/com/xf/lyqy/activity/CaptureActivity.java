/*
 * Scans a QR code from the camera preview and submits it as a check-in. onResume either asks for
 * the camera permission or opens the camera and starts a preview whose frames arrive at
 * onPreviewFrame. onPause stops and releases the camera, so each resume opens it again. Frames go
 * through the ZXing QR reader until one decodes. The scanned flag then blocks later frames while
 * sign posts the text together with two values read from the "denglu" preferences. A failed or
 * unreachable check-in clears the flag so scanning resumes, and a success closes the screen.
 */
package com.xf.lyqy.activity;

import android.Manifest;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.xf.lyqy.app.BaseActivity;
import com.xf.lyqy.json.PullUtil;
import com.xf.lyqy.net.Api;
import com.xf.lyqy.net.NormalPostRequest;
import com.xf.lyqy.utils.StringUtil;
import com.xf.lyqy.utils.ToastUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 扫码签到：相机预览逐帧识别二维码，识别到后提交签到
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	/**
	 * Set in onResume and reset to null in onPause; while it is null, surfaceCreated has no camera
	 * to attach.
	 */
	private Camera camera;
	private SurfaceHolder holder;
	/** 已识别到二维码，不再处理后续帧 */
	private boolean scanned;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The callback is needed because onResume may open the camera before the surface exists;
		// surfaceCreated then attaches the preview once it does.
		holder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
		holder.addCallback(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Without the permission on API 23 and later, the method returns before opening anything,
		// so camera stays null. A grant is not acted on in onRequestPermissionsResult; the camera
		// is opened by a later onResume.
		if (Build.VERSION.SDK_INT >= 23
				&& checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			requestPermissions(new String[] { Manifest.permission.CAMERA }, 1);
			return;
		}
		try {
			camera = Camera.open();
			// Rotates only what is shown on screen; the byte arrays passed to onPreviewFrame stay
			// in the sensor's orientation.
			camera.setDisplayOrientation(90);
			camera.setPreviewCallback(this);
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (Exception e) {
			// Any failure while opening or setting up the camera shows a message and closes the
			// screen rather than leaving an empty preview.
			ToastUtils.getInstance(getApplicationContext()).makeText("无法打开相机");
			finish();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// An empty grantResults, as when the request is cancelled, counts as a denial.
		if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
			ToastUtils.getInstance(getApplicationContext()).makeText("请允许使用相机");
			finish();
		}
	}

	@Override
	protected void onPause() {
		if (camera != null) {
			// The callback is removed before stopPreview and release so that no further frames are
			// delivered for this camera.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		super.onPause();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Only matters when onResume opened the camera before the surface was ready.
		if (camera != null) {
			try {
				camera.setPreviewDisplay(holder);
				camera.startPreview();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	/**
	 * 识别预览帧（NV21），识别不到继续等下一帧
	 */
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		if (scanned) {
			return;
		}
		// In an NV21 frame the first width*height bytes are the Y plane, which is what
		// PlanarYUVLuminanceSource reads. The crop covers the whole frame without mirroring; a
		// 1280x720 preview, for example, reads the first 921600 bytes.
		Camera.Size size = camera.getParameters().getPreviewSize();
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0,
				size.width, size.height, false);
		try {
			// decode throws when the frame holds no readable QR code, and the empty catch below
			// then waits for the next frame.
			Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
			// Set before the request starts so frames arriving while it runs are ignored.
			scanned = true;
			sign(result.getText());
		} catch (Exception e) {
			// 本帧没有可识别的二维码
		}
	}

	/**
	 * 提交签到
	 */
	private void sign(String code) {
		SharedPreferences biaoshi = getSharedPreferences("denglu", MODE_PRIVATE);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("code", code);
		// A missing key is sent as an empty string, both here and for baseid.
		params.put("mid", biaoshi.getString("CCMU01", ""));
		params.put("baseid", biaoshi.getString("aab001", ""));
		openProgressDialog(this);
		Volley.newRequestQueue(this).add(new NormalPostRequest(Api.BASE_URI + Api.SCAN.toString(), params,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						closeProgressDialog();
						String result = PullUtil.getResult(response.toString());
						// Only a non-blank result greater than zero counts as success; zero,
						// negative or blank results all take the failure branch.
						if (!StringUtil.isBlank(result) && Integer.parseInt(result) > 0) {
							ToastUtils.getInstance(getApplicationContext()).makeText("签到成功");
							finish();
						} else {
							ToastUtils.getInstance(getApplicationContext()).makeText("签到失败");
							// Clearing the flag re-arms scanning, so the same code can be read
							// again on the very next frame.
							scanned = false;
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("test", error.getMessage(), error);
						closeProgressDialog();
						ToastUtils.getInstance(getApplicationContext()).makeText("无法连接到服务器，请稍候重试");
						// As with a rejected check-in, scanning restarts after a network error.
						scanned = false;
					}
				}));
	}
}
