// Stand-in for FlycoLabelView's LabelView: a view drawing a diagonal band across its top-right
// corner (where the app's layout puts it) in the background colour, with the label text in white
// along it.
package com.flyco.labelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class LabelView extends View {
	private String mText = "";
	private int mBgColor = 0xFF51B06C;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path mPath = new Path();

	public LabelView(Context context, AttributeSet attrs) {
		// The XML attributes are ignored, unlike the library's LabelView. Text and colour come
		// only from the setters.
		super(context, attrs);
	}

	public void setText(String text) {
		mText = text == null ? "" : text;
		invalidate();
	}

	public void setBgColor(int color) {
		mBgColor = color;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth();
		float outer = Math.min(w, getHeight());
		float inner = outer / 2;
		mPath.reset();
		mPath.moveTo(w, inner);
		mPath.lineTo(w - inner, 0);
		mPath.lineTo(w - outer, 0);
		mPath.lineTo(w, outer);
		mPath.close();
		mPaint.setColor(mBgColor);
		canvas.drawPath(mPath, mPaint);

		// The band's middle line runs from (w - mid, 0) to (w, mid); the text is centred on it.
		float mid = (inner + outer) / 2;
		float thickness = (outer - inner) / 1.4142f;
		mPaint.setColor(Color.WHITE);
		mPaint.setTextSize(thickness * 0.6f);
		mPaint.setTextAlign(Paint.Align.CENTER);
		canvas.save();
		canvas.rotate(45, w - mid / 2, mid / 2);
		Paint.FontMetrics fm = mPaint.getFontMetrics();
		canvas.drawText(mText, w - mid / 2, mid / 2 - (fm.ascent + fm.descent) / 2, mPaint);
		canvas.restore();
	}
}
