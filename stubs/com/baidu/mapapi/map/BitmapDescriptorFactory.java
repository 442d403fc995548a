// Stand-in for the Baidu map SDK's BitmapDescriptorFactory: marker icons from drawable resources.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.baidu.mapapi.SDKInitializer;

public class BitmapDescriptorFactory {

	/**
	 * The bitmap is null when the SDK was not initialised or the resource is not a bitmap; the
	 * marker is then drawn as a dot.
	 */
	public static BitmapDescriptor fromResource(int resId) {
		Context context = SDKInitializer.getContext();
		return new BitmapDescriptor(context == null ? null : BitmapFactory.decodeResource(context.getResources(), resId));
	}
}
