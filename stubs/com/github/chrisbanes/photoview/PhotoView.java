// Stand-in for chrisbanes' PhotoView 2.x: an ImageView showing its whole image centred; the code
// only creates one, loads an image into it and listens for clicks.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {

	public PhotoView(Context context) {
		this(context, null);
	}

	/**
	 * There is no pinch or double-tap zoom, unlike PhotoView.
	 */
	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.FIT_CENTER);
	}
}
