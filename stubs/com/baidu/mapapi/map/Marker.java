// Stand-in for the Baidu map SDK's Marker: a marker added to the map, drawn by MapView.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker {
	final LatLng mPosition;
	final BitmapDescriptor mIcon;
	final int mZIndex;

	Marker(MarkerOptions options) {
		mPosition = options.mPosition;
		mIcon = options.mIcon;
		mZIndex = options.mZIndex;
	}
}
