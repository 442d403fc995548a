/*
 * Draws its drawable as a circle-cropped image centered in the padded area, replacing ImageView's
 * normal drawing. onDraw converts the drawable to a bitmap and scales it to cover the circle's
 * diameter. It then centers the image with a matrix and paints a circle with a clamped bitmap
 * shader.
 */
package com.xf.lyqy.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：图片按中心裁剪后画在视图内切圆中
 */
public class CircularImage extends ImageView {
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Matrix mMatrix = new Matrix();

	public CircularImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		int w = getWidth() - getPaddingLeft() - getPaddingRight();
		int h = getHeight() - getPaddingTop() - getPaddingBottom();
		// Nothing is drawn before layout or when there is no drawable.
		if (drawable == null || w <= 0 || h <= 0) {
			return;
		}
		int diameter = Math.min(w, h);
		Bitmap bitmap = toBitmap(drawable, diameter);
		// The larger scale covers the circle: a 200x100 bitmap with diameter 50 gives max(0.25,
		// 0.5) = 0.5, a 100x50 image whose sides are cut off.
		float scale = Math.max((float) diameter / bitmap.getWidth(), (float) diameter / bitmap.getHeight());
		float cx = getPaddingLeft() + w / 2f;
		float cy = getPaddingTop() + h / 2f;
		mMatrix.setScale(scale, scale);
		// The translation moves the scaled image's center onto the view's center.
		mMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
		// CLAMP repeats edge pixels if the image ever falls short of the circle.
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		shader.setLocalMatrix(mMatrix);
		mPaint.setShader(shader);
		canvas.drawCircle(cx, cy, diameter / 2f, mPaint);
	}

	// 非BitmapDrawable（如颜色、渐变）按自身大小画成位图，没有固有大小时用直径
	private static Bitmap toBitmap(Drawable drawable, int diameter) {
		if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		int bw = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : diameter;
		int bh = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : diameter;
		Bitmap bitmap = Bitmap.createBitmap(bw, bh, Bitmap.Config.ARGB_8888);
		// Bounds are saved and restored, so drawing into the temporary bitmap does not change how
		// the drawable is laid out elsewhere.
		Rect bounds = drawable.copyBounds();
		drawable.setBounds(0, 0, bw, bh);
		drawable.draw(new Canvas(bitmap));
		drawable.setBounds(bounds);
		return bitmap;
	}
}
