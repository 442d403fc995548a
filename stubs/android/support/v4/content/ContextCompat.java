// Stand-in for the support library's ContextCompat (absent from support-v4 r7): the colour and
// drawable look-ups the code makes, delegated to the platform.
package android.support.v4.content;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ContextCompat {

	/**
	 * Unlike the library, which falls back to the resources on older platforms, this calls
	 * Context.getColor and so needs API 23.
	 */
	public static int getColor(Context context, int id) {
		return context.getColor(id);
	}

	public static Drawable getDrawable(Context context, int id) {
		return context.getDrawable(id);
	}
}
