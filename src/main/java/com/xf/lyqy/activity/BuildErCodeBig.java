/*
 * Full-size view of the QR code that BuildErCodeActivity passes in through the content and picurl
 * extras, drawn at nine tenths of the screen width. It follows the same steps as the small view:
 * it draws at once, then, if a picture URL was given, loads the logo on a background thread and
 * draws again with it on the main thread. Tapping the surrounding layout closes the screen with a
 * fade before Lollipop, or with finishAfterTransition on Lollipop and later.
 */
package com.xf.lyqy.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.transition.Fade;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.zxing.WriterException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.xf.lyqy.R;
import com.xf.lyqy.app.BaseActivity;
import com.xf.lyqy.utils.CreatQRCode;
import com.xf.lyqy.utils.EncodingHandler_utf8;
import com.xf.lyqy.utils.ScreenUtils;
import com.xf.lyqy.utils.StringUtil;

public class BuildErCodeBig extends BaseActivity {

	private RelativeLayout rl_ercode;
	private ImageView iv_ercode;

	/**
	 * Written by the loader thread and read on the main thread; null means no logo.
	 */
	private volatile Bitmap logo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestFeature must come before setContentView, so the fade transitions are set up ahead
		// of it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
			getWindow().setEnterTransition(new Fade());
			getWindow().setExitTransition(new Fade());
		}
		// 200 of 255 gives a brightness of about 0.78.
		setLight(this, 200);
		setContentView(R.layout.activity_build_ercode_big);
		initView();
		String picUrl = getIntent().getStringExtra("picurl");
		String content = getIntent().getStringExtra("content");

		initErcode(content, picUrl);
	}

	private void initView() {
		iv_ercode = (ImageView) findViewById(R.id.iv_ercode);
		rl_ercode = (RelativeLayout) findViewById(R.id.rl_ercode);
		rl_ercode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
					finish();
					overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				} else {
					// finishAfterTransition reverses the entry transition before the activity
					// closes.
					finishAfterTransition();
				}
			}
		});
	}

	private void initErcode(final String content, final String picUrl) {
		final DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(true)
				.build();
		if (!StringUtil.isBlank(picUrl)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					// This runs on a separate thread while initErcode continues; once the logo is
					// loaded, the code is built again with it.
					logo = ImageLoader.getInstance().loadImageSync(picUrl, options);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							showErcode(content);
						}
					});
				}
			}).start();
		}
		showErcode(content);
	}

	private void showErcode(String content) {
		int dimension = ScreenUtils.getScreenWidth(this);
		try {
			// Division comes first, so 1080 gives 108 × 9 = 972 pixels and 1075 gives 107 × 9 =
			// 963.
			Bitmap qrCodeBitmap = EncodingHandler_utf8.createQRCode(content, dimension / 10 * 9);
			if (logo != null) {
				qrCodeBitmap = CreatQRCode.addLogo(qrCodeBitmap, logo);
			}
			iv_ercode.setImageBitmap(qrCodeBitmap);
		} catch (WriterException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置窗口的屏幕亮度
	 */
	private void setLight(Activity act, int light) {
		// Same scaling as the small view: light divided by 255 becomes screenBrightness.
		WindowManager.LayoutParams lp = act.getWindow().getAttributes();
		float f = Float.valueOf(light);
		lp.screenBrightness = (f * (1f / 255f));
		act.getWindow().setAttributes(lp);
	}
}
