// Stand-in for the Baidu map SDK's BaiduMap: the status (centre, zoom), the markers and the
// click and marker-drag listeners of one MapView, which redraws on every change, turns taps into
// onMapClick and drags of a draggable marker into the OnMarkerDragListener's calls.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

	public interface OnMapClickListener {
		void onMapClick(LatLng point);

		boolean onMapPoiClick(MapPoi poi);
	}

	public interface OnMarkerDragListener {
		void onMarkerDrag(Marker marker);

		void onMarkerDragEnd(Marker marker);

		void onMarkerDragStart(Marker marker);
	}

	private final MapView mView;
	private MapStatus mStatus = new MapStatus.Builder().build();
	final List<Marker> mMarkers = new ArrayList<Marker>();
	OnMapClickListener mClickListener;
	OnMarkerDragListener mDragListener;

	BaiduMap(MapView view) {
		mView = view;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		mClickListener = listener;
	}

	public void setOnMarkerDragListener(OnMarkerDragListener listener) {
		mDragListener = listener;
	}

	public MapStatus getMapStatus() {
		return mStatus;
	}

	public void setMapStatus(MapStatusUpdate update) {
		mStatus = update.mStatus;
		mView.invalidate();
	}

	/** Kept only: the stand-in map shows no location layer. */
	public void setMyLocationEnabled(boolean enabled) {
	}

	/**
	 * Unlike the SDK, which returns an Overlay the caller casts, this returns the Marker itself.
	 */
	public Marker addOverlay(MarkerOptions options) {
		Marker marker = new Marker(options);
		int i = mMarkers.size();
		while (i > 0 && mMarkers.get(i - 1).mZIndex > marker.mZIndex) {
			i--;
		}
		mMarkers.add(i, marker);
		mView.invalidate();
		return marker;
	}

	public void clear() {
		mMarkers.clear();
		mView.invalidate();
	}
}
