/*
 * Shows a QR code for a fixed address ending in the aab001 value from the denglu preferences, with
 * the window at full brightness. The code is drawn at once without a logo. If a picture URL is
 * stored, a background thread loads it through ImageLoader and the code is drawn again with the
 * logo on the main thread. Tapping the code opens BuildErCodeBig with the same content and picture
 * URL.
 */
package com.xf.lyqy.activity;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.xf.lyqy.R;
import com.xf.lyqy.app.BaseActivity;
import com.xf.lyqy.utils.CreatQRCode;
import com.xf.lyqy.utils.EncodingHandler_utf8;
import com.xf.lyqy.utils.ScreenUtils;
import com.xf.lyqy.utils.StringUtil;

public class BuildErCodeActivity extends BaseActivity implements View.OnClickListener {

	private ImageButton mBackBtn;
	private TextView mTopText;
	private ImageView mIvErcode;
	/**
	 * volatile because the loader thread writes it and the main thread reads it in showErcode;
	 * null means draw without a logo.
	 */
	private volatile Bitmap logo;
	private String picUrl;
	private String content;
	private DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_build_ercode);
		// 255 maps to a window brightness of 1.0, the highest value.
		setLight(this, 255);
		initView();

	}

	private void initView() {
		mBackBtn = (ImageButton) findViewById(R.id.back_btn);
		mTopText = (TextView) findViewById(R.id.top_text);
		mIvErcode = (ImageView) findViewById(R.id.iv_ercode);
		mIvErcode.setOnClickListener(this);

		mBackBtn.setOnClickListener(this);
		content = "http://mobile.recruit.example/wgw-mobile/index.html#/recruit-resume/5/0/"
				+ getSharedPreferences("denglu", MODE_PRIVATE).getString("aab001", "");
		picUrl = getSharedPreferences("denglu", MODE_PRIVATE).getString("picurl", "");

		options = new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(true).build();
		if (!StringUtil.isBlank(picUrl)) {
			// The logo loads on a separate thread while the QR code below is built right away;
			// once it is loaded, the code is built again with the logo.
			new Thread(new Runnable() {
				@Override
				public void run() {
					logo = ImageLoader.getInstance().loadImageSync(picUrl, options);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							showErcode();
						}
					});
				}
			}).start();
		}
		showErcode();
	}

	private void showErcode() {
		try {

			// The code is half the screen width, e.g. 540 pixels on a screen 1080 pixels wide.
			int dimension = ScreenUtils.getScreenWidth(this);
			Bitmap qrCodeBitmap = EncodingHandler_utf8.createQRCode(content, dimension / 2);
			if (logo != null) {
				qrCodeBitmap = CreatQRCode.addLogo(qrCodeBitmap, logo);
			}
			mIvErcode.setImageBitmap(qrCodeBitmap);
		} catch (WriterException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.iv_ercode:
			Intent intent = new Intent(this, BuildErCodeBig.class);
			intent.putExtra("content", content);
			intent.putExtra("picurl", picUrl);
			// Scene transitions exist only from Lollipop on; older versions open the big view with
			// a fade instead, using the transition name ercode only on the newer path.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				ActivityOptions options =
				        ActivityOptions.makeSceneTransitionAnimation(this, mIvErcode, "ercode");
				startActivity(intent, options.toBundle());
			} else {
				startActivity(intent);
				overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 设置窗口的屏幕亮度
	 */
	private void setLight(Activity act, int light) {
		// Scales 0–255 to the 0.0–1.0 range of screenBrightness, e.g. 255 gives 1.0; only this
		// window is affected.
		WindowManager.LayoutParams lp = act.getWindow().getAttributes();
		float f = Float.valueOf(light);
		lp.screenBrightness = (f * (1f / 255f));
		act.getWindow().setAttributes(lp);
	}

}
