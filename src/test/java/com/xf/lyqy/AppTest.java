package com.xf.lyqy;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import adservice.ADService;

import com.xf.lyqy.activity.LoginActivity;
import com.xf.lyqy.activity.MainActivity;
import com.xf.lyqy.activity.R;
import com.xf.lyqy.net.Api;
import com.xf.lyqy.view.CustomDialog;

import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.json.JSONObject;
import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the job tests share: waiting for the stand-in's replies, following the screens the app starts, acting on them. */
public abstract class AppTest {
	/** Runs the main looper, moving its clock 10 ms a round, until the condition holds (replies arrive on worker threads). */
	public static void waitFor(BooleanSupplier condition) {
		// A 10 s wall-clock deadline, because replies come from real threads, not from looper
		// time.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// The clock moves before each check, so even a condition already true costs one 10 ms
			// round. Delayed posts such as countdowns run as the clock passes them.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			if (condition.getAsBoolean()) {
				return;
			}
			// The deadline is tested after the condition, so the condition gets one last look
			// before failing.
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				// Gives worker threads real time to deliver their replies.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** The stand-in's seeded company: its login and its code (aab001). */
	public static final String USER = "lyhongtai", PASSWORD = "ht123456", AAB001 = "410302000128";

	/** Each test leaves the seeded company unpaid, as the seed has it, and the service reachable. */
	@After
	public void unpaid() {
		// @After runs after failing tests too, so the next test in the class still starts from the
		// seed.
		ADService.setFeeBalance(AAB001, 0);
		ADService.setDown(false);
	}

	/** Logs in from the login screen as a user does; returns the main screen it opens. */
	public static MainActivity login(String user, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		signIn(login, user, password);
		waitFor(() -> login.isFinishing());
		return follow(login, MainActivity.class);
	}

	/** Types the user and password on the login screen and presses its button. */
	public static void signIn(LoginActivity login, String user, String password) {
		type(login, R.id.login_user_edit, user);
		type(login, R.id.login_password_edit, password);
		click(login, R.id.login_btn);
	}

	/** The next activity the given one started (waiting for the start), created and shown with the intent it got. */
	public static <T extends Activity> T follow(Activity from, Class<T> type) {
		// Peeked first, so a start that has already happened costs no looper round or clock time.
		if (shadowOf(from).peekNextStartedActivity() == null) {
			waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		}
		Intent next = shadowOf(from).getNextStartedActivity();
		// getNextStartedActivity consumed the intent; the message names what was started instead.
		assertTrue("started " + next.getComponent(), next.getComponent().getClassName().equals(type.getName()));
		return Robolectric.buildActivity(type, next).setup().get();
	}

	/** Hands the result a finished screen set to the screen that started it. */
	public static void back(Activity from, Activity done) {
		assertTrue(done.isFinishing());
		// done was built from the intent that from started, so receiveResult can match it to its
		// request.
		shadowOf(from).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
	}

	/** Follows the screen from started for a result, lets act work in it, and hands its result back. */
	public static <T extends Activity> void forResult(Activity from, Class<T> type, Consumer<? super T> act) {
		T next = follow(from, type);
		act.accept(next);
		back(from, next);
	}

	/** Opens a picker with a click on id, lets choose work in it, and hands its result back. */
	public static <T extends Activity> void pick(Activity from, int id, Class<T> type, Consumer<? super T> choose) {
		click(from, id);
		forResult(from, type, choose);
	}

	/** The same, choosing the row that shows this text in the picker's list (R.id.listview). */
	public static void pick(Activity from, int id, Class<? extends Activity> type, String choice) {
		pick(from, id, type, p -> tap(p.findViewById(R.id.listview), choice));
	}

	/** Opens a picker with a click on id and answers it at once, as its list would ("data" and "ids"). */
	public static void picked(Activity from, int id, String data, String ids) {
		click(from, id);
		// The picker's intent is consumed without building the picker.
		shadowOf(from).receiveResult(shadowOf(from).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("data", data).putExtra("ids", ids));
	}

	/** Opens item i (from 0) of the search tab's grid and follows the screen it starts. */
	public static <T extends Activity> T fromGrid(Activity main, int i, Class<T> type) {
		AdapterView<?> grid = main.findViewById(R.id.gridView1);
		// getChildAt counts visible children, so i equals the adapter position only while the grid
		// shows its first item.
		grid.performItemClick(grid.getChildAt(i), i, i);
		return follow(main, type);
	}

	/** Clicks the view with this id. */
	public static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/** Types a text into the field with this id. */
	public static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/** The text of the TextView with this id. */
	public static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	/** The text of the TextView with this id under root. */
	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The latest toast's text ("null" before any). */
	public static String toast() {
		// String.valueOf turns no toast into "null", so equals() checks never throw.
		return String.valueOf(ShadowToast.getTextOfLatestToast());
	}

	/** The row of the list (its child view) whose texts include this text, scrolling the list until one does. */
	public static View row(AdapterView<?> list, String text) {
		View[] found = new View[1];
		waitFor(() -> {
			for (int i = 0; i < list.getChildCount(); i++) {
				if (shown(list.getChildAt(i)).contains(text)) {
					found[0] = list.getChildAt(i);
					return true;
				}
			}
			// Each step moves by one row less than is visible, so no row is skipped, and wraps to
			// the top. First visible 8, 5 children, 10 rows: (8 + 4) % 10 = 2. The max(1, …)
			// guards an empty list.
			list.setSelection((list.getFirstVisiblePosition() + Math.max(1, list.getChildCount() - 1)) % Math.max(1, list.getCount()));
			return false;
		});
		return found[0];
	}

	/** Taps the row of the list whose texts include this text, as a finger does. */
	public static void tap(AdapterView<?> list, String text) {
		View row = row(list, text);
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
	}

	/** A finger drawn over the view by dy pixels: a pull-down (dy > 0) or a pull-up. */
	public static void drag(View v, float dy) {
		long t = SystemClock.uptimeMillis();
		// Starts 20 px inside the edge the finger moves away from: the top for a pull-down, the
		// bottom for a pull-up.
		float x = v.getWidth() / 2f, y = dy > 0 ? 20 : v.getHeight() - 20;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 4; i++) {
			// dy is spread over four moves 20 ms apart: 600 gives steps of 150 px.
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y + dy * i / 4, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y + dy, 0));
	}

	/** Pulls the screen's list (R.id.refreshlayout) down: a refresh starts, and this waits for its end. */
	public static void pullDown(Activity a) {
		SwipeRefreshLayout layout = a.findViewById(R.id.refreshlayout);
		drag(layout, 600);
		// Checked right after the drag, before any idling, so the refresh must begin on the
		// gesture itself.
		assertTrue(layout.isRefreshing());
		waitFor(() -> !layout.isRefreshing());
	}

	/** The purchase check's dialog (a CustomDialog), once it shows. */
	public static View dialog() {
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog && ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog().getWindow().getDecorView();
	}

	/** Checks the message of that dialog and presses one of its buttons. */
	public static void answer(String message, String button) {
		View root = dialog();
		assertTrue(shown(root), shown(root).contains(message));
		withText(root, button).performClick();
	}

	/** The stand-in's reply to a web method, asked directly with a form POST as the app asks (what the server holds now). */
	public static JSONObject call(String method, String... fields) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(Api.BASE_URI + "/" + method).openConnection();
		c.setDoOutput(true);
		String body = "";
		for (int i = 0; i < fields.length; i += 2) {
			// Fields come in name/value pairs; only the values are URL-encoded. An odd count
			// throws.
			body += (i == 0 ? "" : "&") + fields[i] + "=" + URLEncoder.encode(fields[i + 1], "UTF-8");
		}
		c.getOutputStream().write(body.getBytes("UTF-8"));
		// Reading the response sends the request; an HTTP error status throws an IOException here.
		return new JSONObject(new String(c.getInputStream().readAllBytes(), "UTF-8"));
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
		// A hidden or gone view adds nothing, and neither do its children.
		if (root.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (root instanceof TextView && ((TextView) root).length() > 0) {
			// Brackets mark where each text begins and ends, so callers can match whole texts.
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
		// The window must be laid out: a zero width or height makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new android.graphics.Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
