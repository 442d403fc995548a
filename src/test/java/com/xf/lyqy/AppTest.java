package com.xf.lyqy;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.widget.EditText;

import com.xf.lyqy.activity.LoginActivity;
import com.xf.lyqy.activity.MainActivity;
import com.xf.lyqy.activity.R;

import java.io.FileOutputStream;
import java.io.IOException;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** What the job tests share: waiting for the stand-in's replies, and following the screens the app starts. */
public abstract class AppTest {
	/** Runs the main looper until the condition holds (replies arrive on worker threads). */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** The stand-in's seeded company. */
	public static final String USER = "lyhongtai", PASSWORD = "ht123456";

	/** Logs in from the login screen as a user does; returns the main screen it opens. */
	public static MainActivity login(String user, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_user_edit)).setText(user);
		((EditText) login.findViewById(R.id.login_password_edit)).setText(password);
		login.findViewById(R.id.login_btn).performClick();
		waitFor(() -> login.isFinishing());
		return follow(login, MainActivity.class);
	}

	/** The next activity the given one started, created and shown with the intent it got. */
	public static <T extends Activity> T follow(Activity from, Class<T> type) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertTrue("no start of " + type.getSimpleName(), next != null);
		assertTrue("started " + next.getComponent(), next.getComponent().getClassName().equals(type.getName()));
		return Robolectric.buildActivity(type, next).setup().get();
	}

	/** The view under root that shows this text (a TextView, Button or EditText), or null. */
	public static TextView withText(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView found = withText(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The texts a screen shows, in layout order, one line. */
	public static String shown(View root) {
		StringBuilder sb = new StringBuilder();
		if (root.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (root instanceof TextView && ((TextView) root).length() > 0) {
			sb.append('[').append(((TextView) root).getText()).append("] ");
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				sb.append(shown(((ViewGroup) root).getChildAt(i)));
			}
		}
		return sb.toString();
	}

	/** Draws the activity's window into a PNG file (needs native graphics). */
	public static void snapshot(Activity activity, String file) throws IOException {
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new android.graphics.Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
