// Stand-in for the Baidu map SDK's Marker: a marker added to the map, drawn by MapView; a draggable
// one moves where MapView drags it.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker {
	LatLng mPosition;
	final BitmapDescriptor mIcon;
	final int mZIndex;
	final boolean mDraggable;

	Marker(MarkerOptions options) {
		mPosition = options.mPosition;
		mIcon = options.mIcon;
		mZIndex = options.mZIndex;
		mDraggable = options.mDraggable;
	}

	public LatLng getPosition() {
		return mPosition;
	}
}
