// Stand-in for the Baidu map SDK's SDKInitializer: keeps the application context, from which
// BitmapDescriptorFactory loads marker icons.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	private static Context sContext;

	public static void initialize(Context context) {
		sContext = context.getApplicationContext();
	}

	/** The context given to initialize(), or null before it ran. */
	public static Context getContext() {
		return sContext;
	}
}
