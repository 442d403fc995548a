/*
 * Checks the main screen after login. The company centre's name and four counters are compared
 * with a direct GetCompanySYBaseInfo reply, and the logo is awaited until the server's image
 * replaces the first drawable. Tabs are switched by the tab bar and by a synthetic swipe, and the
 * three header buttons must each start their screen. The fake server is made to report a newer
 * version so the update popup appears. The counter helper reproduces the screen's own formatting,
 * so the expectations follow whatever the server returns.
 */
package com.xf.lyqy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import adservice.ADService;

import com.xf.lyqy.activity.BuildErCodeActivity;
import com.xf.lyqy.activity.MainActivity;
import com.xf.lyqy.activity.MessageCenterActivity;
import com.xf.lyqy.activity.MoreActivity;
import com.xf.lyqy.activity.R;


import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/** The main screen: the company centre's counters, the tabs and buttons, the update popup. */
@RunWith(AppRunner.class)
public class MainScreenTest extends AppTest {
	/** A counter as the company centre shows it. */
	private static String counter(JSONObject info, String key) {
		// optString yields an empty string for a missing key, which would give the suffix alone. A
		// value of "0" maps to 无 and "3" maps to 3条.
		String n = info.optString(key);
		return n.equals("0") ? "无" : n + "条";
	}

	@Test
	public void companyCentreShowsNameLogoAndTheServersCounters() throws Exception {
		MainActivity main = login(USER, PASSWORD);
		JSONObject info = call("GetCompanySYBaseInfo", "mid", "30000128", "baseid", "410302000128");
		ImageView logo = (ImageView) main.findViewById(R.id.cover_user_photo);
		// 服务器上的单位标志（120×160），不是占位图
		waitFor(() -> logo.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) logo.getDrawable()).getBitmap().getWidth() == 120);
		View centre = main.getWindow().getDecorView();
		assertEquals(info.getString("AAB004"), text(centre, R.id.no_pic));
		assertEquals(counter(info, "ZWSQ"), text(centre, R.id.resume_num));
		assertEquals(counter(info, "YQCOUNT"), text(centre, R.id.apply_num));
		assertEquals(counter(info, "RRCOUNT"), text(centre, R.id.collection_num));
		assertEquals(counter(info, "BOOTH"), text(centre, R.id.recruitment_num));
	}

	@Test
	public void tabsSwitchByTabBarAndSwipeAndTheButtonsOpenTheirScreens() {
		MainActivity main = login(USER, PASSWORD);
		ViewPager pager = (ViewPager) main.findViewById(R.id.id_page_vp);
		int blue = main.getResources().getColor(R.color.blue);
		// The pager opens on page 0. The contacts tab is page 2, and selecting it turns its label
		// blue.
		assertEquals(0, pager.getCurrentItem());
		click(main, R.id.id_tab_contacts_ll);
		assertEquals(2, pager.getCurrentItem());
		assertEquals(blue, ((TextView) main.findViewById(R.id.id_contacts_tv)).getCurrentTextColor());

		// 向右滑动一页：回到企业中心
		long t = SystemClock.uptimeMillis();
		// The drag runs left to right from 10% to 90% of the width in eight 20 ms moves. On a 480
		// px pager it goes from x=48 through x=96, 144 … to x=432, which moves back exactly one
		// page.
		int w = pager.getWidth(), y = pager.getHeight() / 2;
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.1f, y, 0));
		for (int i = 1; i <= 8; i++) {
			pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, w * (0.1f + i * 0.1f), y, 0));
		}
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 180, MotionEvent.ACTION_UP, w * 0.9f, y, 0));
		// One swipe moves one page, from 2 to 1, so the friend tab's label is the one turned blue.
		assertEquals(1, pager.getCurrentItem());
		assertEquals(blue, ((TextView) main.findViewById(R.id.id_friend_tv)).getCurrentTextColor());

		// Each header button must start its named screen from the main activity.
		click(main, R.id.more_but);
		follow(main, MoreActivity.class);
		click(main, R.id.mssage_but);
		follow(main, MessageCenterActivity.class);
		click(main, R.id.ercode_btn);
		follow(main, BuildErCodeActivity.class);
	}

	@Test
	public void aNewerVersionOnTheServerBringsTheUpdatePopup() {
		// The server is made to report version 1.1 against the app's 1.0. The finally block clears
		// this so later tests see no update.
		ADService.setAppVersion("1.1");
		try {
			MainActivity main = login(USER, PASSWORD);
			ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
			// this main screen's popup: the main screen of an earlier test may still get its late reply
			waitFor(() -> app.getLatestPopupWindow() != null && app.getLatestPopupWindow().getContentView().getContext() == main);
			// The popup is read again after the wait because the latest popup can change while
			// waiting.
			PopupWindow pop = app.getLatestPopupWindow();
			assertTrue(pop.isShowing());
			View v = pop.getContentView();
			assertEquals("最新版本：1.1", text(v, R.id.new_version_text));
			assertEquals("当前版本：1.0", text(v, R.id.old_version_text));
			assertTrue(text(v, R.id.update_content).startsWith("更新内容：\n1.优化职位发布流程\n2."));
			// An available update also makes the main screen's tag view visible.
			assertEquals(View.VISIBLE, main.findViewById(R.id.tag).getVisibility());
			// The finish button must dismiss the popup.
			v.findViewById(R.id.finis_btn).performClick();
			assertFalse(pop.isShowing());
		} finally {
			ADService.setAppVersion(null);
		}
	}
}
