// Stand-in for the Baidu map SDK's MapStatusUpdate: the map status a map is to take.
package com.baidu.mapapi.map;

public class MapStatusUpdate {
	final MapStatus mStatus;

	MapStatusUpdate(MapStatus status) {
		mStatus = status;
	}
}
