// Stand-in for the Baidu map SDK's MapView: a plain map-coloured view with a faint grid, drawing
// each marker of its BaiduMap (its icon, or a dot) where it lies relative to the map centre. A
// tap is turned into the point under it and passed to the OnMapClickListener; a draggable marker
// drawn along by a finger moves with it, told to the OnMarkerDragListener. The projection is
// a flat one: at zoom z a degree spans 256 * 2^z / 360 dp.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.baidu.mapapi.model.LatLng;

public class MapView extends View {
	private final BaiduMap mMap = new BaiduMap(this);
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float mDensity;
	private final int mTouchSlop;
	private float mDownX;
	private float mDownY;
	private Marker mDragged;
	private boolean mDragging;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mDensity = context.getResources().getDisplayMetrics().density;
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		setBackgroundColor(0xFFF5F3EF);
	}

	public BaiduMap getMap() {
		return mMap;
	}

	/**
	 * Empty here, unlike the SDK's MapView, which pauses and resumes its map drawing in these
	 * calls.
	 */
	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
		mMap.clear();
	}

	/** Pixels per degree at the current zoom. */
	private float scale() {
		return (float) (256 * Math.pow(2, mMap.getMapStatus().zoom) / 360) * mDensity;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		mPaint.setColor(0xFFE0DDD6);
		float step = 64 * mDensity;
		for (float x = step; x < getWidth(); x += step) {
			canvas.drawLine(x, 0, x, getHeight(), mPaint);
		}
		for (float y = step; y < getHeight(); y += step) {
			canvas.drawLine(0, y, getWidth(), y, mPaint);
		}
		LatLng center = mMap.getMapStatus().target;
		float scale = scale();
		for (Marker marker : mMap.mMarkers) {
			float x = getWidth() / 2f + (float) (marker.mPosition.longitude - center.longitude) * scale;
			float y = getHeight() / 2f - (float) (marker.mPosition.latitude - center.latitude) * scale;
			if (marker.mIcon != null && marker.mIcon.mBitmap != null && !marker.mIcon.mBitmap.isRecycled()) {
				// The icon's bottom centre sits on the point.
				canvas.drawBitmap(marker.mIcon.mBitmap, x - marker.mIcon.mBitmap.getWidth() / 2f,
						y - marker.mIcon.mBitmap.getHeight(), null);
			} else {
				mPaint.setColor(Color.RED);
				canvas.drawCircle(x, y, 6 * mDensity, mPaint);
			}
		}
	}

	/** The point under a pixel of the view. */
	private LatLng point(float x, float y) {
		LatLng center = mMap.getMapStatus().target;
		float scale = scale();
		return new LatLng(center.latitude - (y - getHeight() / 2f) / scale, center.longitude + (x - getWidth() / 2f) / scale);
	}

	/**
	 * Unlike the SDK's MapView, a touch that is not a marker drag never pans or zooms the map.
	 * Only setMapStatus moves it.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean moved = Math.abs(event.getX() - mDownX) > mTouchSlop || Math.abs(event.getY() - mDownY) > mTouchSlop;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = event.getX();
			mDownY = event.getY();
			// A finger put down on a draggable marker (the topmost within the touch slop) drags it once it moves.
			mDragged = null;
			mDragging = false;
			LatLng down = point(mDownX, mDownY);
			for (Marker marker : mMap.mMarkers) {
				if (marker.mDraggable && Math.abs(marker.mPosition.longitude - down.longitude) * scale() <= mTouchSlop
						&& Math.abs(marker.mPosition.latitude - down.latitude) * scale() <= mTouchSlop) {
					mDragged = marker;
				}
			}
			return true;
		case MotionEvent.ACTION_MOVE:
			if (mDragged != null && (mDragging || moved)) {
				if (!mDragging && mMap.mDragListener != null) {
					mMap.mDragListener.onMarkerDragStart(mDragged);
				}
				mDragging = true;
				mDragged.mPosition = point(event.getX(), event.getY());
				invalidate();
				if (mMap.mDragListener != null) {
					mMap.mDragListener.onMarkerDrag(mDragged);
				}
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (mDragging) {
				mDragging = false;
				mDragged.mPosition = point(event.getX(), event.getY());
				invalidate();
				if (mMap.mDragListener != null) {
					mMap.mDragListener.onMarkerDragEnd(mDragged);
				}
			} else if (!moved) {
				performClick();
				if (mMap.mClickListener != null) {
					mMap.mClickListener.onMapClick(point(event.getX(), event.getY()));
				}
			}
			return true;
		}
		return true;
	}
}
