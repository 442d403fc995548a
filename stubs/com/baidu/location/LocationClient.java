// Stand-in for the Baidu location SDK's LocationClient: start() reports one location to the
// registered listeners on the main thread: the platform LocationManager's last known location
// from any provider when there is one (and the app may read it), else a fixed point in Luoyang
// with its address. A client stopped before the report gets none.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final Context mContext;
	private final List<BDLocationListener> mListeners = new ArrayList<BDLocationListener>();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean mStarted;

	public LocationClient(Context context) {
		mContext = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		mListeners.add(listener);
	}

	public void start() {
		mStarted = true;
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (!mStarted) {
					return;
				}
				BDLocation location = locate();
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(mListeners)) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}

	public void stop() {
		mStarted = false;
	}

	private BDLocation locate() {
		LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
		if (manager != null) {
			for (String provider : manager.getAllProviders()) {
				try {
					Location last = manager.getLastKnownLocation(provider);
					if (last != null) {
						return new BDLocation(last.getLatitude(), last.getLongitude(), null);
					}
				} catch (SecurityException e) {
					// no location permission: fall back to the fixed point
				}
			}
		}
		// The SDK reports a failed fix through the location's type code; here every report reads
		// as a success.
		return new BDLocation(34.62, 112.45, "河南省洛阳市");
	}
}
